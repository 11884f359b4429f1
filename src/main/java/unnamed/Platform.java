package unnamed;

/**
 * Per-thread scratch space for the escapers.
 */
final class Platform {

    private static final ThreadLocal<char[]> DEST_TL = ThreadLocal.withInitial(() -> new char[1024]);

    private Platform() {
    }

    /** Returns this thread's reusable char buffer of at least 1024 chars. */
    static char[] charBufferFromThreadLocal() {
        return DEST_TL.get();
    }
}
