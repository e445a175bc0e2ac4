// Stand-in for the app's server: orders and their states, refunds, order ratings, and the pay
// request. Nothing here marks an order paid: only ApiServer.markOrderPaid (a test's own call) does.
package com.torsarex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import static com.torsarex.stub.Store.id;
import static com.torsarex.stub.Store.num;
import static com.torsarex.stub.Store.str;

final class OrderApi {
    // orderStatus: 0 unpaid, 1 completed, 2 deposit, 3 balance due, 4 awaiting user's confirmation, 5 to rate
    // refundStatus: 0 none, 1 refunded, 2 refused, 3 cancelled by user, 4 refunding
    private OrderApi() {}

    static void register(ApiServer s) {
        Store db = s.store;

        s.get("/study/order/list/{page}/{limit}/{type}", true, r -> {
            int type = r.pi("type");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : db.where("orders", x -> num(x, "userId", 0) == r.userId())) {
                int st = num(o, "orderStatus", 0), rf = num(o, "refundStatus", 0);
                boolean show = type == 0
                        || type == 1 && (st == 0 || st == 2 || st == 3) && rf != 1 && rf != 4
                        || type == 2 && (st == 1 || st == 4 || st == 5)
                        || type == 3 && (rf == 1 || rf == 2 || rf == 4);
                if (show) list.add(item(db, o));
            }
            Collections.reverse(list);
            return Store.page(list, r.pi("page"), r.pi("limit"));
        });

        s.get("/study/order/detail/{orderId}", true, r -> {
            JsonObject o = own(db, r, r.pi("orderId"));
            JsonObject d = new JsonObject();
            JsonObject head = Store.pick(o, "id", "orderNo", "createTime", "orderStatus", "orderType", "orderPrice", "payPrice", "canSplit");
            head.addProperty("balancePrice", balance(o).toPlainString());
            d.add("orderDetail", head);
            d.add("org", org(db, o));
            d.add("goodVo", good(db, o));
            d.add("orderPayVos", o.has("pays") ? o.get("pays") : new JsonArray());
            d.add("orderRefundVo", o.get("refund"));
            return d;
        });

        // The user's own step: confirm a paid order (4 -> 5). Paying never goes through here.
        s.put("/study/order/update/{orderId}/{status}", true, r -> {
            JsonObject o = own(db, r, r.pi("orderId"));
            if (r.pi("status") != 5 || num(o, "orderStatus", 0) != 4) throw new ApiServer.ApiError(400, "订单状态不允许此操作");
            o.addProperty("orderStatus", 5);
            return true;
        });

        s.get("/study/order/refund/brief", false, r -> db.list("refundReasons"));

        s.post("/study/refund/add", true, r -> {
            JsonObject p = r.json();
            JsonObject o = own(db, r, num(p, "orderId", -1));
            int rf = num(o, "refundStatus", 0);
            if (num(o, "orderStatus", 0) == 0 || new BigDecimal(str(o, "payPrice")).signum() <= 0) throw new ApiServer.ApiError(400, "订单未支付");
            // A pending refund (4) is modified: its reason, note and images are replaced.
            if (rf == 1) throw new ApiServer.ApiError(400, "退款已申请");
            JsonObject reason = db.need("refundReasons", num(p, "refundId", -1), "请选择退款原因");
            String bak = str(p, "refundBak");
            JsonObject refund = new JsonObject();
            refund.addProperty("refundTime", Store.now());
            refund.addProperty("refundBak", str(reason, "refundBak") + (bak == null || bak.isEmpty() ? "" : "：" + bak));
            refund.addProperty("refundImgs", str(p, "refundImgs"));
            refund.addProperty("auditDesc", "");
            refund.addProperty("refundStatus", 4);
            o.add("refund", refund);
            o.addProperty("refundStatus", 4);
            return true;
        });

