/*
 * Word search: it loads the localized word rows once and keeps them whole in words, while the list
 * view shows a second list, matches, which starts as a full copy. InputWatcher, built with kind 0
 * and this Activity, reacts to typing, and addMatch lets it copy a word from words into matches by
 * index. The adapter holds the matches list itself, so the list view shows whatever matches
 * contains.
 */
package com.dalvivel.dalvivel;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import app.ui.ActivityTransitions;
import app.ui.InputWatcher;
import data.WordData;

import com.silvermoonapps.learnenglishlanguageculturelite.R;

/**
 * Word search: the words of the content (z_app_language) with their key-language text "u"; the
 * list narrows to the words whose "u" holds the typed text (InputWatcher kind 0).
 */
public class VCSearchWord extends Activity {
    public EditText searchField;
    public ArrayList<HashMap<String, String>> words;
    public ArrayList<HashMap<String, String>> matches = new ArrayList<>();
    public BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vc_search_word);
        // The key language defaults to "en" when VCSettings has stored none; localize uses it for
        // the "u" text.
        String keyLanguage = getSharedPreferences("prefs_string", MODE_PRIVATE).getString(getString(R.string.sp_keylang), "en");
        words = WordData.localize(this, WordData.loadItems(this, "z_app_language"), keyLanguage);
        // Starts with every word, so the list is full before anything is typed.
        matches.addAll(words);
        // Each row shows the "b" value on top and the "u" value below it.
        adapter = new SimpleAdapter(this, matches, android.R.layout.simple_list_item_2,
                new String[] {"b", "u"}, new int[] {android.R.id.text1, android.R.id.text2});
        ((ListView) findViewById(R.id.lvWords)).setAdapter(adapter);
        searchField = (EditText) findViewById(R.id.eSearch);
        searchField.addTextChangedListener(new InputWatcher(0, this));
        findViewById(R.id.iGoBack).setOnClickListener(v -> onBackPressed());
    }

    /**
     * index is a position in words, not in matches; each call appends, so adding the same word
     * twice shows it twice.
     */
    public void addMatch(int index) {
        matches.add(words.get(index));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= 34) {
            ActivityTransitions.animateForwardSearchWord(this);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (Build.VERSION.SDK_INT >= 34) {
            ActivityTransitions.animateBackSearchWord(this);
        } else {
            overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
        }
    }
}
