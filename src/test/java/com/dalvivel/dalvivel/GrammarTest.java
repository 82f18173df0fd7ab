/*
 * Robolectric tests drive the grammar screens. The main grammar menu leads to an explanation menu,
 * and each of its six rows starts a list screen with GRAMMAR_TYPE and GRAMMAR_TITLE extras. The
 * list screens fill their ListViews from string arrays named after that type. The open helper
 * builds a list screen with the same two extras the menu sets, and row builds one adapter row so
 * its text can be read. The tests check these intents, the row masking that the "DALVIVEL"
 * preference lifts, the example box for each type, and that every back icon finishes its screen.
 */
package com.dalvivel.dalvivel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import com.silvermoonapps.learnenglishlanguageculturelite.R;

@RunWith(RobolectricTestRunner.class)
public class GrammarTest {

    /**
     * Runs the activity through create, start and resume with an Intent carrying the two extras
     * the explanation menu sets. A null type stays null, so getStringExtra returns null, as it
     * does for the plain notes screen.
     */
    private static <T extends Activity> T open(Class<T> screen, String type, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("GRAMMAR_TYPE", type).putExtra("GRAMMAR_TITLE", title);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String row(ListView list, int index) {
        // Asks the adapter for a new view at index with no convert view, so rows far below the
        // visible area can be read without measuring or laying out the ListView.
        View row = list.getAdapter().getView(index, null, list);
        return ((TextView) row.findViewById(R.id.text)).getText().toString();
    }

    @Test
    public void theMenusOpenEachListWithItsTypeAndTitle() {
        VCMenuGrammar menu = Robolectric.buildActivity(VCMenuGrammar.class).setup().get();
        // Clicking with a null view goes straight to the item click listener. The resulting Intent
        // is only queued on the shadow, not launched.
        menu.listView.performItemClick(null, 0, 0);
        Intent started = Shadows.shadowOf(menu).getNextStartedActivity();
        assertEquals(VCMenuGrammarExp.class.getName(), started.getComponent().getClassName());

        // The explanation menu is built from the very Intent the first menu started, so whatever
        // that menu put on it reaches the second screen.
        VCMenuGrammarExp exp = Robolectric.buildActivity(VCMenuGrammarExp.class, started).setup().get();
        // Each row holds the expected target class, GRAMMAR_TYPE and GRAMMAR_TITLE. Nouns and
        // verbs share one screen class, the three other word lists share another, and the notes
        // screen gets no type.
        String[][] expected = {
                {XMenuGrammarNouns.class.getName(), "nouns", "Nouns"},
                {XMenuGrammarNouns.class.getName(), "verbs", "Verbs"},
                {XMenuGrammarOther.class.getName(), "phrasalverbs", "Phrasal Verbs"},
                {XMenuGrammarOther.class.getName(), "comparatives", "Comparatives"},
                {XMenuGrammarOther.class.getName(), "superlatives", "Superlatives"},
                {XGrammarPlain.class.getName(), null, "Grammar Notes"},
        };
        assertEquals(expected.length, exp.listView.getAdapter().getCount());
        for (int i = 0; i < expected.length; i++) {
            exp.listView.performItemClick(null, i, i);
            // getNextStartedActivity removes the intent it returns, so each click's intent is read
            // exactly once and in click order.
            started = Shadows.shadowOf(exp).getNextStartedActivity();
            assertEquals(expected[i][0], started.getComponent().getClassName());
            assertEquals(expected[i][1], started.getStringExtra("GRAMMAR_TYPE"));
            assertEquals(expected[i][2], started.getStringExtra("GRAMMAR_TITLE"));
        }
    }

    @Test
    public void theNounsListShowsEntriesAndExplanations() {
        XMenuGrammarNouns nouns = open(XMenuGrammarNouns.class, "nouns", "Nouns");
        // On this screen lvList holds the explanations and lvList2 the entries; the counts must
        // match the nouns_exp and nouns arrays.
        ListView explanations = (ListView) nouns.findViewById(R.id.lvList);
        ListView entries = (ListView) nouns.findViewById(R.id.lvList2);
        String[] exp = nouns.getResources().getStringArray(R.array.nouns_exp);
        String[] all = nouns.getResources().getStringArray(R.array.nouns);
        assertEquals("Nouns", nouns.titleView.getText().toString());
        assertEquals(exp.length, explanations.getAdapter().getCount());
        assertEquals(all.length, entries.getAdapter().getCount());
        assertEquals(exp[1], row(explanations, 1));
        assertEquals(all[0], row(entries, 0));
    }

    @Test
    public void entriesPastTheFreePartShowOnlyWithThePurchaseFlag() {
        XMenuGrammarNouns verbs = open(XMenuGrammarNouns.class, "verbs", "Verbs");
        ListView entries = (ListView) verbs.findViewById(R.id.lvList2);
        String[] all = verbs.getResources().getStringArray(R.array.verbs);
        // Verbs show real text through index 49 and masked text from 50, so the first 50 entries
        // are free. Superlatives switch after index 39, so 40 are free.
        assertEquals(all[49], row(entries, 49));
        assertEquals("?????", row(entries, 50));
        XMenuGrammarOther other = open(XMenuGrammarOther.class, "superlatives", "Superlatives");
        ListView list = (ListView) other.findViewById(R.id.lvList);
        assertEquals(other.getResources().getStringArray(R.array.superlatives)[39], row(list, 39));
        assertEquals("?????", row(list, 40));

        // The flag is written while both screens are open, and the same adapters are asked again.
        // The test therefore expects the flag to be read when a row is built, not when the screen
        // opened. commit writes synchronously, so the next line already sees it.
        verbs.prefs.edit().putBoolean("DALVIVEL", true).commit();
        assertEquals(all[50], row(entries, 50));
        assertEquals(other.getResources().getStringArray(R.array.superlatives)[40], row(list, 40));
    }

    @Test
    public void theExampleBoxShowsForComparativesAndHidesForPhrasalVerbs() {
        XMenuGrammarOther comparatives = open(XMenuGrammarOther.class, "comparatives", "Comparatives");
        // Comparatives show the example box with the comparatives_ex string. Phrasal verbs use
        // GONE rather than INVISIBLE, so the box takes no space.
        assertEquals(View.VISIBLE, comparatives.exampleView.getVisibility());
        assertEquals(comparatives.getString(R.string.comparatives_ex), comparatives.exampleView.getText().toString());
        ListAdapter forms = ((ListView) comparatives.findViewById(R.id.lvList)).getAdapter();
        assertEquals(comparatives.getResources().getStringArray(R.array.comparatives).length, forms.getCount());

        XMenuGrammarOther phrasal = open(XMenuGrammarOther.class, "phrasalverbs", "Phrasal Verbs");
        assertEquals(View.GONE, phrasal.exampleView.getVisibility());
    }

    @Test
    public void theBackButtonsLeave() {
        // Three list screens are opened with extras, and both menus are opened without an intent.
        // Every one must start finishing when its iGoBack view is clicked.
        Activity[] screens = {
                open(XMenuGrammarNouns.class, "nouns", "Nouns"),
                open(XMenuGrammarOther.class, "comparatives", "Comparatives"),
                open(XGrammarPlain.class, null, "Grammar Notes"),
                Robolectric.buildActivity(VCMenuGrammar.class).setup().get(),
                Robolectric.buildActivity(VCMenuGrammarExp.class).setup().get(),
        };
        for (Activity screen : screens) {
            screen.findViewById(R.id.iGoBack).performClick();
            // The screen's simple class name is the failure message, so a failing case names its
            // screen.
            assertTrue(screen.getClass().getSimpleName(), screen.isFinishing());
        }
    }
}
