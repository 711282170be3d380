// Stand-in for the Baidu speech synthesiser SDK (not served here).
package com.baidu.tts.client;

public enum TtsMode {
    ONLINE, OFFLINE, MIX
}
