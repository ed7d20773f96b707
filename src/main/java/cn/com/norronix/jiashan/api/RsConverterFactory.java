package cn.com.norronix.jiashan.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 响应体由 {@link RsResponseBodyConverter} 转换（body 为加密字符串时先解密）
 */
public class RsConverterFactory extends Converter.Factory {

    private final Gson gson = new Gson();

    public static RsConverterFactory create() {
        return new RsConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new RsResponseBodyConverter<>(gson, gson.getAdapter(TypeToken.get(type)));
    }
}
