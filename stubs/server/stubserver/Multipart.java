// Stand-in for the county's social-security server, which can't be had here: reads multipart/form-data
// request bodies (avatar upload).
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Multipart {

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern NAME = Pattern.compile("\\bname=\"([^\"]*)\"");

    /** Parts by field name; file parts (those with a filename) are keyed "file:" + name. */
    static Map<String, byte[]> parts(String contentType, byte[] body) {
        Map<String, byte[]> out = new LinkedHashMap<>();
        Matcher b = BOUNDARY.matcher(contentType);
        if (!b.find()) {
            return out;
        }
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : raw.split("--" + Pattern.quote(b.group(1)))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            Matcher n = NAME.matcher(headers);
            if (n.find()) {
                String key = (headers.contains("filename=") ? "file:" : "") + n.group(1);
                out.put(key, content.getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        return out;
    }
}
