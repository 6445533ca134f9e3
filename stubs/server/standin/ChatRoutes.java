/*
 * Part of the stand-in for the app's server: messages between parents and teachers, and the contact lists.
 * A message ("chatMessages") joins a teacher and a parent: type 1 was sent by the parent, 2 by the
 * teacher; contentType 1 is text, 2 voice (audio: a file in stubs/server/files or an upload's URL);
 * read tells whether its receiver has opened the thread.
 */
package standin;

import standin.StandInServer.Call;
import standin.StandInServer.Refusal;
import standin.StandInServer.Route;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ChatRoutes {
    private static final int FROM_PARENT = 1;
    private static final int FROM_TEACHER = 2;

    private ChatRoutes() {
    }

    /** A seed file's name or an upload's URL as a URL; "" for none. */
    private static String url(Call call, Object name) {
        String s = name == null ? "" : String.valueOf(name);
        return s.isEmpty() || s.startsWith("http") ? s : call.server.fileUrl(s);
    }

    private static Map<String, Object> user(Call call, String table, Object id) {
        Map<String, Object> user = call.server.store.first(table, "id", id);
        if (user == null) throw new Refusal("联系人不存在");
        return user;
    }

    /** The threads of a teacher (with parents) or a parent (with teachers), latest first. */
    private static Route threads(final boolean forTeacher) {
        return new Route() {
            @Override
            public Map<String, Object> handle(Call call) {
                String me = forTeacher ? "teacherId" : "parentId";
                String other = forTeacher ? "parentId" : "teacherId";
                Map<Object, Map<String, Object>> threads = new LinkedHashMap<Object, Map<String, Object>>();
                for (Map<String, Object> row : call.server.store.where("chatMessages", me, call.l(me))) {
                    long otherId = ((Number) row.get(other)).longValue();
                    Map<String, Object> thread = threads.get(otherId);
                    if (thread == null) {
                        Map<String, Object> person = user(call, forTeacher ? "parents" : "teachers", otherId);
                        thread = new LinkedHashMap<String, Object>();
                        thread.put("id", otherId);
                        thread.put("name", person.get("name"));
                        thread.put("avatar", url(call, person.get("avatar")));
                        thread.put("count", 0);
                        threads.put(otherId, thread);
                    }
                    thread.put("content", Store.same(row.get("contentType"), 2) ? "[语音]" : row.get("content"));
                    thread.put("date", row.get("date"));
                    boolean toMe = Store.same(row.get("type"), forTeacher ? FROM_PARENT : FROM_TEACHER);
                    if (toMe && !Boolean.TRUE.equals(row.get("read"))) {
                        thread.put("count", (Integer) thread.get("count") + 1);
                    }
                }
                List<Map<String, Object>> list = new ArrayList<Map<String, Object>>(threads.values());
                for (Map<String, Object> thread : list) thread.put("isRead", Store.same(thread.get("count"), 0));
                Collections.sort(list, new Comparator<Map<String, Object>>() {
                    @Override
                    public int compare(Map<String, Object> a, Map<String, Object> b) {
                        return String.valueOf(b.get("date")).compareTo(String.valueOf(a.get("date")));
                    }
                });
                return Reply.page(list, call.i("pageNum"), call.i("pageSize"));
            }
        };
    }

    /** Sends a message of the parent (addMessage) or of the teacher (addMessageTeacher). */
    private static Route send(final int type) {
        return new Route() {
            @Override
            public Map<String, Object> handle(Call call) {
                Map<String, Object> teacher = user(call, "teachers", call.l("teacherId"));
                Map<String, Object> parent = user(call, "parents",
                        call.l(type == FROM_PARENT ? "roleId" : "parentId"));
                int contentType = call.i("content_type");
                String body = call.s(contentType == 2 ? "audio" : "content");
                if (body == null || body.trim().isEmpty()) throw new Refusal("消息不能为空");
                Map<String, Object> row = new LinkedHashMap<String, Object>();
                row.put("teacherId", teacher.get("id"));
                row.put("parentId", parent.get("id"));
                row.put("type", type);
                row.put("contentType", contentType);
                row.put("content", contentType == 2 ? "" : body);
                row.put("audio", contentType == 2 ? body : "");
                row.put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                row.put("read", false);
                call.server.store.insert("chatMessages", row);
                return Reply.ok(null);
            }
        };
    }

    private static Map<String, Object> contact(Call call, String idKey, Map<String, Object> user) {
        Map<String, Object> contact = new LinkedHashMap<String, Object>();
        contact.put(idKey, user.get("id"));
        contact.put("name", user.get("name"));
        contact.put("avatar", url(call, user.get("avatar")));
        return contact;
    }

    static void register(StandInServer server) {
        server.on("public_service/findMessageForTeacher", threads(true));
        server.on("public_service/findMessageForParent", threads(false));
        server.on("public_service/addMessage", send(FROM_PARENT));
        server.on("public_service/addMessageTeacher", send(FROM_TEACHER));

        // One page of a thread, latest first, with the page counts ChatActivity reads.
        server.on("public_service/searchChatContext", new Route() {
            @Override
            public Map<String, Object> handle(Call call) {
                Map<String, Object> teacher = user(call, "teachers", call.l("teacherId"));
                Map<String, Object> parent = user(call, "parents", call.l("parentId"));
                List<Map<String, Object>> chats = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> row : call.server.store.where("chatMessages", "teacherId", teacher.get("id"))) {
                    if (!Store.same(row.get("parentId"), parent.get("id"))) continue;
                    Map<String, Object> chat = new LinkedHashMap<String, Object>(row);
                    chat.remove("read");
                    chat.put("audio", url(call, row.get("audio")));
                    chat.put("teacherName", teacher.get("name"));
                    chat.put("teacherUrl", url(call, teacher.get("avatar")));
                    chat.put("parentName", parent.get("name"));
                    chat.put("parentUrl", url(call, parent.get("avatar")));
                    chats.add(0, chat);
                }
                int pageSize = Math.max(1, call.i("pageSize"));
                Map<String, Object> reply = Reply.page(chats, call.i("pageNum"), pageSize);
                reply.put("currentPage", call.i("pageNum"));
                reply.put("totalCount", chats.size());
                reply.put("pageCount", (chats.size() + pageSize - 1) / pageSize);
                return reply;
            }
        });

        // The class's teachers for a parent (contactType 1), its parents for a teacher (2).
        server.on("public_service/queryContacts", new Route() {
            @Override
            public Map<String, Object> handle(Call call) {
                List<Object> contacts = new ArrayList<Object>();
                if (call.i("contactType") == 1) {
                    for (Map<String, Object> teacher : call.server.store.table("teachers")) {
                        if (((List<?>) teacher.get("classIds")).contains(call.l("classId"))) {
                            contacts.add(contact(call, "teacherId", teacher));
                        }
                    }
                } else {
                    for (Map<String, Object> parent : call.server.store.where("parents", "class_id", call.l("classId"))) {
                        contacts.add(contact(call, "parentId", parent));
                    }
                }
                return Reply.ok(contacts);
            }
        });

        // The teachers' contacts tab: the school's teachers, and the children of the teacher's classes.
        server.on("public_service/queryContactsForTeacherByTeacher", new Route() {
            @Override
            public Map<String, Object> handle(Call call) {
                Map<String, Object> me = user(call, "teachers", call.l("teacherId"));
                List<Object> teachers = new ArrayList<Object>();
                for (Map<String, Object> teacher : call.server.store.where("teachers", "garten_id", me.get("garten_id"))) {
                    Map<String, Object> contact = new LinkedHashMap<String, Object>();
                    contact.put("name", teacher.get("name"));
                    contact.put("phone_num", teacher.get("phone"));
                    contact.put("avatar_path", url(call, teacher.get("avatar")));
                    teachers.add(contact);
                }
                return Reply.ok(teachers);
            }
        });
        server.on("public_service/queryContactsForTeacherByParent", new Route() {
            @Override
            public Map<String, Object> handle(Call call) {
                Store store = call.server.store;
                Map<String, Object> me = user(call, "teachers", call.l("teacherId"));
                List<Object> children = new ArrayList<Object>();
                for (Object classId : (List<?>) me.get("classIds")) {
                    Map<String, Object> cla = new LinkedHashMap<String, Object>();
                    cla.put("name", store.first("classes", "id", classId).get("name"));
                    for (Map<String, Object> student : store.where("students", "class_id", classId)) {
                        List<Object> parents = new ArrayList<Object>();
                        for (Map<String, Object> parent : store.where("parents", "baby_id", student.get("id"))) {
                            Map<String, Object> p = new LinkedHashMap<String, Object>();
                            p.put("id", parent.get("id"));
                            p.put("class_id", classId);
                            p.put("name", parent.get("name"));
                            p.put("phone_num", parent.get("phone"));
                            p.put("relationship", parent.get("relation"));
                            p.put("avatar_path", url(call, parent.get("avatar")));
                            parents.add(p);
                        }
                        Map<String, Object> child = new LinkedHashMap<String, Object>();
                        child.put("name", student.get("name"));
                        child.put("avatar_path", url(call, student.get("avatar")));
                        child.put("cla", cla);
                        child.put("parents", parents);
                        children.add(child);
                    }
                }
                return Reply.ok(children);
            }
        });
    }

    /**
     * public_service/updateStateOfMessage with type 2 (registered in MainRoutes): a chat read.
     * The reader (a parent for roleType 3, else a teacher) has read what the other side sent in
     * their thread; a parent without a teacherId has read all threads.
     */
    static Map<String, Object> markRead(Call call) {
        boolean parent = call.i("roleType") == 3;
        String me = parent ? "parentId" : "teacherId";
        String other = parent ? "teacherId" : "parentId";
        String otherId = call.s(other);
        for (Map<String, Object> row : call.server.store.where("chatMessages", me, call.l(me))) {
            if (Store.same(row.get("type"), parent ? FROM_TEACHER : FROM_PARENT)
                    && (otherId == null || otherId.isEmpty() || Store.same(row.get(other), call.l(other)))) {
                row.put("read", true);
            }
        }
        return Reply.ok(null);
    }
}
