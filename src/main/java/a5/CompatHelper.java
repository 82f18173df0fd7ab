package a5;

/** util.AppUtils under the name some screens use. */
public class CompatHelper extends util.AppUtils {
}
