// Stand-in actions of the account, settings and invite screens and of the cash and ledger screens:
// profile, notices, feedback, phone, password, inviter's code, level, invites and apprentices,
// shared articles, Alipay/WeChat withdrawal, ledgers, red-packet cards, shopping rebate and prize
// orders. Each user's money state is made at first sight (a starter balance, ledger, cards and
// orders from data/acct.json) and changed only by the actions; other areas use the static
// accessors (balance, add, spend, notice, inviterId, cashKeys and the "me" page's sums).
package com.prinovik.server;

import com.prinovik.server.StandInServer.User;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.atomic.AtomicInteger;

import static com.prinovik.server.StandInServer.reply;
import static com.prinovik.server.StandInServer.str;

final class AccountArea implements StandInServer.Area {
    /** Ledger types, as the ledger screens' filter numbers them (0 = all). */
    static final int TASK = 1, CASH = 2, SIGN = 3, LEVEL = 4, VIP = 5, BUBBLE = 6, PUPIL = 7, DRAW = 8, OTHER = 9;
    static final String LINK = "http://www.invite.example/appshare?u=";
    private static final long DAY = 86_400_000L;
    private static final Map<User, Acct> ACCTS = Collections.synchronizedMap(new WeakHashMap<>());
    private static final AtomicInteger SEQ = new AtomicInteger(1000);
    private static Map<String, Object> data;
    private final StandInServer s;
    private final Set<User> known = new LinkedHashSet<>();

    /** One user's money and account state. Other users are named by id only. */
    static final class Acct {
        final long[] bal = new long[2];
        final List<List<Map<String, Object>>> log = Arrays.asList(new ArrayList<>(), new ArrayList<>());
        final List<Map<String, Object>> notices = new ArrayList<>(), feedback = new ArrayList<>(),
                cash = new ArrayList<>(), cards = new ArrayList<>(), rebates = new ArrayList<>(),
                prizes = new ArrayList<>(), gains = new ArrayList<>();
        final Map<Integer, Long> pupils = new LinkedHashMap<>(), fromPupil = new HashMap<>();
        final Set<Integer> shared = new HashSet<>(), claimed = new HashSet<>();
        User inviter;
        int seen; // notices shown in the message list (110)
        String pwd, zfbAccount = "", zfbName = "", zfbCard = "", zfbAuth = "", fastDay = "";
    }

    AccountArea(StandInServer s) {
        this.s = s;
    }

    @Override
    public Map<String, Object> answer(String key, Map<String, Object> in) {
        if (!KEYS.contains(key)) return null;
        User u = s.user(in);
        if (u == null) return reply(211, "token非法和失效");
        known.add(u);
        switch (key) {
            case "user modifyInfo": return modifyInfo(u, in);
            case "user accountNotice": return notices(u, in);
            case "user feedback": return feedback(u, in);
            case "user logout": return logout(u);
            case "user mobileBindConfirm": return bindMobile(u, in);
            case "user mobileBind": return checkMobile(u, in);
            case "user modifyPwd": return modifyPwd(u, in);
            case "user bindRecomcode": return bindInviter(u, in);
            case "user level": return level(u);
            case "user accoutList": return ledger(u, in);
            case "user offline": return offline(u, in);
            case "user offlineGain": return gains(u, in);
            case "jm inviterUser": return milestones(u);
            case "jm inviterUserAward": return claim(u);
            case "jm inviterWeek": return weekly(u);
            case "shareEarn detail": return article(u, in);
            case "shareEarn material": return material(u, in);
            case "shareEarn callback": return shared(u, in);
            case "app advertChart": return talents(u);
            case "index home": return home(u);
            case "exchange propertyOauth": return oauth(u, in);
            case "exchange propertyBind": return bindZfb(u, in, false);
            case "exchange propertyRebind": return bindZfb(u, in, true);
            case "exchange property": return property(u, in);
            case "exchange exchangeMoney": return withdraw(u, in);
            case "exchange exchangeList": return withdrawals(u, in);
            case "exchange cancelExchange": return cancelWithdraw(u, in);
            case "exchanges ticket": return cards(u);
            case "exchanges ticketActive": return activate(u, in);
            case "orderList home": return reply(100, "", "app_return_data_area", list("rebateBanners"));
            case "orderList insert": return rebate(u, in);
            case "orderList mylist": return rebates(u);
            case "bubble exchangeOrderList": return prizes(u, in);
            case "bubble exchangeOrderCancel": return cancelPrize(u, in);
            default: return cardInfo(u, in); // bubble exchangeOrderVcard
        }
    }

    private static final Set<String> KEYS = new HashSet<>(Arrays.asList("user modifyInfo",
            "user accountNotice", "user feedback", "user logout", "user mobileBindConfirm",
            "user mobileBind", "user modifyPwd", "user bindRecomcode", "user level", "user accoutList",
            "user offline", "user offlineGain", "jm inviterUser", "jm inviterUserAward", "jm inviterWeek",
            "shareEarn detail", "shareEarn material", "shareEarn callback", "app advertChart", "index home",
            "exchange propertyOauth", "exchange propertyBind", "exchange propertyRebind", "exchange property",
            "exchange exchangeMoney", "exchange exchangeList", "exchange cancelExchange", "exchanges ticket",
            "exchanges ticketActive", "orderList home", "orderList insert", "orderList mylist",
            "bubble exchangeOrderList", "bubble exchangeOrderCancel", "bubble exchangeOrderVcard"));

    // ---------------------------------------------------------------- accessors for other areas

    /** The user's balance: currency 0 in hundredths of a yuan, 1 in bubbles. */
    static long balance(User u, int currency) {
        return acct(u).bal[currency];
    }

