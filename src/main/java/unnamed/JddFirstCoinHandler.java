/*
 * Reads target as a JSON object. When a named string field equals an expected value, it builds a
 * SceneAdPath from an optional params object and asks the user service found through
 * ServiceLocator to add the first coin for that path.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.zensaza.app.SecureStrings;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.services.IUserService;
import com.obraren.sceneadsdk.base.services.ServiceLocator;

import org.json.JSONObject;

public class JddFirstCoinHandler extends AdInterceptorBase{
    @Override
    public boolean handleCommand(Context context, String target) {
        try {
            JSONObject jsonObject = new JSONObject(target);

            String data = jsonObject.optString(SecureStrings.decode(""));
            if (!TextUtils.isEmpty(data) && data.equals(SecureStrings.decode(""))) {
                // position id and scene id default to "" when the params object exists but lacks
                // them; when it is missing, the path keeps its default fields.
                JSONObject params = jsonObject.optJSONObject(SecureStrings.decode(""));
                SceneAdPath sceneAdPath = new SceneAdPath();
                if (params != null) {
                    sceneAdPath.setPositionId(params.optString(SecureStrings.decode(""),""));
                    sceneAdPath.setSceneId(params.optString(SecureStrings.decode(""),""));
                }
                ServiceLocator.get(IUserService.class).addJddFirstCoin(sceneAdPath);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns false on every path, including when target is not valid JSON and the exception
        // is only printed.
        return false;
    }
}
