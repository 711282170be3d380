// Stand-in for the Baidu speech recogniser SDK (not served here).
package com.baidu.speech;

public interface EventListener {
    void onEvent(String name, String params, byte[] data, int offset, int length);
}