    /** Credits (or debits, amount < 0) a balance and writes the ledger entry; earnings pay the inviters' commission. */
    static void add(User u, int currency, long amount, int type, String text) {
        Acct a = acct(u);
        long t = System.currentTimeMillis();
        entry(a, currency, amount, type, text, t);
        if (currency != 0 || amount <= 0 || (type != TASK && type != SIGN && type != BUBBLE)) return;
        User m = a.inviter;
        for (int level = 1; m != null && level <= 2; level++, m = acct(m).inviter) {
            long c = amount * (level == 1 ? 10 : 5) / 100;
            if (c <= 0) break;
            Acct ma = acct(m);
            entry(ma, 0, c, PUPIL, (level == 1 ? "徒弟" : "徒孙") + u.nick + "贡献提成", t);
            ma.gains.add(0, row("userNick", u.nick, "createDate", date(t, "yyyy-MM-dd HH:mm"), "gain", (int) c,
                    "recomLevel", String.valueOf(level), "_t", t));
            ma.fromPupil.merge(u.id, c, Long::sum);
        }
    }

    /** Debits when the balance covers it; false (and nothing written) when it does not. */
    static boolean spend(User u, int currency, long amount, int type, String text) {
        if (balance(u, currency) < amount) return false;
        add(u, currency, -amount, type, text);
        return true;
    }

    /** A notice in the user's message list. */
    static void notice(User u, String subject, String content) {
        acct(u).notices.add(0, row("subject", subject, "cDate", date(System.currentTimeMillis(), "yyyy-MM-dd HH:mm"),
                "content", content, "image", "", "link", "", "type", "1"));
    }

    /** Notices not yet shown in the message list. */
    static int unread(User u) {
        return acct(u).notices.size() - acct(u).seen;
    }

    /** Cash earned in all (credits other than returned withdrawals), in hundredths. */
    static int earned(User u) {
        long sum = 0;
        for (Map<String, Object> e : acct(u).log.get(0)) if (i(e, "_type") != CASH) sum += Math.max(0, Long.parseLong((String) e.get("eGold")));
        return (int) sum;
    }

    /** Commissions earned from apprentices, in hundredths. */
    static int commissions(User u) {
        long sum = 0;
        for (long c : acct(u).fromPupil.values()) sum += c;
        return (int) sum;
    }

    /** Withdrawn in all (withdrawals not cancelled), in hundredths. */
    static int withdrawn(User u) {
        long sum = 0;
        for (Map<String, Object> w : acct(u).cash) if (!"2".equals(w.get("state"))) sum += (Long) w.get("_cents");
        return (int) sum;
    }

    /** The inviter's id (the app's teacher_id), 0 when none. */
    static int inviterId(User u) {
        User m = acct(u).inviter;
        return m == null ? 0 : m.id;
    }

    /** What this area keeps about the user, by name (for StandInServer.userData). */
    static Map<String, Object> stored(User u) {
        Acct a = acct(u);
        return row("pwd", a.pwd, "inviterId", inviterId(u), "pupils", new ArrayList<>(a.pupils.keySet()), "feedback", a.feedback,
                "notices", a.notices, "zfbAccount", a.zfbAccount, "zfbName", a.zfbName, "zfbCard", a.zfbCard,
                "balance", a.bal[0], "bubbles", a.bal[1], "shared", new ArrayList<>(a.shared), "withdrawals", a.cash,
                "cards", a.cards, "rebates", a.rebates, "prizes", a.prizes);
    }

    // ---------------------------------------------------------------- state

    static Acct acct(User u) {
        synchronized (ACCTS) {
            Acct a = ACCTS.get(u);
            if (a == null) ACCTS.put(u, a = starter(u));
            return a;
        }
    }

    /** The new user's starting balance, ledger, cards, prize and rebate orders, dated from registration. */
    private static Acct starter(User u) {
        Acct a = new Acct();
        long t = Math.max(u.rDate * 1000L, System.currentTimeMillis() - DAY);
        for (Map<String, Object> e : list("start"))
            entry(a, i(e, "cur"), i(e, "amt"), i(e, "type"), (String) e.get("text"), t += 1000);
        for (Map<String, Object> c : list("cards")) {
            long cents = i(c, "cents");
            Object w = c.get("worth");
            a.cards.add(row("ID", SEQ.incrementAndGet(), "type", i(c, "type"), "state", i(c, "state"),
                    "typename", c.get("typename"), "resume", c.get("resume"), "worth", w != null ? w : yuan(cents),
                    "scheduleDesc", "已到账" + yuan(cents) + "元", "istate", i(c, "state") == 2 ? "已使用" : "立即使用",
                    "vDate", date(t + i(c, "days") * DAY, "yyyy-MM-dd"), "_exp", t + i(c, "days") * DAY, "_cents", cents));
        }
        for (Map<String, Object> p : list("prizes")) {
            entry(a, 1, -i(p, "cost"), DRAW, "兑换: " + p.get("name"), t += 1000);
            addPrize(a, i(p, "src"), (String) p.get("name"), 1, i(p, "cost"), i(p, "state"), t);
        }
        for (Map<String, Object> r : list("rebates"))
            a.rebates.add(row("iOrderSource", "网购订单", "orderNO", String.valueOf(20000000L + SEQ.incrementAndGet()),
                    "uDate", date(t, "yyyy-MM-dd"), "orderPrice", i(r, "price"), "orderActual", i(r, "actual"),
                    "orderState", i(r, "state")));
        return a;
    }

    private static void entry(Acct a, int cur, long amount, int type, String text, long t) {
        a.bal[cur] += amount;
        a.log.get(cur).add(0, row("eDate", date(t, "yyyy-MM-dd HH:mm"), "eDesc", text, "eGold", String.valueOf(amount),
                "_type", type, "_t", t));
    }

