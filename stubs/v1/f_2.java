// Stand-in for outside code: the ad library's request (Google Mobile Ads AdRequest).
package v1;

/** An ad request built from a request builder. */
public class f_2 {
    public f_2(c.a_2 builder) {
    }
}
