// STAND-IN for the RevenueCat billing SDK, not the SDK: only what this app calls (see Purchases).
package com.revenuecat.purchases;

import java.util.Map;

public final class EntitlementInfos {
    private final Map<String, EntitlementInfo> all;

    EntitlementInfos(Map<String, EntitlementInfo> all) {
        this.all = all;
    }

    /** The entitlement with this id, or null. */
    public EntitlementInfo get(String id) {
        return all.get(id);
    }
}
