// Stand-in for the Alipay security SDK's system-property store (its internal class name is hidden).
package unnamed;

public final class PropertyStore {
    private PropertyStore() {
    }

    public static String read(String prop) {
        return System.getProperty(prop);
    }
}
