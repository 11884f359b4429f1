package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.zensaza.app.SecureStrings;
import com.obraren.sceneadsdk.adcore.web.WebJsHelper;
import com.obraren.sceneadsdk.adcore.web.appOffer.permission.PermissionRequestActivity;
import com.obraren.sceneadsdk.base.common.BaseWebInterface;
import com.obraren.sceneadsdk.base.common.WebCallback;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import wendu.dsbridge.DWebView;

public class WebPushBridge extends BaseWebInterface implements JsCallable {
    private PushStateManager pushManager;

    public WebPushBridge(Context context, WebView webview, WebCallback callback) {
        super(context, webview, callback);
        this.pushManager = new PushStateManager(context, this);
    }

    private void pushIfGranted(String msg_id, Boolean finish, Boolean isForever) {
        if (this.pushManager == null) {
            return;
        }
        if (finish) {
            this.pushManager.push(msg_id);
        } else {
            call(new Object[]{SecureStrings.decodeString(isForever ? "" : "")});
        }
    }

    private void bindIfGranted(String alias, String msg_id, Boolean finish, Boolean isForever) {
        if (this.pushManager == null) {
            return;
        }
        if (finish) {
            this.pushManager.bind(alias, msg_id);
        } else {
            call(new Object[]{SecureStrings.decodeString(isForever ? "" : "")});
        }
    }

    @Override
    public void destroy() {
        PushStateManager pushStateManager = this.pushManager;
        if (pushStateManager != null) {
            pushStateManager.release();
            this.pushManager = null;
        }
        super.destroy();
    }

    public void updatePushList(JSONObject jSONObject) {
        LogUtils.logd(SecureStrings.decodeString(""), SecureStrings.decodeString(""));
        if (jSONObject != null) {
            JSONArray optJSONArray = jSONObject.optJSONArray(SecureStrings.decodeString(""));
            if (optJSONArray != null) {
                List<PushItem> arrayList = new ArrayList<>(optJSONArray.length());
                for (int i = 0; i < optJSONArray.length(); i++) {
                    JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                    if (optJSONObject != null) {
                        PushItem pushItem = new PushItem();
                        pushItem.setTitle(optJSONObject.optString(SecureStrings.decodeString("")));
                        pushItem.setContent(optJSONObject.optString(SecureStrings.decodeString("")));
                        pushItem.setUrl(optJSONObject.optString(SecureStrings.decodeString("")));
                        arrayList.add(pushItem);
                    }
                }
                this.pushManager.setItems(arrayList);
            }
        }
    }

    public void handleAction(JSONObject jSONObject) {
        LogUtils.logd(SecureStrings.decodeString(""), SecureStrings.decodeString(""));
        if (jSONObject != null) {
            String action = jSONObject.optString(SecureStrings.decodeString(""));
            if (action != null) {
                char c = 65535;
                int hashCode = action.hashCode();
                if (hashCode != -2076523276) {
                    if (hashCode != -1540266220) {
                        if (hashCode != -1296611568) {
                            if (hashCode != 238152341) {
                                if (hashCode == 368753483 && action.equals(SecureStrings.decodeString(""))) {
                                    c = 0;
                                }
                            } else if (action.equals(SecureStrings.decodeString(""))) {
                                c = 4;
                            }
                        } else if (action.equals(SecureStrings.decodeString(""))) {
                            c = 2;
                        }
                    } else if (action.equals(SecureStrings.decodeString(""))) {
                        c = 1;
                    }
                } else if (action.equals(SecureStrings.decodeString(""))) {
                    c = 3;
                }
                if (c == 0) {
                    this.pushManager.refresh();
                } else if (c != 1) {
                    if (c != 2) {
                        if (c != 3) {
                            if (c == 4) {
                                String msgId = jSONObject.optString(SecureStrings.decodeString(""));
                                if (!TextUtils.isEmpty(msgId)) {
                                    this.pushManager.unregister(msgId);
                                }
                            }
                        } else {
                            String msgId = jSONObject.optString(SecureStrings.decodeString(""));
                            if (!TextUtils.isEmpty(msgId)) {
                                PermissionRequestActivity.requestPermissions(this.mContext, new String[]{SecureStrings.decodeString("")},
                                        (finish, isForever) -> pushIfGranted(msgId, finish, isForever));
                            }
                        }
                    } else {
                        String msgId = jSONObject.optString(SecureStrings.decodeString(""));
                        if (!TextUtils.isEmpty(msgId)) {
                            this.pushManager.register(msgId);
                        }
                    }
                } else {
                    final String alias = jSONObject.optString(SecureStrings.decodeString(""));
                    final String msgId = jSONObject.optString(SecureStrings.decodeString(""));
                    if (!TextUtils.isEmpty(alias) && !TextUtils.isEmpty(msgId)) {
                        PermissionRequestActivity.requestPermissions(this.mContext, new String[]{SecureStrings.decodeString("")},
                                (finish, isForever) -> bindIfGranted(alias, msgId, finish, isForever));
                    }
                }
            }
        }
    }

    @Override
    public void call(Object... objArr) {
        LogUtils.logd(SecureStrings.decodeString(""), objArr.length == 0 ? SecureStrings.decodeString("") : (String) objArr[0]);
        DWebView dWebView = (DWebView) this.webViewReference.get();
        if (dWebView != null) {
            WebJsHelper.evaluate(dWebView, WebJsHelper.buildScript(SecureStrings.decodeString(""), objArr));
        }
    }
}
