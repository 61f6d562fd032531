package com.torlarex.stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.function.Function;

/**
 * Stand-in for the company's backend: the JSON API of the technician app. Every reply is computed
 * from {@link State} and the request; callers hold the lock of State.
 */
final class Api {

    /** Order keys the server keeps for itself and never sends. */
    private static final String[] HIDDEN = {"refusedBy", "acceptDeadline", "transferFrom", "bargainCost", "cardDiscount"};

    static final class Req {
        final String method, path, token;
        final Map<String, String> p;
        JSONObject me;
        String uid;
        private final List<String> args = new ArrayList<>();

        Req(String method, String path, Map<String, String> params, String token) {
            this.method = method;
            this.path = path;
            this.p = params;
            this.token = token;
        }

        String s(String k) {
            return p.get(k);
        }

        boolean blank(String k) {
            return p.get(k) == null || p.get(k).trim().isEmpty();
        }

        int i(String k, int def) {
            return blank(k) || !p.get(k).trim().matches("-?\\d+") ? def : (int) Math.min(Integer.MAX_VALUE, Long.parseLong(p.get(k).trim()));
        }

        double d(String k) {
            return num(p.get(k), 0);
        }

        /** Matches method and path; each * captures one path segment. */
        boolean is(String m, String pattern) {
            String[] a = pattern.split("/", -1), b = path.split("/", -1);
            if (!method.equals(m) || a.length != b.length) return false;
            List<String> caps = new ArrayList<>();
            for (int i = 0; i < a.length; i++) {
                if (a[i].equals("*")) caps.add(b[i]);
                else if (!a[i].equals(b[i])) return false;
            }
            args.clear();
            args.addAll(caps);
            return true;
        }

        String arg(int i) {
            return args.get(i);
        }
    }

    static final class Reply {
        int code, tipType;
        Object data;
        String text;

        Reply(int code, Object data, int tipType, String text) {
            this.code = code;
            this.data = data;
            this.tipType = tipType;
            this.text = text;
        }
    }

    static Reply ok(Object data) {
        return new Reply(0, data, 0, "");
    }

    static Reply ok(Object data, String text) {
        return new Reply(0, data, 1, text);
    }

    static Reply err(int code, String text, Object data) {
        return new Reply(code, data, 1, text);
    }

