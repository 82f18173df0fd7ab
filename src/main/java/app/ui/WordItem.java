package app.ui;

import java.util.ArrayList;
import java.util.HashMap;

// Word item built from a parsed row map.
public final class WordItem {
	public String id, type, body, label, unit, prompt, answer, extra, phonetic, extraPhonetic;

	// Builds WordItem entries from the parsed rows; phonetic fields are read only when usesPhonetics is set.
	public static ArrayList parseItems(ArrayList rows, boolean usesPhonetics) {
		ArrayList items = new ArrayList();
		for (int idx = 0; idx < rows.size(); idx++) {
			WordItem item = new WordItem();
			item.id = (String) ((HashMap) rows.get(idx)).get("i");
			item.type = (String) ((HashMap) rows.get(idx)).get("t");
			item.body = (String) ((HashMap) rows.get(idx)).get("b");
			item.label = (String) ((HashMap) rows.get(idx)).get("d");
			item.unit = (String) ((HashMap) rows.get(idx)).get("u");
			item.prompt = (String) ((HashMap) rows.get(idx)).get("p");
			item.answer = (String) ((HashMap) rows.get(idx)).get("a");
			if (usesPhonetics)
				item.phonetic = (String) ((HashMap) rows.get(idx)).get("r");
			// Only type "1" rows read "x" (and "xr" when phonetics are on). Every other type leaves
			// extra and extraPhonetic null.
			boolean isExtra = ((String) ((HashMap) rows
					.get(idx)).get("t")).equals("1");
			if (isExtra) {
				item.extra = (String) ((HashMap) rows.get(idx)).get("x");
				if (usesPhonetics)
					item.extraPhonetic = (String) ((HashMap) rows.get(idx)).get("xr");
			}
			items.add(item);
		}
		return items;
	}
}
