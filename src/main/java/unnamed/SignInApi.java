package unnamed;

import com.obraren.sociallib.bean.SignInBean;
import com.obraren.sociallib.bean.SignInResultBean;
import com.obraren.tool.network.ApiUrls;
import com.obraren.tool.network.NetworkManager;
import com.obraren.tool.network.response.IResponse;

/**
 * The daily sign-in on the app's server: the user's sign-in state, and signing in.
 */
public class SignInApi {

    public static void getSignInInfo(IResponse<SignInBean> callback) {
        NetworkManager.get(ApiUrls.url("sign/info")).addParam("device_id", UserApi.deviceId()).enqueue(callback);
    }

    /**
     * @param type the kind of sign-in, which the server weighs the reward by
     */
    public static void signIn(int type, IResponse<SignInResultBean> callback) {
        NetworkManager.post(ApiUrls.url("sign/in"))
                .addParam("device_id", UserApi.deviceId())
                .addParam("type", type)
                .enqueue(callback);
    }
}
