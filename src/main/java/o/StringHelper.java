package o;

/** util.AppUtils under the name some screens use. */
public class StringHelper extends util.AppUtils {
}
