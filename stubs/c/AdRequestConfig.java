// Stand-in for outside code: the ad request builder under the name two screens use (see c.a_2).
package c;

public class AdRequestConfig extends a_2 {

    public AdRequestConfig(int selector) {
        super(selector);
    }
}
