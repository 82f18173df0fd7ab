/*
 * Settings screen that reads and writes the "prefs_string" preferences the other screens open.
 * Four check boxes go through bind, each tied to one boolean key, and a spinner stores the key
 * language as one of the key_languages strings. Every change is written at once with apply, so
 * leaving the screen needs no save step.
 */
package com.dalvivel.dalvivel;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;

import java.util.Arrays;

import app.ui.ActivityTransitions;

import com.silvermoonapps.learnenglishlanguageculturelite.R;

/**
 * Settings: the preferences the screens read and no other screen writes (dark mode, large layout,
 * key language, user-language line off, set preview off).
 */
public class VCSettings extends Activity {
    public SharedPreferences prefs;
    public CheckBox darkMode;
    public CheckBox largeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vc_settings);
        prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
        darkMode = bind(R.id.cDarkMode, getString(R.string.dark_mode));
        largeLayout = bind(R.id.cLargeLayout, getString(R.string.sp_lgelayout));
        bind(R.id.cUserLangOff, getString(R.string.userlang_off));
        // This box uses a literal key instead of a string resource, so any screen reading it must
        // use the same literal.
        bind(R.id.cDemoOff, "DEMO_OFF");
        final String[] languages = getResources().getStringArray(R.array.key_languages);
        Spinner keyLanguage = (Spinner) findViewById(R.id.sKeyLanguage);
        keyLanguage.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, languages));
        // indexOf gives -1 when the stored language is not in the array, and max turns that into
        // 0, so a stored value missing from the list shows as the first language.
        keyLanguage.setSelection(Math.max(0, Arrays.asList(languages).indexOf(prefs.getString(getString(R.string.sp_keylang), "en"))));
        keyLanguage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the language string itself, which VCSearchWord and VCSkyWords read with
                // "en" as their default.
                prefs.edit().putString(getString(R.string.sp_keylang), languages[position]).apply();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        findViewById(R.id.iGoBack).setOnClickListener(v -> onBackPressed());
    }

    /** Shows the stored value on the box and stores each change under the same key. */
    private CheckBox bind(int id, final String key) {
        CheckBox box = (CheckBox) findViewById(id);
        // The stored value is set before the listener is added, so restoring it writes nothing
        // back; unset keys show unchecked.
        box.setChecked(prefs.getBoolean(key, false));
        box.setOnCheckedChangeListener((button, checked) -> prefs.edit().putBoolean(key, checked).apply());
        return box;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= 34) {
            ActivityTransitions.animateForwardSettings(this);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (Build.VERSION.SDK_INT >= 34) {
            ActivityTransitions.animateBackSettings(this);
        } else {
            overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
        }
    }
}
