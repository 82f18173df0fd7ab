/*
 * Both callbacks lead to openUpgrade: onReceived goes there only when the entitlement is missing
 * or inactive, and onError goes there on any failure. The paywall therefore also opens when the
 * lookup itself fails, not only when access is lacking.
 */
package androidx.fragment.app;

import android.content.Intent;
import android.os.Build;

import com.dalvivel.dalvivel.VCMenuGameV3;
import com.dalvivel.dalvivel.VCUpgrade;
import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.EntitlementInfo;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback;
import com.silvermoonapps.learnenglishlanguageculturelite.R;

/**
 * The app's customer-info answer for a locked set (MenuGameViewHolder, mode 14): without an active
 * "all_access_android" entitlement, or on an error, it opens the paywall.
 */
public final class e implements ReceiveCustomerInfoCallback {
    public final VCMenuGameV3 activity;

    public e(int mode, VCMenuGameV3 activity) {
        this.activity = activity;
    }

    @Override
    public void onReceived(CustomerInfo customerInfo) {
        EntitlementInfo entitlement = customerInfo.getEntitlements().get("all_access_android");
        // A missing map entry and an inactive entitlement give the same result; with an active one
        // nothing happens and the current screen stays.
        if (entitlement == null || !entitlement.isActive()) {
            openUpgrade();
        }
    }

    @Override
    public void onError(PurchasesError purchasesError) {
        openUpgrade();
    }

    private void openUpgrade() {
        activity.startActivity(new Intent(activity, VCUpgrade.class));
        // Below API 34 overridePendingTransition must come right after startActivity to apply to
        // this launch; from 34 no transition is set here.
        if (Build.VERSION.SDK_INT < 34) {
            activity.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
        }
    }
}
