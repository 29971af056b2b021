// Stand-in actions of the VIP, sign-in and publish screens: the VIP plans (data/vip.json), each
// user's VIP orders (always unpaid: no payment can be had) and VIP grants (none but a test's own
// grant()), VIP wages, daily sign-ins and friend red packets (credited through AccountArea),
// and posted articles. State is kept per User.id.
package com.prinovik.server;

import com.prinovik.server.StandInServer.User;

import java.text.SimpleDateFormat;
import java.util.*;

import static com.prinovik.server.StandInServer.cast;
import static com.prinovik.server.StandInServer.reply;
import static com.prinovik.server.StandInServer.str;

final class VipArea implements StandInServer.Area {
    private static final long DAY = 86_400_000L;
    private static final int PAGE = 10;
    private final StandInServer s;
    private final Map<String, Object> data = cast(StandInServer.data("vip.json"));
    private final Map<Integer, List<Map<String, Object>>> orders = new HashMap<>(), grants = new HashMap<>();
    private final Map<Integer, Map<String, Integer>> signins = new HashMap<>(); // day -> cents
    private final Map<Integer, Set<Integer>> opened = new HashMap<>();
    private final Map<Integer, String> paid = new HashMap<>(); // wages: the day last paid
    private final List<Map<String, Object>> posts = new ArrayList<>();
    private int seq = 5000;

    VipArea(StandInServer s) {
        this.s = s;
    }

    @Override
    public Map<String, Object> answer(String key, Map<String, Object> in) {
        if (!KEYS.contains(key)) return null;
        User u = s.user(in);
        if (u == null) return reply(211, "token非法和失效");
        switch (key) {
            case "vip vipList": return reply(100, "", "app_return_data", plans());
            case "vip vipOrder": return order(u, num(in, "app_vipID"), num(in, "app_vipPayMethod"), num(in, "app_vipNumber"), true);
            case "exchange payVip": return order(u, num(in, "vipType"), num(in, "payChannel"), 1, false);
            case "vip vipDetails": return details(u, num(in, "app_pager"));
            case "exchange vipHistory": return history(u, num(in, "app_pager"));
            case "signin info": return signInfo(u);
            case "signin userSignin": return signIn(u);
            case "signin redpacket": return redpacket(u, num(in, "app_redpacket_ID"));
            default: return publish(u, in); // find userAdd
        }
    }

    private static final Set<String> KEYS = new HashSet<>(Arrays.asList("vip vipList", "vip vipOrder",
            "vip vipDetails", "exchange payVip", "exchange vipHistory", "signin info", "signin userSignin",
            "signin redpacket", "find userAdd"));

