/*
 * Holds the float-window A/B value, fetched on first demand, and hands it out through observers.
 * observe registers a listener and either answers at once from the stored value or starts the
 * single request. That request's success stores the value and tells every registered observer.
 * Observers stay registered until removeObserver.
 */
package com.quavafen.stepaward.business.ab.floatwindow;

import com.obraren.tool.network.ApiUrls;
import com.obraren.tool.network.NetworkManager;
import com.obraren.tool.network.response.IResponse;

import java.util.ArrayList;
import java.util.List;

import unnamed.UserApi;

/**
 * The float-window A/B test: its value comes from the server once, and each observer gets it.
 */
public class FloatWindowABManager {

    private static final FloatWindowABManager instance = new FloatWindowABManager();

    private final List<Observer> observers = new ArrayList<>();
    private FloatWindowABBean value;
    /**
     * True while a request is out or after one has succeeded; a failure clears it, so the next
     * observe retries.
     */
    private boolean requested;

    public interface Observer {
        void onChanged(FloatWindowABBean bean);
    }

    public static FloatWindowABManager getInstance() {
        return instance;
    }

    public void observe(Observer observer) {
        // Registered even when answered at once; the caller takes it out with removeObserver.
        observers.add(observer);
        if (value != null) {
            observer.onChanged(value);
        } else if (!requested) {
            requested = true;
            NetworkManager.get(ApiUrls.url("ab/float-window"))
                    .addParam("device_id", UserApi.deviceId())
                    .enqueue(new IResponse<FloatWindowABBean>() {
                @Override
                public void onSuccess(FloatWindowABBean bean) {
                    value = bean;
                    // Iterates over a copy, so an observer may remove itself inside onChanged
                    // without breaking the loop.
                    for (Observer o : new ArrayList<>(observers)) {
                        o.onChanged(bean);
                    }
                }

                @Override
                public void onFailure(String code, String message) {
                    requested = false;
                }
            });
        }
    }

    public void removeObserver(Observer observer) {
        observers.remove(observer);
    }

    /** True where the user's group gets no float window. */
    public boolean interceptFloatWindow(FloatWindowABBean bean) {
        return bean == null || bean.getType() == FloatWindowABBean.TYPE_NONE;
    }

    /** True where the user's group gets a float window other than the coin pendant. */
    public boolean showOtherFloatWindow(FloatWindowABBean bean) {
        // Expects a non-null bean; only interceptFloatWindow accepts null.
        return bean.getType() == FloatWindowABBean.TYPE_OTHER;
    }
}
