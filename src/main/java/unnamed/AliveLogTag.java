package unnamed;

/**
 * Exposes a constant VERSION, which the static initializer sets to zero.
 */
public class AliveLogTag {

    public static final int VERSION;

    static {
        VERSION = 0;
        String tag = "ALIVE3." + AliveLogTag.class.getSimpleName();
    }

}
