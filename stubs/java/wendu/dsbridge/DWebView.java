// Stand-in for DSBridge's DWebView (not served by any registry): a WebView that keeps the objects registered
// with addJavascriptObject and runs their @JavascriptInterface methods the way a page's call arrives.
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
    private final Map<String, Object> javascriptObjects = new HashMap<>();

    public DWebView(Context context) {
        super(context);
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Registers object under namespace; null means no namespace, so the page calls its methods by bare name. */
    public void addJavascriptObject(Object object, String namespace) {
        javascriptObjects.put(namespace == null ? "" : namespace, object);
    }

    /**
     * Runs the page's call of method ("name" or "namespace.name") on the main thread. JSON object text arrives as a
     * JSONObject, any other argument as it is.
     */
    public void callHandlerFromPage(String method, Object arg) {
        int dot = method.lastIndexOf('.');
        final Object object = javascriptObjects.get(dot < 0 ? "" : method.substring(0, dot));
        Method found = null;
        try {
            found = object == null ? null : object.getClass().getMethod(method.substring(dot + 1), Object.class);
        } catch (NoSuchMethodException e) {
            // reported below
        }
        if (found == null || !found.isAnnotationPresent(JavascriptInterface.class)) {
            throw new IllegalArgumentException("No @JavascriptInterface method " + method);
        }
        final Method handler = found;
        handler.setAccessible(true);
        Object value = arg;
        if (arg instanceof String) {
            try {
                value = new JSONObject((String) arg);
            } catch (JSONException e) {
                // not JSON object text: handed over as it is
            }
        }
        final Object argument = value;
        Runnable call = new Runnable() {
            @Override
            public void run() {
                try {
                    handler.invoke(object, argument);
                } catch (InvocationTargetException e) {
                    throw new RuntimeException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            call.run();
        } else {
            new Handler(Looper.getMainLooper()).post(call);
        }
    }
}
