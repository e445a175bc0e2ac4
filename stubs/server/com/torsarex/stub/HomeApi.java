// Stand-in for the app's server: home page, organisations, courses, honours, works, teachers,
// reservations, credit reports and events, recorded videos, the banners' article page and the seed's images.
package com.torsarex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.torsarex.stub.Store.id;
import static com.torsarex.stub.Store.num;
import static com.torsarex.stub.Store.str;

final class HomeApi {
    private HomeApi() {}

    static void register(ApiServer s) {
        Store db = s.store;

        s.get("/home/pub/index", false, r -> {
            JsonObject o = new JsonObject();
            o.add("adsVos", db.list("ads"));
            JsonArray hot = new JsonArray();
            for (JsonObject g : db.all("tags")) {
                JsonArray videos = new JsonArray();
                for (JsonObject v : db.all("videos"))
                    if (num(v, "tagsId", -1) == id(g) || isChildTag(g, num(v, "tagsId", -1))) videos.add(video(v));
                if (videos.size() == 0) continue;
                JsonObject h = new JsonObject();
                h.addProperty("tagsId", id(g));
                h.addProperty("tagsName", str(g, "tagsName"));
                h.add("videos", videos);
                hot.add(h);
            }
            o.add("videoHotVos", hot);
            JsonArray orgs = new JsonArray();
            for (JsonObject org : db.all("orgs")) orgs.add(org(db, org));
            o.add("orgInfoVos", orgs);
            return o;
        });

        s.get("/home/pub/org/list/{page}/{limit}", false, r -> {
            List<JsonObject> orgs = new ArrayList<>();
            for (JsonObject org : db.all("orgs")) orgs.add(org(db, org));
            return Store.page(orgs, r.pi("page"), r.pi("limit"));
        });

        s.get("/home/pub/org/detail/{orgId}", false, r -> {
            JsonObject org = db.need("orgs", r.pi("orgId"), "机构不存在");
            org.addProperty("orgViewNum", num(org, "orgViewNum", 0) + 1);
            JsonObject o = orgDetail(db, org);
            JsonArray works = new JsonArray();
            for (JsonObject w : db.where("works", x -> num(x, "orgId", 0) == id(org))) works.add(opus(db, w));
            o.add("works", works);
            JsonArray ads = new JsonArray();
            for (JsonObject a : db.all("ads")) if (Store.contains(org, "adIds", num(a, "aid", 0))) ads.add(a);
            o.add("ads", ads);
            JsonArray goods = new JsonArray();
            for (JsonObject g : db.where("goods", x -> num(x, "orgId", 0) == id(org))) goods.add(course(g));
            o.add("goods", goods);
            JsonArray honors = new JsonArray();
            for (JsonObject h : db.where("honors", x -> num(x, "orgId", 0) == id(org))) honors.add(honor(h));
            o.add("honors", honors);
            o.add("teachers", teachers(db, id(org)));
            JsonArray others = new JsonArray();
            for (JsonObject x : db.all("orgs")) if (id(x) != id(org)) others.add(org(db, x));
            o.add("otherOrgs", others);
            return o;
        });

        s.get("/home/pub/goods/detail/{goodsId}", false, r -> {
            JsonObject g = db.need("goods", r.pi("goodsId"), "课程不存在");
            JsonObject o = Store.pick(g, "id", "goodsName", "goodsSourcePrice", "goodsPrice", "startTime", "endTime", "canSplit",
                    "shopNum", "recruitNum", "expectPrice", "goodsImgs", "goodsTxt", "shopStatus", "applyEndTime");
            o.addProperty("goodsApply", String.valueOf(db.where("orders", x -> num(x, "orderType", 0) == 0
                    && num(x, "goodsId", 0) == id(g) && num(x, "orderStatus", 0) != 0).size()));
            o.add("org", orgDetail(db, db.byId("orgs", num(g, "orgId", 0))));
            JsonArray ts = new JsonArray();
            for (JsonElement t : teachers(db, num(g, "orgId", 0)))
                if (Store.contains(g, "teacherIds", num(t.getAsJsonObject(), "userId", 0))) ts.add(t);
            o.add("teachers", ts);
            return o;
        });

        s.get("/home/pub/user/card/teacherList/{page}/{limit}/{orgId}", false, r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement t : teachers(db, r.pi("orgId"))) list.add(t.getAsJsonObject());
            return Store.page(list, r.pi("page"), r.pi("limit"));
        });

        s.get("/home/honor/createTime/{orgId}", true, r -> {
            Map<String, Set<Integer>> years = new LinkedHashMap<>();
            for (JsonObject h : db.where("honors", x -> num(x, "orgId", 0) == r.pi("orgId")))
                years.computeIfAbsent(str(h, "createTime"), k -> new LinkedHashSet<>()).add(num(h, "categoryId", 0));
            JsonArray out = new JsonArray();
            for (Map.Entry<String, Set<Integer>> e : years.entrySet()) {
                JsonObject y = new JsonObject();
                y.addProperty("createTime", e.getKey());
                JsonArray cats = new JsonArray();
                for (int c : e.getValue()) cats.add(db.byId("honorCategories", c));
                y.add("categorys", cats);
                out.add(y);
            }
            return out;
        });

        s.get("/home/honor/categoryTime/{page}/{limit}/{createTime}/{id}/{orgId}", true, r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject h : db.where("honors", x -> num(x, "orgId", 0) == r.pi("orgId")
                    && r.p("createTime").equals(str(x, "createTime")) && (r.pi("id") == 0 || num(x, "categoryId", 0) == r.pi("id"))))
                list.add(honor(h));
            return Store.page(list, r.pi("page"), r.pi("limit"));
        });

        s.get("/home/pub/ope/works/categoryCate/{orgId}", false, r -> {
            Set<Integer> cats = new LinkedHashSet<>();
            for (JsonObject w : db.where("works", x -> num(x, "orgId", 0) == r.pi("orgId"))) cats.add(num(w, "categoryId", 0));
            JsonArray out = new JsonArray();
            for (int c : cats) out.add(db.byId("workCategories", c));
            return out;
        });

        s.get("/home/pub/ope/works/categoryList/{page}/{limit}/{orgId}/{categoryId}", false, r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject w : db.where("works", x -> num(x, "orgId", 0) == r.pi("orgId")
                    && (r.pi("categoryId") == 0 || num(x, "categoryId", 0) == r.pi("categoryId"))))
                list.add(opus(db, w));
            return Store.page(list, r.pi("page"), r.pi("limit"));
        });

        s.get("/home/video/apply/{orgId}/{page}/{limit}", true, r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject g : db.where("goods", x -> num(x, "orgId", 0) == r.pi("orgId"))) list.add(course(g));
            return Store.page(list, r.pi("page"), r.pi("limit"));
        });

        s.get("/home/works/org/{orgId}", true, r -> {
            JsonArray list = new JsonArray();
            for (JsonObject c : db.where("reserveCourses", x -> num(x, "orgId", 0) == r.pi("orgId")))
                list.add(Store.pick(c, "id", "workType", "cateName"));
            JsonObject o = new JsonObject();
            o.add("list", list);
            return o;
        });

        s.post("/home/ope/Inspect/reserve", true, r -> {
            JsonObject p = r.json();
            db.need("orgs", num(p, "inspectOrgId", -1), "机构不存在");
            String tel = str(p, "inspectTel");
            if (str(p, "inspectName") == null || str(p, "inspectName").isEmpty()) throw new ApiServer.ApiError(400, "请填写姓名");
            if (tel == null || !tel.matches("1\\d{10}")) throw new ApiServer.ApiError(400, "请输入正确的手机号");
            JsonObject res = Store.pick(p, "inspectTel", "inspectType", "inspectName", "inspectOrgId", "createTime");
            res.addProperty("inspectUserId", r.userId());
            db.insert("reservations", res);
            return true;
        });

        s.post("/home/ope/credit/event", true, r -> {
            JsonObject p = r.json();
            if (str(p, "context") == null || str(p, "context").isEmpty()) throw new ApiServer.ApiError(400, "请填写内容");
            JsonObject e = Store.pick(p, "userType", "addr", "type", "title", "imags", "videos", "context");
            int target = num(p, "userId", -1);
            if (db.byId("orgs", target) == null && db.byId("users", target) == null) throw new ApiServer.ApiError(404, "对象不存在");
            e.addProperty("targetId", target);
            e.addProperty("reportUserId", r.userId());
            // The app sends the picked time in milliseconds; the server's times are seconds.
            long at = p.has("createTime") ? p.get("createTime").getAsLong() : 0;
            e.addProperty("createTime", at > 0 ? at / 1000 : Store.now());
            e.addProperty("auditStatus", 0);
            e.addProperty("auditDesc", "待审核");
            db.insert("creditEvents", e);
            return true;
        });

        s.get("/home/pub/credit/user/detail/{page}/{limit}/{id}/{type}", false, r ->
                credit(db, Integer.parseInt(r.p("id")), r.pi("type"), r.pi("page"), r.pi("limit")));

        s.get("/home/pub/video/categorys", false, r -> db.list("videoCategories"));

        s.get("/home/pub/video/category/{categoryId}/{page}/{limit}", false, r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject v : db.where("videos", x -> r.pi("categoryId") == 0 || num(x, "categoryId", 0) == r.pi("categoryId")))
                list.add(video(v));
            return Store.page(list, r.pi("page"), r.pi("limit"));
        });

        s.get("/home/pub/config/video", false, r -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : db.all("videoConfigs")) {
                JsonObject o = Store.pick(c, "id", "configName");
                JsonArray ads = new JsonArray();
                for (JsonObject a : db.all("ads")) if (Store.contains(c, "adIds", num(a, "aid", 0))) ads.add(a);
                o.add("ads", ads);
                JsonArray vs = new JsonArray();
                for (JsonObject v : db.all("videos")) if (Store.contains(c, "videoIds", id(v))) vs.add(video(v));
                o.add("opeVideoVos", vs);
                out.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("videos", out);
            return o;
        });

        s.get("/home/pub/video/detail/{videoId}", false, r -> videoDetail(db, db.need("videos", r.pi("videoId"), "视频不存在"), r.user));
        s.get("/study/video/detail/{videoId}", true, r -> videoDetail(db, db.need("videos", r.pi("videoId"), "视频不存在"), r.user));

        // Play address of one chapter; a paid course's chapters only for a user who bought it.
        s.get("/upload/video/cover/player/{path}", false, r -> {
            String path = r.p("path");
            for (JsonObject v : db.all("videos")) for (JsonObject ch : chapters(v)) {
                if (!path.equals(str(ch, "videoPath"))) continue;
                if (!bought(db, v, r.user)) throw new ApiServer.ApiError(403, "请先购买课程");
                JsonObject o = new JsonObject();
                o.addProperty("videoPath", s.baseUrl() + "media/" + path);
                return o;
            }
            // A course's videoId (the detail screen's player) stands for its first chapter.
            JsonObject course = path.matches("\\d+") ? db.byId("videos", Integer.parseInt(path)) : null;
            if (course != null && !chapters(course).isEmpty()) {
                if (!bought(db, course, r.user)) throw new ApiServer.ApiError(403, "请先购买课程");
                JsonObject o = new JsonObject();
                o.addProperty("videoPath", s.baseUrl() + "media/" + str(chapters(course).get(0), "videoPath"));
                return o;
            }
            throw new ApiServer.ApiError(404, "视频不存在");
        });

        // The article page a WZ banner opens (the app's web host) and the seed's images (its image host).
        s.get("/article.html", false, r -> {
            JsonObject a = db.need("articles", Integer.parseInt(r.query.get("id")), "文章不存在");
            return new Store.StoredFile("text/html;charset=UTF-8", ("<html><head><title>" + str(a, "title") + "</title></head><body><h1>"
                    + str(a, "title") + "</h1><p>" + str(a, "text") + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
        });
        s.get("/seed/{name}", false, r -> Store.placeholder(r.p("name")));
    }

    private static boolean isChildTag(JsonObject group, int tagId) {
        if (group.has("tags")) for (JsonElement t : group.getAsJsonArray("tags")) if (id(t.getAsJsonObject()) == tagId) return true;
        return false;
    }

    static JsonObject video(JsonObject v) { return Store.pick(v, "id", "videoName", "videoImg", "price"); }

    static List<JsonObject> chapters(JsonObject v) {
        List<JsonObject> out = new ArrayList<>();
        if (v.has("groups")) for (JsonElement g : v.getAsJsonArray("groups"))
            for (JsonElement c : g.getAsJsonObject().getAsJsonArray("videoLists")) out.add(c.getAsJsonObject());
        return out;
    }

    static boolean bought(Store db, JsonObject v, JsonObject user) {
        if (str(v, "price") == null || Double.parseDouble(str(v, "price")) <= 0) return true;
        if (user == null) return false;
        return !db.where("orders", o -> num(o, "userId", 0) == id(user) && num(o, "orderType", 0) == 1
                && num(o, "goodsId", 0) == id(v) && num(o, "orderStatus", 0) == 1).isEmpty();
    }

    private static JsonObject videoDetail(Store db, JsonObject v, JsonObject user) {
        JsonObject o = Store.pick(v, "id", "videoName", "videoImg", "videoDesc", "price");
        o.addProperty("videoId", id(v));
        o.addProperty("isShop", user != null && bought(db, v, user));
        JsonObject org = db.byId("orgs", num(v, "orgId", 0));
        JsonObject ob = Store.pick(org, "orgName", "orgLogo", "orgTel");
        ob.addProperty("orgId", org == null ? 0 : id(org));
        ob.addProperty("isFocus", org != null && Store.contains(user, "focus", id(org)));
        o.add("org", ob);
        o.add("videoLists", v.get("groups"));
        return o;
    }

    /** OrgGson: an organisation in lists. */
    static JsonObject org(Store db, JsonObject org) {
        int oid = id(org);
        JsonObject o = Store.pick(org, "id", "orgName", "orgLogo", "orgCover", "orgTel", "tagNames", "orgPraiseNum", "orgViewNum", "area");
        int honours = db.where("honors", x -> num(x, "orgId", 0) == oid).size();
        o.addProperty("orgCredit", credit(db, org));
        o.addProperty("orgHonorCount", String.valueOf(honours));
        o.addProperty("orgHonorNum", honours);
        List<JsonObject> works = db.where("works", x -> num(x, "orgId", 0) == oid);
        o.addProperty("orgWorksNum", works.size());
        JsonArray wb = new JsonArray();
        for (JsonObject w : works) {
            JsonObject b = opus(db, w);
            b.remove("workName");
            wb.add(b);
        }
        o.add("works", wb);
        return o;
    }

    /** The head part of OrgDetailGson. */
    private static JsonObject orgDetail(Store db, JsonObject org) {
        if (org == null) return null;
        JsonObject o = Store.pick(org, "id", "orgCover", "orgName", "orgAddr", "tagNames", "orgTel", "orgLogo", "chainStatus", "orgLng", "orgLat");
        o.addProperty("orgHonorCount", String.valueOf(db.where("honors", x -> num(x, "orgId", 0) == id(org)).size()));
        o.addProperty("orgCredit", credit(db, org));
        return o;
    }

    private static JsonObject opus(Store db, JsonObject w) {
        JsonObject o = Store.pick(w, "id", "workImg", "workName");
        JsonObject c = db.byId("workCategories", num(w, "categoryId", 0));
        o.addProperty("cateName", c == null ? null : str(c, "cateName"));
        return o;
    }

    static JsonObject course(JsonObject g) { return Store.pick(g, "id", "goodsName", "goodsImgs", "goodsPrice", "categoryName", "shopNum"); }

    private static JsonObject honor(JsonObject h) { return Store.pick(h, "id", "honorName", "honorSchool", "honorImgs", "createTime"); }

    /** TeacherGson items: users whose teacher card names this organisation. */
    static JsonArray teachers(Store db, int orgId) {
        JsonArray out = new JsonArray();
        for (JsonObject u : db.all("users")) {
            JsonObject card = u.has("card") ? u.getAsJsonObject("card") : null;
            if (card == null || num(card, "orgId", -1) != orgId) continue;
            JsonObject t = Store.pick(card, "realName", "profileImg", "cardSchool", "workAge");
            t.addProperty("userId", id(u));
            out.add(t);
        }
        return out;
    }

    /** Average of the stored ratings of a target per dimension code (seeded and from order ratings). */
    private static Map<String, double[]> dimensionScores(Store db, int targetId) {
        Map<String, double[]> m = new LinkedHashMap<>();
        for (JsonObject rt : db.where("ratings", x -> num(x, "targetId", 0) == targetId))
            for (JsonElement e : rt.getAsJsonArray("scores")) {
                JsonObject sc = e.getAsJsonObject();
                double[] acc = m.computeIfAbsent(str(sc, "dimensionCode"), k -> new double[2]);
                acc[0] += sc.get("dimensionScore").getAsDouble();
                acc[1]++;
            }
        return m;
    }

    static String credit(Store db, JsonObject target) {
        Map<String, double[]> m = dimensionScores(db, id(target));
        if (m.isEmpty()) return str(target, "orgCredit") != null ? str(target, "orgCredit") : "0.0";
        double sum = 0;
        for (double[] a : m.values()) sum += a[0] / a[1];
        return String.format(java.util.Locale.ROOT, "%.1f", sum / m.size());
    }

    private static JsonObject credit(Store db, int targetId, int type, int page, int limit) {
        JsonObject o = new JsonObject();
        JsonObject head = new JsonObject();
        head.addProperty("id", targetId);
        JsonObject target;
        boolean isOrg = type == 3 || db.byId("users", targetId) == null;
        if (isOrg) {
            target = db.need("orgs", targetId, "机构不存在");
            head.addProperty("name", str(target, "orgName"));
            head.addProperty("img", str(target, "orgLogo"));
            head.addProperty("address", str(target, "orgAddr"));
            head.addProperty("desc", str(target, "orgBrief"));
            head.addProperty("workAge", 0);
        } else {
            target = db.need("users", targetId, "用户不存在");
            JsonObject card = target.has("card") ? target.getAsJsonObject("card") : new JsonObject();
            head.addProperty("name", str(card, "realName") != null ? str(card, "realName") : str(target, "userNickName"));
            head.addProperty("img", str(card, "profileImg") != null ? str(card, "profileImg") : str(target, "userHeadImg"));
            head.addProperty("address", str(card, "cardSchool"));
            head.addProperty("desc", str(card, "teacherDesc"));
            head.addProperty("workAge", num(card, "workAge", 0));
        }
        o.add("userInfoHeadPoVo", head);
        // The credit screens read the score and each dimensionRate on 0-100 (five stars = 100).
        o.addProperty("orgCredit", String.format(java.util.Locale.ROOT, "%.1f",
                Double.parseDouble(isOrg ? credit(db, target) : creditOfUser(db, target)) * 20));

        // star distribution over the ratings, and the per-dimension rate
        int[] stars = new int[6];
        List<JsonObject> ratings = db.where("ratings", x -> num(x, "targetId", 0) == targetId);
        for (JsonObject rt : ratings) {
            double sum = 0; int n = 0;
            for (JsonElement e : rt.getAsJsonArray("scores")) { sum += e.getAsJsonObject().get("dimensionScore").getAsDouble(); n++; }
            if (n > 0) stars[(int) Math.max(1, Math.min(5, Math.round(sum / n)))]++;
        }
        JsonObject stat = new JsonObject();
        String[] names = {"", "one", "two", "three", "four", "five"};
        for (int i = 1; i <= 5; i++) stat.addProperty(names[i], ratings.isEmpty() ? 0 : (double) stars[i] / ratings.size());
        Map<String, double[]> dims = dimensionScores(db, targetId);
        JsonArray infos = new JsonArray();
        JsonArray dimVos = new JsonArray();
        for (JsonObject d : db.all("creditDimensions")) {
            double[] a = dims.get(str(d, "dimension"));
            double avg = a == null ? 0 : a[0] / a[1];
            JsonObject info = new JsonObject();
            info.addProperty("dimensionName", str(d, "dimensionName"));
            info.addProperty("dimensionRate", avg * 20);
            infos.add(info);
            JsonObject dv = Store.pick(d, "dimension", "dimensionName", "dimensionIcon", "dimensionRemark");
            dv.addProperty("dimensionScor", avg);
            dimVos.add(dv);
        }
        stat.add("dataInfos", infos);
        o.add("creditStatisticalVo", stat);
        o.add("creditDimensionVos", dimVos);

        List<JsonObject> events = new ArrayList<>();
        int trueCount = 0;
        List<JsonObject> stored = db.where("creditEvents", x -> num(x, "targetId", 0) == targetId);
        for (int i = stored.size() - 1; i >= 0; i--) {
            JsonObject e = stored.get(i);
            if (num(e, "type", 0) == 0) trueCount++;
            JsonObject ev = Store.pick(e, "id", "title", "context", "addr", "imags", "createTime");
            JsonArray audits = new JsonArray();
            JsonObject au = Store.pick(e, "auditStatus", "auditDesc", "createTime");
            audits.add(au);
            ev.add("opeEventAuditVoList", audits);
            events.add(ev);
        }
        JsonObject ev = Store.page(events, page, limit);
        ev.addProperty("trueEventCount", trueCount);
        ev.addProperty("falseEventCount", stored.size() - trueCount);
        o.add("opeEventVos", ev);
        List<JsonObject> orgEvents = new ArrayList<>();
        for (JsonObject e : db.where("orgTeacherEvents", x -> num(x, "targetId", 0) == targetId))
            orgEvents.add(Store.pick(e, "id", "type", "userName", "context", "createTime"));
        o.add("orgTeacherEvent", Store.page(orgEvents, page, limit));
        List<JsonObject> records = new ArrayList<>();
        for (JsonObject e : db.where("experiences", x -> num(x, "userId", 0) == targetId))
            records.add(Store.pick(e, "id", "type", "userName", "eduDesc", "startTime", "endTime"));
        o.add("teacherRecord", Store.page(records, page, limit));
        return o;
    }

    private static String creditOfUser(Store db, JsonObject u) {
        Map<String, double[]> m = dimensionScores(db, id(u));
        if (m.isEmpty()) return str(u, "userCredit") != null ? str(u, "userCredit") : "0.0";
        return credit(db, u);
    }
}
