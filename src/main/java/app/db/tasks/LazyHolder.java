/*
 * Holds one process-wide Lazy that is built from DispatchSupplier(17) on first access.
 */
package app.db.tasks;

import app.config.DispatchSupplier;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class LazyHolder {
   public static final Lazy instance = LazyKt.lazy(new DispatchSupplier(17));
}
