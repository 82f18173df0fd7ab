/*
 * Shows the Chinese alphabet as a list: onCreate loads the "alphabet_zh" items through WordData
 * and hands them to AnswersAdapter, reusing the grammar menu layout under the alphabet title.
 */
package com.dalvivel.dalvivel;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import actionbar.SwitchClickListener;

import app.ui.ActivityTransitions;
import app.ui.AnswersAdapter;
import app.ui.PaddingInsetsListener;

import com.silvermoonapps.learnenglishlanguageculturelite.R;

import java.util.ArrayList;

import data.WordData;

/**
 * The alphabet menu of the Chinese app: the letter list of alphabet_zh (AnswersAdapter mode 7)
 * and a back button.
 */
public class VCMenuAlphabetZH extends Activity {
    // rows for AnswersAdapter mode 7: HashMaps whose "a" value is shown
    public ArrayList letterItems;
    public ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, because Android only accepts window features before
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Shares vc_menu_grammar's layout; only the title text and the list contents differ here.
        setContentView(R.layout.vc_menu_grammar);
        View root = findViewById(R.id.rLayout);
        ViewCompat.setOnApplyWindowInsetsListener(root, new PaddingInsetsListener(root.getPaddingLeft(), root.getPaddingTop(),
                root.getPaddingRight(), root.getPaddingBottom(), 17));
        ((TextView) findViewById(R.id.tTitle)).setText(R.string.menu_alphabet);
        findViewById(R.id.iGoBack).setOnClickListener(new SwitchClickListener(2, this));
        letterItems = WordData.loadItems(this, "alphabet_zh");
        listView = findViewById(R.id.lvList);
        // The adapter gets the same list object that letterItems keeps.
        listView.setAdapter(new AnswersAdapter(this, this, letterItems));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= 34) {
            ActivityTransitions.animateForwardMenuAlphabetZH(this);
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity; the exit transition is set after it on both API branches.
        super.onBackPressed();
        if (Build.VERSION.SDK_INT >= 34) {
            ActivityTransitions.animateBackMenuAlphabetZH(this);
        } else {
            overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
        }
    }
}
