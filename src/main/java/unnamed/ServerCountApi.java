package unnamed;

import com.zensaza.app.SecureStrings;
import com.obraren.tool.network.ApiFactory;
import com.obraren.tool.network.NetworkManager;
import com.obraren.tool.network.response.IResponse;

public class ServerCountApi {
    public static void queryUnreadCount(IResponse<Integer> callback) {
        NetworkManager.getApi(ApiFactory.create(SecureStrings.decodeString(""))).enqueue(callback);
    }

    public static void queryTotalCount(IResponse<Integer> callback) {
        NetworkManager.getApi(ApiFactory.create(SecureStrings.decodeString(""))).enqueue(callback);
    }
}
