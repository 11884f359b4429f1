/*
 * Static helpers that each wrap one call into the com.meizu.cloud.pushsdk.b.a packages. One runs a
 * static method; four construct a class from their string arguments and return it with its type
 * parameter left raw.
 */
package unnamed;

public class MeizuPushFactory {

    public static void initPushSdk() {
        com.meizu.cloud.pushsdk.b.a.u14dc.ᓜ();
    }

    public static com.meizu.cloud.pushsdk.b.a.u4bf.u1c05 createValueMessage(String value) {
        return new com.meizu.cloud.pushsdk.b.a.u4bf.u1c05<>(value);
    }

    public static com.meizu.cloud.pushsdk.b.a.u4bf.u3f8 createTripleArgMessage(String arg1, String arg2, String arg3) {
        return new com.meizu.cloud.pushsdk.b.a.u4bf.u3f8<>(arg1, arg2, arg3);
    }

    public static com.meizu.cloud.pushsdk.b.a.u4bf.u10d3 createTagMessage(String tag) {
        return new com.meizu.cloud.pushsdk.b.a.u4bf.u10d3<>(tag);
    }

    public static com.meizu.cloud.pushsdk.b.a.u4bf.u189e createSingleArgMessage(String data) {
        return new com.meizu.cloud.pushsdk.b.a.u4bf.u189e<>(data);
    }
}
