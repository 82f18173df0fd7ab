/*
 * Routes a view click to a dialog or one of several screens. The type fixed at construction
 * decides how target is cast and which action runs. If the type does not match the target's class,
 * the cast throws at click time.
 */
package actionbar;

import android.app.AlertDialog;
import android.view.View;

import com.dalvivel.dalvivel.VCMenuAlphabetZH;
import com.dalvivel.dalvivel.VCWordPuzzle;
import com.dalvivel.dalvivel.XGrammarPlain;
import com.dalvivel.dalvivel.XMenuGrammarNouns;
import com.dalvivel.dalvivel.XMenuGrammarOther;

import tasks.DispatchTask;

// Shared click listener; the type picks which action runs on the stored target.
public final class SwitchClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    /**
     * The type must match the target: 1 needs an AlertDialog; 2, 4, 5 and 6 need the matching
     * activity; 3 needs a DispatchTask whose target is a VCWordPuzzle.
     */
    public SwitchClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // A type outside 1 to 6 makes the click do nothing.
        switch (this.type) {
            case 1:
                ((AlertDialog) this.target).dismiss();
                return;
            case 2:
                ((VCMenuAlphabetZH) this.target).onBackPressed();
                return;
            case 3:
                {
                    // The puzzle's dialog is dismissed first, and then the puzzle activity goes
                    // back.
                    DispatchTask task = (DispatchTask) this.target;
                    ((VCWordPuzzle) task.target).dialog.dismiss();
                    ((VCWordPuzzle) task.target).onBackPressed();
                    return;
                }
            case 4:
                ((XGrammarPlain) this.target).onBackPressed();
                return;
            case 5:
                ((XMenuGrammarNouns) this.target).onBackPressed();
                return;
            case 6:
                ((XMenuGrammarOther) this.target).onBackPressed();
                return;
        }
    }
}
