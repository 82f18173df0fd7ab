package com.dalvivel.dalvivel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.revenuecat.purchases.Purchases;
import com.silvermoonapps.learnenglishlanguageculturelite.R;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {

    @After
    public void resetBilling() {
        // Purchases holds its offering and entitlement in static fields that outlive one test.
        // Without this reset, an entitled state set by one test would carry into the next.
        Purchases.resetForTest();
    }

    /** Opens the screen as home's cell for it does. */
    private static <T extends android.app.Activity> T openFromHome(Class<T> screen) {
        VCMainActivity home = Robolectric.buildActivity(VCMainActivity.class).setup().get();
        int cell = 0;
        // Takes the first row of CELLS whose third column is the wanted class. If no row matches,
        // cell runs past the end of the array and ArrayIndexOutOfBoundsException is thrown.
        while (VCMainActivity.CELLS[cell][2] != screen) {
            cell++;
        }
        // The click passes a null view and uses the position as the row id.
        home.gridView.performItemClick(null, cell, cell);
        // Robolectric records the started activity instead of launching it. The test takes the
        // recorded intent and builds the screen from it, so any extras home added are kept.
        Intent started = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    @Test
    public void unpaidPaywallShowsNoPricesAndRestoreFindsNoPurchase() {
        VCUpgrade upgrade = openFromHome(VCUpgrade.class);
        String none = upgrade.getString(R.string.upgrade_no_price);
        assertEquals(none, upgrade.monthlyPrice.getText().toString());
        assertEquals(none, upgrade.annualPrice.getText().toString());
        assertEquals(none, upgrade.lifetimePrice.getText().toString());

        // A buy attempt in the unpaid state must leave the annual label at the no-price text.
        upgrade.findViewById(R.id.bBuyAnnual).performClick();
        assertEquals(none, upgrade.annualPrice.getText().toString());
        upgrade.findViewById(R.id.bRestore).performClick();
        assertEquals("No purchases made", ShadowToast.getTextOfLatestToast());
        assertFalse(upgrade.preferences.getBoolean("DALVIVEL", false));
    }

    @Test
    public void backAsksFirstCancelStaysConfirmLeaves() {
        // Built directly, without an intent, because the back flow needs no extras from home.
        VCUpgrade upgrade = Robolectric.buildActivity(VCUpgrade.class).setup().get();
        upgrade.findViewById(R.id.iGoBack).performClick();
        // Idling the main looper runs any posted work before the dialog state is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(upgrade.confirmDialog.isShowing());
        upgrade.confirmDialog.findViewById(R.id.bConfirmNo).performClick();
        assertFalse(upgrade.confirmDialog.isShowing());
        // No only closes the dialog; the activity is not finishing.
        assertFalse(upgrade.isFinishing());

        // The system back key leads to the same confirmation dialog as the on-screen back arrow.
        upgrade.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        upgrade.confirmDialog.findViewById(R.id.bConfirmYes).performClick();
        assertTrue(upgrade.isFinishing());
    }

    @Test
    public void buyingWithAnActiveEntitlementStoresThePurchase() {
        // The assertions below pass only if the screen reads the offering under default_android
        // and checks the entitlement all_access_android. The annual package carries the $9.99
        // price.
        Purchases.setOfferingForTest("default_android", "$1.99", "$9.99", "$19.99");
        Purchases.setActiveEntitlementForTest("all_access_android");
        VCUpgrade upgrade = Robolectric.buildActivity(VCUpgrade.class).setup().get();
        assertEquals("$9.99", upgrade.annualPrice.getText().toString());

        upgrade.findViewById(R.id.bBuyAnnual).performClick();
        assertEquals("Purchase completed", ShadowToast.getTextOfLatestToast());
        // The stored purchase is read from the prefs_string file, mode 0, under key DALVIVEL.
        assertTrue(upgrade.getSharedPreferences("prefs_string", 0).getBoolean("DALVIVEL", false));
    }

    @Test
    public void privacyOpensFromThePaywallItsLinkOpensThePolicyAndBackLeaves() {
        VCUpgrade upgrade = Robolectric.buildActivity(VCUpgrade.class).setup().get();
        upgrade.findViewById(R.id.tPrivacy).performClick();
        // The privacy link starts VCPrivacy by an explicit component, which is checked by class
        // name.
        Intent started = shadowOf(upgrade).getNextStartedActivity();
        assertEquals(VCPrivacy.class.getName(), started.getComponent().getClassName());

        VCPrivacy privacy = Robolectric.buildActivity(VCPrivacy.class, started).setup().get();
        privacy.findViewById(R.id.tPolicyLink).performClick();
        Intent view = shadowOf(privacy).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The policy link must start a view intent whose data is exactly the privacy_policy_url
        // string resource.
        assertEquals(Uri.parse(privacy.getString(R.string.privacy_policy_url)), view.getData());
        privacy.findViewById(R.id.iGoBack).performClick();
        // Here the back arrow finishes the screen at once, with no confirmation dialog as on the
        // paywall.
        assertTrue(privacy.isFinishing());
    }
}
