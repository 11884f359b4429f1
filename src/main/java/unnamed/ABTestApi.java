/*
 * Fetches the pop-up A/B test info for this device with a GET to the server's ab/popups path,
 * sending the device id; the result reaches the callback once the request is done.
 */
package unnamed;

import com.obraren.tool.network.ApiUrls;
import com.obraren.tool.network.NetworkManager;
import com.obraren.tool.network.response.IResponse;
import com.quavafen.stepaward.business.net.bean.abtest.ABTestMyViewPopUpsInfo;

/**
 * The A/B tests' calls to the app's server.
 */
public class ABTestApi {

    public static void fetchPopUps(IResponse<ABTestMyViewPopUpsInfo> callback) {
        NetworkManager.get(ApiUrls.url("ab/popups")).addParam("device_id", UserApi.deviceId()).enqueue(callback);
    }
}
