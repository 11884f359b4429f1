/*
 * Each setter stamps SystemClock.elapsedRealtime, milliseconds since boot that wall-clock changes
 * do not affect, into one phase field. Each duration getter subtracts that phase's start from its
 * end and clamps the result at zero. A phase whose end was never stamped, and so is still 0,
 * reports 0 rather than a negative time. A start must be stamped before its end for a duration to
 * mean anything. displayTime is the one value supplied by the caller rather than read from the
 * clock.
 */
package unnamed;

import android.os.SystemClock;

/**
 * The times (elapsed realtime) of one OkHttp call's phases, which OkHttpEventListener records through
 * TaskRegistry, and the durations between them.
 */
public class ElapsedTimer {

    private long requestBodyStart;
    private long dnsStart;
    private long callStart;
    private long responseHeadersStart;
    private long secureConnectEnd;
    private long connectEnd;
    private long secureConnectStart;
    private long responseHeadersEnd;
    private long connectStart;
    private long responseBodyStart;
    private long requestHeadersEnd;
    private long responseBodyEnd;
    private long callEnd;
    private long requestBodyEnd;
    private long requestHeadersStart;
    private long dnsEnd;
    private long callFailed;
    private long pendingDuration;
    private long displayTime;

    public void setRequestBodyStart() {
        requestBodyStart = SystemClock.elapsedRealtime();
    }

    public void setDnsStart() {
        dnsStart = SystemClock.elapsedRealtime();
    }
    // The call's duration, up to its end or, where it failed, its failure
    public long getCallDuration() {

        // For example, callStart 1000, callEnd 0 and callFailed 1500 give a diff of -1000, so the
        // result is max(0, 500), which is 500. With neither end stamped, the result is 0.
        long diff = callEnd - callStart;

        if (diff > 0) {
            return diff;
        } else {
            return Math.max(0, callFailed - callStart);
        }
    }

    public void setResponseBodyStart() {
        responseBodyStart = SystemClock.elapsedRealtime();
    }

    public long getCallStart() {
        return callStart;
    }
    //设置实际展示时间
    public void setDisplayTime(long seconds) {
        // The value is stored as given, with no clock read or unit change.
        displayTime = seconds;
    }
    public long getRequestHeadersDuration() {
        return Math.max(0, requestHeadersEnd - requestHeadersStart);
    }

    public void setSecureConnectEnd() {
        secureConnectEnd = SystemClock.elapsedRealtime();
    }

    public void setDnsEnd() {
        dnsEnd = SystemClock.elapsedRealtime();
    }

    public void setRequestHeadersStart() {
        requestHeadersStart = SystemClock.elapsedRealtime();
    }
    public long  getDisplayTime() {
        return displayTime;
    }


    public long getRequestBodyDuration() {
        return Math.max(0, requestBodyEnd - requestBodyStart);
    }

    public long getResponseBodyDuration() {
        return Math.max(0, responseBodyEnd - responseBodyStart);
    }

    public void setSecureConnectStart() {
        secureConnectStart = SystemClock.elapsedRealtime();
    }

    public void setResponseHeadersEnd() {
        responseHeadersEnd = SystemClock.elapsedRealtime();
    }

    /**
     * Returns 0 when the call has neither ended nor failed.
     */
    public long getCallEnd() {
        // where the call failed, its failure
        return callEnd != 0 ? callEnd : callFailed;
    }

    public void setCallStart() {
        callStart = SystemClock.elapsedRealtime();
    }

    public void setConnectStart() {
        connectStart = SystemClock.elapsedRealtime();
    }

    public void setRequestHeadersEnd() {
        requestHeadersEnd = SystemClock.elapsedRealtime();
    }

    public long getSecureConnectDuration() {
        return Math.max(0, secureConnectEnd - secureConnectStart);
    }

    public void setCallEnd() {
        callEnd = SystemClock.elapsedRealtime();
    }

    public long getConnectDuration() {
        return Math.max(0, connectEnd - connectStart);
    }

    public void setConnectEnd() {
        connectEnd = SystemClock.elapsedRealtime();
    }

    public long getDnsDuration() {
        return Math.max(0, dnsEnd - dnsStart);
    }

    public void setCallFailed() {
        callFailed = SystemClock.elapsedRealtime();
    }

    public long getResponseHeadersDuration() {
        return Math.max(0, responseHeadersEnd - responseHeadersStart);
    }

    public void setResponseHeadersStart() {
        responseHeadersStart = SystemClock.elapsedRealtime();
    }
    public void setResponseBodyEnd() {
        responseBodyEnd = SystemClock.elapsedRealtime();
    }

    public void setRequestBodyEnd() {
        requestBodyEnd = SystemClock.elapsedRealtime();
    }
}
