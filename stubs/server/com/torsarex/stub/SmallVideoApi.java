// Stand-in for the app's server: short videos (a user's lists, collected ones, likes, comments, deletion), a user's bought
// online courses, deleting a daily log, the Aliyun upload credential call, which fails here as the
// cloud service isn't there, and player STS credentials.
package com.torsarex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

import static com.torsarex.stub.Store.id;
import static com.torsarex.stub.Store.num;
import static com.torsarex.stub.Store.str;

/**
 * Registers handlers on the ApiServer that read and change the shared Store's JSON collections:
 * short videos, their comments and praise, bought and collected video courses, and daily logs. A
 * handler either returns a result or throws ApiError with a status. Lists pass through Store.page.
 * The private videos helper builds each short-video entry with its praise and comment counts and
 * the author's info, in reverse collection order. The image upload credential call always fails
 * with 503, and the player credential call answers the same fixed values on every request.
 */
final class SmallVideoApi {
    private SmallVideoApi() {}

    static void register(ApiServer s) {
        Store db = s.store;

        s.delete("/study/user/record/{id}", true, r -> {
            JsonObject d = db.need("dailies", r.pi("id"), "日志不存在");
            if (num(d, "userId", 0) != r.userId()) throw new ApiServer.ApiError(403, "只能删除自己的日志");
            db.list("dailies").remove(d);
            return true;
        });

        s.get("/study/pub/user/video/{page}/{limit}", false, r -> {
            int uid = num(r.queryJson(), "userId", r.userId());
            JsonObject u = db.byId("users", uid);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject v : db.all("videos"))
                if (Double.parseDouble(str(v, "price")) > 0 && u != null && HomeApi.bought(db, v, u)) list.add(HomeApi.video(v));
            return Store.page(list, r.pi("page"), r.pi("limit"));
        });

        s.get("/circle/pub/video/categorys", false, r -> db.list("smallVideoCategories"));
        // A user's short videos of one kind (0 动态, 1 作品集), newest first.
        s.get("/circle/pub/video/small/personal/{type}/{page}/{limit}", false, r -> {
            int uid = num(r.queryJson(), "userId", -1);
            int type = r.pi("type");
            return videos(db, r.user, v -> num(v, "videoUserId", 0) == uid && num(v, "videoType", 0) == type, r.pi("page"), r.pi("limit"));
        });
        // The short videos a user collected (praised), newest first.
        s.get("/circle/video/small/collect/{page}/{limit}", true, r -> {
            int uid = num(r.queryJson(), "userId", r.userId());
            return videos(db, r.user, v -> Store.contains(v, "praise", uid), r.pi("page"), r.pi("limit"));
        });

        s.post("/circle/video/small/praise/{videoId}/{state}", true, r -> {
            JsonObject v = db.need("smallVideos", r.pi("videoId"), "视频不存在");
            Store.mark(v, "praise", r.userId(), r.pi("state") == 1);
            return true;
        });
        s.delete("/circle/video/small/{videoId}", true, r -> {
            JsonObject v = db.need("smallVideos", r.pi("videoId"), "视频不存在");
            if (num(v, "videoUserId", 0) != r.userId()) throw new ApiServer.ApiError(403, "只能删除自己的视频");
            db.list("smallVideos").remove(v);
            return true;
        });