    /** What the stand-in keeps for the user (for StandInServer.userData). */
    Map<String, Object> stored(User u) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> p : posts) if (p.get("userID").equals(u.id)) mine.add(p);
        return AccountArea.row("vipOrders", orders(u), "vipGrants", grants(u), "posts", mine,
                "signins", signins(u), "redpacketsOpened", new ArrayList<>(opened(u)));
    }

    // ---------------------------------------------------------------- VIP

    private List<Map<String, Object>> plans() {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Object o : (List<?>) data.get("plans")) {
            Map<String, Object> p = new LinkedHashMap<>(cast(o));
            p.remove("iVipKBGIcon");
            l.add(p);
        }
        return l;
    }

    private Map<String, Object> plan(int id) {
        for (Object o : (List<?>) data.get("plans")) if (num(cast(o), "vipID") == id) return cast(o);
        return null;
    }

    /** 383 (the VIP screen) and 174 (the older payment screen): an unpaid order and its payment request. */
    private Map<String, Object> order(User u, int vipID, int method, int number, boolean checkMethod) {
        Map<String, Object> p = plan(vipID);
        if (p == null) return reply(201, "会员套餐不存在");
        int limit = num(p, "vipSingleLimit");
        if (number < 1 || (limit > 0 && number > limit)) return reply(202, "购买数量超出限制");
        if (method != 1 && method != 2) return reply(204, "请选择支付方式");
        boolean offered = false;
        for (Object m : (List<?>) p.get("vipPayMethod")) offered |= num(cast(m), "ID") == (method == 1 ? 1 : 2);
        if (checkMethod && !offered) return reply(204, "该套餐不支持此支付方式");
        long now = System.currentTimeMillis();
        String no = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(now)) + (++seq);
        int amount = num(p, "vipWorth") * number;
        orders(u).add(0, AccountArea.row("orderNO", no, "vipID", vipID, "number", number,
                "payBy", (method == 1) == checkMethod ? "wechat" : "alipay",
                "amount", amount, "state", "unpaid", "_t", now));
        String subject = p.get("vipName") + "x" + number;
        // Unlike a real Alipay app-pay order string, which must carry a sign field over its
        // parameters, this one has none, so the Alipay client cannot pay it.
        String alipay = "app_id=YOUR_ALIPAY_APP_ID&method=alipay.trade.app.pay&charset=utf-8&out_trade_no=" + no
                + "&total_amount=" + AccountArea.yuan(amount) + "&subject=" + subject;
        if (!checkMethod) return reply(100, "", "app_return_data", alipay);
        // In the WeChat branch, sign and noncestr are fresh random IDs and partnerid is fixed.
        // WeChat Pay checks sign as a signature over the request fields, so a real client cannot
        // complete this request.
        Object pay = method == 1
                ? AccountArea.row("prepayid", "wx" + no, "noncestr", s.newId(8), "partnerid", "1900000109",
                        "sign", s.newId(16), "timestamp", (int) (now / 1000))
                : AccountArea.row("content", alipay);
        return reply(100, "", "app_return_data", pay);
    }

    /** 384: the VIPs running now (app_return_top, days left) and every grant (app_return_data). */
    private Map<String, Object> details(User u, int pager) {
        long now = System.currentTimeMillis();
        List<Map<String, Object>> top = new ArrayList<>(), all = new ArrayList<>();
        for (Map<String, Object> g : grants(u)) {
            long from = (Long) g.get("_from"), to = (Long) g.get("_to");
            String dates = day(from) + "至" + day(to);
            all.add(AccountArea.row("dates", dates, "days", (int) ((to - from) / DAY), "name", g.get("name")));
            if (to > now) top.add(AccountArea.row("dates", dates, "days", (int) ((to - now + DAY - 1) / DAY),
                    "name", g.get("name"), "iVipKBGIcon", g.get("icon")));
        }
        return reply(100, "", "app_return_top", top, "app_return_data", page(all, pager));
    }

    /** 177: the paid (granted) VIPs, a page at a time; no key past the last page. */
    private Map<String, Object> history(User u, int pager) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> g : grants(u))
            l.add(AccountArea.row("cDateFormat", day((Long) g.get("_from")), "desc", g.get("name") + " " + g.get("days") + "天"));
        l = page(l, pager);
        return l.isEmpty() && pager > 1 ? reply(100, "") : reply(100, "", "app_return_data", l);
    }

    /** Active VIP now? */
    private boolean isVip(User u) {
        return level(u) > 0;
    }

    /** The "me" page's badge: 3 + the highest plan running now (4, 5, 6), 0 for none. */
    int level(User u) {
        int l = 0;
        for (Map<String, Object> g : grants(u)) if ((Long) g.get("_to") > System.currentTimeMillis()) l = Math.max(l, 3 + (int) g.get("_vipID"));
        return l;
    }

    /** 388: a VIP's daily wages in bubbles, once a day. */
    Map<String, Object> wages(User u) {
        if (!isVip(u)) return reply(201, "您还不是VIP会员，开通VIP后每日可领工资");
        if (day(System.currentTimeMillis()).equals(paid.put(u.id, day(System.currentTimeMillis())))) return reply(201, "今日工资已领取");
        AccountArea.add(u, 1, num(data, "wages"), AccountArea.VIP, "VIP每日工资");
        return reply(100, "已领取今日工资" + num(data, "wages") + "泡泡", "app_my_userD", String.valueOf(AccountArea.balance(u, 1)));
    }

    private List<Map<String, Object>> orders(User u) {
        return orders.computeIfAbsent(u.id, k -> new ArrayList<>());
    }

    /** The user's VIP grants, newest first; none until grant(). */
    private List<Map<String, Object>> grants(User u) {
        return grants.computeIfAbsent(u.id, k -> new ArrayList<>());
    }

    /** A plan's grant that began daysAgo; only a test calls it (StandInServer.grantVip), no payment can be had. */
    void grant(User u, int vipID, int daysAgo) {
        Map<String, Object> p = plan(vipID);
        long from = System.currentTimeMillis() - daysAgo * DAY;
        int days = num(p, "vipDays");
        grants(u).add(0, AccountArea.row("name", p.get("vipName"), "days", days, "icon", p.get("iVipKBGIcon"),
                "_from", from, "_to", from + days * DAY, "_vipID", vipID));
    }

    // ---------------------------------------------------------------- sign-in

    private Map<String, Integer> signins(User u) {
        return signins.computeIfAbsent(u.id, k -> new TreeMap<>());
    }

    /** 206: this month ("1") and last month ("2") by day, today's state and the friend packets. */
    private Map<String, Object> signInfo(User u) {
        Calendar c = Calendar.getInstance();
        Map<String, Object> months = new LinkedHashMap<>();
        months.put("1", month(u, c));
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, -1);
        months.put("2", month(u, c));
        List<Map<String, Object>> packets = new ArrayList<>();
        int got = 0;
        for (Object o : (List<?>) data.get("redpackets")) {
            Map<String, Object> p = cast(o);
            boolean done = opened(u).contains(num(p, "ID"));
            if (done) got += num(p, "award");
            packets.add(AccountArea.row("ID", num(p, "ID"), "name", p.get("name"), "state", done ? 1 : 2, "img", "",
                    "desc", done ? "已领取" + AccountArea.yuan(num(p, "award")) + "元" : p.get("desc")));
        }
        return reply(100, "", "app_return_today_signin", signins(u).containsKey(day(System.currentTimeMillis())),
                "app_return_data_chest", AccountArea.row("friends", packets.size(), "redpacketMax", num(data, "redpacketMax"),
                        "friendsG", got),
                "app_return_data_redpacket", packets, "app_return_data", months);
    }

    private Map<String, Object> month(User u, Calendar c) {
        Map<String, Object> m = new LinkedHashMap<>();
        Calendar d = (Calendar) c.clone();
        for (int i = 1; i <= c.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
            d.set(Calendar.DAY_OF_MONTH, i);
            m.put(String.valueOf(i), AccountArea.row("signin", signins(u).getOrDefault(day(d.getTimeInMillis()), 0)));
        }
        return m;
    }

    /** 106: once a day; the award grows with the run of days, VIPs get it twice. */
    private Map<String, Object> signIn(User u) {
        long now = System.currentTimeMillis();
        Map<String, Integer> days = signins(u);
        if (days.containsKey(day(now))) return reply(203, "今日已签到");
        int run = 1;
        while (days.containsKey(day(now - run * DAY))) run++;
        List<?> awards = (List<?>) data.get("sign");
        int award = ((Number) awards.get(Math.min(run, awards.size()) - 1)).intValue(), vip = isVip(u) ? award : 0;
        days.put(day(now), award + vip);
        AccountArea.add(u, 0, award, AccountArea.SIGN, "签到奖励");
        if (vip > 0) AccountArea.add(u, 0, vip, AccountArea.VIP, "会员签到加倍");
        return reply(100, "签到成功", "app_my_award", award, "app_my_vip_award", vip);
    }

    private Set<Integer> opened(User u) {
        return opened.computeIfAbsent(u.id, k -> new HashSet<>());
    }

    /** 99: a friend's red packet, once. */
    private Map<String, Object> redpacket(User u, int id) {
        for (Object o : (List<?>) data.get("redpackets")) {
            Map<String, Object> p = cast(o);
            if (num(p, "ID") != id) continue;
            if (!opened(u).add(id)) return reply(203, "红包已领取");
            AccountArea.add(u, 0, num(p, "award"), AccountArea.OTHER, "好友红包: " + p.get("name"));
            return reply(100, "红包已到账", "app_my_award", num(p, "award"), "app_my_link", data.get("link") + String.valueOf(u.id));
        }
        return reply(203, "红包不存在");
    }

    // ---------------------------------------------------------------- publish

    /** 307: a post with title, content, topic 1..5 and up to two pictures (Base64 bytes). */
    private Map<String, Object> publish(User u, Map<String, Object> in) {
        String title = str(in, "app_findTitle"), content = str(in, "app_findContent");
        int type = num(in, "app_findType");
        if (title.isEmpty() || content.isEmpty()) return reply(201, "标题和内容不能为空");
        if (type < 1 || type > 5) return reply(202, "请选择话题");
        List<Integer> pics = new ArrayList<>();
        for (String k : new String[]{"pic1", "pic2"})
            if (!str(in, k).isEmpty()) pics.add(Base64.getDecoder().decode(str(in, k)).length);
        posts.add(0, AccountArea.row("ID", ++seq, "userID", u.id, "title", title, "content", content, "type", type,
                "pictureBytes", pics, "state", "审核中", "_t", System.currentTimeMillis()));
        return reply(100, "发布成功，审核通过后展示");
    }

    // ---------------------------------------------------------------- helpers

    private static List<Map<String, Object>> page(List<Map<String, Object>> l, int p) {
        int from = Math.max(p - 1, 0) * PAGE;
        return from >= l.size() ? new ArrayList<>() : new ArrayList<>(l.subList(from, Math.min(from + PAGE, l.size())));
    }

    private static String day(long t) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(t));
    }

    private static int num(Map<String, Object> m, String key) {
        try {
            return (int) Double.parseDouble(str(m, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
