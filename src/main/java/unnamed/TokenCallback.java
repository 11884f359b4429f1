/*
 * Callback that receives an integer code and a push TokenResult.
 */
package unnamed;

import com.huawei.hms.support.api.push.TokenResult;

public interface TokenCallback {
    void onTokenResult(int code, TokenResult result);
}
