// STAND-IN for the RevenueCat billing SDK, not the SDK: only what this app calls (see Purchases).
package com.revenuecat.purchases;

public final class Offering {
    private final Package monthly;
    private final Package annual;
    private final Package lifetime;

    Offering(Package monthly, Package annual, Package lifetime) {
        this.monthly = monthly;
        this.annual = annual;
        this.lifetime = lifetime;
    }

    public Package getMonthly() {
        return monthly;
    }

    public Package getAnnual() {
        return annual;
    }

    public Package getLifetime() {
        return lifetime;
    }
}
