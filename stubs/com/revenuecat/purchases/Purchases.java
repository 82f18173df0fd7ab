// STAND-IN for the RevenueCat billing SDK, not the SDK: only what this app calls.
package com.revenuecat.purchases;

import android.app.Activity;

import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsCallback;
import com.revenuecat.purchases.models.Price;
import com.revenuecat.purchases.models.StoreProduct;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the billing SDK's entry point. It answers at once, on the caller's thread, as for a
 * user who has paid nothing: no offering, no entitlement, and every purchase or restore ends in
 * onError. Only a test's own call of a ...ForTest method answers otherwise; resetForTest() returns
 * to the unpaid answers.
 */
public final class Purchases {
    private static final Purchases sharedInstance = new Purchases();
    private static Offerings offerings;
    private static CustomerInfo customerInfo;
    private static boolean entitled;

    static {
        resetForTest();
    }

    private Purchases() {
    }

    /**
     * This always returns the instance, whereas the RevenueCat SDK throws here if configure was
     * never called.
     */
    public static Purchases getSharedInstance() {
        return sharedInstance;
    }

    public void getOfferings(ReceiveOfferingsCallback callback) {
        callback.onReceived(offerings);
    }

    public void getCustomerInfo(ReceiveCustomerInfoCallback callback) {
        callback.onReceived(customerInfo);
    }

    public void restorePurchases(ReceiveCustomerInfoCallback callback) {
        answerPurchase(callback);
    }

    /**
     * The activity and package are ignored, so every package succeeds or fails alike, whereas the
     * SDK buys the package it is given.
     */
    public void purchasePackage(Activity activity, Package aPackage, ReceiveCustomerInfoCallback callback) {
        answerPurchase(callback);
    }

    private static void answerPurchase(ReceiveCustomerInfoCallback callback) {
        if (entitled) {
            callback.onReceived(customerInfo);
        } else {
            callback.onError(new PurchasesError());
        }
    }

    /** For tests only: offers an offering whose three packages carry these formatted prices. */
    public static void setOfferingForTest(String id, String monthly, String annual, String lifetime) {
        Map<String, Offering> all = new HashMap<>();
        all.put(id, new Offering(pack(monthly), pack(annual), pack(lifetime)));
        offerings = new Offerings(all);
    }

    /** For tests only: gives the user an active entitlement with this id. */
    public static void setActiveEntitlementForTest(String id) {
        Map<String, EntitlementInfo> all = new HashMap<>();
        all.put(id, new EntitlementInfo(true));
        customerInfo = new CustomerInfo(new EntitlementInfos(all));
        entitled = true;
    }

    /** Returns to the unpaid answers. */
    public static void resetForTest() {
        offerings = new Offerings(Collections.<String, Offering>emptyMap());
        customerInfo = new CustomerInfo(new EntitlementInfos(Collections.<String, EntitlementInfo>emptyMap()));
        entitled = false;
    }

    private static Package pack(String formattedPrice) {
        return new Package(new StoreProduct(new Price(formattedPrice)));
    }
}
