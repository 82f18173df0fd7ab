/*
 * Holds the display values for one result row and derives a prize icon name from a score.
 * buildResults turns titles and percent strings, matched by index, into rows, each with its
 * percent text and an icon chosen on the percentage ladder.
 */
package app.ui;

import java.util.ArrayList;

public final class GrammarResult {
    public String category;
    public String description;
    public int count;
    public String iconName;
    public String percentText;
    public String title;
    public String subtitle;
    public int score;

    /**
     * Picks a drawable name from the score text. Text that does not parse as an integer counts as
     * 0, and 0 gives the arrow icon for every game type.
     */
    public final void assignPrizeIcon(String scoreText, String gameType) {
        int points = 0;
        try {
            points = Integer.parseInt(scoreText);
        } catch (NumberFormatException unused) {
        }
        this.iconName = "a_icon_arrow";
        // SpeedQuiz uses small counts: 1–4 gives grapes, 5–9 strawberry, 10–14 the silver cup, and
        // so on up to 60 and above for the turquoise gem. For example, 12 gives the silver cup.
        if (gameType.equals("SpeedQuiz")) {
            if (points == 0) {
                this.iconName = "a_icon_arrow";
                return;
            }
            if (points < 5) {
                this.iconName = "a_prize_grapes";
                return;
            }
            if (points < 10) {
                this.iconName = "a_prize_strawberry";
                return;
            }
            if (points < 15) {
                this.iconName = "a_prize_silvercup";
                return;
            }
            if (points < 25) {
                this.iconName = "a_prize_goldcup";
                return;
            }
            if (points < 35) {
                this.iconName = "a_prize_gemred";
                return;
            }
            if (points < 45) {
                this.iconName = "a_prize_gemgreen";
                return;
            } else if (points < 60) {
                this.iconName = "a_prize_gempink";
                return;
            } else {
                if (points >= 60) {
                    this.iconName = "a_prize_gemturq";
                    return;
                }
                return;
            }
        }
        // Every type other than SpeedQuiz and WordPuzzle, including the Grammar rows built below,
        // treats the score as a percentage in steps of about an eighth. For example, 70 falls in
        // 62–74 and gives the red gem, and only exactly 100 gives the turquoise gem.
        if (!gameType.equals("WordPuzzle")) {
            if (points == 0) {
                this.iconName = "a_icon_arrow";
                return;
            }
            if (points < 25) {
                this.iconName = "a_prize_grapes";
                return;
            }
            if (points < 37) {
                this.iconName = "a_prize_strawberry";
                return;
            }
            if (points < 50) {
                this.iconName = "a_prize_silvercup";
                return;
            }
            if (points < 62) {
                this.iconName = "a_prize_goldcup";
                return;
            }
            if (points < 75) {
                this.iconName = "a_prize_gemred";
                return;
            }
            if (points < 87) {
                this.iconName = "a_prize_gemgreen";
                return;
            } else if (points < 100) {
                this.iconName = "a_prize_gempink";
                return;
            } else {
                if (points == 100) {
                    this.iconName = "a_prize_gemturq";
                    return;
                }
                return;
            }
        }
        // WordPuzzle checks from the top down in steps of 40, so 150 fails the 160 and 200 tests,
        // passes the 120 test and gives the green gem.
        this.iconName = "a_icon_arrow";
        if (points == 0) {
            this.iconName = "a_icon_arrow";
            return;
        }
        if (points > 200) {
            this.iconName = "a_prize_gemturq";
            return;
        }
        if (points > 160) {
            this.iconName = "a_prize_gempink";
            return;
        }
        if (points > 120) {
            this.iconName = "a_prize_gemgreen";
            return;
        }
        if (points > 80) {
            this.iconName = "a_prize_gemred";
            return;
        }
        // 41 to 80 gives the gold cup and 1 to 40 the silver cup; zero or negative scores keep the
        // arrow.
        if (points > 40) {
            this.iconName = "a_prize_goldcup";
        } else if (points > 0) {
            this.iconName = "a_prize_silvercup";
        }
    }

    /**
     * The titles array decides how many rows are made. Percents are read as Strings in the same
     * order; missing ones become 0% with the arrow icon, and extra ones are ignored. For example,
     * three titles with two percents give a third row of 0%.
     */
    public static ArrayList buildResults(String[] titles, ArrayList percents) {
        ArrayList results = new ArrayList();
        int size = percents.size();
        for (int i = 0; i < titles.length; i++) {
            GrammarResult grammarResult = new GrammarResult();
            grammarResult.title = titles[i];
            if (size <= i) {
                grammarResult.percentText = "0%";
                grammarResult.assignPrizeIcon("0", "Grammar");
            } else {
                grammarResult.percentText = (String) percents.get(i) + "%";
                grammarResult.assignPrizeIcon((String) percents.get(i), "Grammar");
            }
            results.add(grammarResult);
        }
        return results;
    }
}
