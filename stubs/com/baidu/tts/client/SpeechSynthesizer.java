// Stand-in for the Baidu speech synthesiser SDK (not served here). Auth is always refused and
// no sound is made: speak logs the text under the tag "SpeechSynthesizer" and reports the
// utterance to the listener as started and finished.
package com.baidu.tts.client;

import android.content.Context;
import android.util.Log;

import com.baidu.tts.auth.AuthInfo;

public class SpeechSynthesizer {
    public static final String PARAM_SPEAKER = "per";
    public static final String PARAM_VOLUME = "vol";
    public static final String PARAM_SPEED = "spd";
    public static final String PARAM_PITCH = "pit";
    public static final String PARAM_MIX_MODE = "mix_mode";
    public static final String MIX_MODE_DEFAULT = "DEFAULT";
    private SpeechSynthesizerListener listener;
    private int utterance;

    public static SpeechSynthesizer getInstance() {
        return new SpeechSynthesizer();
    }

    public void setContext(Context context) {
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener l) {
        listener = l;
    }

    public void setAppId(String appId) {
    }

    public void setApiKey(String apiKey, String secretKey) {
    }

    public AuthInfo auth(TtsMode mode) {
        return new AuthInfo();
    }

    public int setParam(String key, String value) {
        return 0;
    }

    public int initTts(TtsMode mode) {
        return -1;
    }

    public int speak(String text) {
        String id = String.valueOf(utterance++);
        Log.i("SpeechSynthesizer", text);
        if (listener != null) {
            listener.onSynthesizeStart(id);
            listener.onSynthesizeFinish(id);
            listener.onSpeechStart(id);
            listener.onSpeechFinish(id);
        }
        return 0;
    }

    public int pause() {
        return 0;
    }

    public int resume() {
        return 0;
    }

    public int stop() {
        return 0;
    }

    public int release() {
        return 0;
    }
}
