/*
 * Part of the stand-in for the app's server: menus, timetables, school news, homework and notices.
 * Tables: "babyFoods" (a class's menu of a date: content holds the four meals, imageUrls seed
 * file names or uploaded URLs joined with ';'), "courseSchedules" (a class's timetable, one entry
 * a weekday), "schoolNews" (a school's news), "homeworks" and "classNotices" (a class's; a notice
 * keeps in readBy the parents who have fetched it). Each item's "page" names the file of its HTML
 * body, which is its share link.
 */
package standin;

import standin.StandInServer.Call;
import standin.StandInServer.Refusal;
import standin.StandInServer.Route;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ClassInfoRoutes {
    private ClassInfoRoutes() {
    }

    /** The signed-in teacher; parents may read but not write. */
    private static Map<String, Object> teacher(Call call) {
        Map<String, Object> user = AccountRoutes.signedIn(call);
        if (!user.containsKey("classIds")) throw new Refusal("只有老师可以操作");
        return user;
    }

    /** A new item of a title and text: its HTML body is kept as a file, its share link. */
    private static Map<String, Object> item(Call call) {
        String title = call.s("title");
        String text = call.s("description");
        if (title == null || title.trim().isEmpty()) throw new Refusal("请输入标题");
        if (text == null || text.trim().isEmpty()) throw new Refusal("请输入内容");
        String html = Shared.html(text);
        String page = call.server.saveFile("page.html", ("<html><body><h3>" + title.replace("<", "&lt;")
                + "</h3>" + html + "</body></html>").getBytes(StandardCharsets.UTF_8));
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        row.put("title", title);
        row.put("description", text);
        row.put("descriptionHtml", html);
        row.put("imageUrls", call.s("imageUrls") == null ? "" : call.s("imageUrls"));
        row.put("page", page.substring(page.lastIndexOf('/') + 1));
        return row;
    }

    /**
     * An item as the app reads it: URLs for its images (noImages where it has none) and its share
     * link.
     */
    private static Map<String, Object> shown(Call call, Map<String, Object> row, String noImages) {
        Map<String, Object> item = new LinkedHashMap<String, Object>(row);
        String urls = Shared.urls(call, row.get("imageUrls"));
        item.put("imageUrls", urls.isEmpty() ? noImages : urls);
        item.put("shareUrl", call.server.fileUrl(String.valueOf(item.remove("page"))));
        return item;
    }

    /** One page of items, newest first, with the paging fields the app reads. */
    private static Map<String, Object> shownPage(Call call, List<Map<String, Object>> rows, String noImages) {
        List<Object> items = new ArrayList<Object>();
        for (Map<String, Object> row : rows) items.add(shown(call, row, noImages));
        return Shared.newestPage(call, items);
    }

    /** The students of the class none of whose parents has fetched the notice, with their parents. */
    private static List<Object> unread(Store store, Map<String, Object> notice) {
        List<Object> students = new ArrayList<Object>();
        List<?> readBy = (List<?>) notice.get("readBy");
        for (Map<String, Object> student : store.where("students", "class_id", notice.get("classId"))) {
            List<Object> parents = new ArrayList<Object>();
            boolean read = false;
            for (Map<String, Object> parent : store.where("parents", "baby_id", student.get("id"))) {
                for (Object id : readBy) read |= Store.same(id, parent.get("id"));
                Map<String, Object> contact = new LinkedHashMap<String, Object>();
                contact.put("name", parent.get("name"));
                contact.put("avatar_path", "");
                contact.put("relationship", parent.get("relation"));
                contact.put("phone_num", parent.get("phone"));
                parents.add(contact);
            }
            if (read) continue;
            Map<String, Object> stu = new LinkedHashMap<String, Object>();
            stu.put("name", student.get("name"));
            stu.put("avatar_path", "");
            stu.put("parents", parents);
            students.add(stu);
        }
        return students;
    }

    static void register(StandInServer server) {
        // The menu of a class and date, fields flat beside resultCode.
        server.on("public_service/queryBabyFood", new Route() {
            @Override
            public Map<String, Object> handle(Call call) {
                Shared.memberOf(call, call.l("classId"));
                Map<String, Object> food = null;
                for (Map<String, Object> row : call.server.store.where("babyFoods", "classId", call.l("classId"))) {
                    if (Store.same(row.get("date"), call.s("date"))) food = row;
                }
                if (food == null) throw new Refusal("当天暂无食谱");
                Map<String, Object> reply = new LinkedHashMap<String, Object>();
                reply.put("id", food.get("id"));
                reply.put("content", food.get("content"));
                reply.put("imageUrls", Shared.urls(call, food.get("imageUrls")));
                return Reply.flat(reply);
            }
        });
        // type 1 adds the day's menu, type 2 changes the menu of that id.
        server.on("public_service/addOrupdateBabyFood", new Route() {
            @Override
            public Map<String, Object> handle(Call call) {
                teacher(call);
                Shared.memberOf(call, call.l("classId"));
                Object content = Shared.parse(call.s("content"));
                Map<String, Object> food;
                if (call.i("type") == 2) {
                    food = call.server.store.first("babyFoods", "id", call.l("id"));
                    if (food == null || !Store.same(food.get("classId"), call.l("classId"))) {
                        throw new Refusal("食谱不存在");
                    }
                } else {
                    food = new LinkedHashMap<String, Object>();
                    food.put("classId", call.l("classId"));
                    food.put("date", call.s("date"));
                    food = call.server.store.insert("babyFoods", food);
                }
                food.put("content", content);
                food.put("imageUrls", call.s("imageUrls"));
                return Reply.ok(null);
            }
        });

        server.on("public_service/queryCourseSchedule", new Route() {
            @Override
            public Map<String, Object> handle(Call call) {
                Shared.memberOf(call, call.l("classId"));
                Map<String, Object> schedule = call.server.store.first("courseSchedules", "classId", call.l("classId"));
                Map<String, Object> data = new LinkedHashMap<String, Object>();
                data.put("course_schedule", schedule == null ? new ArrayList<Object>() : schedule.get("course_schedule"));
                return Reply.ok(data);
            }
        });
        // Replaces one weekday of the class's timetable.
        server.on("public_service/editCourseSchedule", new Route() {
            @Override
            @SuppressWarnings("unchecked")
            public Map<String, Object> handle(Call call) {
                teacher(call);
                Shared.memberOf(call, call.l("classId"));
                Map<String, Object> day = (Map<String, Object>) Shared.parse(call.s("courseScheduleContent"));
                if (day.get("weekId") == null) throw new Refusal("请选择星期");
                Store store = call.server.store;
                Map<String, Object> schedule = store.first("courseSchedules", "classId", call.l("classId"));
                if (schedule == null) {
                    schedule = new LinkedHashMap<String, Object>();
                    schedule.put("classId", call.l("classId"));
                    schedule.put("course_schedule", new ArrayList<Object>());
                    store.table("courseSchedules").add(schedule);
                }
                List<Map<String, Object>> days = (List<Map<String, Object>>) schedule.get("course_schedule");
                for (Map<String, Object> old : new ArrayList<Map<String, Object>>(days)) {
                    if (Store.same(String.valueOf(old.get("weekId")), String.valueOf(day.get("weekId")))) days.remove(old);
                }
                days.add(day);
                return Reply.ok(null);
            }
        });

        server.on("public_service/querySchoolNews", new Route() {
            @Override
            public Map<String, Object> handle(Call call) {
                AccountRoutes.signedIn(call);
                return shownPage(call, call.server.store.where("schoolNews", "schoolId", call.l("schoolId")), null);
            }
        });
        server.on("public_service/publishOrUpdateSchoolNews", new Route() {
            @Override
            public Map<String, Object> handle(Call call) {
                Map<String, Object> teacher = teacher(call);
                Map<String, Object> news = item(call);
                news.put("schoolId", teacher.get("garten_id"));
                news.put("publishDate", Shared.now());
                news.put("modifyDate", news.get("publishDate"));
                news.put("teacherName", teacher.get("name"));
                call.server.store.insert("schoolNews", news);
                return Reply.ok(null);
            }
        });

        server.on("public_service/queryHomeWork", new Route() {
            @Override
            public Map<String, Object> handle(Call call) {
                Shared.memberOf(call, call.l("classId"));
                // HomeworkAdapter reads "" as no images.
                return shownPage(call, call.server.store.where("homeworks", "classId", call.l("classId")), "");
            }
        });
        server.on("public_service/addOrUpdateHomeWork", new Route() {
            @Override
            public Map<String, Object> handle(Call call) {
                Map<String, Object> teacher = teacher(call);
                Shared.memberOf(call, call.l("classId"));
                Map<String, Object> homework = item(call);
                homework.put("classId", call.l("classId"));
                homework.put("date", Shared.now());
                homework.put("publishName", teacher.get("name"));
                call.server.store.insert("homeworks", homework);
                return Reply.ok(null);
            }
        });

        // A parent's fetch marks the notices of the page read by that parent.
        server.on("public_service/queryClassNotification", new Route() {
            @Override
            @SuppressWarnings("unchecked")
            public Map<String, Object> handle(Call call) {
                Map<String, Object> user = Shared.memberOf(call, call.l("classId"));
                Store store = call.server.store;
                Map<String, Object> reply = shownPage(call, store.where("classNotices", "classId", call.l("classId")), null);
                for (Object o : (List<?>) reply.get("data")) {
                    Map<String, Object> item = (Map<String, Object>) o;
                    Map<String, Object> notice = store.first("classNotices", "id", item.get("id"));
                    if (!user.containsKey("classIds")) {
                        ((List<Object>) notice.get("readBy")).add(user.get("id"));
                    }
                    item.remove("readBy");
                    item.put("publishDate", item.get("date"));
                    item.put("stus", unread(store, notice));
                }
                return reply;
            }
        });
        server.on("public_service/publishOrUpdateClassNotification", new Route() {
            @Override
            public Map<String, Object> handle(Call call) {
                Map<String, Object> teacher = teacher(call);
                Shared.memberOf(call, call.l("classId"));
                Map<String, Object> notice = item(call);
                notice.put("classId", call.l("classId"));
                notice.put("notifictionType", 0);
                notice.put("date", Shared.now());
                notice.put("teacherName", teacher.get("name"));
                notice.put("readBy", new ArrayList<Object>());
                call.server.store.insert("classNotices", notice);
                return Reply.ok(null);
            }
        });
    }
}
