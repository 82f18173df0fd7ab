package g4;

/** util.AppUtils under the name some screens use. */
public class PrefsUtil extends util.AppUtils {
}
