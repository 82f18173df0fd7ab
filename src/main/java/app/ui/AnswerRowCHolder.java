/*
 * Caches one answer row's views so an adapter can refill a recycled row without fresh lookups. The
 * class is not final so AnswersV3Holder can share its fields: a question text and image, four
 * answer texts, six icons and two answer images.
 */
package app.ui;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Field holder with no logic, for the row_answers_c row (AnswersAdapter mode 4) and, as
 * AnswersV3Holder, the row_answers_v3 row (mode 6).
 */
public class AnswerRowCHolder {
    public RelativeLayout rLayout;
    public TextView tQuestion;
    public TextView tAnswer;
    public TextView tAnswer2;
    public TextView tAnswer3;
    public TextView tAnswer4;
    public ImageView iQuestion;
    public ImageView iconA1;
    public ImageView iconA2;
    public ImageView iconA3;
    public ImageView iconA4;
    public ImageView iconA5;
    public ImageView iconA6;
    public ImageView iAnswer;
    public ImageView iAnswer2;
}
