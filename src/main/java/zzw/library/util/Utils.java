/*
 * Holds static helpers shared across the app: the application Context set by init and returned by
 * getContext, an observable network flag, display of API errors, dp-to-pixel conversion and
 * fastjson parsing. init must run before getContext, which throws otherwise.
 */
package zzw.library.util;

import android.content.Context;

import androidx.databinding.ObservableBoolean;

import com.alibaba.fastjson.JSON;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import zzw.library.http.configuration.ApiException;
import zzw.library.http.configuration.CodeErrorShowException;

public class Utils {

    /**
     * Throwing here keeps the class from being instantiated, even by reflection.
     */
    private Utils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static ObservableBoolean isNetWork = new ObservableBoolean();
    private static Context context;

    /**
     * Init utils.
     *
     * @param context context
     */
    public static void init(final Context context) {
        // Storing the application context keeps this static field from holding on to an Activity.
        Utils.context = context.getApplicationContext();
    }

    /**
     * Return the context of Application object.
     *
     * @return the context of Application object
     */
    public static Context getContext() {
        if (context != null) return context;
        throw new NullPointerException("u should init first");
    }

    /**
     * Only an ApiException is shown, by its code and message; any other exception is ignored.
     */
    public static void error(Exception e) {
        if (e instanceof ApiException) {
            ApiException exception = ((ApiException) e);
            CodeErrorShowException.show(exception.getCode(), exception.getMsg());
        }
    }

    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static <T> T gsonDataString(String data, Class<T> cls) {
        return JSON.parseObject(data, cls);
    }

    /**
     * The returned list comes from fastjson's parseArray. A JSONException from the org.json
     * tokening above is only printed and does not stop it.
     */
    public static <T> List<T> gsonDataStringArray(String data, Class<T> cls) {
        try {
            JSONTokener jsonTokener = new JSONTokener(data);
            Object object = jsonTokener.nextValue();
            if (object instanceof JSONObject) {
                JSONObject jsonObject = (JSONObject) object;
            } else if (object instanceof JSONArray) {
                JSONArray jsonArray = (JSONArray) object;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return JSON.parseArray(data, cls);
    }

    public static ObservableBoolean getIsNetWork() {
        return isNetWork;
    }
}
