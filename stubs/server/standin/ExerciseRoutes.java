/*
 * Part of the stand-in for the app's server: class activities and the class album.
 * Tables: "classActivities" (one a class activity; imageUrls are seed file names or uploaded URLs
 * joined with ';'), "activitySignups" (a baby signed up for an activity) and "classAlbums".
 */
package standin;

import standin.StandInServer.Call;
import standin.StandInServer.Refusal;
import standin.StandInServer.Route;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ExerciseRoutes {
    private ExerciseRoutes() {
    }

    /** The signed-in teacher of the class. */
    private static Map<String, Object> teacherOf(Call call, long classId) {
        Map<String, Object> user = AccountRoutes.signedIn(call);
        if (!user.containsKey("classIds") || !((List<?>) user.get("classIds")).contains(classId)) {
            throw new Refusal("请选择您任教的班级");
        }
        return user;
    }

    private static boolean ended(Map<String, Object> activity) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(String.valueOf(activity.get("endDate")))
                    .before(new Date());
        } catch (ParseException e) {
            return false;
        }
    }

    private static Map<String, Object> activity(Call call, Object id) {
        Map<String, Object> activity = call.server.store.first("classActivities", "id", id);
        if (activity == null) throw new Refusal("活动不存在");
        return activity;
    }

    static void register(StandInServer server) {
        server.on("public_service/queryClassActivity", new Route() {
            @Override
            public Map<String, Object> handle(Call call) {
                Shared.memberOf(call, call.l("classId"));
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> row : call.server.store.where("classActivities", "classId", call.l("classId"))) {
                    Map<String, Object> shown = new LinkedHashMap<String, Object>(row);
                    shown.put("imageUrls", Shared.urls(call, row.get("imageUrls")));
                    shown.put("contentHtml", Shared.html(String.valueOf(row.get("content"))));
                    List<Object> babies = new ArrayList<Object>();
                    for (Map<String, Object> signup : call.server.store.where("activitySignups", "activityId", row.get("id"))) {
                        Map<String, Object> baby = new LinkedHashMap<String, Object>();
                        baby.put("name", call.server.store.first("students", "id", signup.get("babyId")).get("name"));
                        babies.add(baby);
                    }
                    shown.put("participateBabyNames", babies);
                    shown.put("shareUrl", call.server.baseUrl() + "/share/classActivity/" + row.get("id"));
                    rows.add(shown);
                }
                return Shared.newestPage(call, rows);
            }
        });

        // The word on the sign-up button: the reply's resultDesc.
        server.on("public_service/validateStudentActivity", new Route() {
            @Override
            public Map<String, Object> handle(Call call) {
                AccountRoutes.signedIn(call);
                Map<String, Object> activity = activity(call, call.l("id"));
                Map<String, Object> reply = Reply.ok(null);
                List<Map<String, Object>> signups = call.server.store.where("activitySignups", "activityId", activity.get("id"));
                boolean joined = false;
                for (Map<String, Object> signup : signups) {
                    joined |= Store.same(signup.get("babyId"), call.l("babyId"));
                }
                boolean full = signups.size() >= ((Number) activity.get("participate_num")).intValue();
                reply.put("resultDesc", joined ? "已报名" : ended(activity) ? "活动已结束" : full ? "名额已满" : "我要报名");
                return reply;
            }
        });

        server.on("public_service/participateClassActivity", new Route() {
            @Override
            public Map<String, Object> handle(Call call) {
                Map<String, Object> parent = AccountRoutes.signedIn(call);
                Map<String, Object> activity = activity(call, call.l("id"));
                if (!Store.same(parent.get("baby_id"), call.l("babyId"))) throw new Refusal("只能为自己的宝宝报名");
                if (!Store.same(parent.get("class_id"), activity.get("classId"))) throw new Refusal("您不在该班级");
                List<Map<String, Object>> signups = call.server.store.where("activitySignups", "activityId", activity.get("id"));
                for (Map<String, Object> signup : signups) {
                    if (Store.same(signup.get("babyId"), call.l("babyId"))) throw new Refusal("宝宝已报名");
                }
                if (ended(activity)) throw new Refusal("活动已结束");
                if (signups.size() >= ((Number) activity.get("participate_num")).intValue()) {
                    throw new Refusal("报名人数已满");
                }
                Map<String, Object> signup = new LinkedHashMap<String, Object>();
                signup.put("activityId", activity.get("id"));
                signup.put("babyId", call.l("babyId"));
                signup.put("parentId", parent.get("id"));
                signup.put("date", Shared.now());
                call.server.store.insert("activitySignups", signup);
                Map<String, Object> reply = Reply.ok(null);
                reply.put("resultDesc", "报名成功");
                return reply;
            }
        });

        server.on("public_service/findActivityIosAndroid", new Route() {
            @Override
            public Map<String, Object> handle(Call call) {
                AccountRoutes.signedIn(call);
                Map<String, Object> activity = activity(call, call.l("activityId"));
                List<Object> joined = new ArrayList<Object>();
                for (Map<String, Object> signup : call.server.store.where("activitySignups", "activityId", activity.get("id"))) {
                    Map<String, Object> parent = call.server.store.first("parents", "id", signup.get("parentId"));
                    Map<String, Object> row = new LinkedHashMap<String, Object>();
                    row.put("date", signup.get("date"));
                    row.put("parentName", parent.get("name"));
                    row.put("phone_num", parent.get("phone"));
                    row.put("stuName", call.server.store.first("students", "id", signup.get("babyId")).get("name"));
                    row.put("avatarPath", parent.containsKey("avatar") ? Shared.urls(call, parent.get("avatar")) : "");
                    joined.add(row);
                }
                return Reply.ok(joined);
            }
        });

        server.on("public_service/publishOrUpdateClassActivity", new Route() {
            @Override
            public Map<String, Object> handle(Call call) {
                Map<String, Object> teacher = teacherOf(call, call.l("classId"));
                String title = call.s("title");
                if (title == null || title.trim().isEmpty()) throw new Refusal("请输入活动名称");
                if (call.l("participate_num") <= 0) throw new Refusal("请输入活动人数");
                Map<String, Object> row = new LinkedHashMap<String, Object>();
                row.put("classId", call.l("classId"));
                row.put("teacherId", teacher.get("id"));
                for (String key : new String[]{"title", "content", "imageUrls", "startDate", "endDate",
                        "contactName", "contactPhoneNum"}) {
                    row.put(key, call.s(key) == null ? "" : call.s(key));
                }
                row.put("participate_num", call.l("participate_num"));
                row.put("releaseTimes", Shared.now());
                return Reply.ok(call.server.store.insert("classActivities", row));
            }
        });

        server.on("public_service/queryClassAlum", new Route() {
            @Override
            public Map<String, Object> handle(Call call) {
                Shared.memberOf(call, call.l("classId"));
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> row : call.server.store.where("classAlbums", "classId", call.l("classId"))) {
                    Map<String, Object> shown = new LinkedHashMap<String, Object>(row);
                    shown.put("imageUrls", Shared.urls(call, row.get("imageUrls")));
                    rows.add(shown);
                }
                return Shared.newestPage(call, rows);
            }
        });

        server.on("public_service/addClassAlum", new Route() {
            @Override
            public Map<String, Object> handle(Call call) {
                Map<String, Object> teacher = teacherOf(call, call.l("classId"));
                if (Shared.urls(call, call.s("imageUrls")).isEmpty()) throw new Refusal("请选择图片");
                Map<String, Object> row = new LinkedHashMap<String, Object>();
                row.put("classId", call.l("classId"));
                row.put("teacherId", teacher.get("id"));
                row.put("title", call.s("title") == null ? "" : call.s("title"));
                row.put("imageUrls", call.s("imageUrls"));
                row.put("date", Shared.now());
                return Reply.ok(call.server.store.insert("classAlbums", row));
            }
        });

        server.on("public_service/deleteClassAlum", new Route() {
            @Override
            public Map<String, Object> handle(Call call) {
                Map<String, Object> album = call.server.store.first("classAlbums", "id", call.l("id"));
                if (album == null) throw new Refusal("照片已删除");
                teacherOf(call, ((Number) album.get("classId")).longValue());
                call.server.store.table("classAlbums").remove(album);
                Map<String, Object> reply = Reply.ok(null);
                reply.put("resultDesc", "删除成功");
                return reply;
            }
        });
    }
}
