/*
 * Dispatches VCDemo's button taps by the selector fixed at construction, changing VCDemo's public
 * fields directly. The three toggles flip a flag, pass it to savePreference, swap the icon
 * drawable through setToggle, and redraw the card and every row. Switching between list and card
 * hides one set of views with VCDemo's methods and shows the other with this class's matching
 * methods. Card navigation moves currentIndex and calls showCard.
 */
package common;

import android.view.View;

import com.dalvivel.dalvivel.VCDemo;
import com.silvermoonapps.learnenglishlanguageculturelite.R;

import theme.ThemeResources;

/**
 * VCDemo's buttons: 0 Next, 2 back, 3 translation line on/off, 4 romanisation on/off, 5 list or
 * card, 6 previous card, 7 favourite of the card, 8 sound of the card, 9 next card (after the
 * last card, Next).
 */
public class ActionClickListener implements View.OnClickListener {
    public final VCDemo demo;
    public final int selector;

    public ActionClickListener(VCDemo demo, int selector) {
        this.demo = demo;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        VCDemo demo = this.demo;
        switch (selector) {
            case 0:
                VCDemo.openNextActivity(demo);
                break;
            case 2:
                demo.onBackPressed();
                break;
            case 3:
                demo.userLangOff = !demo.userLangOff;
                demo.savePreference(demo.getString(R.string.userlang_off), demo.userLangOff);
                setToggle(demo.flipCardIcon, demo.userLangOff);
                redraw();
                break;
            case 4:
                demo.romanOff = !demo.romanOff;
                demo.savePreference(demo.getString(R.string.roman_off), demo.romanOff);
                setToggle(demo.textFormatIcon, demo.romanOff);
                redraw();
                break;
            case 5:
                demo.demoOff = !demo.demoOff;
                demo.savePreference("DEMO_OFF", demo.demoOff);
                // The icon gets the inverse of demoOff, so card mode draws it in its off state.
                setToggle(demo.switchViewsIcon, !demo.demoOff);
                if (demo.demoOff) {
                    demo.hideCardViews();
                    showListViews();
                } else {
                    demo.hideListViews();
                    showCardViews();
                }
                // redraw runs after the views switch, so the mode just shown is filled with
                // current text.
                redraw();
                break;
            case 6:
                // On the first card (index 0), the tap does nothing.
                if (demo.currentIndex > 0) {
                    demo.currentIndex--;
                    demo.showCard();
                }
                break;
            case 7:
                VCDemo.toggleFavorite(demo, demo.currentIndex);
                break;
            case 8:
                VCDemo.playSound(demo, demo.currentIndex);
                break;
            default:
                // With itemCount 10, indexes 0 to 8 step to the next card and index 9 opens the
                // next screen. Selector 1 and any other unlisted value also land here.
                if (demo.currentIndex < demo.itemCount - 1) {
                    demo.currentIndex++;
                    demo.showCard();
                } else {
                    VCDemo.openNextActivity(demo);
                }
        }
    }

    void setToggle(View icon, boolean off) {
        // Looks the drawable up by the name ThemeResources gives for the state, in the app's own
        // package.
        icon.setBackgroundResource(demo.getResources().getIdentifier(ThemeResources.toggleDrawableName(off), "drawable", demo.getPackageName()));
    }

    /** Draws the card and the rows again, with their favourite icons. */
    void redraw() {
        demo.showCard();
        // Every row's text is reset too, so a language or romanisation toggle shows on the list as
        // well as on the card.
        for (int i = 0; i < demo.itemCount; i++) {
            demo.setWordText(i);
        }
    }

    /** The views hideListViews hides. */
    void showListViews() {
        demo.nextButton.setVisibility(View.VISIBLE);
        for (int k = 0; k < demo.itemCount; k++) {
            demo.rowLayouts[k].setVisibility(View.VISIBLE);
            demo.picViews[k].setVisibility(View.VISIBLE);
            demo.wordViews[k].setVisibility(View.VISIBLE);
            demo.speakerViews[k].setVisibility(View.VISIBLE);
            demo.favoriteViews[k].setVisibility(View.VISIBLE);
        }
    }

    /** The views hideCardViews hides; the instruction panel keeps its place unseen, as at the start. */
    void showCardViews() {
        demo.instructionPanel.setVisibility(View.INVISIBLE);
        demo.cardImage.setVisibility(View.VISIBLE);
        demo.textPanel.setVisibility(View.VISIBLE);
        demo.backIcon.setVisibility(View.VISIBLE);
        demo.favoritesIcon.setVisibility(View.VISIBLE);
        demo.listenIcon.setVisibility(View.VISIBLE);
        demo.nextIcon.setVisibility(View.VISIBLE);
    }
}