        s.get("/circle/pub/video/small/commonts/{page}/{limit}", false, r -> {
            JsonObject q = r.queryJson();
            int video = num(q, "smallVideoId", -1);
            int parent = num(q, "parentId", 0);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : db.where("smallVideoComments", x -> num(x, "smallVideoId", 0) == video && num(x, "parentId", 0) == parent))
                list.add(CircleApi.reply(db, "smallVideoComments", c, r.userId()));
            if (parent == 0) Collections.reverse(list);
            return Store.page(list, r.pi("page"), r.pi("limit"));
        });
        s.post("/circle/video/small/commont", true, r -> {
            JsonObject p = r.json();
            String content = str(p, "content");
            if (content == null || content.trim().isEmpty()) throw new ApiServer.ApiError(400, "请输入评论内容");
            db.need("smallVideos", num(p, "smallVideoId", -1), "视频不存在");
            int parent = num(p, "parentId", 0);
            JsonObject c = new JsonObject();
            c.addProperty("smallVideoId", num(p, "smallVideoId", -1));
            c.addProperty("parentId", parent);
            if (parent != 0) c.addProperty("replyUserId", num(db.need("smallVideoComments", parent, "评论不存在"), "userId", 0));
            c.addProperty("userId", r.userId());
            c.addProperty("content", content);
            c.addProperty("createTime", Store.now());
            db.insert("smallVideoComments", c);
            return CircleApi.reply(db, "smallVideoComments", c, r.userId());
        });
        s.post("/circle/video/small/commont/fabulous/{commentId}/{state}", true, r -> {
            JsonObject c = db.need("smallVideoComments", r.pi("commentId"), "评论不存在");
            Store.mark(c, "praise", r.userId(), r.pi("state") == 1);
            return true;
        });
        // Deletes the comment with its replies and answers the video's remaining comment count.
        s.delete("/circle/video/small/commont/{videoId}/{commentId}", true, r -> {
            JsonObject c = db.need("smallVideoComments", r.pi("commentId"), "评论不存在");
            if (num(c, "userId", 0) != r.userId()) throw new ApiServer.ApiError(403, "只能删除自己的评论");
            JsonArray all = db.list("smallVideoComments");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject x = all.get(i).getAsJsonObject();
                if (x == c || num(x, "parentId", 0) == id(c)) all.remove(i);
            }
            return db.where("smallVideoComments", x -> num(x, "smallVideoId", 0) == r.pi("videoId")).size();
        });

        // A short video the user uploaded (cover and file already on the upload host) goes into the lists.
        s.post("/circle/video/small/publish", true, r -> {
            JsonObject p = r.json();
            if (str(p, "videoPlayerId") == null || str(p, "videoPlayerId").isEmpty()) throw new ApiServer.ApiError(400, "请先上传视频");
            JsonObject v = Store.pick(p, "videoDesc", "videoImg", "videoLocation", "videoPlayerId");
            v.addProperty("videoUserId", r.userId());
            v.addProperty("categoryId", num(p, "videoCategoryId", 0));
            v.addProperty("videoType", num(p, "videoType", 0));
            v.addProperty("videoStatus", 1);
            v.addProperty("videoAuditStatus", 1);
            v.addProperty("viewNum", 0);
            v.addProperty("createTime", Store.now());
            db.insert("smallVideos", v);
            return true;
        });
        // The video courses a user collected (the user's "videoCollect" ids).
        s.get("/study/video/collect/{page}/{limit}", true, r -> {
            int uid = num(r.queryJson(), "userId", r.userId());
            JsonObject u = db.byId("users", uid);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject v : db.all("videos")) if (Store.contains(u, "videoCollect", id(v))) list.add(HomeApi.video(v));
            return Store.page(list, r.pi("page"), r.pi("limit"));
        });

        s.post("/upload/aliyun/image/auth", true, r -> { throw new ApiServer.ApiError(503, "上传凭证服务不可用"); });
        // Player STS credentials: handed out so the players can ask for a video; the VOD service
        // itself isn't there, so the player still ends in its network error.
        s.get("/up/aliyun/player/video/sts", false, r -> {
            JsonObject c = new JsonObject();
            c.addProperty("accessKeyId", "STS.stand-in");
            c.addProperty("accessKeySecret", "stand-in-secret");
            c.addProperty("securityToken", "stand-in-token");
            c.addProperty("expiration", "2099-01-01T00:00:00Z");
            JsonObject data = new JsonObject();
            data.add("credentials", c);
            return data;
        });
    }

    private static JsonObject videos(Store db, JsonObject viewer, Predicate<JsonObject> filter, int page, int limit) {
        List<JsonObject> list = new ArrayList<>();
        int vid = viewer == null ? -1 : id(viewer);
        for (JsonObject v : db.where("smallVideos", filter)) {
            JsonObject o = Store.pick(v, "videoAuditStatus", "videoDesc", "videoImg", "videoLocation", "videoStatus",
                    "videoUserId", "viewNum", "videoPlayerId", "createTime");
            o.addProperty("id", String.valueOf(id(v)));
            o.addProperty("isPraise", Store.contains(v, "praise", vid) ? 1 : 0);
            o.addProperty("praiseNum", v.has("praise") ? v.getAsJsonArray("praise").size() : 0);
            o.addProperty("commentNum", db.where("smallVideoComments", x -> num(x, "smallVideoId", 0) == id(v)).size());
            JsonObject author = db.byId("users", num(v, "videoUserId", 0));
            JsonObject a = Store.pick(author, "userBrief", "userHeadImg", "userNickName", "userSex");
            a.addProperty("userId", num(v, "videoUserId", 0));
            a.addProperty("isFocus", Store.contains(viewer, "focus", num(v, "videoUserId", 0)) ? 1 : 0);
            o.add("authorUserInfo", a);
            list.add(o);
        }
        Collections.reverse(list);
        return Store.page(list, page, limit);
    }
}
