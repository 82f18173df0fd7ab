package app.ui;

/** The row_answers_v3 holder: the same views as AnswerRowCHolder. */
public final class AnswersV3Holder extends AnswerRowCHolder {
}
