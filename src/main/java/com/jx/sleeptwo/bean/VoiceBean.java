package com.jx.sleeptwo.bean;

/**
 * The recogniser's result JSON.
 */
public class VoiceBean {
    public String best_result;
    public String result_type;
}
