/*
 * Tells a grid layout how many spans each adapter position takes, 2 or 1, using a repeating
 * pattern chosen by the game's type.
 */
package app.ui;

import com.dalvivel.dalvivel.VCMenuGameV3;

import androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup;

public final class GameSpanSizeLookup extends SpanSizeLookup {

    public final VCMenuGameV3 game;

    public GameSpanSizeLookup(VCMenuGameV3 game) {
        this.game = game;
    }

    @Override
    public final int getSpanSize(int position) {
        int remainder;
        VCMenuGameV3 game = this.game;
        // CourseV3 widens positions 0, 7 and 14 within the first fifteen, and after that those
        // whose position mod 9 equals 5, such as 23 and 32.
        if (game.gameType.equals("CourseV3")) {
            if (position <= 14) {
                return position % 7 == 0 ? 2 : 1;
            }
            return position % 9 == 5 ? 2 : 1;
        }
        // WordPuzzle widens remainders 0 and 3 of four (positions 0, 3, 4, 7...), while other
        // types widen remainders 0 and 5 of six (positions 0, 5, 6, 11...).
        if (game.gameType.equals("WordPuzzle")) {
            remainder = position % 4;
            if (remainder == 0) {
                return 2;
            }
            if (remainder != 3) {
                return 1;
            }
        } else {
            remainder = position % 6;
            if (remainder == 0) {
                return 2;
            }
            if (remainder != 5) {
                return 1;
            }
        }
        return 2;
    }
}
