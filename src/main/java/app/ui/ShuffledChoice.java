/*
 * Builds randomized quiz content from WordItem lists. buildQuestionMaps turns type "1" items into
 * fill-in-the-blank maps with two hidden parts. groupAndShuffle feeds type "0" items to
 * buildChoices, which makes multiple-choice entries with the correct item at a random position
 * among distractors drawn from the same pool.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

public final class ShuffledChoice {
    /**
     * The correct item; answerIndex gives its position within choices.
     */
    public WordItem question;
    public int answerIndex;
    public ArrayList<WordItem> choices;

    /**
     * Builds one map per item of type "1", then returns them in random order. When usesPhonetics is
     * false, every phonetic ("r") key is skipped.
     */
    public static ArrayList buildQuestionMaps(ArrayList list, boolean usesPhonetics) {
        ArrayList mapList = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            if (((WordItem) list.get(i)).type.equals("1")) {
                String extra = ((WordItem) list.get(i)).extra;
                String extraPhonetic = usesPhonetics ? ((WordItem) list.get(i)).extraPhonetic : "";
                HashMap map = new HashMap();
                // Items whose extra has one character or less still add an empty map, so the
                // result has one entry per type "1" item.
                if (extra.length() > 1) {
                    map.put("a", ((WordItem) list.get(i)).answer);
                    map.put("u", ((WordItem) list.get(i)).unit);
                    map.put("s1", extra);
                    map.put("a1", extra.replace(",", ""));
                    // extra is a comma-separated list of parts and needs at least two of them for
                    // o1 and o2. For "c,a,t" a shuffle might give o1 "t" and o2 "c", so q1 becomes
                    // "[..]a[..]" and a1 is "cat".
                    ArrayList optionWords = new ArrayList(Arrays.asList(extra.split(",")));
                    ArrayList shuffledOptions = new ArrayList(Arrays.asList(extra.split(",")));
                    Collections.shuffle(shuffledOptions);
                    map.put("o1", (String) shuffledOptions.get(0));
                    map.put("o2", (String) shuffledOptions.get(1));
                    // Two randomly picked parts are blanked out in the question text
                    String slotLetter1 = (String) map.get("o1");
                    // indexOf returns the first match, and that match is replaced before the
                    // second lookup. So when two equal parts are picked, they blank two different
                    // positions.
                    int index1 = optionWords.indexOf(slotLetter1);
                    optionWords.set(index1, "[..]");
                    String slotLetter2 = (String) map.get("o2");
                    int index2 = optionWords.indexOf(slotLetter2);
                    optionWords.set(index2, "[..]");
                    String questionText = "";
                    for (int j = 0; j < optionWords.size(); j++) {
                        questionText = questionText + (String) optionWords.get(j);
                    }
                    map.put("q1", questionText);
                    if (usesPhonetics) {
                        map.put("r1", extra + "\n" + extraPhonetic);
                        map.put("ar1", extra.replace(",", "") + "\n" + extraPhonetic.replace(",", ""));
                        // extraPhonetic must have at least as many comma-separated parts as extra,
                        // because it is indexed by the positions found in optionWords.
                        ArrayList phoneticParts = new ArrayList(Arrays.asList(extraPhonetic.split(",")));
                        // The phonetic line reuses index1 and index2, so each blank in q1 lines up
                        // with a blank in qr1, and or1 and or2 pair each hidden part with its
                        // phonetic form.
                        String questionWithPhonetic = questionText + "\n";
                        String phonetic1 = (String) phoneticParts.get(index1);
                        String phonetic2 = (String) phoneticParts.get(index2);
                        map.put("or1", slotLetter1 + "\n" + phonetic1);
                        map.put("or2", slotLetter2 + "\n" + phonetic2);
                        phoneticParts.set(index1, "[..]");
                        phoneticParts.set(index2, "[..]");
                        for (int k = 0; k < phoneticParts.size(); k++) {
                            questionWithPhonetic = questionWithPhonetic + (String) phoneticParts.get(k);
                        }
                        map.put("qr1", questionWithPhonetic);
                    }
                }
                mapList.add(map);
            }
        }
        // The maps are shuffled as a whole, so their order does not follow the input list.
        Collections.shuffle(mapList);
        return mapList;
    }

    public static ArrayList groupAndShuffle(ArrayList list, int kind) {
        ArrayList leftovers = new ArrayList();
        ArrayList questions = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            // Only type "0" items become the pool for choices.
            if (((WordItem) list.get(i)).type.equals("0")) {
                questions.add((WordItem) list.get(i));
            } else {
                leftovers.add((WordItem) list.get(i));
            }
        }
        ArrayList all = new ArrayList();
        // Kinds 2 and 5 make 20 entries (4 with two choices, 8 with four and 8 with three) and
        // need at least 8 pool items. Any other kind makes 3 of each, 9 in all, and needs at least
        // 4. The three groups are appended in that order, and each is shuffled only within itself.
        if (kind == 2 || kind == 5) {
            all.addAll(buildChoices(questions, 4, 2));
            all.addAll(buildChoices(questions, 8, 4));
            all.addAll(buildChoices(questions, 8, 3));
        } else {
            all.addAll(buildChoices(questions, 3, 2));
            all.addAll(buildChoices(questions, 3, 4));
            all.addAll(buildChoices(questions, 3, 3));
        }
        return all;
    }

    /**
     * Shuffles the caller's list in place, then asks its first count items in turn. The list
     * therefore needs at least count items and at least numAnswers items. Each pass builds
     * distractors from a fresh shuffle of every other item.
     */
    public static ArrayList buildChoices(ArrayList list, int count, int numAnswers) {
        Collections.shuffle(list);
        ArrayList result = new ArrayList();
        for (int i = 0; i < count; i++) {
            ArrayList others = new ArrayList(list);
            WordItem question = (WordItem) list.get(i);
            others.remove(question);
            Collections.shuffle(others);
            // The correct item is placed at a random position among the distractors
            int answerIndex = new Random().nextInt(numAnswers);
            ArrayList items = new ArrayList();
            // The question goes at answerIndex and the distractors fill the other slots in order.
            // For numAnswers 3 and answerIndex 1 the choices are other0, question, other1. Any
            // numAnswers other than 2, 3 or 4 leaves choices empty.
            if (numAnswers == 2) {
                if (answerIndex == 0) {
                    items.add(0, question);
                    items.add(1, (WordItem) others.get(0));
                } else {
                    items.add(0, (WordItem) others.get(0));
                    items.add(1, question);
                }
            }
            if (numAnswers == 3) {
                if (answerIndex == 0) {
                    items.add(0, question);
                    items.add(1, (WordItem) others.get(0));
                    items.add(2, (WordItem) others.get(1));
                } else if (answerIndex == 1) {
                    items.add(0, (WordItem) others.get(0));
                    items.add(1, question);
                    items.add(2, (WordItem) others.get(1));
                } else {
                    items.add(0, (WordItem) others.get(0));
                    items.add(1, (WordItem) others.get(1));
                    items.add(2, question);
                }
            }
            if (numAnswers == 4) {
                if (answerIndex == 0) {
                    items.add(0, question);
                    items.add(1, (WordItem) others.get(0));
                    items.add(2, (WordItem) others.get(1));
                    items.add(3, (WordItem) others.get(2));
                } else if (answerIndex == 1) {
                    items.add(0, (WordItem) others.get(0));
                    items.add(1, question);
                    items.add(2, (WordItem) others.get(1));
                    items.add(3, (WordItem) others.get(2));
                } else if (answerIndex == 2) {
                    items.add(0, (WordItem) others.get(0));
                    items.add(1, (WordItem) others.get(1));
                    items.add(2, question);
                    items.add(3, (WordItem) others.get(2));
                } else {
                    items.add(0, (WordItem) others.get(0));
                    items.add(1, (WordItem) others.get(1));
                    items.add(2, (WordItem) others.get(2));
                    items.add(3, question);
                }
            }
            ShuffledChoice sc = new ShuffledChoice();
            sc.question = question;
            sc.answerIndex = answerIndex;
            sc.choices = items;
            result.add(sc);
        }
        // The finished entries are shuffled again, so their order differs from the order in which
        // the questions were drawn.
        Collections.shuffle(result);
        return result;
    }
}
