// Stand-in for the Baidu speech recogniser SDK (not served here).
package com.baidu.speech;

import android.content.Context;

import com.baidu.speech.asr.EventManagerAsr;

public class EventManagerFactory {
    public static EventManager create(Context context, String name) {
        return new EventManagerAsr();
    }
}
