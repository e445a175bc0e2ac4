// Stand-in for the app's server: community posts, comments and replies, topics, likes, collects,
// follows, reports, and the users' daily logs.
package com.torsarex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

import static com.torsarex.stub.Store.id;
import static com.torsarex.stub.Store.num;
import static com.torsarex.stub.Store.str;

final class CircleApi {
    private CircleApi() {}

    static void register(ApiServer s) {
        Store db = s.store;

        s.get("/circle/pub/ope/dynamic/community/{page}/{limit}", false, r ->
                posts(db, r.user, x -> !Store.contains(r.user, "shield", num(x, "userId", 0)), r.pi("page"), r.pi("limit")));
        s.get("/study/pub/ope/dynamic/personal/{page}/{limit}", false, r -> {
            int uid = num(r.queryJson(), "userId", r.userId());
            return posts(db, r.user, x -> num(x, "userId", 0) == uid, r.pi("page"), r.pi("limit"));
        });
        s.get("/study/pub/ope/dynamic/relevant/{page}/{limit}", false, r -> {
            int uid = num(r.queryJson(), "userId", r.userId());
            return posts(db, r.user, x -> Store.contains(x, "collect", uid), r.pi("page"), r.pi("limit"));
        });

        s.post("/circle/ope/dynamic/publish", true, r -> {
            JsonObject p = r.json();
            String content = str(p, "content");
            if ((content == null || content.trim().isEmpty()) && (str(p, "imgs") == null || str(p, "imgs").isEmpty()))
                throw new ApiServer.ApiError(400, "请输入内容");
            JsonObject post = Store.pick(p, "content", "imgs", "topic");
            post.addProperty("userId", r.userId());
            post.addProperty("createTime", Store.now());
            db.insert("posts", post);
            return true;
        });

        s.post("/circle/ope/dynamic/praise/{state}", true, r -> {
            JsonObject post = db.need("posts", num(r.json(), "dynamicId", -1), "动态不存在");
            Store.mark(post, "praise", r.userId(), r.pi("state") == 1);
            return true;
        });
        s.post("/circle/ope/dynamic/collect/{state}", true, r -> {
            JsonObject post = db.need("posts", num(r.json(), "dynamicId", -1), "动态不存在");
            Store.mark(post, "collect", r.userId(), r.pi("state") == 1);
            return true;
        });
        s.post("/circle/ope/dynamic/report", true, r -> {
            JsonObject p = r.json();
            db.need("posts", num(p, "dynamicId", -1), "动态不存在");
            JsonObject rep = Store.pick(p, "dynamicId", "opeType");
            rep.addProperty("userId", r.userId());
            rep.addProperty("createTime", Store.now());
            db.insert("reports", rep);
            return true;
        });

        s.post("/circle/user/follow/{state}", true, r -> {
            int other = num(r.json(), "userFocusId", -1);
            if (other == r.userId()) throw new ApiServer.ApiError(400, "不能关注自己");
            if (db.byId("users", other) == null && db.byId("orgs", other) == null) throw new ApiServer.ApiError(404, "用户不存在");
            Store.mark(r.user, "focus", other, r.pi("state") == 1);
            return true;
        });

        s.post("/circle/ope/commont", true, r -> {
            JsonObject p = r.json();
            String content = str(p, "content");
            if (content == null || content.trim().isEmpty()) throw new ApiServer.ApiError(400, "请输入评论内容");
            db.need("posts", num(p, "dynamicId", -1), "动态不存在");
            int parent = num(p, "parentId", 0);
            JsonObject c = new JsonObject();
            c.addProperty("dynamicId", num(p, "dynamicId", -1));
            c.addProperty("parentId", parent);
            if (parent != 0) c.addProperty("replyUserId", num(db.need("comments", parent, "评论不存在"), "userId", 0));
            c.addProperty("userId", r.userId());
            c.addProperty("content", content);
            c.addProperty("createTime", Store.now());
            db.insert("comments", c);
            return reply(db, "comments", c, r.userId());
        });

        s.get("/circle/pub/ope/commonts/{page}/{limit}", false, r -> {
            JsonObject q = r.queryJson();
            int post = num(q, "dynamicId", -1);
            int parent = num(q, "parentId", 0);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : db.where("comments", x -> num(x, "dynamicId", 0) == post && num(x, "parentId", 0) == parent))
                list.add(reply(db, "comments", c, r.userId()));
            if (parent == 0) Collections.reverse(list);
            return Store.page(list, r.pi("page"), r.pi("limit"));
        });

