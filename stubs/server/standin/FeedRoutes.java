/*
 * Part of the stand-in for the app's server: the class feed ("baby show") and the growth record.
 * Tables: "babyShows" (a post to a class: text, media as seed file names or uploaded URLs joined
 * with ';', type 1 pictures / 2 video), "babyShowComments" and "babyShowLikes" (naming their post
 * by showId), and "footPrints" (a growth entry of a baby, show_type 1 pictures / 2 video). Every
 * row names its writer by userTable ("parents" or "teachers") and userId; rows are kept oldest
 * first.
 */
package standin;

import standin.StandInServer.Call;
import standin.StandInServer.Refusal;
import standin.StandInServer.Route;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class FeedRoutes {
    private FeedRoutes() {
    }

    private static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    private static String tableOf(Map<String, Object> user) {
        return user.containsKey("classIds") ? "teachers" : "parents";
    }

    /** Whether the user wrote the row. */
    private static boolean mine(Map<String, Object> row, Map<String, Object> user) {
        return tableOf(user).equals(row.get("userTable")) && Store.same(row.get("userId"), user.get("id"));
    }

    /** A new row written by the user. */
    private static Map<String, Object> by(Map<String, Object> user) {
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        row.put("userTable", tableOf(user));
        row.put("userId", user.get("id"));
        return row;
    }

    private static Map<String, Object> writer(Call call, Map<String, Object> row) {
        return call.server.store.first(text(row.get("userTable")), "id", row.get("userId"));
    }

    /** The baby of the request, whose record the user keeps: a parent's own child, or a child of a teacher's class. */
    private static Map<String, Object> baby(Call call, Map<String, Object> user, Object babyId) {
        Map<String, Object> baby = call.server.store.first("students", "id", babyId);
        if (baby == null) throw new Refusal("宝宝不存在");
        boolean keeps = user.containsKey("classIds") ? Shared.member(user, baby.get("class_id"))
                : Store.same(user.get("baby_id"), baby.get("id"));
        if (!keeps) throw new Refusal("这不是您的宝宝");
        return baby;
    }

    /** A post as the feed's readers read it: writer, media URLs, class name, comments and likes. */
    private static Map<String, Object> post(Call call, Map<String, Object> show) {
        Store store = call.server.store;
        Map<String, Object> writer = writer(call, show);
        Map<String, Object> post = new LinkedHashMap<String, Object>();
        post.put("id", show.get("id"));
        post.put("publisherId", show.get("userId"));
        post.put("publisherName", text(writer.get("name")));
        post.put("avatar", text(writer.get("avatar")));
        post.put("responseUserType", writer.containsKey("classIds")
                ? (Boolean.TRUE.equals(writer.get("is_leader")) ? 2 : 1) : 3);
        post.put("date", show.get("date"));
        post.put("description", show.get("description"));
        post.put("urls", Shared.urls(call, show.get("urls")));
        post.put("type", show.get("type"));
        post.put("className", text(store.first("classes", "id", show.get("classId")).get("name")));
        List<Object> comments = new ArrayList<Object>();
        for (Map<String, Object> row : store.where("babyShowComments", "showId", show.get("id"))) {
            Map<String, Object> comment = new LinkedHashMap<String, Object>();
            comment.put("id", row.get("id"));
            comment.put("userId", row.get("userId"));
            comment.put("userName", text(writer(call, row).get("name")));
            comment.put("content", row.get("content"));
            comments.add(comment);
        }
        post.put("comment", comments);
        List<Object> likes = new ArrayList<Object>();
        for (Map<String, Object> row : store.where("babyShowLikes", "showId", show.get("id"))) {
            Map<String, Object> like = new LinkedHashMap<String, Object>();
            like.put("userId", row.get("userId"));
            like.put("userName", text(writer(call, row).get("name")));
            likes.add(like);
        }
        post.put("like", likes);
        return post;
    }

    private static Map<String, Object> show(Call call) {
        Map<String, Object> show = call.server.store.first("babyShows", "id", call.l("id"));
        if (show == null) throw new Refusal("该动态已删除");
        return show;
    }

    /**
     * One page of growth entries, newest first, grouped by day as the record screens read them,
     * with the paging fields.
     */
    private static Map<String, Object> dayPage(Call call, List<Map<String, Object>> entries) {
        Map<String, Object> reply = Shared.newestPage(call, entries);
        Map<String, List<Object>> days = new LinkedHashMap<String, List<Object>>();
        for (Object row : (List<?>) reply.get("data")) {
            Map<?, ?> entry = (Map<?, ?>) row;
            String day = text(entry.get("date")).substring(0, 10);
            if (!days.containsKey(day)) days.put(day, new ArrayList<Object>());
            Map<String, Object> shown = new LinkedHashMap<String, Object>();
            shown.put("id", entry.get("id"));
            shown.put("date", entry.get("date"));
            shown.put("description", entry.get("description"));
            shown.put("image_urls", Shared.urls(call, entry.get("image_urls")));
            shown.put("show_type", entry.get("show_type"));
            days.get(day).add(shown);
        }
        List<Object> data = new ArrayList<Object>();
        for (Map.Entry<String, List<Object>> day : days.entrySet()) {
            Map<String, Object> group = new LinkedHashMap<String, Object>();
            group.put("date", day.getKey());
            group.put("content", day.getValue());
            data.add(group);
        }
        reply.put("data", data);
        return reply;
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows) {
        Collections.reverse(rows);
        return rows;
    }

    static void register(StandInServer server) {
        // classId 0 is all the user's classes; querySelf 1 is the user's own posts.
        server.on("public_service/queryBabyShowTime", new Route() {
            @Override
            public Map<String, Object> handle(Call call) {
                Map<String, Object> user = AccountRoutes.signedIn(call);
                long classId = call.l("classId");
                boolean own = call.i("querySelf") == 1;
                if (!own && classId != 0 && !Shared.member(user, classId)) throw new Refusal("您不在该班级");
                List<Object> posts = new ArrayList<Object>();
                for (Map<String, Object> show : newestFirst(new ArrayList<Map<String, Object>>(call.server.store.table("babyShows")))) {
                    boolean shown = own ? mine(show, user)
                            : classId == 0 ? Shared.member(user, show.get("classId")) : Store.same(show.get("classId"), classId);
                    if (shown) posts.add(post(call, show));
                }
                Map<String, Object> reply = Reply.page(posts, Math.max(1, call.i("pageNum")), call.i("pageSize"));
                reply.put("totalCount", posts.size());
                return reply;
            }
        });

        // A parent's post without a class goes to the parent's class.
        server.on("public_service/addBabyShowTime", new Route() {
            @Override
            public Map<String, Object> handle(Call call) {
                Map<String, Object> user = AccountRoutes.signedIn(call);
                Object classId = call.l("classId");
                if (call.l("classId") == 0 && !user.containsKey("classIds")) classId = user.get("class_id");
                if (!Shared.member(user, classId)) throw new Refusal("您不在该班级");
                String description = text(call.s("description")).trim();
                if (description.isEmpty() && text(call.s("imageUrls")).isEmpty()) throw new Refusal("请输入内容");
                Map<String, Object> show = by(user);
                show.put("classId", classId);
                show.put("date", Shared.now());
                show.put("description", description);
                show.put("urls", text(call.s("imageUrls")));
                show.put("type", call.l("showTimeType"));
                call.server.store.insert("babyShows", show);
                return Reply.ok(null);
            }
        });

        server.on("public_service/deleteBabyShowTime", new Route() {
            @Override
            public Map<String, Object> handle(Call call) {
                Map<String, Object> user = AccountRoutes.signedIn(call);
                Store store = call.server.store;
                Map<String, Object> show = show(call);
                if (!mine(show, user)) throw new Refusal("只能删除自己发布的动态");
                store.table("babyShows").remove(show);
                store.table("babyShowComments").removeAll(store.where("babyShowComments", "showId", show.get("id")));
                store.table("babyShowLikes").removeAll(store.where("babyShowLikes", "showId", show.get("id")));
                return Reply.ok(null);
            }
        });

        // type 1 likes the post, type 2 comments on it.
        server.on("public_service/likeOrComment", new Route() {
            @Override
            public Map<String, Object> handle(Call call) {
                Map<String, Object> user = AccountRoutes.signedIn(call);
                Store store = call.server.store;
                Map<String, Object> show = show(call);
                Map<String, Object> row = by(user);
                row.put("showId", show.get("id"));
                if (call.i("type") == 1) {
                    for (Map<String, Object> like : store.where("babyShowLikes", "showId", show.get("id"))) {
                        if (mine(like, user)) throw new Refusal("您已经赞过了");
                    }
                    store.insert("babyShowLikes", row);
                } else {
                    String content = text(call.s("content")).trim();
                    if (content.isEmpty()) throw new Refusal("请输入评论内容");
                    row.put("content", content);
                    store.insert("babyShowComments", row);
                }
                return Reply.ok(null);
            }
        });

        server.on("public_service/abortLike", new Route() {
            @Override
            public Map<String, Object> handle(Call call) {
                Map<String, Object> user = AccountRoutes.signedIn(call);
                Store store = call.server.store;
                for (Map<String, Object> like : store.where("babyShowLikes", "showId", call.l("id"))) {
                    if (mine(like, user)) {
                        store.table("babyShowLikes").remove(like);
                        return Reply.ok(null);
                    }
                }
                throw new Refusal("您还没有赞过");
            }
        });

        // The writer of the comment or of its post may delete it.
        server.on("dynamic_service/deleteBabyShowtimecomment", new Route() {
            @Override
            public Map<String, Object> handle(Call call) {
                Map<String, Object> user = AccountRoutes.signedIn(call);
                Store store = call.server.store;
                Map<String, Object> comment = store.first("babyShowComments", "id", call.l("id"));
                if (comment == null) throw new Refusal("该评论已删除");
                Map<String, Object> show = store.first("babyShows", "id", comment.get("showId"));
                if (!mine(comment, user) && !mine(show, user)) throw new Refusal("只能删除自己的评论或自己动态下的评论");
                store.table("babyShowComments").remove(comment);
                return Reply.ok(null);
            }
        });

        server.on("public_service/addOrEditFootPrint", new Route() {
            @Override
            public Map<String, Object> handle(Call call) {
                Map<String, Object> user = AccountRoutes.signedIn(call);
                Map<String, Object> baby = baby(call, user, call.l("babyId"));
                String description = text(call.s("description")).trim();
                if (description.isEmpty() && text(call.s("imageUrls")).isEmpty()) throw new Refusal("请输入内容");
                Map<String, Object> entry = by(user);
                entry.put("babyId", baby.get("id"));
                entry.put("date", Shared.now());
                entry.put("description", description);
                entry.put("image_urls", text(call.s("imageUrls")));
                entry.put("show_type", call.l("footPrintType"));
                call.server.store.insert("footPrints", entry);
                return Reply.ok(null);
            }
        });

        server.on("public_service/deleteFootPrint", new Route() {
            @Override
            public Map<String, Object> handle(Call call) {
                Map<String, Object> user = AccountRoutes.signedIn(call);
                Map<String, Object> entry = call.server.store.first("footPrints", "id", call.l("id"));
                if (entry == null) throw new Refusal("该记录已删除");
                baby(call, user, entry.get("babyId"));
                call.server.store.table("footPrints").remove(entry);
                return Reply.ok(null);
            }
        });

        server.on("public_service/queryFootPrint", new Route() {
            @Override
            public Map<String, Object> handle(Call call) {
                Map<String, Object> baby = baby(call, AccountRoutes.signedIn(call), call.l("babyId"));
                return dayPage(call, call.server.store.where("footPrints", "babyId", baby.get("id")));
            }
        });

        // "date" is the month, yyyy-MM.
        server.on("public_service/findBaybFootMonth", new Route() {
            @Override
            public Map<String, Object> handle(Call call) {
                Map<String, Object> baby = baby(call, AccountRoutes.signedIn(call), call.l("babyId"));
                List<Map<String, Object>> entries = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> entry : call.server.store.where("footPrints", "babyId", baby.get("id"))) {
                    if (text(entry.get("date")).startsWith(text(call.s("date")))) entries.add(entry);
                }
                return dayPage(call, entries);
            }
        });

        // The months with entries, newest first: the count and the pictures of the newest entry that has any.
        server.on("public_service/queryFootPrintMonth", new Route() {
            @Override
            public Map<String, Object> handle(Call call) {
                Map<String, Object> baby = baby(call, AccountRoutes.signedIn(call), call.l("babyId"));
                Map<String, Map<String, Object>> months = new LinkedHashMap<String, Map<String, Object>>();
                for (Map<String, Object> entry : newestFirst(call.server.store.where("footPrints", "babyId", baby.get("id")))) {
                    String year = text(entry.get("date")).substring(0, 7);
                    Map<String, Object> month = months.get(year);
                    if (month == null) {
                        month = new LinkedHashMap<String, Object>();
                        month.put("year", year);
                        month.put("count", 0);
                        month.put("path", "");
                        months.put(year, month);
                    }
                    month.put("count", (Integer) month.get("count") + 1);
                    if (text(month.get("path")).isEmpty() && !Store.same(entry.get("show_type"), 2)) {
                        month.put("path", Shared.urls(call, entry.get("image_urls")));
                    }
                }
                return Reply.ok(new ArrayList<Object>(months.values()));
            }
        });
    }
}
