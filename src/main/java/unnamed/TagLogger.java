/*
 * Writes all log text to Android's Log at verbose level, under a tag that setTag can replace.
 */
package unnamed;

import android.util.Log;

public class TagLogger implements LogSink{

    private String tag = "xiaomi";

    @Override
    public void log(String text) {
        Log.v(tag, text);
    }

    @Override
    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public void logWithThrowable(String text, Throwable thr) {
        Log.v(tag, text, thr);
    }
}
