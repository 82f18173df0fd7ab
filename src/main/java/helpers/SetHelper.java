/*
 * Gives the set menus their access answers by forwarding to ThemeResources, plus the list position
 * where locked entries start.
 */
package helpers;

import android.content.Context;

import com.dalvivel.dalvivel.VCMenuGameV3;

import theme.ThemeResources;

/**
 * The set gate of the set menus (MenuGameViewHolder). The access checks are ThemeResources' under
 * the names the holder calls, so a set opens only as a purchase allows.
 */
public class SetHelper {

    public static boolean isRestricted() {
        return ThemeResources.isLiteVersion();
    }

    public static boolean isUnlocked(Context context) {
        return ThemeResources.hasFullAccess(context);
    }

    public static boolean isLocked(Context context) {
        return ThemeResources.isAccessLimited(context);
    }

    /** First locked list position of a set menu: the header and the first set's rows are free. */
    public static int freeSetCount(String gameType, String courseId) {
        // Example: a game type with three word types gives 1 + 3 = 4, so positions 0 to 3 are
        // free. wordTypes must return an array for gameType.
        return 1 + VCMenuGameV3.wordTypes(gameType).length;
    }
}
