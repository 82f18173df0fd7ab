package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.google.android.material.textfield.TextInputLayout;
import com.dalvivel.dalvivel.VCSearchWord;

import java.util.HashMap;

// Text watchers for several input fields, selected by kind
public final class InputWatcher implements TextWatcher {
  /**
   * kind selects the behavior, and the type of target depends on it. The cast happens on each
   * callback, so a mismatched pair throws ClassCastException.
   */
  public final int kind;
  public final Object target;


  public InputWatcher(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }


  @Override
  public final void afterTextChanged(Editable s2) {
    if (kind == 0) {
    } else if (kind == 1) {
      w2.f_2 field = (w2.f_2) target;
      if (field.a.getSuffixText() == null) {
        field.d(s2.length() > 0);
      }
    } else if (kind == 2) {
      w2.l_2 field = (w2.l_2) target;
      View dropDownView = w2.l_2.d(field, field.a.getEditText());
      dropDownView.post(new d2.e(this, 7, dropDownView));
    } else if (kind == 3) {
      return;
    } else {
      TextInputLayout layout = (TextInputLayout) target;
      layout.s(!layout.I0, false);
      if (layout.i) {
        layout.m(s2.length());
      }
      if (layout.p) {
        layout.t(s2.length());
      }
      return;
    }
  }


  @Override
  public final void beforeTextChanged(CharSequence s1, int a, int before, int count) {
    if (kind == 0) {
    } else if (kind == 1) {
    } else if (kind == 2) {
    } else if (kind == 3) {
      w2.q_2 sheet = (w2.q_2) target;
      sheet.c.setChecked(!w2.q_2.d(sheet));
    }
  }


  @Override
  public final void onTextChanged(CharSequence cs, int start, int before, int count) {
    if (kind == 0) {
      VCSearchWord parent = (VCSearchWord) target;
      parent.searchField.getText().toString();

      // Empty search text leaves the previous matches and the list unchanged.
      if (parent.searchField.getText().toString().length() > 0) {
        // Give the matched words
        String tWord = parent.searchField.getText().toString();

        // Matches are cleared and rebuilt on every change. Both sides are lowercased, so this is a
        // case-insensitive substring search.
        parent.matches.removeAll(parent.matches);

        HashMap<String, String> temp;
        String newWord="";
        for (int j = 0; j < parent.words.size(); j++) {
          temp = (HashMap<String, String>) parent.words.get(j);
          // Every word map needs the key "u". A missing key gives null, and toLowerCase then
          // throws.
          newWord = temp.get("u");

          if (newWord.toLowerCase().contains(tWord.toLowerCase())) parent.addMatch(j);
        }

        parent.adapter.notifyDataSetChanged();
      }

    } else if (kind == 1) {
    } else if (kind == 2) {
    } else if (kind == 3) {
    } else {
    }
  }
}
