/*
 * Turns a response body into the target type after unwrapping an encrypted body member. convert
 * parses the text to a tree; when the top-level body is a string, it AES-decrypts it and swaps in
 * the parsed plaintext before the TypeAdapter maps the tree.
 */
package cn.com.norronix.jiashan.api;

import android.text.TextUtils;

import cn.dalnedex.android.library.tool.AesUtil;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class RsResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private static final String KEY = "YOUR_AES_KEY";

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    RsResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // string() reads the whole body into memory and closes it.
        String content = value.string();
        JsonParser parser = new JsonParser();
        JsonElement element = parser.parse(content);
        // Throws IllegalStateException if the top level is not a JSON object.
        JsonObject jsonObject = element.getAsJsonObject();
        JsonElement bodyElement = jsonObject.get("body");
        // An encrypted body arrives as a string; replace it with the decrypted JSON
        if (null != bodyElement && bodyElement.isJsonPrimitive()) {
            String bodyStr = bodyElement.getAsString();
            String result = null;
            // On failure the trace is printed and result stays null, so body keeps its string
            // value.
            try {
                result = AesUtil.decrypt(bodyStr, KEY, "YOUR_AES_IV");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(result)) {
                // jsonObject is the same object as element, so fromJsonTree sees this replacement.
                jsonObject.add("body", parser.parse(result));
            }
        }
        return adapter.fromJsonTree(element);
    }
}