        s.post("/circle/ope/commont/fabulous/{commentId}/{state}", true, r -> {
            JsonObject c = db.need("comments", r.pi("commentId"), "评论不存在");
            Store.mark(c, "praise", r.userId(), r.pi("state") == 1);
            return true;
        });

        s.get("/circle/ope/topic/{page}/{limit}", true, r -> {
            List<JsonObject> list = db.all("topics");
            Collections.reverse(list);
            return Store.page(list, r.pi("page"), r.pi("limit"));
        });
        s.post("/circle/ope/topic", true, r -> {
            String text = str(r.json(), "topicContent");
            if (text == null || text.trim().isEmpty()) throw new ApiServer.ApiError(400, "请输入话题");
            for (JsonObject t : db.all("topics")) if (text.equals(str(t, "topicContent"))) return t;
            JsonObject t = new JsonObject();
            t.addProperty("topicContent", text);
            return db.insert("topics", t);
        });

        s.post("/study/user/record", true, r -> {
            JsonObject p = r.json();
            if (str(p, "content") == null || str(p, "content").trim().isEmpty()) throw new ApiServer.ApiError(400, "请输入内容");
            JsonObject d = Store.pick(p, "title", "content", "imgs");
            d.addProperty("permissions", num(p, "permissions", 0));
            d.addProperty("userId", r.userId());
            d.addProperty("createTime", Store.now());
            db.insert("dailies", d);
            return true;
        });
        // Others see only public (permissions 0) logs.
        s.get("/study/pub/user/record/{page}/{limit}", false, r -> {
            int uid = num(r.queryJson(), "userId", r.userId());
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject d : db.where("dailies", x -> num(x, "userId", 0) == uid && (uid == r.userId() || num(x, "permissions", 0) == 0)))
                list.add(Store.pick(d, "id", "title", "content", "imgs", "permissions", "createTime"));
            Collections.reverse(list);
            return Store.page(list, r.pi("page"), r.pi("limit"));
        });
    }

    private static JsonObject posts(Store db, JsonObject viewer, Predicate<JsonObject> filter, int page, int limit) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : db.where("posts", filter)) list.add(post(db, p, viewer == null ? -1 : id(viewer)));
        Collections.reverse(list);
        return Store.page(list, page, limit);
    }

    /** CommunityListGson.ListBean. */
    private static JsonObject post(Store db, JsonObject p, int viewer) {
        JsonObject o = Store.pick(p, "id", "content", "imgs", "topic", "createTime");
        o.addProperty("isCollect", Store.contains(p, "collect", viewer) ? 1 : 0);
        o.addProperty("isPraise", Store.contains(p, "praise", viewer) ? 1 : 0);
        o.addProperty("praiseNum", p.has("praise") ? p.getAsJsonArray("praise").size() : 0);
        o.addProperty("collectNum", p.has("collect") ? p.getAsJsonArray("collect").size() : 0);
        o.addProperty("commontNum", db.where("comments", x -> num(x, "dynamicId", 0) == id(p)).size());
        JsonObject author = db.byId("users", num(p, "userId", 0));
        JsonObject a = Store.pick(author, "userType", "userHeadImg", "userNickName", "userBrief");
        a.addProperty("userId", num(p, "userId", 0));
        a.addProperty("isFocus", Store.contains(db.byId("users", viewer), "focus", num(p, "userId", 0)) ? 1 : 0);
        o.add("authorUserInfo", a);
        JsonArray fans = new JsonArray();
        if (p.has("praise")) for (JsonElement e : p.getAsJsonArray("praise")) fans.add(userBrief(db, e.getAsInt()));
        o.add("fabulousUserInfo", fans);
        return o;
    }

    private static JsonObject userBrief(Store db, int uid) {
        JsonObject o = Store.pick(db.byId("users", uid), "userHeadImg", "userNickName");
        o.addProperty("userId", uid);
        return o;
    }

    /** ReplyGson. */
    static JsonObject reply(Store db, String coll, JsonObject c, int viewer) {
        JsonObject o = Store.pick(c, "id", "parentId", "content", "createTime");
        o.addProperty("isPraise", Store.contains(c, "praise", viewer) ? 1 : 0);
        o.addProperty("praiseNum", c.has("praise") ? c.getAsJsonArray("praise").size() : 0);
        o.addProperty("replyNum", db.where(coll, x -> num(x, "parentId", 0) == id(c)).size());
        o.addProperty("showMore", false);
        o.add("commontUser", userBrief(db, num(c, "userId", 0)));
        o.add("replyUser", c.has("replyUserId") ? userBrief(db, num(c, "replyUserId", 0)) : null);
        return o;
    }
}