    private static int addPrize(Acct a, int src, String name, int cur, long cost, int state, long t) {
        int id = SEQ.incrementAndGet();
        Random r = new Random(id);
        a.prizes.add(0, row("orderID", id, "giftName", name, "dateDesc", date(t, "yyyy-MM-dd HH:mm"), "orderState", state,
                "orderStateDesc", state == 1 ? "已发货" : state == 3 ? "未发货" : "已取消", "_src", src, "_cur", cur, "_cost", cost,
                "_head", src == 1 ? digits(r, 16) : "快递单号 " + digits(r, 12), "_body", src == 1 ? digits(r, 18) : "已寄出，请留意查收"));
        return id;
    }

    /** Every user of this server: those with a phone, those logged in, and those seen here. */
    private List<User> users() {
        Set<User> all = new LinkedHashSet<>(s.usersByMobile.values());
        all.addAll(s.usersByToken.values());
        all.addAll(known);
        List<User> l = new ArrayList<>(all);
        l.sort(Comparator.comparingInt(x -> x.id));
        return l;
    }

    private User byId(int id) {
        for (User x : users()) if (x.id == id) return x;
        return null;
    }

    // ---------------------------------------------------------------- account

    // 108: nickname, gender, birthday, avatar (sent as JPEG bytes, kept as a data URL).
    private Map<String, Object> modifyInfo(User u, Map<String, Object> in) {
        String nick = str(in, "app_user_nick");
        if (nick.isEmpty()) return reply(201, "昵称不能为空");
        if (nick.length() > 16) return reply(201, "昵称不能超过16个字");
        u.nick = nick;
        int g = num(in, "app_user_gender", u.gender);
        if (g == 1 || g == 2) u.gender = g;
        u.birthYear = num(in, "app_user_year", u.birthYear);
        u.birthMonth = num(in, "app_user_month", u.birthMonth);
        u.birthDay = num(in, "app_user_day", u.birthDay);
        String pic = str(in, "app_user_sculpture");
        if (!pic.isEmpty()) u.sculpture = "data:image/jpeg;base64," + pic;
        return reply(100, "资料修改成功", "app_my_sculpture", u.sculpture, "app_my_nick", u.nick,
                "app_my_gender", String.valueOf(u.gender), "app_my_birthYear", String.valueOf(u.birthYear),
                "app_my_birthMonth", String.valueOf(u.birthMonth), "app_my_birthDay", String.valueOf(u.birthDay));
    }

    // 110: my notices, newest first, ten a page.
    private Map<String, Object> notices(User u, Map<String, Object> in) {
        List<Map<String, Object>> l = acct(u).notices;
        acct(u).seen = l.size();
        return reply(100, "", "app_return_number", pages(l.size()), "app_return_data",
                l.isEmpty() ? null : page(l, num(in, "app_pager", 1)));
    }

    // 81: feedback text (and contact) stored, acknowledged by a notice.
    private Map<String, Object> feedback(User u, Map<String, Object> in) {
        String msg = str(in, "message"), contact = str(in, "contact");
        if (msg.isEmpty() || msg.equals("null")) return reply(201, "请输入反馈内容");
        acct(u).feedback.add(row("contact", contact.equals("null") ? "" : contact, "message", msg, "_t", System.currentTimeMillis()));
        notice(u, "意见反馈已收到", "感谢您的反馈：" + (msg.length() > 30 ? msg.substring(0, 30) + "…" : msg));
        return reply(100, "提交成功，感谢您的反馈");
    }

    // 112: the token stops working.
    private Map<String, Object> logout(User u) {
        s.usersByToken.remove(u.token);
        u.token = "";
        return reply(100, "已退出登录");
    }

    // 104: binds (or re-binds) a phone with the SMS code that 101 sent to it.
    private Map<String, Object> bindMobile(User u, Map<String, Object> in) {
        String m = str(in, "app_target_mobile");
        if (!m.matches("\\d{11}")) return reply(201, "请输入正确的手机号");
        Map<String, Object> bad = code(m, in);
        if (bad != null) return bad;
        Map<String, User> mobiles = s.usersByMobile;
        User other = mobiles.get(m);
        if (other != null && other != u) return reply(207, "该手机号已绑定其他账号");
        if (!u.mobile.isEmpty()) mobiles.remove(u.mobile);
        u.mobile = m;
        mobiles.put(m, u);
        notice(u, "手机号已绑定", "您的账号已绑定手机号" + m.substring(0, 3) + "****" + m.substring(7) + "。");
        return reply(100, "手机号绑定成功", "app_my_mobile", m);
    }

    // 105: proves the current phone with its SMS code before a new one is bound.
    private Map<String, Object> checkMobile(User u, Map<String, Object> in) {
        String m = str(in, "app_mobile");
        if (u.mobile.length() == 11 && m.equals(u.mobile.substring(0, 3) + "****" + u.mobile.substring(7))) m = u.mobile; // as the screen shows it
        if (!u.mobile.isEmpty() && !u.mobile.equals(m)) return reply(201, "手机号与当前绑定的手机号不一致");
        Map<String, Object> bad = code(m, in);
        return bad != null ? bad : reply(100, "验证成功，请绑定新手机号");
    }

    private Map<String, Object> code(String mobile, Map<String, Object> in) {
        String c = s.smsCodes.get(mobile);
        if (c == null || !c.equals(str(in, "app_captcha"))) return reply(202, "验证码错误");
        s.smsCodes.remove(mobile);
        return null;
    }

