// Stand-in for the Alipay security SDK's string helper (its internal class name is hidden).
package unnamed;

public final class StrUtil {
    private StrUtil() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }
}
