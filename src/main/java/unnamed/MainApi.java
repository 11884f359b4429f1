/*
 * Builds the main screen's requests to the app's server: each static method names an endpoint
 * through ApiUrls, adds its query parameters and queues the request, and the answer reaches the
 * caller's IResponse. Four of the requests send the device id from UserApi, the media request
 * sends a type and the APK channel, and the tabs request sends nothing.
 */
package unnamed;

import com.obraren.tool.network.ApiUrls;
import com.obraren.tool.network.NetworkManager;
import com.obraren.tool.network.response.IResponse;
import com.quavafen.stepaward.business.net.bean.calendar.CalendarResponse;
import com.quavafen.stepaward.business.net.bean.guide.GuideRewardInfo;
import com.quavafen.stepaward.module.main.bean.KuaishouMediaBean;
import com.quavafen.stepaward.module.main.bean.MainTabBean;

import java.util.List;

/**
 * The main screen's calls to the app's server.
 */
public class MainApi {

    /** Told when a request has come back, whatever its answer. */
    public interface MediaCallback {
        void onComplete();
    }

    public static void fetchMainTabs(IResponse<List<MainTabBean>> callback) {
        NetworkManager.get(ApiUrls.url("main/tabs")).enqueue(callback);
    }

    public static void fetchKuaishouMedia(int type, IResponse<KuaishouMediaBean> callback) {
        // type picks which media the server returns, and channel is read from the APK of the
        // application that BucketManager holds.
        NetworkManager.get(ApiUrls.url("main/media")).addParam("type", type)
                .addParam("channel", ApkChannelReader.getChannel(com.obraren.tool.bucket.BucketManager.getApplication()))
                .enqueue(callback);
    }

    public static void fetchGuideReward(IResponse<GuideRewardInfo> callback) {
        NetworkManager.get(ApiUrls.url("main/guide-reward")).addParam("device_id", UserApi.deviceId()).enqueue(callback);
    }

    public static void fetchStepCount(IResponse<Integer> callback) {
        NetworkManager.get(ApiUrls.url("main/step-count")).addParam("device_id", UserApi.deviceId()).enqueue(callback);
    }

    public static void fetchCalendar(IResponse<CalendarResponse> callback) {
        NetworkManager.get(ApiUrls.url("main/calendar")).addParam("device_id", UserApi.deviceId()).enqueue(callback);
    }

    /**
     * Same path as fetchCalendar but sent as POST, and its answer has the same CalendarResponse
     * shape.
     */
    public static void markCalendar(IResponse<CalendarResponse> callback) {
        NetworkManager.post(ApiUrls.url("main/calendar")).addParam("device_id", UserApi.deviceId()).enqueue(callback);
    }
}
