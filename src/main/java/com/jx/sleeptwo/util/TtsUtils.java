/*
 * Wraps one shared Baidu SpeechSynthesizer behind a lazily created singleton. initTts sets up and
 * authenticates the engine once, speak builds it on demand, and release tears it down so that a
 * later speak rebuilds it. The class is also the engine's listener: each callback logs, and speech
 * start and finish are forwarded to an optional TtsSpeechListener.
 */
package com.jx.sleeptwo.util;

import android.content.Context;
import android.util.Log;

import com.baidu.tts.auth.AuthInfo;
import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;

import java.util.HashMap;
import java.util.Map;

import zzw.library.App;

public class TtsUtils implements SpeechSynthesizerListener {
    private static final String appId = "YOUR_APP_ID";   //需填写

    private static final String appKey = "YOUR_API_KEY";  //需填写
    private static final String secretKey = "YOUR_SECRET_KEY"; // 需填写

    private TtsMode ttsMode = TtsMode.ONLINE;

    private SpeechSynthesizer speechSynthesizer;

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile TtsUtils instance = null;

    private TtsUtils() {
    }

    public static TtsUtils getInstance() {
        if (instance == null) {
            // The second null test inside the lock stops two threads that both saw null from
            // creating two instances.
            synchronized (TtsUtils.class) {
                if (instance == null) {
                    instance = new TtsUtils();
                }
            }
        }
        return instance;
    }


    public void initTts() {
        // Returns early once set up, so repeated calls do nothing until release clears the field.
        if (speechSynthesizer != null)
            return;
        // Uses the application context, which outlives any single activity.
        Context context = App.instance.getApplicationContext();

        // 1.获取实例
        speechSynthesizer = SpeechSynthesizer.getInstance();

        // 2.设置context
        speechSynthesizer.setContext(context);

        // 3.设置listener
        speechSynthesizer.setSpeechSynthesizerListener(this);

        // 4.授权的初始化参数
        speechSynthesizer.setAppId(appId);
        speechSynthesizer.setApiKey(appKey, secretKey);

        // 5.SpeechSynthesizer鉴权
        AuthInfo authInfo = speechSynthesizer.auth(ttsMode);
        // An authentication failure is only logged, and setup continues either way.
        if (authInfo.isMixSuccess()){
            Log.i("合成","初始化合成成功");
        }else {
            Log.i("合成","初始化合成，详细错误信息："+authInfo.getTtsError().getDetailMessage());
        }

        // 6.发音人参数
        Map<String, String> params = new HashMap<>();
        // These parameters are applied through setParam before initTts runs below.
        params.put(SpeechSynthesizer.PARAM_SPEAKER, "0");
        params.put(SpeechSynthesizer.PARAM_VOLUME, "5");
        params.put(SpeechSynthesizer.PARAM_SPEED, "5");
        params.put(SpeechSynthesizer.PARAM_PITCH, "5");
        //还需要加上混合模式的静态参数
        params.put(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_DEFAULT);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            speechSynthesizer.setParam(entry.getKey(), entry.getValue());
        }
        // 7.初始化引擎
        int result = speechSynthesizer.initTts(ttsMode);
        // A nonzero result is only logged. The field stays set, so later initTts calls return
        // early and do not retry.
        if (result != 0) {
            Log.i("合成","初始化失败，error Code is " + result);
        }else {
            Log.i("合成","初始化成功，Code is " + result);
        }
    }

    /**
     * Initializes lazily on first use and returns the engine's result code.
     */
    public int speak(String text){
        if (speechSynthesizer==null)
            initTts();
        return speechSynthesizer.speak(text);
    }

    /**
     * pause, resume and stop need initTts or speak to have run first, since before that the field
     * is null.
     */
    public int pause(){
        return speechSynthesizer.pause();
    }

    public int resume(){
        return speechSynthesizer.resume();
    }

    public int stop(){
        return speechSynthesizer.stop();
    }

    /**
     * Clearing the field after release lets the next speak or initTts build a fresh engine.
     */
    public void release(){
        speechSynthesizer.stop();
        speechSynthesizer.release();
        speechSynthesizer=null;
    }
    
    @Override
    public void onSynthesizeStart(String s) {
        Log.i("合成", "准备开始合成，序列号：" + s);

    }

    @Override
    public void onSynthesizeDataArrived(String s, byte[] bytes, int i, int i1) {
        Log.i("合成", "合成进度回调，process is " + i + " 序列号："+s);
    }

    @Override
    public void onSynthesizeFinish(String s) {
        Log.i("合成", "合成结束回调，序列号："+s);

    }

    /**
     * Only start and finish reach the external listener; the other callbacks just log.
     */
    @Override
    public void onSpeechStart(String s) {
        Log.i("合成", "播放开始回调，序列号："+s);
        if (ttsSpeechListener!=null){
            ttsSpeechListener.speechStart(s);
        }
    }

    @Override
    public void onSpeechProgressChanged(String s, int i) {
        Log.i("合成", "播放进度回调，process is " + i + " 序列号："+s);
    }

    @Override
    public void onSpeechFinish(String s) {
        Log.i("合成", "播放结束回调，序列号："+s);
        if (ttsSpeechListener!=null){
            ttsSpeechListener.speechFinish(s);
        }
    }

    @Override
    public void onError(String s, SpeechError speechError) {
        Log.i("合成", "错误发生："+ speechError.description+"  序列号：" + s + "错误编码："+speechError.code);

    }

    /**
     * Holds a single listener: setting a new one replaces the old, and null stops forwarding.
     */
    private TtsSpeechListener ttsSpeechListener = null;

    public interface TtsSpeechListener {
        void speechStart(String msg);

        void speechFinish(String msg);
    }

    public void setTtsSpeechListener(TtsSpeechListener speechListener) {
        this.ttsSpeechListener = speechListener;
    }

}
