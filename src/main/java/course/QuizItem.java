/*
 * Holds one VCMultiQuiz question as plain public fields filled in by the screen, with no logic
 * beyond trimming display text.
 */
package course;

/**
 * One question of VCMultiQuiz: its prompt both ways, the four options both ways and the number
 * (1-4, A-D) of the right one. Options are kept as the "b" text plain and with its reading line,
 * and as the "u" text for the reversed questions.
 */
public class QuizItem {
    public String phrase;
    public String question;
    public String questionPlain;
    public String questionPhonetic;
    public String explanation;
    public String explanationPhonetic;
    public String hint;
    public String soundName;
    public String plainOptionA, plainOptionB, plainOptionC, plainOptionD;
    public String phoneticOptionA, phoneticOptionB, phoneticOptionC, phoneticOptionD;
    public String reverseOptionA, reverseOptionB, reverseOptionC, reverseOptionD;
    public int correctIndex;

    /** A phrase as shown: the file's text without surrounding spaces. */
    public static String formatText(String text) {
        // Removes leading and trailing whitespace, including line breaks from the file; a null
        // text throws NullPointerException.
        return text.trim();
    }
}
