/*
 * Stand-in for the iFlytek speech SDK, which no registry here serves: parameter names.
 */
package com.iflytek.cloud;

public class SpeechConstant {
    /** Punctuation in the result: "1" with, "0" without. */
    public static final String ASR_PTT = "asr_ptt";
}
