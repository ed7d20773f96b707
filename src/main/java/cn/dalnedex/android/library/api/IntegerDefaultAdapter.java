/*
 * Gson adapter that reads int fields from numbers or numeric strings, falling back to 0 instead of
 * throwing.
 */
package cn.dalnedex.android.library.api;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * 兼容数字与数字字符串的 int；null、空串或非数字为 0
 */
public class IntegerDefaultAdapter extends TypeAdapter<Integer> {

    @Override
    public void write(JsonWriter out, Integer value) throws IOException {
        out.value(value);
    }

    @Override
    public Integer read(JsonReader in) throws IOException {
        switch (in.peek()) {
            case NUMBER:
            case STRING:
                String value = in.nextString().trim();
                try {
                    // Plain integers such as "42", or " 7 " after the trim, parse here.
                    return Integer.parseInt(value);
                } catch (NumberFormatException e) {
                    try {
                        // Decimals truncate toward zero: "3.9" gives 3 and "-2.5" gives -2. A
                        // value beyond the int range, such as "1e10", narrows to
                        // Integer.MAX_VALUE.
                        return (int) Double.parseDouble(value);
                    } catch (NumberFormatException ignored) {
                        return 0;
                    }
                }
            default:
                // JSON null, objects and arrays are skipped and read as 0.
                in.skipValue();
                return 0;
        }
    }
}
