/*
 * Immutable value holding whether premium access is entitled, with equality and hashing based on
 * that flag alone.
 */
package app.billing.db;

import app.util.AppHelpers;

public final class PremiumInfo {
    /**
     * Mutable and left out of equals, hashCode and toString, so instances that differ only in
     * version compare equal.
     */
    public int version = 1;
    public final boolean entitled;

    public PremiumInfo(boolean entitled) {
        this.entitled = entitled;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            return (other instanceof PremiumInfo) &&
              this.entitled == ((PremiumInfo) other).entitled;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        return AppHelpers.hashBoolean(this.entitled);
    }

    @Override
    public final String toString() {
        return "PremiumInfo(entitled=" + this.entitled + ")";
    }
}
