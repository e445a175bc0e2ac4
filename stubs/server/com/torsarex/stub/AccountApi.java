// Stand-in for the app's server: sign-in, SMS codes, profile, tags, blocking, org binding,
// settling in, feedback, uploads and the JPush token check.
package com.torsarex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.torsarex.stub.Store.id;
import static com.torsarex.stub.Store.num;
import static com.torsarex.stub.Store.str;

final class AccountApi {
    private AccountApi() {}

    static void register(ApiServer s) {
        Store db = s.store;

        // JPush one-tap check: the sign-in service can't verify a token here, so it answers as it does then.
        s.post("/v1/web/loginTokenVerify/", false, r -> {
            JsonObject o = new JsonObject();
            o.addProperty("id", System.currentTimeMillis());
            o.addProperty("code", 8001);
            o.addProperty("msg", "get phone fail");
            o.addProperty("content", "get phone fail");
            o.add("data", null);
            return ApiServer.raw(o);
        });

        s.post("/home/pub/send/code/{type}", false, r -> {
            db.sendCode(phoneOf(r.form().get("tel")));
            return "验证码已发送";
        });
        s.post("/circle/pub/send/code/{type}", false, r -> {
            db.sendCode(phoneOf(r.form().get("tel")));
            return true;
        });
        s.post("/circle/pub/user/card/verify", false, r -> {
            JsonObject p = r.json();
            db.checkCode(phoneOf(str(p, "tel")), Store.rsa(str(p, "code")));
            return true;
        });

        s.post("/home/pub/login", false, r -> login(db, r.json()));

        s.get("/study/pub/user/details/{id}", false, r ->
                userInfo(db, db.need("users", r.pi("id"), "用户不存在"), r.userId()));

        s.get("/study/user/orgs/{page}/{limit}", true, r -> {
            List<JsonObject> orgs = new ArrayList<>();
            for (JsonObject o : db.all("orgs")) {
                if (Store.contains(r.user, "orgIds", id(o)) || num(r.user, "bindOrgId", -1) == id(o)
                        || !db.where("orders", x -> num(x, "userId", 0) == r.userId() && num(x, "orgId", 0) == id(o)).isEmpty())
                    orgs.add(HomeApi.org(db, o));
            }
            return Store.page(orgs, r.pi("page"), r.pi("limit"));
        });

        s.post("/study/user/stu/orgr/{state}", true, r -> {
            JsonObject p = r.json();
            int orgId = num(p, "orgId", -1);
            db.need("orgs", orgId, "机构不存在");
            if (r.pi("state") == 1) r.user.addProperty("bindOrgId", orgId);
            else if (num(r.user, "bindOrgId", -1) == orgId) r.user.remove("bindOrgId");
            return true;
        });

        s.get("/study/user/info/personal/{id}", true, r -> {
            JsonObject u = db.need("users", r.pi("id"), "用户不存在");
            JsonObject o = Store.pick(u, "userNickName", "userHeadImg", "userSex", "userBirth");
            JsonArray tags = new JsonArray();
            if (u.has("tags")) for (JsonElement t : u.getAsJsonArray("tags")) {
                JsonObject tag = new JsonObject();
                tag.addProperty("tagsId", t.getAsInt());
                tag.addProperty("tagsName", tagName(db, t.getAsInt()));
                tags.add(tag);
            }
            o.add("userTags", tags);
            return o;
        });

        s.get("/home/pub/index/tags", false, r -> db.list("tags"));

        s.put("/study/pub/user/info/tags", false, r -> {
            JsonObject p = r.json();
            JsonObject u = r.user != null ? r.user : db.byId("users", num(p, "userId", -1));
            if (u == null) throw new ApiServer.ApiError(ApiServer.NOT_LOGGED_IN, "请先登录");
            JsonArray ids = new JsonArray();
            if (p.has("tagsIds") && p.get("tagsIds").isJsonArray()) for (JsonElement e : p.getAsJsonArray("tagsIds")) {
                if (tagName(db, e.getAsInt()) == null) throw new ApiServer.ApiError(400, "标签不存在");
                ids.add(e.getAsInt());
            }
            u.add("tags", ids);
            return true;
        });

        s.put("/study/user/pwd", true, r -> {
            JsonObject p = r.json();
            db.checkCode(str(r.user, "phone"), Store.rsa(str(p, "code")));
            String pwd = Store.rsa(str(p, "password"));
            if (pwd == null || pwd.length() < 6) throw new ApiServer.ApiError(400, "密码至少6位");
            r.user.addProperty("password", pwd);
            return true;
        });

        s.put("/study/user/tel", true, r -> {
            JsonObject p = r.json();
            String phone = phoneOf(str(p, "usertel"));
            // type 0 (step 1) checks the code sent to the user's current number and changes nothing; type 1 binds.
            boolean current = num(p, "type", 1) == 0;
            db.checkCode(current ? str(r.user, "phone") : phone, Store.rsa(str(p, "code")));
            if (current) return true;
            JsonObject other = db.userByPhone(phone);
            if (other != null && other != r.user) throw new ApiServer.ApiError(400, "该手机号已被绑定");
            r.user.addProperty("phone", phone);
            return true;
        });

        s.put("/study/user/info/personal", true, r -> {
            JsonObject p = r.json();
            for (String k : new String[]{"userNickName", "userHeadImg", "userBrief"})
                if (str(p, k) != null) r.user.addProperty(k, str(p, k));
            if (str(p, "userSex") != null) r.user.addProperty("userSex", num(p, "userSex", 0));
            if (p.has("userBirth") && !p.get("userBirth").isJsonNull()) r.user.addProperty("userBirth", p.get("userBirth").getAsLong());
            return "修改成功";
        });

        s.post("/study/user/feedback", true, r -> {
            JsonObject p = r.json();
            if (str(p, "context") == null || str(p, "context").isEmpty()) throw new ApiServer.ApiError(400, "请填写反馈内容");
            JsonObject f = Store.pick(p, "context", "imgs");
            f.addProperty("userId", r.userId());
            f.addProperty("createTime", Store.now());
            db.insert("feedbacks", f);
            return "提交成功";
        });

        s.get("/study/user/permissions/users", true, r -> {
            JsonArray list = new JsonArray();
            if (r.user.has("shield")) for (JsonElement e : r.user.getAsJsonArray("shield")) {
                JsonObject u = db.byId("users", e.getAsInt());
                if (u == null) continue;
                JsonObject o = Store.pick(u, "userHeadImg", "userNickName");
                o.addProperty("userId", id(u));
                list.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            return o;
        });

        // Blocking toggles: a second call on the same user unblocks.
        s.post("/circle/user/permissions", true, r -> {
            int other = num(r.json(), "userId", -1);
            db.need("users", other, "用户不存在");
            Store.mark(r.user, "shield", other, !Store.contains(r.user, "shield", other));
            return true;
        });

        s.get("/circle/pub/ope/categorys", false, r -> db.list("subjects"));

        s.post("/circle/user/card/attestation", true, r -> {
            JsonObject p = r.json();
            JsonObject card = p.has("userCard") && p.get("userCard").isJsonObject() ? p.getAsJsonObject("userCard") : null;
            if (card == null || str(card, "realName") == null || str(card, "realName").isEmpty())
                throw new ApiServer.ApiError(400, "请填写真实姓名");
            JsonObject a = new JsonObject();
            a.addProperty("userId", r.userId());
            a.add("userCard", card);
            a.add("userExperiences", p.get("userExperiences"));
            a.addProperty("auditStatus", 0);
            a.addProperty("createTime", Store.now());
            db.insert("settleApplications", a);
            return true;
        });

        s.post("/upload/sync", false, r -> {
            List<String> urls = new ArrayList<>();
            for (Multipart.Part p : r.parts())
                if (p.fileName != null) urls.add(s.baseUrl() + db.saveFile(p.fileName, p.type, p.bytes).substring(1));
            if (urls.isEmpty()) throw new ApiServer.ApiError(400, "未收到文件");
            return String.join(",", urls);
        });
    }

    /** Phones come RSA-encrypted from most screens and plain from a few. */
    static String phoneOf(String tel) {
        String phone = Store.rsa(tel);
        if (phone == null || !phone.matches("1\\d{10}")) throw new ApiServer.ApiError(400, "请输入正确的手机号");
        return phone;
    }

    private static Object login(Store db, JsonObject p) {
        String type = str(p, "loginType");
        JsonObject u;
        if ("0".equals(type) || "1".equals(type)) {
            String account = Store.rsa(str(p, "useraccount") != null ? str(p, "useraccount") : str(p, "usertel"));
            String pwd = Store.rsa(str(p, "password"));
            u = null;
            for (JsonObject x : db.all("users"))
                if (account != null && (account.equals(str(x, "phone")) || account.equals(str(x, "userAccount")))) u = x;
            if (u == null) throw new ApiServer.ApiError(400, "账号不存在");
            if (pwd == null || !pwd.equals(str(u, "password"))) throw new ApiServer.ApiError(400, "密码错误");
        } else if ("2".equals(type)) {
            String phone = phoneOf(str(p, "usertel"));
            db.checkCode(phone, Store.rsa(str(p, "code")));
            u = db.userByPhone(phone);
            if (u == null) u = newUser(db, phone);
        } else if ("3".equals(type)) {
            throw new ApiServer.ApiError(400, "一键登录校验失败，请使用其他方式登录");
        } else {
            throw new ApiServer.ApiError(400, "登录方式错误");
        }
        JsonObject o = Store.pick(u, "id", "userNum", "userAccount", "userType");
        o.addProperty("token", db.issueToken(u));
        o.addProperty("userTel", str(u, "phone"));
        return o;
    }

    private static JsonObject newUser(Store db, String phone) {
        JsonObject u = new JsonObject();
        u.addProperty("phone", phone);
        u.addProperty("userAccount", phone);
        u.addProperty("userType", 0);
        u.addProperty("userNickName", "用户" + phone.substring(7));
        u.addProperty("userHeadImg", "");
        u.addProperty("userSex", 1);
        u.addProperty("userLevel", 1);
        u.addProperty("userCredit", "0");
        db.insert("users", u);
        u.addProperty("userNum", "YQN" + id(u));
        return u;
    }

    static String tagName(Store db, int tagId) {
        for (JsonObject g : db.all("tags")) {
            if (id(g) == tagId) return str(g, "tagsName");
            if (g.has("tags")) for (JsonElement t : g.getAsJsonArray("tags"))
                if (id(t.getAsJsonObject()) == tagId) return str(t.getAsJsonObject(), "tagsName");
        }
        return null;
    }

    /** UserInfoGson for u as seen by viewer (-1 when signed out). */
    static JsonObject userInfo(Store db, JsonObject u, int viewer) {
        int uid = id(u);
        JsonObject o = Store.pick(u, "id", "userType", "userNickName", "userHeadImg", "converImg", "userBrief", "userSex",
                "userLevel", "userCredit", "showCredit", "realName", "eduCard", "orgBusLicense", "orgAddr", "orgTel");
        o.addProperty("userTel", str(u, "phone"));
        o.addProperty("userFans", db.where("users", x -> Store.contains(x, "focus", uid)).size());
        o.addProperty("userFocus", u.has("focus") ? u.getAsJsonArray("focus").size() : 0);
        o.addProperty("userWorks", db.where("posts", x -> num(x, "userId", 0) == uid).size());
        o.addProperty("userCommont", db.where("comments", x -> num(x, "userId", 0) == uid).size());
        o.addProperty("userApply", db.where("orders", x -> num(x, "userId", 0) == uid).size());
        o.addProperty("userActive", db.where("dailies", x -> num(x, "userId", 0) == uid).size());
        JsonObject viewerUser = db.byId("users", viewer);
        o.addProperty("isFocus", Store.contains(viewerUser, "focus", uid) ? 1 : 0);
        JsonArray marks = new JsonArray();
        if (u.has("tags")) for (JsonElement t : u.getAsJsonArray("tags")) {
            String n = tagName(db, t.getAsInt());
            if (n != null) marks.add(n);
        }
        o.add("userMarks", marks);
        JsonObject org = db.byId("orgs", num(u, "bindOrgId", -1));
        if (org != null) {
            JsonObject b = Store.pick(org, "orgLogo", "orgName");
            b.addProperty("orgId", id(org));
            o.add("orgInfoVo", b);
        } else {
            o.add("orgInfoVo", null);
        }
        return o;
    }
}
