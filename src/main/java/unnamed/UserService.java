/*
 * Backs the ad SDK's user service with one request to user/info, made when an instance is built. A
 * successful answer fills the login result and registration time; until then, or after a failure,
 * the getters give null and 0.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.obraren.sceneadsdk.base.beans.wx.WxUserLoginResult;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.services.IUserService;
import com.obraren.tool.network.ApiUrls;
import com.obraren.tool.network.NetworkManager;
import com.obraren.tool.network.response.IResponse;

/**
 * The ad SDK's user service as this app has it: the user as the app's server knows them, asked for when
 * the SDK starts. Until the answer comes, the user has no info and no registration time.
 */
public class UserService implements IUserService {

    /**
     * Volatile because the response callback writes these and the SDK's getters may read them on
     * other threads.
     */
    private volatile WxUserLoginResult userInfo;
    private volatile long cTime;

    public UserService() {
        NetworkManager.get(ApiUrls.url("user/info")).addParam("device_id", UserApi.deviceId())
                .enqueue(new IResponse<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        // cTime is written before userInfo, so a reader that sees userInfo also
                        // sees its cTime; getLongValue gives 0 if the key is absent.
                        cTime = data.getLongValue("cTime");
                        userInfo = data.toJavaObject(WxUserLoginResult.class);
                    }

                    @Override
                    public void onFailure(String code, String message) {
                    }
                });
    }

    @Override
    public WxUserLoginResult getWxUserInfo() {
        return userInfo;
    }

    @Override
    public long getUserInfoCTime() {
        return cTime;
    }

    @Override
    public void addJddFirstCoin(SceneAdPath path) {
        // Posts the position and scene ids of the path; the answer and any failure are ignored.
        NetworkManager.post(ApiUrls.url("user/jdd/first-coin"))
                .addParam("device_id", UserApi.deviceId())
                .addParam("positionId", path.getPositionId())
                .addParam("sceneId", path.getSceneId())
                .enqueue(new IResponse<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject data) {
                    }

                    @Override
                    public void onFailure(String code, String message) {
                    }
                });
    }
}
