/*
 * Stand-in for the iFlytek speech SDK, which no registry here serves: told when a recognizer is
 * ready.
 */
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
