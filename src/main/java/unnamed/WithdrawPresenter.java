/*
 * Presenter for a MineView screen. It loads user info and withdrawal config, runs a two-step
 * withdrawal, and reacts to float-window A/B values. A withdrawal first gets an id from PointsApi,
 * then sends the signed amount and id through UserApi.withdraw. Success navigates with the order
 * details, and failure picks a view method from a business error code. The observer is registered
 * in the constructor and removed only in destroy. The userInfo field that withdraw checks for
 * login is filled only by a successful loadUserInfo.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.stepaward.business.ab.floatwindow.FloatWindowABBean;
import com.quavafen.stepaward.business.ab.floatwindow.FloatWindowABManager;
import com.quavafen.stepaward.business.net.bean.account.RespWithdraw;
import com.quavafen.stepaward.business.net.bean.account.UserInfo;
import com.quavafen.stepaward.business.net.bean.account.WithdrawConfig;
import com.quavafen.stepaward.business.utils.PrefsHelper;
import com.quavafen.stepaward.module.mine.view.MineView;
import com.zensaza.app.SecureStrings;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.tool.network.response.IResponse;

import java.text.SimpleDateFormat;

import org.json.JSONObject;

public class WithdrawPresenter extends BasePresenter<MineView> {

    private MineView view;

    private final String lastWithdrawDateKey = SecureStrings.decodeString("");

    private UserInfo userInfo;

    /**
     * The lambda is kept in a field so that destroy removes the same instance that was registered.
     * A new lambda would not match it.
     */
    private final FloatWindowABManager.Observer floatWindowObserver = floatWindowABBean -> handleFloatWindow(floatWindowABBean);

    public WithdrawPresenter(Context context, MineView view) {
        super(context, view);
        this.view = view;
        registerFloatWindowListener();
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {
        FloatWindowABManager.getInstance().removeObserver(floatWindowObserver);
    }

    /**
     * The stored date is overwritten with today on every call, so only the first call on a given
     * day returns true. A missing stored value reads as "", which never equals a formatted date,
     * so the very first call also returns true.
     */
    public boolean isFirstOpenToday(Context context) {
        PrefsHelper prefsHelper = PrefsHelper.getInstance(context);
        String lastDate = prefsHelper.getString(lastWithdrawDateKey, "");

        String currentDate = new SimpleDateFormat(SecureStrings.decodeString("")).format(System.currentTimeMillis());
        prefsHelper.putString(lastWithdrawDateKey, currentDate);

        prefsHelper.commit();

        return !currentDate.equals(lastDate);
    }

    public void loadUserInfo() {
        UserApi.getUserInfo(new IResponse<UserInfo>() {
            @Override
            public void onFailure(String code, String msg) {
                if (!isDestroyed) {
                    view.showError();
                }
            }

            @Override
            public void onSuccess(UserInfo userInfo) {
                // The field and UserCache are updated even after destroy. Only the view update is
                // skipped.
                WithdrawPresenter.this.userInfo = userInfo;
                UserCache.saveUserInfo(userInfo);
                if (!isDestroyed) {
                    view.updateUserInfo(userInfo);
                }
            }
        });
    }

    public void withdraw(final float amount) {
        // A null userInfo means user info has not loaded yet. That case is treated like a
        // logged-out user and goes to the navigation route.
        if ((userInfo != null && userInfo.isLogin())) {
            PointsApi.requestWithdrawId(new IResponse<Long>() {
                @Override
                public void onFailure(String code, String msg) {
                    // On failure only a toast is shown, and no withdrawal request is sent.
                    Toast.makeText(context, SecureStrings.decodeString(""), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(Long id) {
                    requestWithdraw(id, amount);
                }
            });
        } else {
            ARouter.getInstance().build(SecureStrings.decodeString("")).navigation();
        }
    }

    private void requestWithdraw(long id, final float amount) {
        // The signed text is the float's string form, a separator, and the id. For example, 0.3f
        // and 42 give "0.3", then the separator, then "42".
        String param = amount + SecureStrings.decodeString("") + id;
        UserApi.withdraw(SceneAdSdk.signRequestBody(param), new IResponse<RespWithdraw>() {
            @Override
            public void onSuccess(RespWithdraw respWithdraw) {
                if (!isDestroyed) {
                    ARouter.getInstance().build(SecureStrings.decodeString(""))
                            .withString(SecureStrings.decodeString(""), String.format(SecureStrings.decodeString(""), respWithdraw.getAmount()))
                            .withString(SecureStrings.decodeString(""), respWithdraw.getOrderNo())
                            .withLong(SecureStrings.decodeString(""), respWithdraw.getTime())
                            .navigation();
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                // Only one specific failure code leads to parsing msg as JSON for business error
                // data. Any other code goes straight to commonNetworkFail.
                if (!isDestroyed && SecureStrings.decodeString("").equals(code)) {
                    try {
                        //获取业务异常数据
                        JSONObject jsonObject = new JSONObject(msg).getJSONObject(SecureStrings.decodeString(""));
                        String content = jsonObject.optString(SecureStrings.decodeString(""), SecureStrings.decodeString(""));
                        String title = jsonObject.optString(SecureStrings.decodeString(""), SecureStrings.decodeString(""));
                        // getInt throws when the field is missing. The catch then falls through to
                        // commonNetworkFail.
                        int errorCode = jsonObject.getInt(SecureStrings.decodeString(""));
                        if (errorCode == 505) {
                            view.balanceNotEnough(SecureStrings.decodeString(""), SecureStrings.decodeString(""));
                            return;
                        }
                        if (errorCode == 510) {
                            int starNum = jsonObject.getInt(SecureStrings.decodeString(""));
                            // Code 510 reports a received count of 0 and passes the parsed number
                            // as the limit. Code 511 passes both numbers from the payload.
                            view.withdrawExceedLimit(amount, 0, starNum);
                            return;
                        }
                        if (errorCode == 511) {
                            int receivedNum = jsonObject.getInt(SecureStrings.decodeString(""));
                            int limitNum = jsonObject.getInt(SecureStrings.decodeString(""));
                            view.withdrawExceedLimit(amount, receivedNum, limitNum);
                            return;
                        }

                        if (errorCode == 512) {
                            view.withdrawFail(title, content);
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // This is reached for an error code outside 505, 510, 511 and 512, or when
                    // parsing throws.
                    view.commonNetworkFail(msg);
                } else {
                    if (!isDestroyed) {
                        view.commonNetworkFail(msg);
                    }
                }

            }
        });
    }

    public void loadWithdrawConfig() {
        // Failures are ignored, so the view keeps whatever config it already shows.
        UserApi.getWithdrawConfig(new IResponse<WithdrawConfig>() {
            @Override
            public void onSuccess(WithdrawConfig config) {
                if (!isDestroyed) {
                    view.updateWithdrawConfig(config);
                }
            }

            @Override
            public void onFailure(String code, String msg) {

            }
        });
    }

    /**
     * The manager may take the event itself or show a different window. The default float view
     * appears only when both calls return false.
     */
    private void handleFloatWindow(FloatWindowABBean floatWindowABBean) {
        FloatWindowABManager floatWindowABManager = FloatWindowABManager.getInstance();

        if (floatWindowABManager.interceptFloatWindow(floatWindowABBean)) return;

        if (floatWindowABManager.showOtherFloatWindow(floatWindowABBean)) return;

        view.showFloatJinDouView();
    }

    // 监听悬浮窗AB测试值
    private void registerFloatWindowListener() {
        FloatWindowABManager.getInstance().observe(floatWindowObserver);
    }
}
