package unnamed;

/**
 * The parts of the device report's body.
 */
public class ReportKeys {

    public static final String KEY_VALUE = "key_value";
    public static final String ANDROID_HASH = "android_hash";
    public static final String KV = "kv";
    public static final String NESTED_KV = "nested_kv";
}
