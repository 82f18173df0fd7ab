// Stand-in for outside code: the ad request under the name one screen uses (see v1.f_2).
package v1;

public class AdOptions extends v1.f_2 {

    public AdOptions(c.a_2 builder) {
        super(builder);
    }
}
