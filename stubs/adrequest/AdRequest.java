// Stand-in for outside code: the ad request under the name one screen uses (see v1.f_2).
package adrequest;

public class AdRequest extends v1.f_2 {

    public AdRequest(c.a_2 builder) {
        super(builder);
    }
}
