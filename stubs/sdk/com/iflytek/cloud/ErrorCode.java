/*
 * Stand-in for the iFlytek speech SDK, which no registry here serves: its result codes.
 */
package com.iflytek.cloud;

public class ErrorCode {
    public static final int SUCCESS = 0;
    /** Nothing was recognised: no text was given to the stand-in recognizer. */
    public static final int ERROR_NO_SPEECH = 10118;
}
