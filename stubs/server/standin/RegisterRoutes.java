/*
 * Part of the stand-in for the app's server: registering a parent, binding a card and the profile screens.
 */
package standin;

import standin.StandInServer.Call;
import standin.StandInServer.Refusal;
import standin.StandInServer.Route;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class RegisterRoutes {
    private RegisterRoutes() {
    }

    /** Regions, kindergartens or classes as the pickers read them: id, code, name. */
    private static List<Object> choices(List<Map<String, Object>> rows) {
        List<Object> list = new ArrayList<Object>();
        for (Map<String, Object> row : rows) {
            Map<String, Object> choice = new LinkedHashMap<String, Object>();
            choice.put("id", row.get("id"));
            choice.put("code", row.get("code"));
            choice.put("name", row.get("name"));
            list.add(choice);
        }
        return list;
    }

    /** The regions below the one with this code. */
    private static Route below(final String codeKey) {
        return new Route() {
            @Override
            public Map<String, Object> handle(Call call) {
                Store store = call.server.store;
                Map<String, Object> region = store.first("regions", "code", call.s(codeKey));
                if (region == null) throw new Refusal("地区不存在");
                return Reply.ok(choices(store.where("regions", "parentId", region.get("id"))));
            }
        };
    }

    /** A card that exists and is not bound to a child yet. */
    private static Map<String, Object> freeCard(Store store, String cardNumber) {
        Map<String, Object> card = store.first("cards", "cardNo", cardNumber);
        if (card == null) throw new Refusal("卡号不存在");
        if (((Number) card.get("studentId")).longValue() != 0) throw new Refusal("该卡已被绑定");
        return card;
    }

    private static Map<String, Object> parent(Call call, String key) {
        Map<String, Object> parent = call.server.store.first("parents", "id", call.l(key));
        if (parent == null) throw new Refusal("家长不存在");
        return parent;
    }

    /** The parent's registration as ParentRegiserResp reads it, flat beside resultCode. */
    private static Map<String, Object> registration(Map<String, Object> parent) {
        Map<String, Object> fields = new LinkedHashMap<String, Object>();
        fields.put("parentId", parent.get("id"));
        fields.put("gardenId", parent.get("schoolId"));
        fields.put("classId", parent.get("class_id"));
        fields.put("babyId", parent.get("baby_id"));
        fields.put("phone", parent.get("phone"));
        return fields;
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }

    private static Object text(Object value) {
        return value == null ? "" : value;
    }

    static void register(StandInServer server) {
        server.on("system_service/findProvinceAll", new Route() {
            @Override
            public Map<String, Object> handle(Call call) {
                return Reply.ok(choices(call.server.store.where("regions", "level", 1)));
            }
        });
        server.on("system_service/findCityByProvince", below("provinceCode"));
        server.on("system_service/findTownByCity", below("cityCode"));
        server.on("system_service/findKindergartenByTown", new Route() {
            @Override
            public Map<String, Object> handle(Call call) {
                Store store = call.server.store;
                Map<String, Object> town = store.first("regions", "id", call.l("townCode"));
                if (town == null) throw new Refusal("地区不存在");
                return Reply.ok(choices(store.where("kindergartens", "townId", town.get("id"))));
            }
        });
        server.on("system_service/findClassByKindergarten", new Route() {
            @Override
            public Map<String, Object> handle(Call call) {
                return Reply.ok(choices(call.server.store.where("classes", "gartenId", call.l("schoolId"))));
            }
        });

        server.on("parents_service/checkCard", new Route() {
            @Override
            public Map<String, Object> handle(Call call) {
                freeCard(call.server.store, call.s("cardNumber"));
                return Reply.ok(null);
            }
        });
        server.on("parents_service/bindCard", new Route() {
            @Override
            public Map<String, Object> handle(Call call) {
                Map<String, Object> card = freeCard(call.server.store, call.s("cardNumber"));
                card.put("studentId", parent(call, "parentId").get("baby_id"));
                return Reply.ok(null);
            }
        });

        // The code sent by smsMessage_service/requestToResetSMSMessage (AccountRoutes) is checked.
        server.on("parents_service/register", new Route() {
            @Override
            public Map<String, Object> handle(Call call) throws Exception {
                Store store = call.server.store;
                String phone = call.s("phoneNum");
                Map<String, Object> code = store.first("smsCodes", "phone", phone);
                if (code == null || !Store.same(code.get("code"), call.s("verifyCode"))) {
                    throw new Refusal("验证码错误");
                }
                if (AccountRoutes.byPhone(store, phone) != null) throw new Refusal("该手机号已注册");
                if (!Store.same(call.s("password"), call.s("rePassword"))) throw new Refusal("两次密码不一致");
                store.table("smsCodes").remove(code);
                Map<String, Object> row = new LinkedHashMap<String, Object>();
                row.put("phone", phone);
                row.put("password", md5(call.s("password")));
                row.put("name", "");
                row.put("relation", "");
                row.put("baby_id", 0L);
                row.put("class_id", 0L);
                row.put("schoolId", 0L);
                row.put("schoolName", "");
                row.put("signature", "");
                row.put("app_push", true);
                row.put("wechat_push", true);
                return Reply.flat(registration(store.insert("parents", row)));
            }
        });
        server.on("parents_service/editStudentInfo", new Route() {
            @Override
            public Map<String, Object> handle(Call call) {
                Store store = call.server.store;
                Map<String, Object> parent = parent(call, "parentId");
                Map<String, Object> school = store.first("kindergartens", "id", call.l("schoolId"));
                Map<String, Object> clazz = store.first("classes", "id", call.l("classId"));
                if (school == null || clazz == null || !Store.same(clazz.get("gartenId"), school.get("id"))) {
                    throw new Refusal("班级不存在");
                }
                String cardNumber = call.s("cardNumber");
                Map<String, Object> card = cardNumber == null || cardNumber.isEmpty() ? null : freeCard(store, cardNumber);
                Map<String, Object> student = new LinkedHashMap<String, Object>();
                student.put("name", call.s("studentName"));
                student.put("class_id", clazz.get("id"));
                student.put("gender", call.s("gender"));
                student.put("birthday", call.s("birthday"));
                student.put("height", call.l("height"));
                student.put("weight", call.l("weight"));
                student = store.insert("students", student);
                if (card != null) card.put("studentId", student.get("id"));
                parent.put("baby_id", student.get("id"));
                parent.put("class_id", clazz.get("id"));
                parent.put("schoolId", school.get("id"));
                parent.put("schoolName", school.get("name"));
                return Reply.flat(registration(parent));
            }
        });
        server.on("parents_service/editInfo", new Route() {
            @Override
            public Map<String, Object> handle(Call call) {
                Map<String, Object> parent = parent(call, "parentId");
                parent.put("relation", call.s("relation"));
                parent.put("name", call.s("name"));
                parent.put("avatar", call.s("avatar"));
                parent.put("signature", call.s("signature"));
                Map<String, Object> fields = registration(parent);
                fields.put("shareUrl", call.server.baseUrl() + "/invite?parentId=" + parent.get("id"));
                return Reply.flat(fields);
            }
        });

        // The child's profile; BabyInfoActivity reads it under "baby" beside resultCode.
        server.on("run_service/getBabyInfo", new Route() {
            @Override
            public Map<String, Object> handle(Call call) {
                AccountRoutes.signedIn(call);
                Store store = call.server.store;
                Map<String, Object> student = store.first("students", "id", call.l("babyId"));
                if (student == null) throw new Refusal("宝宝不存在");
                Map<String, Object> clazz = store.first("classes", "id", student.get("class_id"));
                String birthday = String.valueOf(text(student.get("birthday")));
                Map<String, Object> baby = new LinkedHashMap<String, Object>();
                baby.put("id", student.get("id"));
                baby.put("name", student.get("name"));
                baby.put("nick_name", text(student.get("nick_name")));
                baby.put("gender", text(student.get("gender")));
                baby.put("birthday", birthday.length() == 10 ? birthday + " 00:00" : birthday);
                baby.put("height", student.get("height"));
                baby.put("weight", student.get("weight"));
                baby.put("avatar_path", text(student.get("avatar_path")));
                baby.put("entrance_date", text(student.get("entrance_date")));
                baby.put("school_id", clazz.get("gartenId"));
                baby.put("cla", clazz);
                Map<String, Object> fields = new LinkedHashMap<String, Object>();
                fields.put("baby", baby);
                return Reply.flat(fields);
            }
        });
        server.on("parents_service/correctBabyInfo", new Route() {
            @Override
            public Map<String, Object> handle(Call call) {
                AccountRoutes.signedIn(call);
                Map<String, Object> student = call.server.store.first("students", "id", call.l("baby_id"));
                if (student == null) throw new Refusal("宝宝不存在");
                student.put("name", call.s("name"));
                student.put("gender", call.s("gender"));
                student.put("birthday", call.s("birthday"));
                student.put("height", call.l("height"));
                student.put("weight", call.l("weight"));
                student.put("avatar_path", call.s("avatar"));
                return Reply.ok(null);
            }
        });
        server.on("parents_service/updateParentName", new Route() {
            @Override
            public Map<String, Object> handle(Call call) {
                AccountRoutes.signedIn(call);
                parent(call, "parentId").put("relation", call.s("name"));
                return Reply.ok(null);
            }
        });

        server.on("parents_service/correctPInfo", new Route() {
            @Override
            public Map<String, Object> handle(Call call) {
                Map<String, Object> user = AccountRoutes.signedIn(call);
                user.put("name", call.s("name"));
                user.put("signature", call.s("signature"));
                user.put("avatar", call.s("avatar"));
                user.put("app_push", call.body.get("app_push"));
                user.put("wechat_push", call.body.get("wechat_push"));
                return Reply.ok(null);
            }
        });
        server.on("teacher_service/correctTInfo", new Route() {
            @Override
            public Map<String, Object> handle(Call call) {
                Map<String, Object> user = AccountRoutes.signedIn(call);
                user.put("name", call.s("name"));
                user.put("description", call.s("description"));
                user.put("wishes", call.s("wishes"));
                user.put("avatar", call.s("avatar"));
                return Reply.ok(null);
            }
        });
    }
}