    // 107: a phone-login user has no password until the first change.
    private Map<String, Object> modifyPwd(User u, Map<String, Object> in) {
        Acct a = acct(u);
        String old = str(in, "app_user_pwd_old"), p = str(in, "app_user_pwd_new");
        if (a.pwd != null && !a.pwd.equals(old)) return reply(201, "原密码错误");
        if (p.length() < 6) return reply(201, "新密码至少6位");
        if (!p.equals(str(in, "app_user_pwd_new2"))) return reply(201, "两次输入的新密码不一致");
        a.pwd = p;
        return reply(100, "密码修改成功");
    }

    // 324: the inviter's code is the inviter's user id (typed as 8 digits, e.g. 00010002).
    private Map<String, Object> bindInviter(User u, Map<String, Object> in) {
        Acct a = acct(u);
        int code = num(in, "app_recomcode", 0);
        if (a.inviter != null) return reply(201, "您已经绑定过邀请码");
        if (code == u.id) return reply(201, "不能填写自己的邀请码");
        if (System.currentTimeMillis() - u.rDate * 1000L > 7 * DAY) return reply(201, "注册超过7天，不可输入邀请码");
        User m = code > 0 ? byId(code) : null;
        if (m == null) return reply(201, "邀请码不存在");
        for (User x = m; x != null; x = acct(x).inviter) if (x == u) return reply(201, "不能绑定自己的徒弟");
        a.inviter = m;
        acct(m).pupils.put(u.id, System.currentTimeMillis());
        notice(m, "新徒弟加入", u.nick + "填写了您的邀请码，成为您的徒弟。");
        return reply(100, "绑定成功，您已成为" + m.nick + "的徒弟");
    }

    // 98: activity points from days since registration, apprentices and earnings.
    private Map<String, Object> level(User u) {
        Acct a = acct(u);
        int days = (int) ((System.currentTimeMillis() - u.rDate * 1000L) / DAY) + 1, friends = a.pupils.size();
        int revenue = (int) (earned(a, 0, Long.MAX_VALUE) / 100);
        int total = Math.min(900, days * 10 + friends * 60 + revenue);
        List<Map<String, Object>> lv = list("levels");
        int n = 0;
        while (n + 1 < lv.size() && total >= i(lv.get(n + 1), "min")) n++;
        Map<String, Object> next = lv.get(Math.min(n + 1, lv.size() - 1));
        return reply(100, "", "app_return_data", row(
                "now", row("total", total, "name", lv.get(n).get("name"), "days", days),
                "next", row("revenue", revenue, "friends", friends, "name", next.get("name"),
                        "days", Math.max(0, (i(next, "min") - total + 9) / 10), "max", i(next, "revenue"))),
                "app_return_data_info", lv);
    }

