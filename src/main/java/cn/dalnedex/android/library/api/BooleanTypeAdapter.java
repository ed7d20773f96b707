/*
 * Gson adapter that reads loosely typed boolean fields and writes them back as JSON booleans.
 */
package cn.dalnedex.android.library.api;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * 兼容 true/false、1/0、"true"/"false"、"1"/"0" 的 boolean；其它值为 false
 */
public class BooleanTypeAdapter extends TypeAdapter<Boolean> {

    @Override
    public void write(JsonWriter out, Boolean value) throws IOException {
        out.value(value);
    }

    @Override
    public Boolean read(JsonReader in) throws IOException {
        switch (in.peek()) {
            case BOOLEAN:
                return in.nextBoolean();
            case NUMBER:
            case STRING:
                // Numbers arrive here as text. "TRUE" gives true, and "1", "2.5" or "-1" give
                // true. "0" and "0.0" give false, as do "false" and "yes", because those two fail
                // to parse.
                String value = in.nextString().trim();
                if ("true".equalsIgnoreCase(value)) {
                    return true;
                }
                try {
                    return Double.parseDouble(value) != 0;
                } catch (NumberFormatException e) {
                    return false;
                }
            default:
                // JSON null, objects and arrays are consumed, so the reader moves on to the next
                // value.
                in.skipValue();
                return false;
        }
    }
}
