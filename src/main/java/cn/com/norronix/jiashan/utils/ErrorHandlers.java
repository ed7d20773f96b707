/*
 * Turns a failed request's exception into a message for the user. For an HTTP error it prefers the
 * "message" field of the JSON error body and otherwise shows the status code; other exception
 * types map to fixed texts, and the exception's own message is the last choice.
 */
package cn.com.norronix.jiashan.utils;

import com.google.gson.JsonParseException;

import org.json.JSONObject;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.ResponseBody;
import retrofit2.HttpException;

/**
 * 把请求中的异常转成给用户看的提示。
 */
public final class ErrorHandlers {

    private ErrorHandlers() {
    }

    public static String errorMessage(Throwable throwable) {
        if (throwable instanceof HttpException) {
            HttpException exception = (HttpException) throwable;
            try {
                // The error body can be read only once, so it is read here a single time.
                ResponseBody body = exception.response().errorBody();
                if (body != null) {
                    // optString gives "" when the field is missing, so the empty check falls
                    // through to the generic text.
                    String message = new JSONObject(body.string()).optString("message");
                    if (!message.isEmpty()) {
                        return message;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // For example, a 502 response with no usable message yields the busy text with 502
            // inside the brackets.
            return "服务器繁忙（" + exception.code() + "），请稍后重试";
        }
        // Timeouts are checked before the general IOException branch because
        // SocketTimeoutException is itself an IOException and would otherwise get the generic
        // network text.
        if (throwable instanceof SocketTimeoutException) {
            return "网络请求超时，请稍后重试";
        }
        // Both of these are IOException subclasses too, so they must also stay above the
        // IOException check.
        if (throwable instanceof UnknownHostException || throwable instanceof ConnectException) {
            return "网络连接失败，请检查网络设置";
        }
        if (throwable instanceof JsonParseException) {
            return "数据解析出错";
        }
        if (throwable instanceof IOException) {
            return "网络请求异常，请稍后重试";
        }
        // Falls back to a fixed text when the exception has no message.
        return throwable.getMessage() != null ? throwable.getMessage() : "加载失败";
    }
}
