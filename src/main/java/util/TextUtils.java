package util;

/** util.AppUtils under the name some screens use. */
public class TextUtils extends util.AppUtils {
}
