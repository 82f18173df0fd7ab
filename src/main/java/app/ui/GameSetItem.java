/*
 * Mutable holder with no logic; an int field defaults to 0, so a row counts as a set unless type
 * is set to 9.
 */
package app.ui;

/**
 * One row of a set menu. MenuItemAdapter (VCMenuGameV3) reads type, title, wallName, columnName,
 * medalName and scoreText; GameMenuAdapter (VCMenuGame) reads title, percent, bgImage and
 * iconImage. Drawables are named, not referenced.
 */
public final class GameSetItem {
    /** 9 for a section header, 0 for a set. */
    public int type;
    public String title;
    public String wallName;
    public String columnName;
    public String medalName;
    public String scoreText;
    /** Score as digits and "%", e.g. "75%". */
    public String percent;
    public String bgImage;
    public String iconImage;
}
