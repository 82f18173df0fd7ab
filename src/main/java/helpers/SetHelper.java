package helpers;

import android.content.Context;

import theme.ThemeResources;

/**
 * The set gate of the set menus (MenuGameViewHolder). The access checks are ThemeResources' under
 * the names the holder calls, so a set opens only as a purchase allows.
 */
public class SetHelper {

    /** List positions below this are free: the first section's header and its first set. */
    public static final int FREE_POSITIONS = 2;

    public static boolean isRestricted() {
        return ThemeResources.isLiteVersion();
    }

    public static boolean isUnlocked(Context context) {
        return ThemeResources.hasFullAccess(context);
    }

    public static boolean isLocked(Context context) {
        return ThemeResources.isAccessLimited(context);
    }

    /** First locked list position of a set menu; the same in every menu and course of this build. */
    public static int freeSetCount(String gameType, String courseId) {
        return FREE_POSITIONS;
    }
}