    static Reply handle(Req r) {
        if (r.is("POST", "/user/account")) return login(r);
        if (r.is("POST", "/token-login")) return tokenLogin(r);
        if (r.is("POST", "/captcha")) return captcha(r);
        if (r.is("POST", "/tempauth")) return tempauth(r);
        if (r.is("PUT", "/user/password")) return password(r);
        if (r.is("GET", "/appconfig")) return ok(State.appconfig);
        if (r.is("GET", "/version")) return versions(r);
        if (r.is("GET", "/alists-token")) return uploadToken();
        r.me = State.userByToken(r.token);
        r.uid = r.me == null ? null : r.me.getString("id");
        if (r.is("GET", "/announcement")) return page(sorted(State.announcements, "createtime"), r, a -> announcementView(a, r.uid));
        if (r.is("GET", "/unread-announcement-count")) return ok(unreadAnnouncements(r.uid));
        if (r.is("GET", "/company/*/admin")) {
            JSONObject c = State.find(State.companies, r.arg(0));
            return ok(c == null ? new JSONArray() : c.getJSONArray("admins"));
        }
        if (r.me == null) return err(1005, "登录已失效，请重新登录", null);

        if (r.is("GET", "/fettler/*")) {
            JSONObject u = State.find(State.users, r.arg(0));
            return u == null ? err(1, "用户不存在", null) : ok(userView(u));
        }
        if (r.is("PUT", "/user/*/head")) {
            if (!r.uid.equals(r.arg(0)) || r.blank("head")) return err(1, "更换头像失败", null);
            r.me.put("head", State.image(r.s("head")));
            return ok(r.me.get("head"));
        }
        if (r.is("PUT", "/regular-address/*")) {
            if (!r.uid.equals(r.arg(0))) return err(1, "无权操作", null);
            r.me.put("regularAddressId", r.s("regularAddressId"));
            r.me.put("regularAddressDesc", r.s("regularAddressDesc"));
            r.me.put("regularLongitude", r.d("regularLongitude"));
            r.me.put("regularLatitude", r.d("regularLatitude"));
            return ok(null, "设置成功");
        }
        if (r.is("POST", "/fettler/*/location")) {
            if (!r.uid.equals(r.arg(0))) return err(1, "无权操作", null);
            r.me.put("locationX", r.d("longitude"));
            r.me.put("locationY", r.d("latitude"));
            r.me.put("receivePushTime", r.s("receivePushTime"));
            return ok(null);
        }
        if (r.is("PUT", "/fettler/*/workstatus")) {
            int type = r.i("type", 0);
            if (!r.uid.equals(r.arg(0)) || (type != 1 && type != 2)) return err(1, "无权操作", null);
            if (type == 2 && r.me.getIntValue("hasPunishment") == 1) return err(1, "您正处于违规处罚期，暂不能接单", null);
            r.me.put("status", type);
            return ok(null);
        }
        if (r.is("GET", "/history-order-count")) return ok(history(r.uid).size());
        if (r.is("GET", "/waiting-order")) return page(waiting(r.me), r, o -> orderView(o, r.uid));
        if (r.is("GET", "/solving-order")) return page(solving(r.uid), r, o -> orderView(o, r.uid));
        if (r.is("GET", "/history-order")) return page(history(r.uid), r, o -> orderView(o, r.uid));
        if (r.is("GET", "/order/*")) {
            JSONObject o = State.find(State.orders, r.arg(0));
            return o == null ? err(1, "订单不存在", null) : ok(orderView(o, r.uid));
        }
        if (r.is("GET", "/order/*/appoint-fettler")) return colleagues(r);
        if (r.is("PUT", "/order/*/*")) return orderAction(r, r.arg(0), r.arg(1));
        if (r.is("GET", "/customer-reason")) return ok(listOf(State.reasons, r.s("type")));
        if (r.is("GET", "/receipt-label")) return ok(listOf(State.receiptLabels, r.s("type")));
        if (r.is("PUT", "/order-message/*")) {
            JSONObject o = State.find(State.orders, r.s("orderId"));
            return ok(o != null && canAccept(o, r.uid) ? 1 : 0);
        }
        if (r.is("GET", "/common-spu")) return spuList(r);
        if (r.is("GET", "/part")) return page(catalogue(State.parts, r), r, x -> x);
        if (r.is("GET", "/rproject")) return page(catalogue(State.rprojects, r), r, x -> x);
        if (r.is("POST", "/part")) return addItem(State.parts, r, false);
        if (r.is("POST", "/rproject")) return addItem(State.rprojects, r, true);
        if (r.is("POST", "/custom-cost")) return addCost(r);
        if (r.is("GET", "/wx-order-query-android")) {
            // Billing stand-in: the query reports the order as it is; no payment is ever made here.
            JSONObject o = State.find(State.orders, r.s("orderId"));
            return o == null ? err(1, "订单不存在", null) : ok(orderView(o, r.uid));
        }
        if (r.is("GET", "/fettler-bill")) return billPackage(r);
        if (r.is("GET", "/unread-bill-count")) {
            int n = 0;
            for (JSONObject b : State.where(State.bills, "userId", r.uid)) if (b.getIntValue("haveRead") == 0) n++;
            return ok(n);
        }
        if (r.is("GET", "/fettler-generated-bill")) {
            JSONArray a = new JSONArray();
            for (JSONObject b : myBills(r.uid)) if (b.getIntValue("status") == 1) a.add(billView(b));
            return ok(a);
        }
        if (r.is("GET", "/fettler-bill/*")) {
            JSONObject b = State.find(State.bills, r.arg(0));
            if (b == null || !r.uid.equals(b.getString("userId"))) return err(1, "账单不存在", null);
            b.put("haveRead", 1);
            return ok(billView(b));
        }
        if (r.is("GET", "/fettler-flow/*")) {
            for (JSONObject b : myBills(r.uid)) {
                JSONObject f = State.find(b.getJSONArray("flowList"), r.arg(0));
                if (f != null) return ok(f);
            }
            return err(1, "流水不存在", null);
        }
        if (r.is("GET", "/fettler-quality-his")) {
            return page(sortedMine(State.qualityHis, r.uid, "calculateTime"), r, Api::withoutOwner);
        }
        if (r.is("GET", "/fettler-quality-his/*")) {
            JSONObject q = State.find(State.qualityHis, r.arg(0));
            return q == null || !r.uid.equals(q.getString("userId")) ? err(1, "记录不存在", null) : ok(withoutOwner(q));
        }
        if (r.is("GET", "/fettler-recommend")) return ok(recommend(r.uid));
        if (r.is("GET", "/message")) return page(sortedMine(State.messages, r.uid, "createtime"), r, Api::messageView);
        return err(404, "没有这个接口：" + r.method + " " + r.path, null);
    }

    // ------------------------------------------------------------------ account

    private static Reply login(Req r) {
        JSONObject u = State.where(State.users, "identitykey", r.s("identitykey")).stream().findFirst().orElse(null);
        if (u == null) return err(1, "账号不存在", null);
        if (!u.getString("password").equals(r.s("password"))) return err(1, "密码错误", null);
        String id = u.getString("id");
        // One session per technician: a new login ends the older one (token-login then answers 1005).
        State.sessions.values().removeIf(id::equals);
        String token = State.newToken();
        State.sessions.put(token, id);
        return ok(account(u, token));
    }

