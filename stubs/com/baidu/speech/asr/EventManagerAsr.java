// Stand-in for the Baidu speech recogniser SDK (not served here). Its microphone is hear(words):
// what is heard between "asr.start" and "asr.stop" comes back on the main thread as an
// "asr.partial" event whose JSON carries best_result and result_type final_result, then
// "asr.finish".
package com.baidu.speech.asr;

import android.os.Handler;
import android.os.Looper;

import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class EventManagerAsr implements EventManager {
    private static final List<EventManagerAsr> LISTENING = new ArrayList<>();
    private final List<EventListener> listeners = new ArrayList<>();
    private final StringBuilder heard = new StringBuilder();
    private final Handler main = new Handler(Looper.getMainLooper());

    /** The microphone: words spoken now reach every recogniser that is listening. */
    public static void hear(String words) {
        for (EventManagerAsr asr : LISTENING) {
            asr.heard.append(words);
        }
    }

    @Override
    public void registerListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void unregisterListener(EventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void send(String name, String params, byte[] data, int offset, int length) {
        switch (name) {
            case "asr.start":
                heard.setLength(0);
                LISTENING.add(this);
                emit("asr.ready", "{}");
                break;
            case "asr.stop":
                if (LISTENING.remove(this) && heard.length() > 0) {
                    try {
                        JSONObject result = new JSONObject()
                                .put("best_result", heard.toString())
                                .put("results_recognition", new JSONArray().put(heard.toString()))
                                .put("result_type", "final_result");
                        emit("asr.partial", result.toString());
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                }
                emit("asr.finish", "{\"error\":" + (heard.length() > 0 ? 0 : 7) + "}");
                break;
            case "asr.cancel":
                LISTENING.remove(this);
                break;
            default:
                break;
        }
    }

    private void emit(String name, String params) {
        main.post(() -> {
            for (EventListener l : new ArrayList<>(listeners)) {
                l.onEvent(name, params, null, 0, 0);
            }
        });
    }
}