    // 109: the ledger of one currency, filtered by type (0 = all), ten a page; empty -> no list.
    private Map<String, Object> ledger(User u, Map<String, Object> in) {
        int type = num(in, "app_log_type", 0), cur = num(in, "app_currency_type", 0) == 1 ? 1 : 0;
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> e : acct(u).log.get(cur)) if (type == 0 || type == i(e, "_type")) l.add(e);
        List<Map<String, Object>> p = page(l, num(in, "app_pager", 1));
        return reply(100, "", "app_return_number", pages(l.size()), "app_return_data", p.isEmpty() ? null : p);
    }

    // 111: my invite figures, apprentices (ten a page), link, material and banners.
    private Map<String, Object> offline(User u, Map<String, Object> in) {
        Acct a = acct(u);
        List<Map<String, Object>> rows = new ArrayList<>();
        int second = 0;
        long firstG = 0, secondG = 0, today = 0, yesterday = 0, total = 0;
        long day0 = midnight(System.currentTimeMillis());
        for (Map.Entry<Integer, Long> p : a.pupils.entrySet()) {
            User x = byId(p.getKey());
            long g = a.fromPupil.getOrDefault(p.getKey(), 0L);
            firstG += g;
            rows.add(0, row("cDate", date(p.getValue(), "yyyy-MM-dd"), "userNick", x == null ? "" : x.nick,
                    "recomTotal", (int) g, "recomLevel", "1"));
            if (x != null) second += acct(x).pupils.size();
        }
        for (Map<String, Object> e : a.gains) {
            long g = i(e, "gain"), t = (Long) e.get("_t");
            total += g;
            if ("2".equals(e.get("recomLevel"))) secondG += g;
            if (t >= day0) today += g;
            else if (t >= day0 - DAY) yesterday += g;
        }
        List<Map<String, Object>> material = new ArrayList<>();
        for (Map<String, Object> m : list("material")) material.add(row("content", m.get("content"), "link", LINK + u.id));
        return reply(100, "", "app_my_firstCount", a.pupils.size(), "app_my_firstG", (int) firstG,
                "app_my_secondCount", second, "app_my_secondG", (int) secondG, "app_return_number", a.pupils.size(),
                "app_return_data", page(rows, num(in, "app_pager", 1)), "app_return_material", material,
                "app_return_rate", 10, "app_return_vip", (int) earnedOf(a, VIP), "app_return_total", yuan(total),
                "app_return_tg_url", LINK + u.id, "app_return_today", (int) today, "app_return_yesterday", (int) yesterday,
                "app_return_level", 1, "app_my_recomcode", String.format("%08d", u.id), "app_area_adsense", list("banners"));
    }

    // 172: commissions earned from apprentices, newest first, ten a page (number = rows).
    private Map<String, Object> gains(User u, Map<String, Object> in) {
        List<Map<String, Object>> l = acct(u).gains;
        return reply(100, "", "app_return_number", l.size(), "app_return_data", page(l, num(in, "app_pager", 1)));
    }

    // 89: milestone rewards by apprentice count (state 0 not reached, 1 claimed, 2 claimable); the invite link.
    private Map<String, Object> milestones(User u) {
        Acct a = acct(u);
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> m : list("milestones")) {
            int need = i(m, "need");
            l.add(row("state", a.claimed.contains(need) ? 1 : a.pupils.size() >= need ? 2 : 0, "awardG", i(m, "awardG"),
                    "scale", 100, "num", i(m, "num"), "desc", "邀请" + need + "名徒弟"));
        }
        return reply(100, "", "app_return_data", row("step", a.pupils.size(), "data", l), "app_link", LINK + u.id);
    }

    // 90: claims every reached milestone.
    private Map<String, Object> claim(User u) {
        Acct a = acct(u);
        long sum = 0;
        for (Map<String, Object> m : list("milestones")) {
            int need = i(m, "need");
            if (a.pupils.size() >= need && a.claimed.add(need)) {
                add(u, 0, i(m, "awardG"), PUPIL, "收徒奖励: 邀请" + need + "名徒弟");
                sum += i(m, "awardG");
            }
        }
        return sum == 0 ? reply(201, "暂无可领取的奖励") : reply(100, "领取成功，" + yuan(sum) + "元已存入余额");
    }

    // 92: weekly ranking by apprentices gained, the last four weeks (the current one last).
    private Map<String, Object> weekly(User u) {
        long w0 = weekStart(System.currentTimeMillis());
        List<Map<String, Object>> issues = new ArrayList<>();
        for (int k = 3; k >= 0; k--) {
            long from = w0 - k * 7 * DAY;
            Map<User, Long> score = new HashMap<>();
            for (User x : users()) {
                long n = 0;
                for (long t : acct(x).pupils.values()) if (t >= from && t < from + 7 * DAY) n++;
                if (n > 0) score.put(x, n);
            }
            List<User> rank = ranked(score);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int r = 0; r < rank.size(); r++)
                rows.add(row("NO", r + 1, "nick", rank.get(r).nick, "money", prize(r), "num", (int) (long) score.get(rank.get(r))));
            int mine = rank.indexOf(u);
            issues.add(row("issueNO", (int) (from / (7 * DAY)) - 2600, "dstate", k == 0 ? "进行中" : "已结束",
                    "my", mine < 0 ? "未上榜" : "第" + (mine + 1) + "名", "data", rows));
        }
        return reply(100, "", "app_return_issueNO", issues.size(), "app_return_data", issues);
    }

    // 85: this and last week's earning ranking (totals in hundredths, rewards as text in yuan, e.g. "100元").
    private Map<String, Object> talents(User u) {
        long w0 = weekStart(System.currentTimeMillis());
        Map<String, Object> r = reply(100, "");
        for (int k = 0; k < 2; k++) {
            long from = w0 - k * 7 * DAY;
            Map<User, Long> score = new HashMap<>();
            for (User x : users()) {
                long e = earned(acct(x), from, from + 7 * DAY);
                if (e > 0) score.put(x, e);
            }
            List<User> rank = ranked(score);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int n = 0; n < rank.size(); n++) {
                User x = rank.get(n);
                rows.add(row("nick", x.nick, "total", (int) (long) score.get(x), "money", prize(n) + "元", "sculpture", x.sculpture));
            }
            int mine = rank.indexOf(u);
            r.put(k == 0 ? "app_return_tswk_data" : "app_return_lswk_data", rows);
            r.put(k == 0 ? "app_return_my_ts_data" : "app_return_my_ls_data",
                    row("money", (mine < 0 ? 0 : prize(mine)) + "元", "total", (int) (long) score.getOrDefault(u, 0L)));
        }
        return r;
    }

    // 211: the article page (a data URL) and this user's share id for it.
    private Map<String, Object> article(User u, Map<String, Object> in) {
        Map<String, Object> art = art(num(in, "id", 0));
        if (art == null) return reply(201, "文章不存在或已下架");
        String html = "<html><head><meta charset=\"utf-8\"></head><body><h3>" + art.get("title") + "</h3><p>"
                + art.get("body") + "</p></body></html>";
        return reply(100, "请求成功", "app_data", row("threeID", threeId(u, num(in, "id", 0)),
                "hosting_url", "data:text/html;charset=utf-8;base64,"
                        + Base64.getEncoder().encodeToString(html.getBytes(StandardCharsets.UTF_8))));
    }

    // 212: what to share (isCallback 1 while the share reward is still open).
    private Map<String, Object> material(User u, Map<String, Object> in) {
        int id = num(in, "id", 0);
        Map<String, Object> art = art(id);
        if (art == null) return reply(201, "文章不存在或已下架");
        String three = str(in, "threeID").isEmpty() ? str(in, "threeId") : str(in, "threeID");
        if (!three.equals(String.valueOf(threeId(u, id)))) return reply(201, "分享参数错误");
        return reply(100, "请求成功", "app_data", row("id", id, "isCallback", acct(u).shared.contains(id) ? 0 : 1,
                "title", art.get("title"), "img", "http://static.example.com/acct/article" + id + ".png",
                "desc", art.get("desc"), "share_url", "http://share.example.com/article/" + id + "?t=" + three));
    }

    // 213: a reported share pays the article's reward once.
    private Map<String, Object> shared(User u, Map<String, Object> in) {
        int id = num(in, "id", 0);
        Map<String, Object> art = art(id);
        if (art == null) return reply(201, "文章不存在或已下架");
        if (!acct(u).shared.add(id)) return reply(201, "该文章已分享过");
        add(u, 0, i(art, "award"), TASK, "分享文章: " + art.get("title"));
        return reply(100, "分享成功，奖励已到账", "app_data", row("award", yuan(i(art, "award"))));
    }

    /** This user's share id for the article (211 hands it out, 212 checks it). */
    private static int threeId(User u, int id) {
        return u.id * 100 + id % 100;
    }

    private static Map<String, Object> art(int id) {
        List<Map<String, Object>> l = list("articles");
        return id <= 0 ? null : l.get((id - 1) % l.size());
    }

    // 113: the profile and the balance keys (cashKeys), with the games area's video rows and the tabs area's home-page keys.
    private Map<String, Object> home(User u) {
        Map<String, Object> r = reply(100, "", "app_client_grayscale", false, "app_my_ID", u.id, "app_my_nick", u.nick,
                "app_my_mobile", u.mobile, "app_my_sculpture", u.sculpture);
        r.putAll(cashKeys(u));
        r.put("app_return_data_video", GamesArea.of(s).videoRows(u));
        TabsArea.of(s).homeKeys(u).forEach(r::putIfAbsent); // the home page's keys
        return r;
    }

    /** The balance keys of 113 (and of the bubble actions): app_my_userG int hundredths, app_my_userD bubbles as text. */
    static Map<String, Object> cashKeys(User u) {
        return row("app_my_userG", (int) balance(u, 0), "app_my_userD", String.valueOf(balance(u, 1)));
    }

    // ---------------------------------------------------------------- money

    // 326: the Alipay sign-in request string for a valid ID number.
    private Map<String, Object> oauth(User u, Map<String, Object> in) {
        if (!idOk(str(in, "app_exchange_cardID"))) return reply(306, "身份证号码格式不正确");
        return reply(100, "正在拉起支付宝授权", "app_return_data",
                "auth_type=AUTHACCOUNT&scope=kuaijie&target_id=" + s.newId(8) + "&user=" + u.id);
    }

    // 121/122: binds or changes the Alipay account, storing what is sent.
    private Map<String, Object> bindZfb(User u, Map<String, Object> in, boolean rebind) {
        Acct a = acct(u);
        String acc = str(in, "app_exchange_account"), name = str(in, "app_exchange_name"),
                card = str(in, "app_exchange_cardID"), auth = str(in, "app_exchange_accountID");
        if (name.isEmpty()) return reply(306, "请输入真实姓名");
        if (!card.isEmpty() && !idOk(card)) return reply(306, "身份证号码格式不正确");
        if (acc.isEmpty() && auth.isEmpty() && a.zfbAccount.isEmpty()) return reply(306, "请输入支付宝账户");
        if (!rebind && !a.zfbAccount.isEmpty()) return reply(306, "您已绑定支付宝账户，如需更换请修改账户");
        a.zfbName = name;
        if (!card.isEmpty()) a.zfbCard = card;
        if (!auth.isEmpty()) a.zfbAuth = auth;
        else if (a.zfbAuth.isEmpty()) a.zfbAuth = "2088" + digits(new Random(u.id), 12);
        if (!acc.isEmpty()) a.zfbAccount = acc;
        else if (a.zfbAccount.isEmpty()) a.zfbAccount = a.zfbAuth;
        return reply(100, rebind ? "支付宝账户修改成功" : "支付宝绑定成功",
                "app_exchange_account", a.zfbAccount, "app_exchange_name", a.zfbName);
    }

    // 120: tiers and account state: 100 bound, 301 no Alipay account, 302 WeChat not bound (bind code), 303 other types.
    private Map<String, Object> property(User u, Map<String, Object> in) {
        Acct a = acct(u);
        String type = str(in, "app_exchange_type").isEmpty() ? "1" : str(in, "app_exchange_type");
        boolean wx = type.equals("4");
        if (!wx && !type.equals("1")) return reply(303, "暂不支持该提现方式");
        if (wx && u.openID.isEmpty()) {
            Map<String, Object> w = cast(data().get("wechat"));
            return reply(302, "请先关注公众号并发送绑定码", "app_code", String.format("%06d", u.id * 7919 % 1_000_000),
                    "app_wechat", w.get("name"), "app_wechat_appid", w.get("appid"));
        }
        boolean bound = wx || !a.zfbAccount.isEmpty();
        String today = date(System.currentTimeMillis(), "yyyy-MM-dd");
        List<Map<String, Object>> fast = new ArrayList<>();
        for (Map<String, Object> f : list("fast")) {
            Map<String, Object> r = new LinkedHashMap<>(f);
            r.put("state", today.equals(a.fastDay) ? 0 : 1);
            r.put("today", today.equals(a.fastDay) ? 1 : 0);
            fast.add(r);
        }
        List<Map<String, Object>> tiers = list("tiers");
        return reply(bound ? 100 : 301, bound ? "" : "请先绑定支付宝账户",
                "app_exchange_accountID", wx ? u.openID : a.zfbAuth, "app_exchange_account", wx ? u.nick : a.zfbAccount,
                "app_exchange_name", wx ? u.nick : a.zfbName, "app_exchange_type", type, "app_exchange_times", done(a),
                "app_moneyNum", tiers.size(), "app_moneyTrans", tiers, "app_fastNum", wx ? 0 : fast.size(),
                "app_fastTrans", wx ? new ArrayList<>() : fast, "app_my_userG", (int) a.bal[0]);
    }

    // 123: a withdrawal of a tier (or the daily fast one, app_source_id > 0) to Alipay ("1") or WeChat ("4").
    private Map<String, Object> withdraw(User u, Map<String, Object> in) {
        Acct a = acct(u);
        String type = str(in, "app_exchange_type").isEmpty() ? "1" : str(in, "app_exchange_type");
        if (!type.equals("1") && !type.equals("4")) return reply(303, "暂不支持该提现方式");
        if (type.equals("1") && a.zfbAccount.isEmpty()) return reply(301, "请先绑定支付宝账户");
        long cents;
        try {
            cents = Math.round(Double.parseDouble(str(in, "app_exchange_money")) * 100);
        } catch (NumberFormatException e) {
            return reply(201, "请选择提现金额");
        }
        boolean fast = num(in, "app_source_id", 0) > 0;
        boolean ok = false;
        for (Map<String, Object> t : list(fast ? "fast" : "tiers"))
            ok |= Math.round(Double.parseDouble((String) t.get("original")) * 100) == cents;
        if (!ok) return reply(201, "提现金额不正确");
        String today = date(System.currentTimeMillis(), "yyyy-MM-dd");
        if (fast && today.equals(a.fastDay)) return reply(201, "今日快速提现次数已用完");
        if (cents > a.bal[0]) return reply(201, "账户余额不足，无法提现");
        if (fast) a.fastDay = today;
        String to = type.equals("1") ? "支付宝" : "微信";
        add(u, 0, -cents, CASH, "提现到" + to);
        long t = System.currentTimeMillis();
        a.cash.add(0, row("exchangeId", String.valueOf(SEQ.incrementAndGet()), "eAccount", type.equals("1") ? a.zfbAccount : u.nick,
                "eDate", date(t, "yyyy-MM-dd HH:mm"), "eMoney", yuan(cents), "iState", "审核中", "state", "3",
                "expectDate", date(t + 2 * DAY, "yyyy-MM-dd"), "expectDesc", "预计1-2个工作日到账", "eType", type, "_cents", cents));
        notice(u, "提现申请已提交", "您申请提现" + yuan(cents) + "元到" + to + "，正在审核中。");
        return reply(100, "提现申请已提交，请等待审核", "app_my_userG", (int) a.bal[0]);
    }

    // 124: my withdrawals, newest first, ten a page (number = rows, as the screen compares it with its rows).
    private Map<String, Object> withdrawals(User u, Map<String, Object> in) {
        Acct a = acct(u);
        return reply(100, "", "app_return_number", a.cash.size(), "app_return_data", page(a.cash, num(in, "app_pager", 1)),
                "app_my_userG", (int) a.bal[0]);
    }

    // 86: cancels a withdrawal under review and returns the money.
    private Map<String, Object> cancelWithdraw(User u, Map<String, Object> in) {
        Acct a = acct(u);
        Map<String, Object> w = find(a.cash, "exchangeId", str(in, "app_exchange_id"));
        if (w == null) return reply(201, "提现记录不存在");
        if (!"3".equals(w.get("state"))) return reply(201, "该提现已处理，无法取消");
        w.put("state", "2");
        w.put("iState", "已取消");
        add(u, 0, (Long) w.get("_cents"), CASH, "取消提现，退回余额");
        return reply(100, "已取消提现，金额已退回余额", "app_my_userG", (int) a.bal[0]);
    }

    // 96: my cards in three lists (usable state 3, expired, used); past-date usable cards expire.
    private Map<String, Object> cards(User u) {
        List<Map<String, Object>> able = new ArrayList<>(), expire = new ArrayList<>(), used = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Map<String, Object> c : acct(u).cards) {
            if (i(c, "state") == 3 && (Long) c.get("_exp") < now) {
                c.put("state", 4);
                c.put("istate", "已过期");
            }
            (i(c, "state") == 3 ? able : i(c, "state") == 4 ? expire : used).add(shown(c));
        }
        return reply(100, "", "app_return_data", row("able", row("number", able.size(), "active", 0, "data", able),
                "expire", row("number", expire.size(), "data", expire), "used", row("number", used.size(), "data", used)));
    }

    // 300: activates a usable red-packet card: its worth goes to the balance and the card to the used list.
    private Map<String, Object> activate(User u, Map<String, Object> in) {
        cards(u);
        Map<String, Object> c = find(acct(u).cards, "ID", str(in, "app_ticket_ID"));
        if (c == null) return reply(201, "红包卡不存在");
        if (i(c, "type") != 1) return reply(201, "该券不能激活");
        if (i(c, "state") == 4) return reply(201, "红包卡已过期");
        if (i(c, "state") != 3) return reply(201, "红包卡已使用");
        long cents = (Long) c.get("_cents");
        c.put("state", 2);
        c.put("istate", "已使用");
        add(u, 0, cents, OTHER, "激活" + c.get("typename"));
        notice(u, "红包卡已激活", c.get("typename") + "已激活，" + yuan(cents) + "元已存入余额。");
        return reply(100, "激活成功，" + yuan(cents) + "元已存入余额");
    }

    // 302: submits a shopping order number for rebate review.
    private Map<String, Object> rebate(User u, Map<String, Object> in) {
        Acct a = acct(u);
        String no = str(in, "app_orderNO");
        if (no.isEmpty() || no.equals("null")) return reply(201, "请输入订单号");
        if (no.length() > 32) return reply(201, "订单号不正确");
        for (User x : users())
            if (find(acct(x).rebates, "orderNO", no) != null) return reply(201, "该订单号已提交过");
        a.rebates.add(0, row("iOrderSource", "网购订单", "orderNO", no, "uDate", date(System.currentTimeMillis(), "yyyy-MM-dd"),
                "orderPrice", 0, "orderActual", 0, "orderState", 3));
        notice(u, "返利订单已提交", "订单" + no + "已提交，审核通过后返利将存入余额。");
        return reply(100, "提交成功，请等待审核", "app_return_data_area", new ArrayList<>());
    }

    // 301: my rebate orders (the app sends no page).
    private Map<String, Object> rebates(User u) {
        List<Map<String, Object>> l = acct(u).rebates;
        return reply(100, "", "app_return_data", page(l, 1, Math.max(1, l.size())), "app_return_number", l.size());
    }

    // 385: prize orders by gift type (-1 all, 1 phone cards, 3 other) and state (-1 all, 0 cancelled, 1 shipped, 3 unshipped).
    private Map<String, Object> prizes(User u, Map<String, Object> in) {
        int src = num(in, "app_giftSource", -1), state = num(in, "app_orderState", -1);
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> p : acct(u).prizes)
            if ((src == -1 || src == i(p, "_src")) && (state == -1 || state == i(p, "orderState"))) l.add(p);
        return reply(100, "", "app_return_data", page(l, num(in, "app_pager", 1), 20));
    }

    // 386: cancels an unshipped prize order and returns its price.
    private Map<String, Object> cancelPrize(User u, Map<String, Object> in) {
        Map<String, Object> p = find(acct(u).prizes, "orderID", str(in, "app_orderID"));
        if (p == null) return reply(201, "订单不存在");
        if (i(p, "orderState") != 3) return reply(201, "该订单已发货或已取消，无法取消");
        p.put("orderState", 0);
        p.put("orderStateDesc", "已取消");
        if ((Long) p.get("_cost") > 0) add(u, i(p, "_cur"), (Long) p.get("_cost"), OTHER, "取消兑换退回: " + p.get("giftName"));
        return reply(100, "订单已取消");
    }

    // 387: a shipped order's card number and secret (or its parcel number).
    private Map<String, Object> cardInfo(User u, Map<String, Object> in) {
        Map<String, Object> p = find(acct(u).prizes, "orderID", str(in, "app_orderID"));
        if (p == null) return reply(201, "订单不存在");
        if (i(p, "orderState") != 1) return reply(201, "订单未发货");
        return reply(100, "", "app_return_data", row("head", p.get("_head"), "body", p.get("_body"), "virtual", i(p, "_src") == 1 ? 1 : 0));
    }

    // ---------------------------------------------------------------- helpers

    private static int done(Acct a) {
        int n = 0;
        for (Map<String, Object> w : a.cash) if (!"2".equals(w.get("state"))) n++;
        return n;
    }

    /** Earnings (credits of earning types, currency 0) dated in [from, to). */
    private static long earned(Acct a, long from, long to) {
        long sum = 0;
        for (Map<String, Object> e : a.log.get(0)) {
            long t = (Long) e.get("_t"), g = Long.parseLong((String) e.get("eGold"));
            int type = i(e, "_type");
            if (g > 0 && type != CASH && type != OTHER && t >= from && t < to) sum += g;
        }
        return sum;
    }

    private static long earnedOf(Acct a, int type) {
        long sum = 0;
        for (Map<String, Object> e : a.log.get(0)) if (i(e, "_type") == type) sum += Long.parseLong((String) e.get("eGold"));
        return sum;
    }

    private static List<User> ranked(Map<User, Long> score) {
        List<User> l = new ArrayList<>(score.keySet());
        l.sort((x, y) -> score.get(y).equals(score.get(x)) ? x.id - y.id : Long.compare(score.get(y), score.get(x)));
        return l.size() > 10 ? l.subList(0, 10) : l;
    }

    private static int prize(int rank) {
        List<Object> l = castList(data().get("rankMoney"));
        return rank < l.size() ? ((Number) l.get(rank)).intValue() : 0;
    }

    private static boolean idOk(String id) {
        return id.matches("\\d{15}|\\d{17}[\\dxX]");
    }

    private static Map<String, Object> find(List<Map<String, Object>> l, String key, String value) {
        for (Map<String, Object> m : l) if (String.valueOf(m.get(key)).equals(value)) return m;
        return null;
    }

    private static List<Map<String, Object>> page(List<Map<String, Object>> l, int p) {
        return page(l, p, 10);
    }

    private static List<Map<String, Object>> page(List<Map<String, Object>> l, int p, int size) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (int k = Math.max(0, (p - 1) * size); k < l.size() && k < p * size; k++) r.add(shown(l.get(k)));
        return r;
    }

    /** A copy without the "_" keys kept for the stand-in's own use. */
    private static Map<String, Object> shown(Map<String, Object> m) {
        Map<String, Object> r = new LinkedHashMap<>(m);
        r.keySet().removeIf(k -> k.startsWith("_"));
        return r;
    }

    private static int pages(int n) {
        return Math.max(1, (n + 9) / 10);
    }

    private static int num(Map<String, Object> in, String key, int def) {
        try {
            return (int) Double.parseDouble(str(in, key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static int i(Map<String, Object> m, String key) {
        return ((Number) m.get(key)).intValue();
    }

    static String yuan(long cents) {
        return String.format("%.2f", cents / 100.0);
    }

    private static String date(long t, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(t));
    }

    private static long midnight(long t) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static long weekStart(long t) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(midnight(t));
        return c.getTimeInMillis() - ((c.get(Calendar.DAY_OF_WEEK) + 5) % 7) * DAY;
    }

    private static String digits(Random r, int n) {
        StringBuilder b = new StringBuilder();
        while (b.length() < n) b.append(r.nextInt(10));
        return b.toString();
    }

    static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int k = 0; k + 1 < kv.length; k += 2) m.put((String) kv[k], kv[k + 1]);
        return m;
    }

    private static synchronized Map<String, Object> data() {
        if (data == null) data = cast(StandInServer.data("acct.json"));
        return data;
    }

    /** A fresh copy of a data list (callers may change the rows). */
    private static List<Map<String, Object>> list(String key) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Object o : castList(data().get(key))) l.add(new LinkedHashMap<>(cast(o)));
        return l;
    }

    private static Map<String, Object> cast(Object o) {
        return StandInServer.cast(o);
    }

    @SuppressWarnings("unchecked")
    private static List<Object> castList(Object o) {
        return (List<Object>) o;
    }
}
