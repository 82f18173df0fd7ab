package app.ui;

import java.util.ArrayList;
import java.util.HashMap;

// Word item built from a parsed row map.
public final class WordItem {
	public String id, type, body, label, unit, prompt, answer, extra, ratio, extraRatio;

	// Builds WordItem entries from the parsed rows; ratio fields are read only when hasRatios is set.
	public static ArrayList parseItems(ArrayList wordItems, boolean hasRatios) {
		ArrayList items = new ArrayList();
		for (int idx = 0; idx < wordItems.size(); idx++) {
			WordItem item = new WordItem();
			item.id = (String) ((HashMap) wordItems.get(idx)).get("i");
			item.type = (String) ((HashMap) wordItems.get(idx)).get("t");
			item.body = (String) ((HashMap) wordItems.get(idx)).get("b");
			item.label = (String) ((HashMap) wordItems.get(idx)).get("d");
			item.unit = (String) ((HashMap) wordItems.get(idx)).get("u");
			item.prompt = (String) ((HashMap) wordItems.get(idx)).get("p");
			item.answer = (String) ((HashMap) wordItems.get(idx)).get("a");
			if (hasRatios)
				item.ratio = (String) ((HashMap) wordItems.get(idx)).get("r");
			// Only type "1" rows read "x" (and "xr" when ratios are on). Every other type leaves
			// extra and extraRatio null.
			boolean isExtra = ((String) ((HashMap) wordItems
					.get(idx)).get("t")).equals("1");
			if (isExtra) {
				item.extra = (String) ((HashMap) wordItems.get(idx)).get("x");
				if (hasRatios)
					item.extraRatio = (String) ((HashMap) wordItems.get(idx)).get("xr");
			} else {
				String definePron = (String) ((HashMap) wordItems.get(idx)).get("dp");
			}
			String defineWord = (String) ((HashMap) wordItems.get(idx)).get("dw");
			if (hasRatios) {
				String defineRatio = (String) ((HashMap) wordItems.get(idx)).get("dr");
			}
			items.add(item);
		}
		return items;
	}
}