    private static Reply tokenLogin(Req r) {
        String token = r.blank("token") ? r.token : r.s("token");
        JSONObject u = State.userByToken(token);
        if (u == null || (!r.blank("userId") && !u.getString("id").equals(r.s("userId")))) {
            return err(1005, "您的账号已在其他设备登录或登录已失效，请重新登录", null);
        }
        return ok(account(u, token));
    }

    private static JSONObject account(JSONObject u, String token) {
        return State.obj("token", token, "userId", u.getString("id"), "user", userView(u), "hxAccountName", "fettler_" + u.getString("id"),
                "hxAccountPass", u.getString("identitykey"), "enableRemind", 1, "enableRemindVibrate", 1);
    }

    private static Reply captcha(Req r) {
        String key = r.blank("identitykey") ? r.s("phone") : r.s("identitykey");
        JSONObject found = null;
        for (Object o : State.users) {
            JSONObject x = (JSONObject) o;
            if (key != null && (key.equals(x.getString("identitykey")) || key.equals(x.getString("phone")))) found = x;
        }
        if (found == null) return err(1, "该手机号未注册", null);
        final JSONObject u = found;
        String code = String.format("%06d", State.random.nextInt(1000000));
        String id = State.newToken();
        State.captchas.values().removeIf(c -> c.getString("userId").equals(u.getString("id")));
        State.captchas.put(id, State.obj("userId", u.getString("id"), "code", code));
        State.lastCaptchaCode = code;
        System.out.println("[backend] SMS to " + u.getString("phone") + ": 验证码 " + code);
        return ok(id, "验证码已发送");
    }

    private static Reply tempauth(Req r) {
        String cid = r.s("captchaId");
        JSONObject c = cid == null ? null : State.captchas.get(cid);
        String userId;
        if (c != null) {
            if (!c.getString("code").equals(r.s("captchaCode"))) return err(1103, "验证码错误", null);
            userId = c.getString("userId");
        } else {
            JSONObject u = State.find(State.users, cid);
            if (u == null || r.s("password") == null) return err(1103, "验证码错误", null);
            if (!u.getString("password").equals(r.s("password"))) return err(1103, "原密码错误", null);
            userId = cid;
        }
        String ta = State.newToken();
        State.tempauths.put(ta, userId);
        return ok(ta);
    }

    private static Reply password(Req r) {
        String userId = r.s("tempauth") == null ? null : State.tempauths.remove(r.s("tempauth"));
        if (userId == null) return err(1, "验证已失效，请重新验证", null);
        if (r.blank("password")) return err(1, "请输入新密码", null);
        State.find(State.users, userId).put("password", r.s("password"));
        State.captchas.values().removeIf(c -> c.getString("userId").equals(userId));
        return ok(null, "修改成功");
    }

    static JSONObject userView(JSONObject u) {
        JSONObject v = (JSONObject) u.clone();
        v.remove("password");
        v.remove("companyId");
        JSONObject c = State.find(State.companies, u.getString("companyId"));
        if (c != null) {
            JSONObject cv = (JSONObject) c.clone();
            cv.remove("admins");
            v.put("company", cv);
        }
        String id = u.getString("id");
        List<JSONObject> q = sortedMine(State.qualityHis, id, "calculateTime");
        if (!q.isEmpty()) v.put("qualityScore", q.get(0).getString("qualityScore"));
        v.put("billAmount", String.format("%.2f", currentMonthAmount(id)));
        v.put("historyCount", history(id).size());
        JSONArray spuNames = new JSONArray();
        for (Object s : u.getJSONArray("spuList")) spuNames.add(State.find(State.spus, (String) s).getString("name"));
        v.put("spuList", spuNames);
        return v;
    }

    private static JSONObject brief(JSONObject u) {
        return State.obj("id", u.get("id"), "name", u.get("name"), "gender", u.get("gender"), "phone", u.get("phone"), "head", u.get("head"));
    }

    // ------------------------------------------------------------------ orders

