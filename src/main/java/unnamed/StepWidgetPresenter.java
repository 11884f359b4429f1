/*
 * Loads today's step count with up to six attempts and uploads an encrypted step report for the
 * home-screen widget. reportSteps fetches a token, encrypts the count joined with it, and uploads
 * the result. A non-null reply saves the returned total to WidgetDataStore, refreshes the widgets
 * and notifies web pages. retryCount is shared by fetchTodayStep and retryOrNotify, and the
 * lifecycle methods do nothing.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.quavafen.stepaward.base.utils.CommonApp;
import com.quavafen.stepaward.business.utils.CipherUtils;
import com.zensaza.app.SecureStrings;
import com.zensaza.toolwidgets.utils.StepWidgetManager;
import com.zensaza.toolwidgets.utils.WidgetDataStore;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.tool.network.response.IResponse;

/**
 * 步数插件 Presenter。
 *
 * <p>负责 步数加载(带重试)、步数上传、Widget 更新。</p>
 *
 */
public class StepWidgetPresenter  implements LifecycleComponent{
    /**
     * Attempt counter from 1 to 6. It is reset to 1 on success and after giving up, so each new
     * fetch gets a full six tries.
     */
    private int retryCount = 1;
    private final StepWidgetCallback callback;

    /**
     * The context parameter is not stored.
     */
    public StepWidgetPresenter(Context context, StepWidgetCallback callback) {
        this.callback = callback;
    }

    /**
     * 获取 token 后加密并上传步数。
     *
     * @param stepCount 当前步数
     */
    public void reportSteps(int stepCount) {
        StepApi.fetchToken(new IResponse<String>() {

            @Override
            public void onSuccess(String token) {
                // An empty or null token stops the flow silently; nothing is uploaded and no
                // callback fires.
                if (!TextUtils.isEmpty(token)) {
                    try {
                        // The plaintext is the count, a decoded separator and the token, encrypted
                        // with a decoded key. Encryption errors are printed and dropped.
                        String encrypted = CipherUtils.getInstance().encrypt(
                                stepCount + SecureStrings.decodeString("") + token, SecureStrings.decodeString(""));
                        updateWidgets(encrypted);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(String msg, String err) {
            }
        });
    }

    /**
     * 获取今日步数，失败时重试。
     */
    public void fetchTodayStep() {
        StepApi.fetchTodayStep(new IResponse<Integer>() {

            @Override
            public void onSuccess(Integer step) {
                retryCount = 1;
                callback.onStepsLoaded(step);
            }

            @Override
            public void onFailure(String msg, String err) {
                retryOrNotify();
            }
        });
    }

    // ==================== 更新Widget ====================

    /**
     * 上传加密步数到服务端。
     */
    private void updateWidgets(String encryptStep) {
        StepApi.uploadSteps(encryptStep, new IResponse<JSONObject>() {

            @Override
            public void onSuccess(JSONObject response) {
                if (response != null) {
                    // The returned total may be null and is saved as received.
                    Integer todaySteps = response.getInteger(SecureStrings.decodeString(""));
                    WidgetDataStore.saveTodaySteps(todaySteps);
                    StepWidgetManager.refreshWidgets(CommonApp.getInstance().getContext());
                    SceneAdSdk.notifyWebPageMessage(SecureStrings.decodeString(""),
                            SecureStrings.decodeString(""));
                }
            }

            @Override
            public void onFailure(String msg, String err) {
            }
        });
    }

    // ==================== 重试 ====================

    private void retryOrNotify() {
        // Trace: the first call fails with the counter at 1, so it rises to 2 and fetches again.
        // When the sixth attempt fails with the counter at 6, onGiveUp is called.
        if (retryCount < 6) {
            retryCount++;
            fetchTodayStep();
        } else {
            retryCount = 1;
            if (callback != null) {
                callback.onGiveUp();
            }
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {

    }
}
