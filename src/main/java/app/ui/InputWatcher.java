/*
 * Reacts to text changes on different screens, chosen by kind. Only kind 0 does work: it rebuilds
 * the VCSearchWord match list on each change.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.dalvivel.dalvivel.VCSearchWord;

import java.util.HashMap;

// Text watchers for several input fields, selected by kind
public final class InputWatcher implements TextWatcher {
  public final int kind;
  /**
   * For kind 0 this must be a VCSearchWord, since it is cast to one.
   */
  public final Object target;


  public InputWatcher(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }


  @Override
  public final void afterTextChanged(Editable s) {
    if (kind == 0) {
    }
  }


  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    if (kind == 0) {
    }
  }


  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count) {
    if (kind == 0) {
      VCSearchWord parent = (VCSearchWord) target;
      parent.searchField.getText().toString();

      // Empty text leaves the match list and the adapter untouched.
      if (parent.searchField.getText().toString().length() > 0) {
        // Give the matched words
        String query = parent.searchField.getText().toString();

        // Removing the list's own elements clears it before the new matches are added.
        parent.matches.removeAll(parent.matches);

        HashMap<String, String> wordMap;
        String wordText="";
        for (int j = 0; j < parent.words.size(); j++) {
          wordMap = (HashMap<String, String>) parent.words.get(j);
          wordText = wordMap.get("u");

          // Case-insensitive substring test on each word's "u" value, e.g. query "Ap" matches
          // "apple"; the index j is what gets added.
          if (wordText.toLowerCase().contains(query.toLowerCase())) parent.addMatch(j);
        }

        parent.adapter.notifyDataSetChanged();
      }

    }
  }
}
