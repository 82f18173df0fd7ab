// Stand-in for outside code: the interstitial ad under the name two screens use (see f2.a_2).
package f2;

/** The type a loaded ad has, so it fits every field the screens declare (a_2 or AdManager). */
public class AdManager extends a_2 {
}
