/*
 * Stand-in for the iFlytek speech SDK, which no registry here serves (its cloud recognizer cannot
 * be rebuilt): the "heard" text is the system property "speech.text". startListening reports it on
 * the main thread as one final result {"sn":1,"ls":true,"ws":[{"cw":[{"w":text}]}]}, or a
 * SpeechError when the property is not set.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {
    public static final String PROPERTY_TEXT = "speech.text";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> parameters = new HashMap<>();

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) {
            listener.onInit(ErrorCode.SUCCESS);
        }
        return recognizer;
    }

    public boolean setParameter(String key, String value) {
        parameters.put(key, value);
        return true;
    }

    public int startListening(RecognizerListener listener) {
        String text = System.getProperty(PROPERTY_TEXT);
        handler.post(() -> {
            listener.onBeginOfSpeech();
            listener.onEndOfSpeech();
            if (TextUtils.isEmpty(text)) {
                listener.onError(new SpeechError(ErrorCode.ERROR_NO_SPEECH, "no speech"));
            } else {
                listener.onResult(new RecognizerResult(toResultJson(text)), true);
            }
        });
        return ErrorCode.SUCCESS;
    }

    public void stopListening() {
    }

    private static String toResultJson(String text) {
        try {
            JSONObject word = new JSONObject().put("w", text);
            JSONObject ws = new JSONObject().put("cw", new JSONArray().put(word));
            return new JSONObject()
                    .put("sn", 1)
                    .put("ls", true)
                    .put("ws", new JSONArray().put(ws))
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