        s.get("/study/refund/update/{orderId}/{status}", true, r -> {
            JsonObject o = own(db, r, r.pi("orderId"));
            if (r.pi("status") != 3 || num(o, "refundStatus", 0) != 4) throw new ApiServer.ApiError(400, "退款状态不允许此操作");
            o.addProperty("refundStatus", 3);
            o.getAsJsonObject("refund").addProperty("refundStatus", 3);
            return true;
        });

        s.get("/study/order/credit/{order}", true, r -> {
            JsonObject o = own(db, r, r.pi("order"));
            if (num(o, "orderStatus", 0) != 5) throw new ApiServer.ApiError(400, "订单暂不能评分");
            JsonObject org = db.byId("orgs", num(o, "orgId", 0));
            JsonObject head = Store.pick(org, "orgLogo", "orgName", "orgBrief");
            head.addProperty("orgId", num(o, "orgId", 0));
            head.add("creditDimensionVo", dimensions(db));
            JsonArray teachers = new JsonArray();
            JsonObject goods = num(o, "orderType", 0) == 0 ? db.byId("goods", num(o, "goodsId", 0)) : null;
            if (goods != null && goods.has("teacherIds")) for (JsonElement t : goods.getAsJsonArray("teacherIds")) {
                JsonObject u = db.byId("users", t.getAsInt());
                if (u == null) continue;
                JsonObject card = u.has("card") ? u.getAsJsonObject("card") : new JsonObject();
                JsonObject c = new JsonObject();
                c.addProperty("userId", id(u));
                c.addProperty("userType", num(u, "userType", 1));
                c.addProperty("userImg", str(card, "profileImg"));
                c.addProperty("realName", str(card, "realName"));
                c.addProperty("teacherDesc", str(card, "teacherDesc"));
                JsonObject tv = new JsonObject();
                tv.add("yqnUserCardVo", c);
                tv.add("creditDimensionVo", dimensions(db));
                teachers.add(tv);
            }
            JsonObject d = new JsonObject();
            d.add("userOrgInfoIdVo", head);
            d.add("orderCreditPoVos", teachers);
            return d;
        });

        s.post("/study/credit/order/add", true, r -> {
            JsonElement body = r.jsonElement();
            if (body == null || !body.isJsonArray() || body.getAsJsonArray().size() == 0) throw new ApiServer.ApiError(400, "请评分");
            JsonObject order = null;
            for (JsonElement e : body.getAsJsonArray()) {
                JsonObject p = e.getAsJsonObject();
                order = own(db, r, num(p, "orderId", -1));
                if (num(order, "orderStatus", 0) != 5) throw new ApiServer.ApiError(400, "订单暂不能评分");
                JsonArray scores = new JsonArray();
                if (p.has("creditDimensionCallDtos")) for (JsonElement c : p.getAsJsonArray("creditDimensionCallDtos")) {
                    int sc = num(c.getAsJsonObject(), "dimensionScore", 0);
                    if (sc < 1 || sc > 5) throw new ApiServer.ApiError(400, "评分须为1-5星");
                    scores.add(Store.pick(c.getAsJsonObject(), "dimensionCode", "dimensionScore"));
                }
                JsonObject rt = new JsonObject();
                rt.addProperty("targetId", num(p, "userId", -1));
                rt.addProperty("orderId", id(order));
                rt.addProperty("raterId", r.userId());
                rt.add("scores", scores);
                db.insert("ratings", rt);
            }
            order.addProperty("orderStatus", 1);
            return true;
        });

