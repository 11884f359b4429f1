package unnamed;

import com.alibaba.fastjson.JSON;
import com.quavafen.stepaward.business.net.bean.account.UserInfo;
import com.obraren.tool.utils.PrefsUtils;

/**
 * The last user info that the server sent, kept for the next start.
 */
public class UserCache {

    private static final String KEY_USER_INFO = "user_info";

    public static void saveUserInfo(UserInfo userInfo) {
        PrefsUtils.putString(KEY_USER_INFO, JSON.toJSONString(userInfo));
    }

    /** The last user info, or null before the first. */
    public static UserInfo getUserInfo() {
        String cached = PrefsUtils.getString(KEY_USER_INFO, null);
        return cached == null ? null : JSON.parseObject(cached, UserInfo.class);
    }
}
