/*
 * Handles every button of the VCUpgrade screen through one listener type, with mode picking the
 * action. The actions are closing the confirm dialog with or without leaving, going back,
 * requesting offerings, restoring purchases, or opening the privacy screen.
 */
package app.ui;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.dalvivel.dalvivel.VCPrivacy;
import com.dalvivel.dalvivel.VCUpgrade;
import com.revenuecat.purchases.Purchases;
import com.silvermoonapps.learnenglishlanguageculturelite.R;

public final class UpgradeClickListener implements View.OnClickListener {
    public final int mode;
    public final VCUpgrade upgrade;

    public UpgradeClickListener(VCUpgrade upgrade, int mode) {
        this.mode = mode;
        this.upgrade = upgrade;
    }

    @Override
    public final void onClick(View view) {
        VCUpgrade upgrade = this.upgrade;
        switch (this.mode) {
            // Leaving dismisses the dialog first, then runs leaveScreen and the back animation.
            // The animation goes through TransitionHelper from API 34 and through
            // overridePendingTransition before it.
            case 0:
                upgrade.confirmDialog.dismiss();
                VCUpgrade.leaveScreen(upgrade);
                if (Build.VERSION.SDK_INT >= 34) {
                    TransitionHelper.animateBackUpgrade(upgrade);
                } else {
                    upgrade.overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
                }
                break;
            case 1:
                upgrade.confirmDialog.dismiss();
                break;
            case 2:
                upgrade.onBackPressed();
                break;
            case 3: {
                int code = VCUpgrade.screenCode;
                // Modes 3 to 5 fetch offerings again on each click and pass 0, 1 or 2 to
                // OfferingPurchaseCallback.
                Purchases.getSharedInstance().getOfferings(new OfferingPurchaseCallback(upgrade, 0));
                break;
            }
            case 4: {
                int code = VCUpgrade.screenCode;
                Purchases.getSharedInstance().getOfferings(new OfferingPurchaseCallback(upgrade, 1));
                break;
            }
            case 5: {
                int code = VCUpgrade.screenCode;
                Purchases.getSharedInstance().getOfferings(new OfferingPurchaseCallback(upgrade, 2));
                break;
            }
            case 6: {
                int code = VCUpgrade.screenCode;
                // Restore uses PurchaseCallback mode 1, so a failure shows "No purchases made" and
                // a result goes to its customer-info handler.
                Purchases.getSharedInstance().restorePurchases(new PurchaseCallback(upgrade, 1));
                break;
            }
            default: {
                int code = VCUpgrade.screenCode;
                // The privacy screen opens with a forward slide below API 34, and the upgrade
                // screen is not finished.
                upgrade.startActivity(new Intent(upgrade, (Class<?>) VCPrivacy.class));
                if (Build.VERSION.SDK_INT < 34) {
                    upgrade.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
                    break;
                }
                break;
            }
        }
    }
}
