/*
 * Part of the stand-in for the app's server: what its files share (reading JSON, the time, file
 * URLs, HTML text, newest-first pages and who is in a class).
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;

import standin.StandInServer.Call;
import standin.StandInServer.Refusal;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

final class Shared {
    private Shared() {
    }

    /** JSON text read with fastjson: objects keep their key order, whole numbers are Long, others Double. */
    static Object parse(String text) {
        return longs(JSON.parse(text, JSON.DEFAULT_PARSER_FEATURE & ~Feature.UseBigDecimal.mask
                | Feature.OrderedField.mask));
    }

    /** fastjson reads small whole numbers as Integer; the routes and the tests compare Longs. */
    @SuppressWarnings("unchecked")
    private static Object longs(Object value) {
        if (value instanceof Integer) return ((Integer) value).longValue();
        if (value instanceof Map) {
            for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) e.setValue(longs(e.getValue()));
        } else if (value instanceof List) {
            for (ListIterator<Object> it = ((List<Object>) value).listIterator(); it.hasNext(); ) it.set(longs(it.next()));
        }
        return value;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The URLs of a ';'-joined list of seed file names and uploaded URLs. */
    static String urls(Call call, Object names) {
        StringBuilder out = new StringBuilder();
        for (String name : String.valueOf(names == null ? "" : names).split(";")) {
            if (name.isEmpty()) continue;
            if (out.length() > 0) out.append(';');
            out.append(name.startsWith("http") ? name : call.server.fileUrl(name));
        }
        return out.toString();
    }

    static String html(String text) {
        return "<p>" + text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\n", "<br/>") + "</p>";
    }

    /** One page of rows, newest first, with the paging fields the app reads. */
    static Map<String, Object> newestPage(Call call, List<?> rows) {
        Collections.reverse(rows);
        int pageSize = Math.max(1, call.i("pageSize"));
        Map<String, Object> reply = Reply.page(rows, Math.max(1, call.i("pageNum")), pageSize);
        reply.put("currentPage", Math.max(1, call.i("pageNum")));
        reply.put("totalCount", rows.size());
        reply.put("pageCount", (rows.size() + pageSize - 1) / pageSize);
        return reply;
    }

    /** A teacher's classes, or a parent's class. */
    static boolean member(Map<String, Object> user, Object classId) {
        if (!user.containsKey("classIds")) return Store.same(user.get("class_id"), classId);
        for (Object id : (List<?>) user.get("classIds")) {
            if (Store.same(id, classId)) return true;
        }
        return false;
    }

    /** The signed-in user, who must be a teacher of the class or a parent in it. */
    static Map<String, Object> memberOf(Call call, long classId) {
        Map<String, Object> user = AccountRoutes.signedIn(call);
        if (call.server.store.first("classes", "id", classId) == null) throw new Refusal("班级不存在");
        if (!member(user, classId)) throw new Refusal("您不在该班级");
        return user;
    }
}
