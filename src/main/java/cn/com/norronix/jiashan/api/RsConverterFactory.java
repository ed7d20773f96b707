/*
 * Retrofit converter factory that turns every response body into the requested type through
 * RsResponseBodyConverter, with one Gson instance shared by all the converters it creates. Request
 * bodies are not handled here, because requestBodyConverter is not overridden.
 */
package cn.com.norronix.jiashan.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Date;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 响应体由 {@link RsResponseBodyConverter} 转换（body 为加密字符串时先解密）
 */
public class RsConverterFactory extends Converter.Factory {

    /**
     * 服务端的时间为毫秒时间戳：Date 字段按毫秒读取
     */
    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(Date.class, (JsonDeserializer<Date>) (json, typeOfT, context) -> new Date(json.getAsLong()))
            .create();

    public static RsConverterFactory create() {
        return new RsConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // TypeToken.get(type) keeps generic arguments, so a Response<List<Category>> return type
        // gets an adapter for that full type.
        return new RsResponseBodyConverter<>(gson, gson.getAdapter(TypeToken.get(type)));
    }
}
