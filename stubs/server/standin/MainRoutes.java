/*
 * Part of the stand-in for the app's server: the main screen, the home tiles, the "mine" tab and the system messages.
 * A system message ("sysMessages") goes to a parent (parents_id) or a teacher (teacher_id), with the
 * fields PushMsg reads; read_or_not tells whether its receiver has opened the messages (the login
 * reply's isRead follows it for the bell).
 */
package standin;

import standin.StandInServer.Call;
import standin.StandInServer.Refusal;
import standin.StandInServer.Route;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MainRoutes {
    private MainRoutes() {
    }

    /** The kindergarten of a signed-in parent (schoolId) or teacher (garten_id). */
    private static Object garten(Map<String, Object> user) {
        return user.containsKey("garten_id") ? user.get("garten_id") : user.get("schoolId");
    }

    /** The system messages of the parent or teacher that the request names, latest first. */
    private static Route sysMessages(final String idKey, final String field) {
        return new Route() {
            @Override
            public Map<String, Object> handle(Call call) {
                AccountRoutes.signedIn(call);
                List<Map<String, Object>> rows = call.server.store.where("sysMessages", field, call.l(idKey));
                Collections.sort(rows, new Comparator<Map<String, Object>>() {
                    @Override
                    public int compare(Map<String, Object> a, Map<String, Object> b) {
                        return String.valueOf(b.get("date")).compareTo(String.valueOf(a.get("date")));
                    }
                });
                return Reply.page(rows, call.i("pageNum"), call.i("pageSize"));
            }
        };
    }

    static void register(StandInServer server) {
        server.on("kingdergarten_service/searchBanner", new Route() {
            @Override
            public Map<String, Object> handle(Call call) {
                List<Map<String, Object>> banners = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> row : call.server.store.where("banners", "gartenId",
                        garten(AccountRoutes.signedIn(call)))) {
                    Map<String, Object> banner = new LinkedHashMap<String, Object>(row);
                    banner.put("imagePath", call.server.fileUrl(String.valueOf(row.get("imagePath"))));
                    banners.add(banner);
                }
                return Reply.page(banners, call.i("pageNum"), call.i("pageSize"));
            }
        });

        server.on("mobileterminal_service/findSysMessageForParent", sysMessages("parentId", "parents_id"));
        server.on("mobileterminal_service/findSysMessageForTeacher", sysMessages("teacherId", "teacher_id"));

        // type 1: the system messages of the parent (parentId) or teacher (teacherId) are read;
        // type 2: a chat thread is read (ChatRoutes).
        server.on("public_service/updateStateOfMessage", new Route() {
            @Override
            public Map<String, Object> handle(Call call) {
                if (call.i("type") == 2) return ChatRoutes.markRead(call);
                AccountRoutes.signedIn(call);
                boolean parent = call.l("parentId") != 0;
                Map<String, Object> user = call.server.store.first(parent ? "parents" : "teachers", "id",
                        parent ? call.l("parentId") : call.l("teacherId"));
                if (user == null) throw new Refusal("用户不存在");
                for (Map<String, Object> row : call.server.store.where("sysMessages",
                        parent ? "parents_id" : "teacher_id", user.get("id"))) {
                    row.put("read_or_not", true);
                }
                return Reply.ok(null);
            }
        });

        // The link a parent shares to invite the family to register.
        server.on("parents_service/inviteRegister", new Route() {
            @Override
            public Map<String, Object> handle(Call call) {
                Map<String, Object> user = AccountRoutes.signedIn(call);
                if (!call.server.store.table("parents").contains(user)) throw new Refusal("仅家长可邀请");
                Map<String, Object> reply = new LinkedHashMap<String, Object>();
                reply.put("shareUrl", call.server.baseUrl() + "/invite?parentId=" + user.get("id")
                        + "&babyId=" + user.get("baby_id"));
                return Reply.flat(reply);
            }
        });

        // The alarm a user raises from the "mine" tab is kept with the user's kindergarten.
        server.on("public_service/remindAlarm", new Route() {
            @Override
            public Map<String, Object> handle(Call call) {
                Map<String, Object> user = AccountRoutes.signedIn(call);
                Map<String, Object> alarm = new LinkedHashMap<String, Object>();
                alarm.put("roleType", call.l("roleType"));
                alarm.put("roleId", user.get("id"));
                alarm.put("gartenId", garten(user));
                alarm.put("latitude", Double.parseDouble(call.s("latitude")));
                alarm.put("longitude", Double.parseDouble(call.s("longitude")));
                call.server.store.insert("alarms", alarm);
                return Reply.flat(new LinkedHashMap<String, Object>());
            }
        });
    }
}
