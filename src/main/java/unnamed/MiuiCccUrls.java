/*
 * Supplies a fixed HTTP host URL as a constant string.
 */
package unnamed;

public final class MiuiCccUrls {
    
    public static String getCccHost() {
        return "http://ccc.sys.miui.com";
    }
    
}