    private static List<JSONObject> waiting(JSONObject me) {
        List<JSONObject> r = new ArrayList<>();
        if (me.getIntValue("status") != 2) return r;
        String uid = me.getString("id");
        for (Object x : State.orders) {
            JSONObject o = (JSONObject) x;
            if (o.getIntValue("status") == 2 && !refused(o, uid)
                    && (o.getString("fettlerId") == null ? o.getIntValue("appointType") == 0 : uid.equals(o.getString("fettlerId")))) {
                r.add(o);
            }
        }
        r.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue("createtime")).reversed());
        return r;
    }

    private static List<JSONObject> solving(String uid) {
        List<JSONObject> r = new ArrayList<>();
        for (Object x : State.orders) {
            JSONObject o = (JSONObject) x;
            int st = o.getIntValue("status");
            boolean mine = uid.equals(o.getString("fettlerId"));
            if (mine && st >= 4 && (st <= 9 || st == 10 && o.getIntValue("type") == 2)
                    || st == 2 && uid.equals(o.getString("transferFrom"))) {
                r.add(o);
            }
        }
        r.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue("updatetime")).reversed());
        return r;
    }

    private static List<JSONObject> history(String uid) {
        List<JSONObject> r = new ArrayList<>();
        for (JSONObject o : State.where(State.orders, "fettlerId", uid)) {
            int st = o.getIntValue("status");
            if (st == 0 || st >= 11 || st == 10 && o.getIntValue("type") == 1) r.add(o);
        }
        r.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue("updatetime")).reversed());
        return r;
    }

    private static boolean refused(JSONObject o, String uid) {
        JSONArray a = o.getJSONArray("refusedBy");
        return a != null && a.contains(uid);
    }

    private static long remain(JSONObject o) {
        if (o.getIntValue("status") != 2 || o.getIntValue("appointType") != 1) return 0;
        return Math.max(0, o.getLongValue("acceptDeadline") - System.currentTimeMillis());
    }

    static boolean canAccept(JSONObject o, String uid) {
        if (uid == null || o.getIntValue("status") != 2 || refused(o, uid)) return false;
        String f = o.getString("fettlerId");
        return f == null ? o.getIntValue("appointType") == 0 : f.equals(uid) && remain(o) > 0;
    }

    static JSONObject orderView(JSONObject o, String uid) {
        JSONObject v = (JSONObject) o.clone();
        for (String k : HIDDEN) v.remove(k);
        v.put("canAccept", canAccept(o, uid) ? 1 : 0);
        v.put("remainSecond", remain(o));
        // While waiting (2) the assignee has not taken the order yet: the order's technician is only the one
        // passing it on during a transfer ("正在转交中"); the assignee sees canAccept instead.
        if (o.getIntValue("status") == 2) {
            v.remove("fettlerId");
            if (o.getString("transferFrom") != null) v.put("fettlerId", o.getString("transferFrom"));
        }
        JSONObject f = State.find(State.users, v.getString("fettlerId"));
        if (f != null) v.put("fettler", brief(f));
        double part = sum(o, "partBillList"), rpro = sum(o, "rprojectBillList"), add = sum(o, "additionBillList"),
                sys = sum(o, "systemBillList"), bargain = o.getDoubleValue("bargainCost"), card = o.getDoubleValue("cardDiscount");
        v.put("cost", State.obj("orderId", o.getString("id"), "partCost", part, "rprojectCost", rpro, "systemCost", sys,
                "additionCost", add, "refundCost", 0, "bargainCost", bargain, "cardDiscount", card,
                "realCost", Math.max(0, part + rpro + add + sys - bargain - card)));
        v.put("totalCost", String.format("%.2f", part + rpro + add + sys));
        return v;
    }

    private static double sum(JSONObject o, String list) {
        double s = 0;
        JSONArray a = o.getJSONArray(list);
        if (a != null) {
            for (Object x : a) {
                JSONObject b = (JSONObject) x;
                if (list.equals("systemBillList") && b.getIntValue("settledOn") != 1) continue; // only the fees chosen in the quote
                s += b.getDoubleValue("price") * (b.containsKey("count") ? b.getDoubleValue("count") : 1);
            }
        }
        return s;
    }

    private static void move(JSONObject o, int status, String title, String description) {
        long now = System.currentTimeMillis();
        if (status >= 0) o.put("status", status);
        o.put("updatetime", now);
        o.getJSONArray("streamList").add(0, State.stream(title, description, now)); // newest first: the page shows item 0 as current
    }

    private static void leave(JSONObject o, String uid) {
        o.remove("fettlerId");
        o.remove("transferFrom");
        o.put("appointType", 0);
        JSONArray a = o.getJSONArray("refusedBy");
        if (a == null) o.put("refusedBy", a = new JSONArray());
        if (!a.contains(uid)) a.add(uid);
    }

    private static Reply orderAction(Req r, String id, String action) {
        JSONObject o = State.find(State.orders, id);
        if (o == null) return err(1, "订单不存在", null);
        String uid = r.uid, name = r.me.getString("name");
        int st = o.getIntValue("status");
        boolean mine = uid.equals(o.getString("fettlerId"));
        if (st == 0 && !action.equals("prepay-android")) return err(5002, "订单已被取消", orderView(o, uid));
        switch (action) {
            case "grap":
            case "accept":
                boolean grab = action.equals("grap");
                if (st == 2 && canAccept(o, uid) && (grab ? o.getIntValue("appointType") == 0 || o.getIntValue("stageType") == 3
                        : o.getIntValue("appointType") == 1)) {
                    o.put("fettlerId", uid);
                    o.remove("transferFrom");
                    move(o, 4, "师傅已接单", name + " 已接单");
                    return ok(orderView(o, uid), "接单成功");
                }
                if (grab && o.getString("fettlerId") != null && !mine) return err(5005, "手慢了，订单已被其他师傅接走", orderView(o, uid));
                break;
            case "departure":
                if (st == 4 && mine) {
                    locate(r);
                    move(o, 5, "师傅已出发", name + " 正在赶往现场");
                    return ok(orderView(o, uid));
                }
                break;
            case "start-fix":
                if (st == 5 && mine) {
                    locate(r);
                    JSONObject c = o.getJSONObject("creator");
                    double m = State.meters(r.d("locationX"), r.d("locationY"), c.getDoubleValue("locationX"), c.getDoubleValue("locationY"));
                    if (m > State.startFixMaxMeters && r.i("force", 0) != 1) {
                        return new Reply(5100, orderView(o, uid), 2,
                                String.format("您当前距离客户地址约%.1f公里，确定已到达现场并开始维修吗？", m / 1000));
                    }
                    move(o, 6, "开始维修", name + " 已到达现场，开始维修");
                    return ok(orderView(o, uid));
                }
                break;
            case "finish-fix":
                if (st == 6 && mine && o.getIntValue("lockType") != 1) {
                    locate(r);
                    if (o.getJSONArray("systemBillList").isEmpty()) {
                        o.put("systemBillList", JSON.parseArray(JSON.toJSONString(State.systemBills.getJSONArray(o.getString("type")))));
                    }
                    if (o.getLongValue("receiptDeadLine") == 0) o.put("receiptDeadLine", System.currentTimeMillis() + 24 * 3600000L);
                    move(o, 8, "维修完成", "等待师傅报价");
                    return ok(orderView(o, uid));
                }
                break;
            case "abandon":
                if (st >= 4 && st <= 6 && mine) {
                    leave(o, uid);
                    move(o, 2, "师傅放弃订单", r.s("reason"));
                    return ok(orderView(o, uid), "已放弃订单");
                }
                break;
            case "personal-refuse":
                if (st == 2 && mine && o.getIntValue("appointType") == 1) {
                    leave(o, uid);
                    move(o, 2, "师傅拒绝接单", r.s("reason"));
                    return ok(orderView(o, uid), "已拒绝");
                }
                break;
            case "refuse-cancel":
            case "confirm-cancel":
                if (st == 6 && mine && o.getIntValue("lockType") == 1) {
                    o.put("lockType", 0);
                    if (action.equals("refuse-cancel")) move(o, -1, "师傅拒绝取消订单", "继续维修");
                    else move(o, 0, "订单已取消", "师傅同意取消，补偿费用 " + o.getString("cancelCost") + " 元");
                    return ok(orderView(o, uid));
                }
                break;
            case "admin-appoint":
                JSONObject t = State.find(State.users, r.s("fettlerId"));
                if (t == null || t == r.me || !Objects.equals(t.getString("companyId"), r.me.getString("companyId"))) {
                    return err(1, "请选择本公司的其他师傅", null);
                }
                if (mine && (st == 2 || st >= 4 && st <= 6)) {
                    o.put("fettlerId", t.getString("id"));
                    o.put("appointType", 1);
                    o.put("acceptDeadline", System.currentTimeMillis() + 30 * 60000L);
                    o.put("transferFrom", uid);
                    JSONArray refusedBy = o.getJSONArray("refusedBy");
                    if (refusedBy != null) refusedBy.remove(t.getString("id"));
                    move(o, 2, "订单转交", name + " 将订单转交给 " + t.getString("name"));
                    message(t.getString("id"), "新的转交订单", name + " 将订单（" + o.getString("issueName") + "）转交给您，请及时处理",
                            "do://jp/order", o.getString("id"));
                    return ok(orderView(o, uid), "转交成功");
                }
                break;
            case "quote":
                return quote(r, o, mine);
            case "receipt":
                return receipt(r, o, mine);
            case "prepay-android":
                return prepay(o, uid, mine);
            default:
                return err(404, "没有这个接口：" + r.method + " " + r.path, null);
        }
        return err(100, "当前订单状态不能进行此操作", orderView(o, uid));
    }

    private static void locate(Req r) {
        if (r.s("locationX") != null && r.s("locationY") != null) {
            r.me.put("locationX", r.d("locationX"));
            r.me.put("locationY", r.d("locationY"));
        }
    }

    private static Reply quote(Req r, JSONObject o, boolean mine) {
        int type = r.i("type", 1), st = o.getIntValue("status");
        if (!mine || !(type == 1 && st == 8 || type == 2 && st == 9)) return err(100, "当前订单状态不能报价", orderView(o, r.uid));
        if (!Objects.equals(o.getString("quoteVersion"), r.s("quoteVersion"))) {
            return err(5003, "报价单已更新，请刷新后重试", orderView(o, r.uid));
        }
        for (String list : new String[]{"partBillList", "rprojectBillList", "additionBillList", "systemBillList"}) {
            JSONArray a = r.blank(list) ? new JSONArray() : JSON.parseArray(r.s(list));
            for (Object x : a) {
                JSONObject b = (JSONObject) x;
                for (String k : new String[]{"code", "data", "tip"}) b.remove(k);
                if (b.getString("id") == null) b.put("id", State.newId("b"));
            }
            o.put(list, a);
        }
        o.put("completeRepaired", r.i("completeRepaired", 0));
        o.put("proposalWarrantyType", r.i("proposalWarrantyType", 0));
        o.put("quoteVersion", String.valueOf(Integer.parseInt(o.getString("quoteVersion")) + 1));
        move(o, 9, type == 1 ? "师傅已报价" : "师傅修改报价", "报价金额 " + orderView(o, r.uid).getString("totalCost") + " 元");
        return ok(orderView(o, r.uid), "报价成功");
    }

    private static Reply receipt(Req r, JSONObject o, boolean mine) {
        int st = o.getIntValue("status");
        if (!mine || st < 9) return err(100, "当前订单状态不能提交回单", orderView(o, r.uid));
        if (o.getIntValue("receipted") == 1) return err(5009, "回单已提交，不能重复提交", null);
        if (o.getLongValue("receiptDeadLine") > 0 && System.currentTimeMillis() > o.getLongValue("receiptDeadLine")) {
            return err(5009, "已超过回单提交时限，不能提交", null);
        }
        JSONObject rc = State.obj("id", State.newId("r"), "content", r.s("content") == null ? "" : r.s("content"),
                "imgList", images(r.s("imgNameList")));
        o.put("receipt", rc);
        o.put("receipted", 1);
        move(o, -1, "师傅已提交服务回单", rc.getString("content"));
        return ok(orderView(o, r.uid), "提交成功");
    }

    /** Billing stand-in: hands out a prepay for an order awaiting payment, but never records a payment. */
    private static Reply prepay(JSONObject o, String uid, boolean mine) {
        int st = o.getIntValue("status");
        if (st == 0) return err(5002, "订单已被取消", orderView(o, uid));
        if (!mine || st < 10 || o.getIntValue("type") != 2) return err(100, "当前订单不能支付", orderView(o, uid));
        if (st == 10) {
            o.put("prepay", State.obj("partnerId", "0000000000", "prepayId", "wx" + State.newToken(), "nonceStr", State.newToken(),
                    "wxTimeStamp", System.currentTimeMillis() / 1000, "wxPackage", "Sign=WXPay", "sign", State.newToken().toUpperCase()));
        }
        return ok(orderView(o, uid));
    }

    private static JSONArray images(String namesJson) {
        JSONArray imgs = new JSONArray();
        if (namesJson != null && !namesJson.trim().isEmpty()) {
            for (Object n : JSON.parseArray(namesJson)) imgs.add(State.image(String.valueOf(n)));
        }
        return imgs;
    }

    private static void message(String userId, String title, String content, String action, String param) {
        JSONArray ps = new JSONArray();
        ps.add(param);
        State.messages.add(State.obj("id", State.newId("m"), "userId", userId, "title", title, "content", content,
                "createtime", System.currentTimeMillis(), "dourl", State.obj("action", action, "paramList", ps)));
    }

    private static Reply colleagues(Req r) {
        JSONObject o = State.find(State.orders, r.arg(0));
        if (o == null) return err(1, "订单不存在", null);
        JSONObject c = State.find(State.companies, r.me.getString("companyId")), cr = o.getJSONObject("creator");
        String spu = o.getJSONObject("spu").getString("id"), key = r.s("fettlerName");
        JSONArray a = new JSONArray();
        for (JSONObject u : State.where(State.users, "companyId", r.me.getString("companyId"))) {
            if (u == r.me || key != null && !key.isEmpty() && !u.getString("name").contains(key)) continue;
            String id = u.getString("id");
            List<JSONObject> q = sortedMine(State.qualityHis, id, "calculateTime");
            boolean fits = u.getIntValue("status") == 2 && u.getIntValue("hasPunishment") == 0 && u.getJSONArray("spuList").contains(spu);
            a.add(State.obj("fettlerId", id, "fettlerName", u.getString("name"), "fettlerPhone", u.getString("phone"),
                    "status", u.getIntValue("status"), "companyName", c == null ? "" : c.getString("name"),
                    "acceptOrderCount", solving(id).size(), "weight", u.getDoubleValue("rank"),
                    "distance", Math.round(State.meters(u.getDoubleValue("locationX"), u.getDoubleValue("locationY"),
                            cr.getDoubleValue("locationX"), cr.getDoubleValue("locationY")) / 100) / 10.0,
                    "qualityScore", Double.parseDouble(q.isEmpty() ? u.getString("qualityScore") : q.get(0).getString("qualityScore")),
                    "inPunishment", u.getIntValue("hasPunishment"), "inAbandon", refused(o, id) ? 1 : 0, "inTimeConflict", 0,
                    "inRecommend", fits ? 1 : 0));
        }
        return ok(a);
    }

    // ------------------------------------------------------------------ parts, labour, costs

    /** Category tabs: a suggestion first, the order's own category second, then the technician's, then the rest. */
    private static Reply spuList(Req r) {
        JSONObject o = State.find(State.orders, r.s("orderId"));
        String own = o == null ? null : o.getJSONObject("spu").getString("id");
        JSONArray expert = r.me.getJSONArray("spuList");
        List<JSONObject> first = new ArrayList<>(), mineL = new ArrayList<>(), rest = new ArrayList<>();
        JSONObject ownSpu = null;
        for (Object x : State.spus) {
            JSONObject s = (JSONObject) ((JSONObject) x).clone();
            s.put("fettlerExpert", expert.contains(s.getString("id")) ? 1 : 0);
            if (s.getString("id").equals(own)) ownSpu = s;
            else if (first.isEmpty()) first.add(s);
            else if (s.getIntValue("fettlerExpert") > 0) mineL.add(s);
            else rest.add(s);
        }
        if (ownSpu != null) first.add(ownSpu);
        first.addAll(mineL);
        first.addAll(rest);
        return page(first, r, x -> x);
    }

    private static List<JSONObject> catalogue(JSONArray items, Req r) {
        List<JSONObject> out = new ArrayList<>();
        String spu = r.s("spuId"), name = r.s("name"), order = r.s("orderId");
        for (Object x : items) {
            JSONObject b = (JSONObject) x;
            if ((spu == null || spu.isEmpty() || spu.equals(b.getString("spuId")))
                    && (name == null || name.isEmpty() || b.getString("name").contains(name))
                    && (b.getString("orderId") == null || b.getString("orderId").equals(order))) {
                out.add(b);
            }
        }
        return out;
    }

    private static Reply addItem(JSONArray items, Req r, boolean labour) {
        if (r.blank("name")) return err(1, "请填写名称", null);
        JSONObject b = State.obj("id", State.newId(labour ? "rp" : "pt"), "name", r.s("name"), "price", r.d("price"), "unit", r.s("unit"),
                "count", 1, "diy", 1, "spuId", r.s("spuId"), "orderId", r.s("orderId"));
        if (labour) b.put("warrantyDay", r.i("warrantyDay", 0));
        items.add(b);
        return ok(b, "添加成功");
    }

    private static Reply addCost(Req r) {
        double price = num(r.s("price"), -1);
        if (r.blank("name") || price < 0) return err(5009, "请填写正确的费用名称和金额", null);
        JSONObject b = State.obj("id", State.newId("ct"), "name", r.s("name"), "price", price, "count", 1,
                "description", r.s("description") == null ? "" : r.s("description"), "imageList", images(r.s("imgNameList")), "diy", 1);
        State.costs.add(b);
        return ok(b, "添加成功");
    }

    // ------------------------------------------------------------------ bills, score, referral

    private static List<JSONObject> myBills(String uid) {
        List<JSONObject> l = State.where(State.bills, "userId", uid);
        l.sort(Comparator.comparing((JSONObject b) -> b.getString("billDate")).reversed());
        return l;
    }

    private static JSONObject billView(JSONObject b) {
        JSONObject v = withoutOwner(b);
        float s = 0;
        for (Object f : b.getJSONArray("flowList")) s += ((JSONObject) f).getFloatValue("amount");
        v.put("billAmount", s);
        return v;
    }

    private static double currentMonthAmount(String uid) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        double s = 0;
        for (JSONObject b : State.where(State.bills, "userId", uid)) {
            for (Object f : b.getJSONArray("flowList")) {
                if (((JSONObject) f).getLongValue("createtime") >= c.getTimeInMillis()) s += ((JSONObject) f).getDoubleValue("amount");
            }
        }
        return s;
    }

    private static Reply billPackage(Req r) {
        List<JSONObject> mine = myBills(r.uid);
        double total = 0;
        for (JSONObject b : mine) total += billView(b).getDoubleValue("billAmount");
        return ok(State.obj("billDesc", State.billDesc, "totalAmount", total, "currentMonthAmount", currentMonthAmount(r.uid),
                "fettlerBillList", ((JSONObject) page(mine, r, Api::billView).data).get("list")));
    }

    private static JSONObject recommend(String uid) {
        float amount = 0;
        int priorityCount = 0, users = 0, priorityUsers = 0;
        JSONArray a = State.referrals.getJSONArray(uid);
        for (Object x : a == null ? new JSONArray() : a) {
            JSONObject f = (JSONObject) x;
            amount += f.getFloatValue("amount");
            users++;
            if (f.getIntValue("priority") == 1) {
                priorityUsers++;
                priorityCount += f.getIntValue("orderCount");
            }
        }
        return State.obj("amount", amount, "priorityCount", priorityCount, "recommendUserCount", users, "priorityUserCount", priorityUsers);
    }

    // ------------------------------------------------------------------ messages, announcements, config

    private static JSONObject messageView(JSONObject m) {
        JSONObject v = withoutOwner(m);
        v.put("dourl", JSON.toJSONString(m.get("dourl")));
        return v;
    }

    private static JSONObject announcementView(JSONObject a, String uid) {
        JSONObject v = (JSONObject) a.clone();
        v.remove("readBy");
        v.put("haveRead", uid != null && a.getJSONArray("readBy").contains(uid) ? 1 : 0);
        v.put("dourl", JSON.toJSONString(a.get("dourl")));
        return v;
    }

    private static int unreadAnnouncements(String uid) {
        int n = 0;
        for (Object a : State.announcements) if (uid == null || !((JSONObject) a).getJSONArray("readBy").contains(uid)) n++;
        return n;
    }

    /** The page behind a web view; reading an announcement's page (/notice/{id}) marks it read. */
    static String webPage(String path, String url, String token) {
        String target = url != null ? url : path;
        String title = "页面", body = target;
        if (target.startsWith("/notice/")) {
            JSONObject a = State.find(State.announcements, target.substring(8));
            JSONObject u = State.userByToken(token);
            if (a != null) {
                if (u != null && !a.getJSONArray("readBy").contains(u.getString("id"))) a.getJSONArray("readBy").add(u.getString("id"));
                title = a.getString("title");
                body = a.getString("content");
            }
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h3>"
                + esc(title) + "</h3><p>" + esc(body) + "</p></body></html>";
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static Reply versions(Req r) {
        int code = r.i("code", 0);
        List<JSONObject> newer = new ArrayList<>();
        for (Object x : State.versions) {
            JSONObject v = (JSONObject) ((JSONObject) x).clone();
            if (v.getIntValue("verNum") <= code) continue;
            String url = v.getString("downUrl");
            byte[] file = State.files.get(url.substring(url.lastIndexOf('/') + 1));
            v.put("totalSize", file == null ? 0f : file.length / 1024f);
            newer.add(v);
        }
        newer.sort(Comparator.comparingInt((JSONObject v) -> v.getIntValue("verNum")).reversed());
        return ok(newer);
    }

    /** Upload credentials for file storage (this server), in the shape the app's credential provider reads. */
    private static Reply uploadToken() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return ok(State.obj("accessKeyId", "STS." + State.newToken().substring(0, 16), "accessKeySecret", State.newToken(),
                "securityToken", State.newToken() + State.newToken(), "expiration", f.format(new Date(System.currentTimeMillis() + 3600000L))));
    }

    // ------------------------------------------------------------------ helpers

    static double num(String v, double def) {
        try {
            return Double.parseDouble(v.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static JSONArray listOf(JSONObject byType, String type) {
        JSONArray a = type == null ? null : byType.getJSONArray(type);
        return a == null ? new JSONArray() : a;
    }

    private static List<JSONObject> sorted(JSONArray items, String timeKey) {
        List<JSONObject> l = new ArrayList<>();
        for (Object x : items) l.add((JSONObject) x);
        l.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue(timeKey)).reversed());
        return l;
    }

    private static List<JSONObject> sortedMine(JSONArray items, String uid, String timeKey) {
        List<JSONObject> l = State.where(items, "userId", uid);
        l.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue(timeKey)).reversed());
        return l;
    }

    private static JSONObject withoutOwner(JSONObject o) {
        JSONObject v = (JSONObject) o.clone();
        v.remove("userId");
        return v;
    }

    /** {list, total} for begin/count of the request. */
    private static Reply page(List<JSONObject> all, Req r, Function<JSONObject, JSONObject> view) {
        int begin = Math.max(0, r.i("begin", 0)), count = Math.max(0, r.i("count", 20));
        JSONArray list = new JSONArray();
        for (int i = begin; i < all.size() && i - begin < count; i++) list.add(view.apply(all.get(i)));
        return ok(State.obj("list", list, "total", all.size()));
    }
}
