/*
 * Part of the stand-in for the app's server: parenting knowledge, morning reading and story videos.
 * Knowledge types and questions ("knowledgeTypes", "knowledge"), the courses of each class
 * ("courses": type 1 reading audio, type 2 story video, with the ids of the babies who read them in
 * "readers"), and the play records the app reports ("playRecords").
 */
package standin;

import standin.StandInServer.Call;
import standin.StandInServer.Refusal;
import standin.StandInServer.Route;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class KnowledgeRoutes {
    private KnowledgeRoutes() {
    }

    /** A course as the app parses it: every key present, the file as a URL. */
    private static Map<String, Object> shownCourse(Call call, Map<String, Object> row) {
        StringBuilder students = new StringBuilder();
        for (Object id : (List<?>) row.get("readers")) {
            if (students.length() > 0) students.append(',');
            students.append(id);
        }
        Map<String, Object> course = new LinkedHashMap<String, Object>();
        course.put("id", row.get("id"));
        course.put("name", row.get("name"));
        course.put("playTimeLength", row.get("playTimeLength"));
        course.put("playTimes", call.server.store.where("playRecords", "courceid", row.get("id")).size());
        course.put("startTime", row.get("startTime"));
        course.put("endTime", row.get("endTime"));
        course.put("publishTime", row.get("publishTime"));
        course.put("fileUrl", call.server.fileUrl(String.valueOf(row.get("file"))));
        course.put("fileType", row.get("fileType"));
        course.put("students", students.toString());
        course.put("discription", row.get("discription"));
        return course;
    }

    private static Map<String, Object> course(Call call) {
        Map<String, Object> course = call.server.store.first("courses", "id", call.l("courceid"));
        if (course == null) throw new Refusal("课程不存在");
        if (call.server.store.first("students", "id", call.l("stuid")) == null) throw new Refusal("宝贝不存在");
        return course;
    }

    static void register(StandInServer server) {
        server.on("public_service/queryBabyKnowledgeTypes", new Route() {
            @Override
            public Map<String, Object> handle(Call call) {
                AccountRoutes.signedIn(call);
                Map<String, Object> fields = new LinkedHashMap<String, Object>();
                fields.put("types", call.server.store.table("knowledgeTypes"));
                return Reply.flat(fields);
            }
        });

        server.on("public_service/queryBabyKnowledge", new Route() {
            @Override
            public Map<String, Object> handle(Call call) {
                AccountRoutes.signedIn(call);
                return Reply.ok(call.server.store.where("knowledge", "typeId", call.l("type")));
            }
        });

        // One page of the class's courses of one type (1 reading, 2 video).
        server.on("cource_content_service/cource_content_list", new Route() {
            @Override
            public Map<String, Object> handle(Call call) {
                AccountRoutes.signedIn(call);
                List<Map<String, Object>> courses = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> row : call.server.store.where("courses", "type", call.l("type"))) {
                    if (Store.same(row.get("classId"), call.l("classId"))) courses.add(shownCourse(call, row));
                }
                return Reply.page(courses, call.i("pageNum"), call.i("pageSize"));
            }
        });

        // The baby has read the course: it joins the course's readers once.
        server.on("cource_content_service/addReadStuents", new Route() {
            @Override
            @SuppressWarnings("unchecked")
            public Map<String, Object> handle(Call call) {
                AccountRoutes.signedIn(call);
                List<Object> readers = (List<Object>) course(call).get("readers");
                boolean known = false;
                for (Object id : readers) known |= Store.same(id, call.l("stuid"));
                if (!known) readers.add(call.l("stuid"));
                return Reply.ok(null);
            }
        });

        server.on("cource_content_service/add_play_record", new Route() {
            @Override
            public Map<String, Object> handle(Call call) {
                AccountRoutes.signedIn(call);
                course(call);
                Map<String, Object> record = new LinkedHashMap<String, Object>();
                for (String key : new String[]{"courceid", "stuid", "roleType", "playLength", "startTime", "endTime", "playType"}) {
                    record.put(key, call.s(key));
                }
                call.server.store.insert("playRecords", record);
                return Reply.ok(null);
            }
        });
    }
}
