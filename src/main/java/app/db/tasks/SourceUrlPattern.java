/*
 * Shared regex that captures a leading number and the path after a fixed source prefix.
 */
package app.db.tasks;

import kotlin.text.Regex;

public abstract class SourceUrlPattern {
   public static final Regex pattern;

   static {
      pattern = new Regex("(\\d+),\\ssource://app.example/(.*)");
   }
}
