/*
 * Stand-in for DSBridge's DWebView (wendu.dsbridge), which is not served. The page calls the objects added
 * to it through the "_dsbridge" interface, call("namespace.method", '{"data": arg}'): the call goes to the
 * object's public one-argument method of that name, and the answer is {"code": 0, "data": result}, or
 * {"code": -1} where there is no such method. Scripts are evaluated in the page on the main thread.
 */
package wendu.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class DWebView extends WebView {

    private final Map<String, Object> javaScriptNamespaceInterfaces = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(new InnerJavascriptInterface(), "_dsbridge");
    }

    /** Lets the page call the object's methods as "namespace.method" (or "method", for a null namespace). */
    public void addJavascriptObject(Object object, String namespace) {
        if (object != null) {
            javaScriptNamespaceInterfaces.put(namespace == null ? "" : namespace, object);
        }
    }

    public void evaluateJavascript(final String script) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.evaluateJavascript(script, null);
        } else {
            mainHandler.post(() -> super.evaluateJavascript(script, null));
        }
    }

    /** What the page's dsBridge.call reaches. */
    public class InnerJavascriptInterface {

        @JavascriptInterface
        public String call(String methodName, String argStr) {
            int dot = methodName.lastIndexOf('.');
            Object target = javaScriptNamespaceInterfaces.get(dot < 0 ? "" : methodName.substring(0, dot));
            String name = methodName.substring(dot + 1);
            JSONObject ret = new JSONObject();
            try {
                ret.put("code", -1);
                Object data = argStr == null ? null : new JSONObject(argStr).opt("data");
                Method method = target == null ? null : find(target, name, data);
                if (method != null) {
                    Object result = method.invoke(target, data);
                    ret.put("code", 0);
                    ret.putOpt("data", result);
                }
            } catch (JSONException | IllegalAccessException e) {
                throw new IllegalArgumentException(methodName, e);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e.getCause());
            }
            return ret.toString();
        }

        private Method find(Object target, String name, Object data) {
            for (Method method : target.getClass().getMethods()) {
                if (method.getName().equals(name) && method.getParameterCount() == 1
                        && (data == null || method.getParameterTypes()[0].isInstance(data))) {
                    return method;
                }
            }
            return null;
        }
    }
}
