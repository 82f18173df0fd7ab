/*
 * Picks a level title and icon from parallel arrays by a point total, and tells whether the latest
 * bonus crossed into that level.
 */
package g4;

/**
 * The achievement a point total has reached: the last level whose required points (ptReq, rising,
 * the first 0) the total meets. It is unlocked when the points just won (bonus) carried the total
 * over that requirement.
 */
public class Achievement {
    public final boolean unlocked;
    public final String title;
    public final String icon;

    /**
     * total2, the flag and the last number are passed by the caller with no use here (the screen
     * passes the total twice, false and 0).
     */
    public Achievement(int total, int total2, int bonus, String[] titles, String[] images, int[] ptReq, boolean flag, int extra) {
        int reached = 0;
        for (int i = 0; i < ptReq.length; i++) {
            if (total >= ptReq[i]) {
                reached = i;
            }
        }
        // Example with ptReq {0, 50, 100}: a total of 60 reaches level 1. A bonus of 20 means 40
        // before, which is below 50, so the level is unlocked; a bonus of 5 means 55 before, so it
        // is not. titles and images need at least as many entries as ptReq.
        unlocked = bonus > 0 && total - bonus < ptReq[reached];
        title = titles[reached];
        icon = images[reached];
    }
}
