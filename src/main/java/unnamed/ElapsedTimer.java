package unnamed;

import android.os.SystemClock;

public class ElapsedTimer {

    private long createStart;
    private long adRequestStart;
    private long adRequestEnd;
    private long renderStart;
    private long adShowStart;
    private long adClickStart;
    private long adClickEnd;
    private long backStart;
    private long backEnd;
    private long pauseStart;
    private long resumeStart;
    private long adShowEnd;
    private long adLoadStart;
    private long finishStart;
    private long finishEnd;
    private long destroyStart;
    private long firstFrameStart;
    private long pendingDuration;
    private long displayTime;

    public void setCreateStart() {
        createStart = SystemClock.elapsedRealtime();
    }

    public void setAdRequestStart() {
        adRequestStart = SystemClock.elapsedRealtime();
    }
    //求广告加载耗时
    public long getAdRequestDuration() {

        long t0 = adLoadStart;

        long diff = t0 - adRequestEnd;

        if (diff > 0) {
            return diff;
        } else {
            // 备用值：使用广告展现时间
            return Math.max(0, (long) (firstFrameStart) - adRequestEnd);
        }
    }

    public  void   setPauseStart() {
        pauseStart = SystemClock.elapsedRealtime();
    }

    public long getAdRequestEnd() {
        return adRequestEnd;
    }
    //设置实际展示时间
    public void setDisplayTime(long seconds) {
        displayTime = seconds;
    }
    //广告展示耗时
    public long getAdShowDuration() {
        return Math.max(0,  resumeStart - finishEnd);
    }

    public void setAdShowStart() {
        adShowStart = SystemClock.elapsedRealtime();
    }

    public  void   setDestroyStart() {
        destroyStart = SystemClock.elapsedRealtime();
    }

    public void setFinishEnd() {
        finishEnd = SystemClock.elapsedRealtime();
    }
    public long  getDisplayTime() {
        return displayTime;
    }


    public long getCreateToFinish() {
        return Math.max(0, finishStart - createStart);
    }

    public long getShowEndToPause() {
        return Math.max(0, adShowEnd - pauseStart);
    }

    public void setAdClickEnd() {
        adClickEnd = SystemClock.elapsedRealtime();
    }

    public void setBackStart() {
        backStart = SystemClock.elapsedRealtime();
    }

    public long getLoadStart() {
        // 优先使用广告加载时间，若为 0 则用渲染时间兜底
        return adLoadStart != 0 ? adLoadStart : firstFrameStart;
    }

    public void setAdRequestEnd() {
        adRequestEnd = SystemClock.elapsedRealtime();
    }

    public void setBackEnd(){
        backEnd = SystemClock.elapsedRealtime();
    }

    public void setResumeStart(){
        resumeStart = SystemClock.elapsedRealtime();
    }

    public  long  getShowStartToClickEnd(){
        return Math.max(0,adShowStart-adClickEnd);
    }

    public void setAdLoadStart() {
        adLoadStart = SystemClock.elapsedRealtime();
    }

    public long getClickToBackEnd(){
        return Math.max(0, adClickStart - backEnd);
    }

    public  void   setAdClickStart() {
        adClickStart = SystemClock.elapsedRealtime();
    }

    public  long    getDestroyDuration(){
      return Math.max(0,destroyStart - adRequestStart);
    }

    public void setFirstFrameStart() {
        firstFrameStart = SystemClock.elapsedRealtime();
    }

    public long getBackToRenderDuration() {
        return Math.max(0, backStart - renderStart);
    }

    public  void  setRenderStart () {
        renderStart = SystemClock.elapsedRealtime();
    }
    //设置广告展示完毕
    public  void   setAdShowEnd(){
        adShowEnd = SystemClock.elapsedRealtime();
    }

    public void setFinishStart() {
        finishStart = SystemClock.elapsedRealtime();
    }
}
