// STAND-IN for the RevenueCat billing SDK, not the SDK: only what this app calls (see Purchases).
package com.revenuecat.purchases;

import java.util.Map;

public final class Offerings {
    private final Map<String, Offering> all;

    Offerings(Map<String, Offering> all) {
        this.all = all;
    }

    /** The offering with this id, or null. */
    public Offering get(String id) {
        return all.get(id);
    }
}
