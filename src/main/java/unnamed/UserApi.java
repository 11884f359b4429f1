package unnamed;

import com.obraren.tool.bucket.BucketManager;
import com.obraren.tool.network.ApiUrls;
import com.obraren.tool.network.NetworkManager;
import com.obraren.tool.network.response.IResponse;
import com.quavafen.stepaward.business.net.bean.account.RespWithdraw;
import com.quavafen.stepaward.business.net.bean.account.UserInfo;
import com.quavafen.stepaward.business.net.bean.account.WithdrawConfig;

/**
 * The user's account on the app's server: info, withdraw config and withdraws. The device stands for
 * the user.
 */
public class UserApi {

    public static String deviceId() {
        return DeviceIdUtils.getDeviceId(BucketManager.getApplication());
    }

    public static void getUserInfo(IResponse<UserInfo> callback) {
        NetworkManager.get(ApiUrls.url("user/info")).addParam("device_id", deviceId()).enqueue(callback);
    }

    public static void getWithdrawConfig(IResponse<WithdrawConfig> callback) {
        NetworkManager.get(ApiUrls.url("user/withdraw/config")).addParam("device_id", deviceId()).enqueue(callback);
    }

    /**
     * @param signedParams the amount and withdraw id, signed
     */
    public static void withdraw(String signedParams, IResponse<RespWithdraw> callback) {
        NetworkManager.post(ApiUrls.url("user/withdraw"))
                .addParam("device_id", deviceId())
                .addParam("data", signedParams)
                .enqueue(callback);
    }
}
