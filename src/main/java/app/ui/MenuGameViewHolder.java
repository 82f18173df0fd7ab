/*
 * Binds one row of the game menu list and turns a tap on it into opening a set. The constructor
 * finds the row's views, sizes the icon square from the adapter and makes the whole row its own
 * click target. On a tap it resolves the row position and may swap a high position for a random
 * one when access is restricted or locked. It then saves the list's scroll position and opens the
 * set. For a paid set not yet bought, it instead starts the purchase check or shows an offline
 * message.
 */
package app.ui;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvivel.dalvivel.VCMenuGameV3;
import com.revenuecat.purchases.Purchases;
import com.silvermoonapps.learnenglishlanguageculturelite.R;

import java.util.Random;

import helpers.SetHelper;
import util.AppUtils;

// ViewHolder for custom adapter
public final class MenuGameViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Owning adapter; supplies iconSize and the VCMenuGameV3 activity used on click.
     */
    public final MenuItemAdapter adapter;
    public final RelativeLayout rowLayout;
    public final TextView topSpace;
    public final ImageView icon;
    public final TextView setName;
    public final TextView score;
    public final ImageView prize;


    public MenuGameViewHolder(MenuItemAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        rowLayout = view.findViewById(R.id.rLayout);
        topSpace = view.findViewById(R.id.tTopSpace);
        icon = view.findViewById(R.id.iIcon);
        setName = view.findViewById(R.id.tSetName);

        score = view.findViewById(R.id.tScore);

        prize = view.findViewById(R.id.iPrize);

        //---------------------------
        // Establish screen measures
        //---------------------------
        icon.requestLayout();
        // The icon is a square of adapter.iconSize pixels.
        icon.getLayoutParams().height = adapter.iconSize;
        icon.getLayoutParams().width = adapter.iconSize;

        view.setOnClickListener(this);
    }


    @Override
    public final void onClick(View view) {
        VCMenuGameV3 activity = adapter.context;

        if (activity != null) {

            // This local adapter shadows the field; the field is read through this.adapter below.
            RecyclerView.Adapter adapter = null;
            int i = -1;
            if (this.adapter != null) {
                RecyclerView recyclerView = (RecyclerView) itemView.getParent();
                if (recyclerView != null) {
                    adapter = recyclerView.getAdapter();
                    if (adapter != null) {
                        int position = getAdapterPosition();

                        // The position is used only when the parent list's adapter is this
                        // holder's own adapter and the position is known, not -1.
                        if (position != -1 && this.adapter == adapter)
                            i = position;
                    }
                }
            }

            if (SetHelper.isRestricted() || !SetHelper.isUnlocked(activity) || SetHelper.isLocked(activity)) {
                // In this case only the first 20 rows keep their position, e.g. tapping row 25
                // opens a random row from 0 to 19.
                if (i > 19) {
                    i = new Random().nextInt(20);
                }
            }

            int menuPos = activity.layoutManager.findFirstVisibleItemPosition();

            // Store vertical menu position
            SharedPreferences.Editor spm = activity.prefs.edit();
            // The key includes menuKey so each menu keeps its own saved position; commit writes
            // synchronously before the set opens.
            spm.putInt("MENU_POS_" + activity.menuKey, menuPos);
            spm.commit();

            if (activity.gameType.equals("ma")) {
                activity.openSet(i);
            } else {
                // Rows from freeSetCount on need a purchase, e.g. with 5 free sets rows 0 to 4
                // open directly and row 5 does not unless purchased.
                if (i >= SetHelper.freeSetCount(activity.gameType, activity.courseId) && !activity.purchased) {
                    if (AppUtils.isOnline(activity)) { // Open paywall
                        Purchases.getSharedInstance().getCustomerInfo(new androidx.fragment.app.e(14, activity));
                    } else {
                        // The offline message is the localized string chosen by langSuffix.
                        int resID = activity.getResources().getIdentifier("is_con_int_" + activity.langSuffix, "string", activity.getPackageName());
                        Toast.makeText(activity.getApplicationContext(), activity.getString(resID), Toast.LENGTH_LONG).show();
                    }
                } else {
                    // Go to actual set selected by the user
                    activity.openSet(i);
                }
            }
        }
    }

}
