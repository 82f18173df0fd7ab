// Stand-in for outside code: the ad library's request builder.
package c;

/** Request builder; the screens create it with selector 11. */
public class AdRequestConfig {
    public AdRequestConfig(int selector) {
    }
}
