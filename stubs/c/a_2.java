// Stand-in for outside code: the ad library's request builder (Google Mobile Ads AdRequest.Builder).
package c;

/** Request builder; the screens create it with selector 11. */
public class a_2 {
    public a_2(int selector) {
    }
}
