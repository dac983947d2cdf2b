/* Part of the farm backend stand-in (FarmServer): reads a multipart/form-data upload. */
package farmserver;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

final class Multipart {
    final Map<String, String> fields = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> fileNames = new HashMap<>();

    static Multipart parse(String contentType, byte[] body) {
        Multipart form = new Multipart();
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) return form;
        byte[] boundary = ("--" + contentType.substring(at + "boundary=".length()).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, boundary, 0);
        while (pos >= 0) {
            int start = pos + boundary.length + 2;
            int next = indexOf(body, boundary, start);
            if (next < 0 || start >= body.length) break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if (fileName != null) {
                form.files.put(name, content);
                form.fileNames.put(name, fileName);
            } else if (name != null) {
                form.fields.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
        return form;
    }

    private static String attribute(String headers, String key) {
        int at = headers.indexOf(" " + key + "=\"");
        if (at < 0) at = headers.indexOf(";" + key + "=\"");
        if (at < 0) return null;
        int from = at + key.length() + 3;
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int k = from; k <= data.length - pattern.length; k++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[k + j] != pattern[j]) continue outer;
            }
            return k;
        }
        return -1;
    }
}
