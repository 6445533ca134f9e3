/*
 * Part of the stand-in for the app's server: attendance and leave requests.
 * The card readers' records ("checkins") give their day as daysAgo (0 = today) and their time as
 * HH:mm:ss, so that the seed always holds records for today; sort is 1 morning in, 2 morning out,
 * 3 afternoon in, 4 afternoon out, and image the reader's photo (a file in stubs/server/files).
 */
package standin;

import standin.StandInServer.Call;
import standin.StandInServer.Refusal;
import standin.StandInServer.Route;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AttendanceRoutes {
    private static final String[] SORT_NAMES = {"上午入园", "上午离园", "下午入园", "下午离园"};

    private AttendanceRoutes() {
    }

    /** The student's records on the day (yyyy-MM-dd), by time. */
    private static List<Map<String, Object>> recordsOf(Call call, Object studentId, String date) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> row : call.server.store.where("checkins", "studentId", studentId)) {
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DATE, -((Number) row.get("daysAgo")).intValue());
            if (new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()).equals(date)) rows.add(row);
        }
        Collections.sort(rows, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return String.valueOf(a.get("time")).compareTo(String.valueOf(b.get("time")));
            }
        });
        return rows;
    }

    /** A child's day as the app reads it: {"arrays":[{sort, am, date, images}]}, or {} for none. */
    private static Map<String, Object> day(Call call) {
        if (call.server.store.first("students", "id", call.l("babyId")) == null) {
            throw new Refusal("宝宝不存在");
        }
        String date = call.s("date");
        List<Object> records = new ArrayList<Object>();
        for (Map<String, Object> row : recordsOf(call, call.l("babyId"), date)) {
            int sort = ((Number) row.get("sort")).intValue();
            Map<String, Object> record = new LinkedHashMap<String, Object>();
            record.put("sort", sort);
            record.put("am", SORT_NAMES[sort - 1]);
            record.put("date", date + " " + row.get("time"));
            record.put("images", call.server.fileUrl(String.valueOf(row.get("image"))));
            records.add(record);
        }
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        if (!records.isEmpty()) data.put("arrays", records);
        Map<String, Object> reply = Reply.ok(data);
        if (records.isEmpty()) reply.put("resultDesc", "暂无考勤记录");
        return reply;
    }

    /** The class's day as the teachers' grid reads it: [[{id, name, state1..state4, sum}]]. */
    private static Map<String, Object> classDay(Call call, Map<String, Object> user) {
        Object classes = user.get("classIds");
        if (!(classes instanceof List) || !((List<?>) classes).contains(call.l("classId"))) {
            throw new Refusal("不是您的班级");
        }
        List<Map<String, Object>> students = call.server.store.where("students", "class_id", call.l("classId"));
        List<Object> grid = new ArrayList<Object>();
        for (Map<String, Object> student : students) {
            Map<String, Object> cell = new LinkedHashMap<String, Object>();
            cell.put("id", student.get("id"));
            cell.put("name", student.get("name"));
            for (int sort = 1; sort <= 4; sort++) cell.put("state" + sort, 0);
            for (Map<String, Object> row : recordsOf(call, student.get("id"), call.s("date"))) {
                cell.put("state" + row.get("sort"), 1);
            }
            cell.put("sum", students.size());
            grid.add(cell);
        }
        List<Object> data = new ArrayList<Object>();
        data.add(grid);
        return Reply.ok(data);
    }

    static void register(StandInServer server) {
        // A child's day for the parent, or (babyId -1) the class's grid for the teacher.
        server.on("public_service/queryCheckinRecord", new Route() {
            @Override
            public Map<String, Object> handle(Call call) {
                Map<String, Object> user = AccountRoutes.signedIn(call);
                return call.l("babyId") < 0 ? classDay(call, user) : day(call);
            }
        });
        // A child's day picked on the history calendar, or opened from the teachers' grid.
        server.on("public_service/queryCheckinRecordByTeacher", new Route() {
            @Override
            public Map<String, Object> handle(Call call) {
                AccountRoutes.signedIn(call);
                return day(call);
            }
        });

        // The leave types and the teachers a leave is reported to: the class's teachers for a
        // parent, the kindergarten's leaders for a teacher.
        server.on("public_service/queryLeaveParams", new Route() {
            @Override
            public Map<String, Object> handle(Call call) {
                Map<String, Object> user = AccountRoutes.signedIn(call);
                boolean parent = call.server.store.table("parents").contains(user);
                List<Object> teachers = new ArrayList<Object>();
                for (Map<String, Object> teacher : call.server.store.table("teachers")) {
                    boolean reports = parent
                            ? ((List<?>) teacher.get("classIds")).contains(user.get("class_id"))
                            : teacher != user && Boolean.TRUE.equals(teacher.get("is_leader"))
                            && Store.same(teacher.get("garten_id"), user.get("garten_id"));
                    if (reports) {
                        Map<String, Object> reporter = new LinkedHashMap<String, Object>();
                        reporter.put("teacherId", teacher.get("id"));
                        reporter.put("teacherName", teacher.get("name"));
                        teachers.add(reporter);
                    }
                }
                Map<String, Object> fields = new LinkedHashMap<String, Object>();
                fields.put("types", call.server.store.table("leaveTypes"));
                fields.put("teachers", teachers);
                return Reply.flat(fields);
            }
        });
        server.on("public_service/addLeave", new Route() {
            @Override
            public Map<String, Object> handle(Call call) {
                AccountRoutes.signedIn(call);
                if (call.server.store.first("leaveTypes", "typeId", call.l("type")) == null) {
                    throw new Refusal("请假类型不存在");
                }
                if (call.server.store.first("teachers", "id", call.l("teacherId")) == null) {
                    throw new Refusal("请假报告人不存在");
                }
                Map<String, Object> leave = new LinkedHashMap<String, Object>();
                leave.put("roleType", call.l("roleType"));
                leave.put("roleId", call.l("roleId"));
                leave.put("typeId", call.l("type"));
                leave.put("startTime", call.s("startTime"));
                leave.put("endTime", call.s("endTime"));
                leave.put("reason", call.s("reason"));
                leave.put("teacherId", call.l("teacherId"));
                leave.put("status", "待审核");
                call.server.store.insert("leaves", leave);
                return Reply.ok(null);
            }
        });
        // The user's leave requests, the latest first.
        server.on("public_service/findMyLeave", new Route() {
            @Override
            public Map<String, Object> handle(Call call) {
                AccountRoutes.signedIn(call);
                List<Object> leaves = new ArrayList<Object>();
                for (Map<String, Object> row : call.server.store.where("leaves", "roleId", call.l("roleId"))) {
                    if (!Store.same(row.get("roleType"), call.l("roleType"))) continue;
                    Map<String, Object> leave = new LinkedHashMap<String, Object>();
                    leave.put("status", row.get("status"));
                    leave.put("type", call.server.store.first("leaveTypes", "typeId", row.get("typeId")).get("typeName"));
                    leave.put("startTime", row.get("startTime"));
                    leave.put("endTime", row.get("endTime"));
                    leave.put("reason", row.get("reason"));
                    leave.put("teacherName", call.server.store.first("teachers", "id", row.get("teacherId")).get("name"));
                    leaves.add(0, leave);
                }
                return Reply.ok(leaves);
            }
        });
    }
}
