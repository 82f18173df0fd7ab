package androidx.activity.result;

/**
 * The app's own one-liner for a placeholder picture name (not androidx code).
 */
public final class c_2 {

    /**
     * a_con + picture number (1-5) + "f" for an odd count or "m" for an even one, the names
     * AnswersClickListener gives its placeholder pictures: t(3, 2) is "a_con3m".
     */
    public static String t(int picture, int count) {
        return "a_con" + picture + (count % 2 == 0 ? "m" : "f");
    }
}
