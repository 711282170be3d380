// Stand-in for the Baidu speech synthesiser SDK (not served here).
package com.baidu.tts.auth;

import com.baidu.tts.client.SpeechError;

/** The stand-in has no licence server: authorisation is always refused. */
public class AuthInfo {
    public boolean isMixSuccess() {
        return false;
    }

    public SpeechError getTtsError() {
        return new SpeechError(-1, "authorisation refused: no speech service here");
    }
}
