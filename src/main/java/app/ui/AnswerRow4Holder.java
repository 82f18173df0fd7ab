/*
 * Caches the views of one answer row, with separate user-answer and correct-answer text and icons,
 * so a recycled row is refilled without fresh findViewById lookups.
 */
package app.ui;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Field holder with no logic, for the row_answers4 row (AnswersAdapter mode 3).
 */
public final class AnswerRow4Holder {
    public RelativeLayout rLayout;
    public TextView tQuestion;
    public TextView tUAnswer;
    public TextView tCAnswer;
    public ImageView iPic;
    public ImageView iUAnswer;
    public ImageView iCAnswer;
}
