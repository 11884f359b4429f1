package unnamed;

/**
 * 进度回调接口
 *
 */
public interface ProgressListener {


    /**
     * Receives the amount transferred so far and the total amount.
     */
    void onProgress(long transfered, long total);
}
