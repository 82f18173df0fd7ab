/*
 * Builds the three-choice questions for VCCourseV1 from attribute maps as WordData returns them.
 * For each row, the other rows are shuffled and the first two fill the free slots. The row's own
 * slot is drawn at random, so both the answer's place and the distractors change on each build.
 * Word, translation and romanisation choices all come from the same slot maps, which keeps the
 * three columns aligned.
 */
package g4;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

/**
 * A three-choice question of VCCourseV1, built from one content row: the row's word, translation
 * and picture, and its word, romanisation and translation set beside two other rows' in three
 * choices. answerIndex ("1" to "3") is the slot of the row's own choice.
 */
public class QuizItem {
    public String word, translation, wordRoman, audioKey, answerIndex, imageName;
    public String wordChoice1, wordChoice2, wordChoice3;
    public String romanChoice1, romanChoice2, romanChoice3;
    public String translationChoice1, translationChoice2, translationChoice3;

    /**
     * One question per row, in row order; the two other choices are drawn from the other rows.
     * Modes 1 and 2 serve phase 3 (picture to word), 3 to 6 phases 4 and 5 (below level 2 and
     * from level 2); the even modes fill the romanisation ("r"), which the odd ones leave null.
     */
    public static ArrayList<QuizItem> build(ArrayList rows, int mode) {
        // Even modes are the phonetic ones: mode 2 gives true, mode 3 false.
        boolean phonetic = mode % 2 == 0;
        Random random = new Random();
        ArrayList<QuizItem> items = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            HashMap row = (HashMap) rows.get(i);
            ArrayList<HashMap> others = new ArrayList<>();
            // rows needs at least three entries; with fewer, others.get throws
            // IndexOutOfBoundsException while the slots are filled.
            for (int k = 0; k < rows.size(); k++) if (k != i) others.add((HashMap) rows.get(k));
            Collections.shuffle(others, random);
            int answer = random.nextInt(3);
            HashMap[] slots = new HashMap[3];
            // Example: answer 1 gives the slots {others[0], row, others[1]}, and answerIndex
            // becomes "2".
            for (int s = 0, o = 0; s < 3; s++) slots[s] = s == answer ? row : others.get(o++);
            QuizItem item = new QuizItem();
            // The word comes from "d" and the sound key from the id "i". "u" is present only on
            // rows that went through WordData.localize, and is null otherwise.
            item.word = (String) row.get("d");
            item.translation = (String) row.get("u");
            item.audioKey = (String) row.get("i");
            item.imageName = (String) row.get("p");
            item.answerIndex = String.valueOf(answer + 1);
            item.wordChoice1 = (String) slots[0].get("d");
            item.wordChoice2 = (String) slots[1].get("d");
            item.wordChoice3 = (String) slots[2].get("d");
            item.translationChoice1 = (String) slots[0].get("u");
            item.translationChoice2 = (String) slots[1].get("u");
            item.translationChoice3 = (String) slots[2].get("u");
            if (phonetic) {
                item.wordRoman = (String) row.get("r");
                item.romanChoice1 = (String) slots[0].get("r");
                item.romanChoice2 = (String) slots[1].get("r");
                item.romanChoice3 = (String) slots[2].get("r");
            }
            items.add(item);
        }
        return items;
    }
}
