/*
 * Receives results from the purchases SDK for a VCUpgrade screen, both offering lists and customer
 * info. Offerings fill the monthly, annual and lifetime price labels or fall back to
 * handlePricesUnavailable. Customer info records an active entitlement in the screen's
 * preferences, and mode only changes error handling.
 */
package app.ui;

import android.content.SharedPreferences;
import android.widget.Toast;

import com.dalvivel.dalvivel.VCUpgrade;
import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.Offering;
import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsCallback;

public final class PurchaseCallback implements ReceiveOfferingsCallback, ReceiveCustomerInfoCallback {
    public final int mode;
    public final VCUpgrade upgrade;

    public PurchaseCallback(VCUpgrade upgrade, int mode) {
        this.mode = mode;
        this.upgrade = upgrade;
    }

    @Override
    public final void onError(PurchasesError purchasesError) {
        // Mode 0 treats a failure as prices being unavailable; every other mode, such as the
        // restore button's mode 1, shows a short toast.
        switch (this.mode) {
            case 0:
                VCUpgrade.handlePricesUnavailable(this.upgrade);
                break;
            default:
                Toast.makeText(this.upgrade.getApplicationContext(), "No purchases made", 0).show();
                break;
        }
    }

    @Override
    public void onReceived(Offerings offerings) {
        // "default_android" must exist and carry monthly, annual and lifetime packages. If any of
        // these is missing, the labels are left alone and handlePricesUnavailable runs instead.
        if (offerings.get("default_android") == null) {
            VCUpgrade.handlePricesUnavailable(this.upgrade);
            return;
        }
        Offering offering = offerings.get("default_android");
        VCUpgrade upgrade = this.upgrade;
        if (offering.getMonthly() == null || offering.getAnnual() == null || offering.getLifetime() == null) {
            VCUpgrade.handlePricesUnavailable(upgrade);
            return;
        }
        // A formatted price of one character or less, such as an empty string, also counts as
        // unavailable. All three prices must pass before any label is set.
        if (offering.getMonthly().getProduct().getPrice().getFormatted().length() <= 1 || offering.getAnnual().getProduct().getPrice().getFormatted().length() <= 1 || offering.getLifetime().getProduct().getPrice().getFormatted().length() <= 1) {
            VCUpgrade.handlePricesUnavailable(upgrade);
            return;
        }
        upgrade.monthlyPrice.setText(offering.getMonthly().getProduct().getPrice().getFormatted());
        upgrade.annualPrice.setText(offering.getAnnual().getProduct().getPrice().getFormatted());
        upgrade.lifetimePrice.setText(offering.getLifetime().getProduct().getPrice().getFormatted());
    }

    @Override
    public void onReceived(CustomerInfo customerInfo) {
        VCUpgrade upgrade = this.upgrade;
        // Only an active "all_access_android" entitlement stores true under "DALVIVEL", and commit
        // writes it synchronously before the success toast. A missing or an inactive entitlement
        // both report that no purchases were made.
        if (customerInfo.getEntitlements().get("all_access_android") != null) {
            if (customerInfo.getEntitlements().get("all_access_android").isActive()) {
                SharedPreferences.Editor editor = upgrade.preferences.edit();
                editor.putBoolean("DALVIVEL", true);
                editor.commit();
                Toast.makeText(upgrade.getApplicationContext(), "Purchase completed", 0).show();
            } else {
                Toast.makeText(upgrade.getApplicationContext(), "No purchases made", 0).show();
            }
        } else {
            Toast.makeText(upgrade.getApplicationContext(), "No purchases made", 0).show();
        }
    }
}
