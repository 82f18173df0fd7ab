/*
 * Shows the upgrade screen. onCreate binds the three price fields and gives each control an
 * UpgradeClickListener with its own action code: 2 for the back icon, 3, 4 and 5 for the monthly,
 * annual and lifetime buy buttons, 6 for restore and 7 for the privacy text. It then asks
 * RevenueCat's Purchases for its offerings. The prices arrive later through PurchaseCallback.
 * handlePricesUnavailable instead fills all three fields with one fallback text. Back never leaves
 * directly; it opens a confirmation whose buttons carry actions 0 and 1.
 */
package com.dalvivel.dalvivel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.revenuecat.purchases.Purchases;
import com.silvermoonapps.learnenglishlanguageculturelite.R;

import app.ui.PurchaseCallback;
import app.ui.TransitionHelper;
import app.ui.UpgradeClickListener;

/**
 * Paywall: the prices of the monthly, annual and lifetime packages, a buy button for each,
 * restore, and the privacy screen. PurchaseCallback fills the prices and stores a purchase.
 */
public class VCUpgrade extends Activity {
    public static int screenCode;
    public SharedPreferences preferences;
    public AlertDialog confirmDialog;
    public TextView monthlyPrice;
    public TextView annualPrice;
    public TextView lifetimePrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vc_upgrade);
        // The file the other screens read "DALVIVEL" from.
        preferences = getSharedPreferences("prefs_string", MODE_PRIVATE);
        monthlyPrice = (TextView) findViewById(R.id.tMonthlyPrice);
        annualPrice = (TextView) findViewById(R.id.tAnnualPrice);
        lifetimePrice = (TextView) findViewById(R.id.tLifetimePrice);
        findViewById(R.id.iGoBack).setOnClickListener(new UpgradeClickListener(this, 2));
        findViewById(R.id.bBuyMonthly).setOnClickListener(new UpgradeClickListener(this, 3));
        findViewById(R.id.bBuyAnnual).setOnClickListener(new UpgradeClickListener(this, 4));
        findViewById(R.id.bBuyLifetime).setOnClickListener(new UpgradeClickListener(this, 5));
        findViewById(R.id.bRestore).setOnClickListener(new UpgradeClickListener(this, 6));
        findViewById(R.id.tPrivacy).setOnClickListener(new UpgradeClickListener(this, 7));
        // The request is asynchronous, so the price fields keep their layout text until the
        // callback answers; getSharedInstance works only after Purchases has been configured.
        Purchases.getSharedInstance().getOfferings(new PurchaseCallback(this, 0));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= 34) {
            TransitionHelper.animateForwardUpgrade(this);
        }
    }

    /** Back asks first; UpgradeClickListener 0 leaves, 1 stays. */
    @Override
    public void onBackPressed() {
        View confirmLayout = getLayoutInflater().inflate(R.layout.d_confirm, null);
        // Each back press builds a new dialog and replaces confirmDialog.
        confirmDialog = new AlertDialog.Builder(this).create();
        // Not cancelable, so back and outside taps leave it open and only the Yes and No buttons
        // close it.
        confirmDialog.setCancelable(false);
        confirmDialog.setView(confirmLayout);
        // A transparent window lets the d_confirm layout's own background show without the default
        // dialog frame.
        confirmDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        confirmDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        confirmDialog.show();
        confirmLayout.findViewById(R.id.bConfirmYes).setOnClickListener(new UpgradeClickListener(this, 0));
        confirmLayout.findViewById(R.id.bConfirmNo).setOnClickListener(new UpgradeClickListener(this, 1));
    }

    public static void leaveScreen(VCUpgrade upgrade) {
        upgrade.finish();
    }

    /**
     * All three fields get the same text, so no stale or partial price stays on screen.
     */
    public static void handlePricesUnavailable(VCUpgrade upgrade) {
        String none = upgrade.getString(R.string.upgrade_no_price);
        upgrade.monthlyPrice.setText(none);
        upgrade.annualPrice.setText(none);
        upgrade.lifetimePrice.setText(none);
    }
}
