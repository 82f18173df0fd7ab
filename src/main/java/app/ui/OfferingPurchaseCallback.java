/*
 * Runs when an offerings request returns. It picks a package by mode and starts the purchase with
 * it. It falls back to VCUpgrade.handlePricesUnavailable when the request fails, the offering is
 * absent or the offering lacks that package. The purchase call needs the upgrade activity to host
 * the store flow.
 */
package app.ui;

import com.dalvivel.dalvivel.VCUpgrade;
import com.revenuecat.purchases.Offering;
import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.Package;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsCallback;

/**
 * Buys one package of the "default_android" offering once the offerings arrive: mode 0 monthly,
 * 1 annual, 2 lifetime. The answer goes to PurchaseCallback, which alone stores the purchase.
 */
public final class OfferingPurchaseCallback implements ReceiveOfferingsCallback {
    public final int mode;
    public final VCUpgrade upgrade;

    public OfferingPurchaseCallback(VCUpgrade upgrade, int mode) {
        this.mode = mode;
        this.upgrade = upgrade;
    }

    @Override
    public void onError(PurchasesError purchasesError) {
        VCUpgrade.handlePricesUnavailable(this.upgrade);
    }

    @Override
    public void onReceived(Offerings offerings) {
        Offering offering = offerings.get("default_android");
        Package aPackage = null;
        if (offering != null) {
            switch (this.mode) {
                case 0:
                    aPackage = offering.getMonthly();
                    break;
                case 1:
                    aPackage = offering.getAnnual();
                    break;
                // Any mode other than 0 and 1 buys the lifetime package.
                default:
                    aPackage = offering.getLifetime();
                    break;
            }
        }
        // Covers both a missing offering and a package type that the offering does not define, so
        // no purchase starts without a package.
        if (aPackage == null) {
            VCUpgrade.handlePricesUnavailable(this.upgrade);
            return;
        }
        // The result goes to a new PurchaseCallback with mode 1, bound to the same upgrade
        // activity.
        Purchases.getSharedInstance().purchasePackage(this.upgrade, aPackage, new PurchaseCallback(this.upgrade, 1));
    }
}
