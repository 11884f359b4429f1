package unnamed;

import com.obraren.tool.network.ApiUrls;
import com.obraren.tool.network.NetworkManager;
import com.obraren.tool.network.response.IResponse;

/**
 * The user's points on the app's server.
 */
public class PointsApi {

    /** A new id for the next withdraw, which the server checks the withdraw against. */
    public static void requestWithdrawId(IResponse<Long> callback) {
        NetworkManager.get(ApiUrls.url("points/withdraw/id")).addParam("device_id", UserApi.deviceId()).enqueue(callback);
    }
}
