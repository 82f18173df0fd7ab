/*
 * Routes taps on the achievements screen by the action code given at construction. The codes step
 * one of six page counters back or forward, go back, open the overlay, or return to the stats tab.
 * Each paging action first changes a counter on the shared VCAchievements object and then calls
 * that list's show method, so the redraw reads the new value. Codes 0 to 13 each have their own
 * case. Every other code, such as 14, steps the third stats list forward, so each button needs its
 * own listener with its own code.
 */
package app.ui;

import android.view.View;

import com.dalvivel.dalvivel.VCAchievements;
import com.silvermoonapps.learnenglishlanguageculturelite.R;

public final class AchievementsClickListener implements View.OnClickListener {

    public final VCAchievements achievements;
    /**
     * Chooses the case in onClick. Pairs of codes page one list: 0 and 1 the fourth, 2 and 3 the
     * sixth, 4 and 5 the fifth, 9 and 10 the first, 11 and 12 the second, 13 and default the
     * third.
     */
    public final int action;

    public AchievementsClickListener(VCAchievements achievements, int action) {
        this.action = action;
        this.achievements = achievements;
    }

    @Override
    public void onClick(View view) {
        // Previous cases stop at page 0 and next cases stop at page 29, so every counter stays in
        // 0 to 29. Next on page 29 leaves the counter at 29 but still redraws the page.
        switch(action) {
            case 0: {
                final VCAchievements screen = achievements;
                // Steps down by one unless already at 0: page 3 becomes 2, while page 0 stays 0.
                screen.fourthStatsPage = screen.fourthStatsPage > 0 ? screen.fourthStatsPage - 1 : screen.fourthStatsPage;
                screen.showFourthStatsPage();
                break;
            }
            case 1: {
                final VCAchievements screen = achievements;
                // Steps up by one below 29: page 28 becomes 29, and 29 stays 29.
                screen.fourthStatsPage = screen.fourthStatsPage < 29 ? screen.fourthStatsPage + 1 : screen.fourthStatsPage;
                screen.showFourthStatsPage();
                break;
            }
            case 2: {
                final VCAchievements screen = achievements;
                screen.sixthStatsPage = screen.sixthStatsPage > 0 ? screen.sixthStatsPage - 1 : screen.sixthStatsPage;
                screen.showSixthStatsPage();
                break;
            }
            case 3: {
                final VCAchievements screen = achievements;
                screen.sixthStatsPage = screen.sixthStatsPage < 29 ? screen.sixthStatsPage + 1 : screen.sixthStatsPage;
                screen.showSixthStatsPage();
                break;
            }
            case 4: {
                final VCAchievements screen = achievements;
                screen.fifthStatsPage = screen.fifthStatsPage > 0 ? screen.fifthStatsPage - 1 : screen.fifthStatsPage;
                screen.showFifthStatsPage();
                break;
            }
            case 5: {
                final VCAchievements screen = achievements;
                screen.fifthStatsPage = screen.fifthStatsPage < 29 ? screen.fifthStatsPage + 1 : screen.fifthStatsPage;
                screen.showFifthStatsPage();
                break;
            }
            case 6: {
                achievements.onBackPressed();
                break;
            }
            case 7: {
                // updateOverlay runs before the overlay and its card turn visible, so they are
                // shown only after their contents are refreshed.
                achievements.updateOverlay();
                achievements.overlay.setVisibility(View.VISIBLE);
                achievements.overlayCard.setVisibility(View.VISIBLE);
                break;
            }
            // Switches to the stats tab: hides the overlay, shows the six stats rows and the
            // footer, hides the six award rows, and gives the two tabs different backgrounds.
            case 8: {
                VCAchievements screen = achievements;
                screen.overlay.setVisibility(View.INVISIBLE);
                screen.overlayCard.setVisibility(View.INVISIBLE);
                screen.firstStatsRow.setVisibility(View.VISIBLE);
                screen.secondStatsRow.setVisibility(View.VISIBLE);
                screen.thirdStatsRow.setVisibility(View.VISIBLE);
                screen.fourthStatsRow.setVisibility(View.VISIBLE);
                screen.fifthStatsRow.setVisibility(View.VISIBLE);
                screen.sixthStatsRow.setVisibility(View.VISIBLE);
                screen.statsFooter.setVisibility(View.VISIBLE);
                // INVISIBLE keeps each hidden row's layout space, so swapping between stats and
                // award rows does not shift the other views.
                screen.firstAwardRow.setVisibility(View.INVISIBLE);
                screen.secondAwardRow.setVisibility(View.INVISIBLE);
                screen.thirdAwardRow.setVisibility(View.INVISIBLE);
                screen.fourthAwardRow.setVisibility(View.INVISIBLE);
                screen.fifthAwardRow.setVisibility(View.INVISIBLE);
                screen.sixthAwardRow.setVisibility(View.INVISIBLE);
                screen.statsTab.setBackgroundResource(R.drawable.a_square_p);
                screen.awardsTab.setBackgroundResource(R.drawable.a_square_o);
                break;
            }
            case 9: {
                final VCAchievements screen = achievements;
                screen.firstStatsPage = screen.firstStatsPage > 0 ? screen.firstStatsPage - 1 : screen.firstStatsPage;
                screen.showFirstStatsPage();
                break;
            }
            case 10: {
                final VCAchievements screen = achievements;
                screen.firstStatsPage = screen.firstStatsPage < 29 ? screen.firstStatsPage + 1 : screen.firstStatsPage;
                screen.showFirstStatsPage();
                break;
            }
            case 11: {
                final VCAchievements screen = achievements;
                screen.secondStatsPage = screen.secondStatsPage > 0 ? screen.secondStatsPage - 1 : screen.secondStatsPage;
                screen.showSecondStatsPage();
                break;
            }
            case 12: {
                final VCAchievements screen = achievements;
                screen.secondStatsPage = screen.secondStatsPage < 29 ? screen.secondStatsPage + 1 : screen.secondStatsPage;
                screen.showSecondStatsPage();
                break;
            }
            case 13: {
                final VCAchievements screen = achievements;
                screen.thirdStatsPage = screen.thirdStatsPage > 0 ? screen.thirdStatsPage - 1 : screen.thirdStatsPage;
                screen.showThirdStatsPage();
                break;
            }
            // Catches code 14 and any code not listed above, paging the third stats list forward
            // with the same 29 cap.
            default: {
                final VCAchievements screen = achievements;
                screen.thirdStatsPage = screen.thirdStatsPage < 29 ? screen.thirdStatsPage + 1 : screen.thirdStatsPage;
                screen.showThirdStatsPage();
                break;
            }
        }
    }
}
