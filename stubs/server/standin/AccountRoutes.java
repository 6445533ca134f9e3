/*
 * Part of the stand-in for the app's server: signing in, passwords, SMS codes, the version check
 * and feedback.
 */
package standin;

import standin.StandInServer.Call;
import standin.StandInServer.Refusal;
import standin.StandInServer.Route;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class AccountRoutes {
    private AccountRoutes() {
    }

    /** A row without its password, as the app may see it. */
    static Map<String, Object> shown(Map<String, Object> row) {
        Map<String, Object> copy = new LinkedHashMap<String, Object>(row);
        copy.remove("password");
        return copy;
    }

    /** The signed-in user; a request without a session is refused. */
    static Map<String, Object> signedIn(Call call) {
        Map<String, Object> user = call.user();
        if (user == null) throw new Refusal("请先登录");
        return user;
    }

    private static Route login(final String table) {
        return new Route() {
            @Override
            public Map<String, Object> handle(Call call) {
                Map<String, Object> user = call.server.store.first(table, "phone", call.s("phone"));
                if (user == null) throw new Refusal("账号不存在");
                if (!Store.same(user.get("password"), call.s("password"))) {
                    throw new Refusal("密码错误");
                }
                Map<String, Object> account = shown(user);
                account.put("tkn", call.server.store.signIn(user));
                // The bell is read when none of the user's system messages is unread.
                boolean read = true;
                for (Map<String, Object> message : call.server.store.where("sysMessages",
                        table.equals("parents") ? "parents_id" : "teacher_id", user.get("id"))) {
                    read &= Boolean.TRUE.equals(message.get("read_or_not"));
                }
                account.put("isRead", read);
                // A teacher's screens ask for the class_id of the teacher's first class.
                if (user.containsKey("classIds")) account.put("class_id", ((List<?>) user.get("classIds")).get(0));
                return Reply.flat(account);
            }
        };
    }

    private static Route changePassword(final String table) {
        return new Route() {
            @Override
            public Map<String, Object> handle(Call call) {
                Map<String, Object> user = signedIn(call);
                if (!Store.same(user.get("phone"), call.s("phone"))
                        || !Store.same(user.get("password"), call.s("oldPassword"))) {
                    throw new Refusal("原密码错误");
                }
                user.put("password", call.s("newPassword"));
                return Reply.ok(null);
            }
        };
    }

    /** The user (parent or teacher) with this phone, or null. */
    static Map<String, Object> byPhone(Store store, String phone) {
        Map<String, Object> user = store.first("parents", "phone", phone);
        return user != null ? user : store.first("teachers", "phone", phone);
    }

    static void register(StandInServer server) {
        server.on("parents_service/login", login("parents"));
        server.on("teacher_service/loginMobileTerminal", login("teachers"));
        server.on("parents_service/correctPwd", changePassword("parents"));
        server.on("teacher_service/correctPwd", changePassword("teachers"));

        // The code that an SMS would carry is kept in "smsCodes" (a test reads it there).
        server.on("smsMessage_service/requestToResetSMSMessage", new Route() {
            @Override
            public Map<String, Object> handle(Call call) {
                String phone = call.s("phoneNum");
                if (phone == null || phone.isEmpty()) phone = call.s("phone");
                List<Map<String, Object>> codes = call.server.store.table("smsCodes");
                codes.removeAll(call.server.store.where("smsCodes", "phone", phone));
                Map<String, Object> code = new LinkedHashMap<String, Object>();
                code.put("phone", phone);
                code.put("code", String.format("%06d", new Random().nextInt(1000000)));
                codes.add(code);
                return Reply.ok(null);
            }
        });
        server.on("smsMessage_service/resetSMSMessage", new Route() {
            @Override
            public Map<String, Object> handle(Call call) {
                Store store = call.server.store;
                String phone = call.s("phoneNum");
                Map<String, Object> code = store.first("smsCodes", "phone", phone);
                if (code == null || !Store.same(code.get("code"), call.s("verifyCode"))) {
                    throw new Refusal("验证码错误");
                }
                Map<String, Object> user = byPhone(store, phone);
                if (user == null) throw new Refusal("账号不存在");
                user.put("password", call.s("newPassword"));
                store.table("smsCodes").remove(code);
                return Reply.ok(null);
            }
        });

        server.on("system_service/checkAppUpdate", new Route() {
            @Override
            public Map<String, Object> handle(Call call) {
                Map<String, Object> version = call.server.store.first("versions", "type", call.l("type"));
                if (version == null) throw new Refusal("没有版本信息");
                Map<String, Object> data = new LinkedHashMap<String, Object>(version);
                data.put("url", call.server.fileUrl(String.valueOf(version.get("url"))));
                return Reply.ok(data);
            }
        });

        // The class picker of the teachers' screens (ClassDataLoader.getAllClass).
        server.on("teacher_service/getTeacherAllClass", new Route() {
            @Override
            public Map<String, Object> handle(Call call) {
                Map<String, Object> teacher = call.server.store.first("teachers", "id", call.l("teacherId"));
                if (teacher == null) throw new Refusal("老师不存在");
                List<Object> classes = new ArrayList<Object>();
                for (Object classId : (List<?>) teacher.get("classIds")) {
                    classes.add(call.server.store.first("classes", "id", classId));
                }
                return Reply.ok(classes);
            }
        });

        server.on("public_service/addFeedback", new Route() {
            @Override
            public Map<String, Object> handle(Call call) {
                Map<String, Object> user = signedIn(call);
                String content = call.s("content");
                if (content == null || content.trim().isEmpty()) throw new Refusal("请输入内容");
                Map<String, Object> feedback = new LinkedHashMap<String, Object>();
                feedback.put("roleType", call.l("roleType"));
                feedback.put("roleId", user.get("id"));
                feedback.put("content", content);
                call.server.store.insert("feedback", feedback);
                return Reply.ok(null);
            }
        });
    }
}
