package actionbar;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.dalvivel.dalvivel.VCMenuAlphabetZH;
import com.dalvivel.dalvivel.VCWordPuzzle;
import com.dalvivel.dalvivel.XGrammarPlain;
import com.dalvivel.dalvivel.XMenuGrammarNouns;
import com.dalvivel.dalvivel.XMenuGrammarOther;

import actionmode.ActionModeBase;
import menu.MenuItemEntry;
import tasks.DispatchTask;
import textinput.ClearTextHolder;
import textinput.DropdownHolder;
import textinput.PasswordToggleHolder;
import widget.ExpandedMenuPresenter;

// Shared click listener; the type picks which action runs on the stored target.
public final class SwitchClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    /**
     * The type must match the target's class. A mismatched pair only fails, with a
     * ClassCastException, when the view is clicked.
     */
    public SwitchClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.type) {
            case 0:
                {
                    MessageTarget controller = (MessageTarget) this.target;
                    // Message 1 carries the dialog as its object. sendToTarget queues it on the
                    // handler, so it is handled later, not inside this click.
                    controller.handler.obtainMessage(1, controller.dialog).sendToTarget();
                    return;
                }
            case 1:
                ((AppDialog) this.target).dismiss();
                return;
            case 2:
                ((VCMenuAlphabetZH) this.target).onBackPressed();
                return;
            case 3:
                {
                    // The puzzle's dialog is dismissed before the activity's back handling runs.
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
            case 7:
                ((ActionModeBase) this.target).finish();
                return;
            case 8:
                {
                    // Collapses the toolbar's expanded action view if there is one. With no
                    // presenter or no current item the click does nothing.
                    ExpandedMenuPresenter presenter = ((Toolbar) this.target).M;
                    MenuItemEntry item;
                    if (presenter == null) {
                        item = null;
                    } else {
                        item = presenter.currentItem;
                    }
                    if (item != null) {
                        item.collapseActionView();
                    }
                    return;
                }
            case 9:
                {
                    // The Editable is cleared in place rather than replaced. A null text leaves
                    // nothing to clear.
                    Editable text = ((ClearTextHolder) this.target).layout.getEditText().getText();
                    if (text != null) {
                        text.clear();
                    }
                    return;
                }
            case 10:
                {
                    DropdownHolder dropdownHolder = (DropdownHolder) this.target;
                    DropdownHolder.showDropdown(dropdownHolder, (AutoCompleteTextView) dropdownHolder.layout.getEditText());
                    return;
                }
            default:
                {
                    // Every type above 10 ends here and switches the password masking of the
                    // holder's field.
                    PasswordToggleHolder passwordToggleHolder = (PasswordToggleHolder) this.target;
                    EditText editText = passwordToggleHolder.layout.getEditText();
                    if (editText != null) {
                        // The cursor position is saved before the transformation changes and put
                        // back after. A negative value means no selection and is not restored.
                        int selectionEnd = editText.getSelectionEnd();
                        if (PasswordToggleHolder.isPasswordVisible(passwordToggleHolder)) {
                            editText.setTransformationMethod(null);
                        } else {
                            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        }
                        if (selectionEnd >= 0) {
                            editText.setSelection(selectionEnd);
                        }
                    }
                    return;
                }
        }
    }
}
