/*
 * Part of the stand-in for the app's server: the reply shapes both APIs use,
 * {"resultCode":"succeed"|"error","resultDesc":...} with "data" (and "hasNextPage" for pages), or
 * with the fields flat beside resultCode for the Retrofit API.
 */
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Reply {
    private Reply() {
    }

    public static Map<String, Object> ok(Object data) {
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put("resultCode", "succeed");
        reply.put("resultDesc", "操作成功");
        reply.put("data", data);
        return reply;
    }

    /** The fields flat beside resultCode, as the Retrofit API's models read them. */
    public static Map<String, Object> flat(Map<String, Object> fields) {
        Map<String, Object> reply = ok(null);
        reply.remove("data");
        reply.putAll(fields);
        return reply;
    }

    /** Page pageNum (from 1) of pageSize rows, with hasNextPage. */
    public static Map<String, Object> page(List<?> rows, int pageNum, int pageSize) {
        int from = Math.min(rows.size(), Math.max(0, (pageNum - 1) * pageSize));
        int to = Math.min(rows.size(), from + Math.max(1, pageSize));
        Map<String, Object> reply = ok(new ArrayList<Object>(rows.subList(from, to)));
        reply.put("hasNextPage", to < rows.size());
        return reply;
    }

    public static Map<String, Object> error(String desc) {
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put("resultCode", "error");
        reply.put("resultDesc", desc);
        return reply;
    }
}
