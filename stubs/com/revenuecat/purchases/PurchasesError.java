// STAND-IN for the RevenueCat billing SDK, not the SDK: only what this app calls (see Purchases).
package com.revenuecat.purchases;

/**
 * Carries no code or message, unlike the SDK's PurchasesError.
 */
public final class PurchasesError {
    PurchasesError() {
    }
}