        // Makes the order (or reuses the unpaid one named by out_trade_no) and returns pay parameters as
        // plain data. The order stays unpaid.
        s.post("/home/generate/order", true, r -> {
            JsonObject p = r.json();
            JsonObject o;
            String no = str(p, "out_trade_no");
            if (no != null && !no.isEmpty()) {
                o = null;
                for (JsonObject x : db.all("orders")) if (no.equals(str(x, "orderNo")) && num(x, "userId", 0) == r.userId()) o = x;
                if (o == null) throw new ApiServer.ApiError(404, "订单不存在");
                int st = num(o, "orderStatus", 0);
                if (st != 0 && st != 2 && st != 3) throw new ApiServer.ApiError(400, "订单已支付");
                if (num(o, "refundStatus", 0) == 4 || num(o, "refundStatus", 0) == 1) throw new ApiServer.ApiError(400, "订单退款中");
            } else {
                o = create(db, r.userId(), num(p, "aid", -1));
            }
            BigDecimal amount;
            try { amount = new BigDecimal(str(p, "total_amount")); } catch (RuntimeException e) { throw new ApiServer.ApiError(400, "支付金额错误"); }
            BigDecimal bal = balance(o);
            if (amount.signum() <= 0 || amount.compareTo(bal) > 0) throw new ApiServer.ApiError(400, "支付金额错误");
            if (amount.compareTo(bal) < 0 && !o.get("canSplit").getAsBoolean()) throw new ApiServer.ApiError(400, "该课程不支持分期支付");
            int payType = num(p, "orderPayType", 0);
            JsonObject pending = new JsonObject();
            pending.addProperty("amount", amount.toPlainString());
            pending.addProperty("payType", payType);
            o.add("pending", pending);
            if (str(p, "remark") != null) o.addProperty("remark", str(p, "remark"));
            String orderNo = str(o, "orderNo");
            if (payType == 1) {
                JsonObject wx = new JsonObject();
                wx.addProperty("appid", "WECHAT_APP_ID_PLACEHOLDER");
                wx.addProperty("partnerid", "stub-partner");
                wx.addProperty("prepayid", orderNo);
                wx.addProperty("package", "Sign=WXPay");
                wx.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
                wx.addProperty("timestamp", Store.now());
                wx.addProperty("sign", "stub");
                return ApiServer.GSON.toJson(wx);
            }
            return "app_id=stub&method=alipay.trade.app.pay&charset=utf-8&out_trade_no=" + orderNo
                    + "&total_amount=" + amount.toPlainString() + "&subject=" + str(p, "subject");
        });
    }

    private static JsonObject create(Store db, int userId, int aid) {
        JsonObject o = new JsonObject();
        JsonObject goods = db.byId("goods", aid);
        JsonObject video = goods == null ? db.byId("videos", aid) : null;
        if (goods == null && video == null) throw new ApiServer.ApiError(404, "商品不存在");
        o.addProperty("userId", userId);
        o.addProperty("goodsId", aid);
        o.addProperty("orderType", goods != null ? 0 : 1);
        o.addProperty("orgId", num(goods != null ? goods : video, "orgId", 0));
        o.addProperty("orderStatus", 0);
        o.addProperty("refundStatus", 0);
        o.addProperty("orderPrice", goods != null ? str(goods, "goodsPrice") : str(video, "price"));
        o.addProperty("payPrice", "0");
        o.addProperty("canSplit", goods != null && goods.has("canSplit") && goods.get("canSplit").getAsBoolean());
        o.addProperty("createTime", Store.now());
        o.add("pays", new JsonArray());
        db.insert("orders", o);
        o.addProperty("orderNo", "YQN" + System.currentTimeMillis() + id(o));
        return o;
    }

    /** Records the pending payment (or the whole balance) and moves the order on. */
    static void markPaid(ApiServer s, String orderNo) {
        synchronized (s.store) {
            JsonObject o = null;
            for (JsonObject x : s.store.all("orders")) if (orderNo.equals(str(x, "orderNo"))) o = x;
            if (o == null) throw new ApiServer.ApiError(404, "订单不存在: " + orderNo);
            JsonObject pending = o.has("pending") ? o.getAsJsonObject("pending") : null;
            BigDecimal amount = pending != null ? new BigDecimal(str(pending, "amount")) : balance(o);
            int payType = pending != null ? num(pending, "payType", 0) : 0;
            JsonObject pay = new JsonObject();
            pay.addProperty("payType", payType);
            pay.addProperty("payName", payType == 1 ? "微信支付" : "支付宝支付");
            pay.addProperty("payPrice", amount.floatValue());
            pay.addProperty("payTime", Store.now());
            if (!o.has("pays")) o.add("pays", new JsonArray());
            o.getAsJsonArray("pays").add(pay);
            o.addProperty("payPrice", new BigDecimal(str(o, "payPrice")).add(amount).toPlainString());
            o.remove("pending");
            if (balance(o).signum() > 0) o.addProperty("orderStatus", 3);
            else o.addProperty("orderStatus", num(o, "orderType", 0) == 1 ? 1 : 4);
            ApiServer.log("order " + orderNo + " paid " + amount + " -> status " + o.get("orderStatus"));
        }
    }

    static BigDecimal balance(JsonObject o) {
        return new BigDecimal(str(o, "orderPrice")).subtract(new BigDecimal(str(o, "payPrice")));
    }

    private static JsonObject own(Store db, ApiServer.Req r, int orderId) {
        JsonObject o = db.need("orders", orderId, "订单不存在");
        if (num(o, "userId", 0) != r.userId()) throw new ApiServer.ApiError(404, "订单不存在");
        return o;
    }

    private static JsonObject item(Store db, JsonObject o) {
        JsonObject i = Store.pick(o, "id", "orderNo", "goodsId", "orderType", "orderStatus", "refundStatus", "payPrice");
        i.add("org", org(db, o));
        i.add("goodVo", good(db, o));
        return i;
    }

    private static JsonObject org(Store db, JsonObject o) {
        JsonObject org = db.byId("orgs", num(o, "orgId", 0));
        JsonObject v = Store.pick(org, "orgLogo", "orgName", "orgTel");
        v.addProperty("orgId", num(o, "orgId", 0));
        return v;
    }

    private static JsonObject good(Store db, JsonObject o) {
        JsonObject g = new JsonObject();
        g.addProperty("id", num(o, "goodsId", 0));
        if (num(o, "orderType", 0) == 0) {
            JsonObject goods = db.byId("goods", num(o, "goodsId", 0));
            g.addProperty("goodsName", str(goods, "goodsName"));
            g.addProperty("goodsImgs", str(goods, "goodsImgs"));
            g.addProperty("goodsPrice", str(goods, "goodsPrice"));
            g.addProperty("categoryName", str(goods, "categoryName"));
            g.addProperty("payFinalTime", goods != null && goods.has("applyEndTime") ? goods.get("applyEndTime").getAsLong() : 0);
        } else {
            JsonObject v = db.byId("videos", num(o, "goodsId", 0));
            JsonObject cat = v == null ? null : db.byId("videoCategories", num(v, "categoryId", 0));
            g.addProperty("goodsName", str(v, "videoName"));
            g.addProperty("goodsImgs", str(v, "videoImg"));
            g.addProperty("goodsPrice", str(v, "price"));
            g.addProperty("categoryName", str(cat, "cateName"));
            g.addProperty("payFinalTime", 0);
        }
        return g;
    }

    /** OrderScoreCreditGson items: the dimensions to rate and their star texts. */
    private static JsonArray dimensions(Store db) {
        JsonArray a = new JsonArray();
        for (JsonObject d : db.all("creditDimensions")) {
            // The app's rating stars carry scores (OrderScoreCreditGson): 很差..非常好 score 1..5.
            JsonObject o = Store.pick(d, "dimensionName");
            String[] stars = {"dimensionVeryBad", "dimensionBad", "dimensionGeneral", "dimensionGood", "dimensionPerfect"};
            for (int i = 0; i < stars.length; i++) o.addProperty(stars[i], i + 1);
            o.addProperty("dimensionCode", str(d, "dimension"));
            a.add(o);
        }
        return a;
    }
}
