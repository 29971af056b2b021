// Stand-in actions of the main screen's tabs and the newcomer tasks: the home page's bubbles
// (collected into the bubble balance) and lucky wheel, its keys of 113, the earn lists, the
// entertainment hall with its VIP wages and game play-time awards, discover, the "me" page and the
// newcomer tasks. Lists come from data/tabs.json (the tasks from TasksArea); balances live in AccountArea.
package com.prinovik.server;

import com.prinovik.server.StandInServer.User;

import java.util.*;

import static com.prinovik.server.StandInServer.cast;
import static com.prinovik.server.StandInServer.reply;
import static com.prinovik.server.StandInServer.str;

final class TabsArea implements StandInServer.Area {
    static final int PAGE = 3;
    private final StandInServer s;
    private final Map<String, Object> data = cast(StandInServer.data("tabs.json"));
    private final Map<Integer, St> st = new HashMap<>();
    private int seq = 1;

    /** One user's tab state. */
    static final class St {
        final List<Map<String, Object>> gather = new ArrayList<>();
        int spins, added, slot = -1;
        final Map<Integer, Map<String, Object>> draws = new HashMap<>();
        final Set<String> done = new HashSet<>();
    }

    TabsArea(StandInServer s) {
        this.s = s;
    }

    static TabsArea of(StandInServer s) {
        return s.area(TabsArea.class);
    }

    @Override
    public Map<String, Object> answer(String key, Map<String, Object> in) {
        if (!KEYS.contains(key)) return null;
        User u = s.user(in);
        if (u == null) return reply(211, "token非法和失效");
        St t = st(u);
        switch (key) {
            case "bubble gatherRefresh": return reply(100, "", "app_client_grayscale", false, "app_return_data", t.gather);
            case "bubble gatherReceive": return collect(u, t, in);
            case "bubble turntableRun": return spin(u, t);
            case "bubble turntableAdd": return addSpin(u, t, in);
            case "app appList": return tasks(u, in);
            case "bubble shareHall": return hall(u);
            case "vip vipWages": return s.area(VipArea.class).wages(u);
            case "wallGameAward wallAward": return playAward(u, in);
            case "find areaLists": return reply(100, "", "app_return_data_popup_state", 0,
                    "app_return_data_area", rows(sub("discover").get("banners")), "app_return_data", rows(sub("discover").get("grid")));
            case "user home": return me(u);
            case "task info": return newbie(t);
            case "task know": return mark(u, t, "know", "学习完成，奖励已发放");
            default: return answerQuestion(u, t, in); // task official
        }
    }

    private static final Set<String> KEYS = new HashSet<>(Arrays.asList("bubble gatherRefresh", "bubble gatherReceive",
            "bubble turntableRun", "bubble turntableAdd", "app appList", "bubble shareHall", "vip vipWages",
            "wallGameAward wallAward", "find areaLists", "user home", "task info", "task know", "task official"));

    /** The home page's keys of 113 (AccountArea.home adds the ones it does not set itself). */
    Map<String, Object> homeKeys(User u) {
        St t = st(u);
        List<Map<String, Object>> middle = rows(data.get("middle"));
        for (Map<String, Object> m : middle) {
            m.put("rates", 0);
            m.put("type", "");
        }
        return reply(100, "", "app_return_data_area_middle", middle, "app_return_data_hot", task(s.area(TasksArea.class).rows(u), 1).subList(0, 2),
                "app_return_data_area", new ArrayList<>(), "app_my_userDays", 1, "app_return_data_popup_state", 0,
                "app_return_data_notice", new ArrayList<>(), "app_lz_id", u.lzId, "app_return_strategy_link",
                "http://www.example.com/strategy", "app_return_data_app_more_state", 1, "app_return_data_app_more", map("data", data.get("more")),
                "app_return_data_turntable_details", wheel(t), "app_return_data_turntable", data.get("wheel"),
                "app_return_data_gather", t.gather, "app_lzapp_domain", "http://lz.example", "app_my_qqurl", "",
                "app_my_rDate", u.rDate, "app_my_unread_notice", AccountArea.unread(u), "app_lz_account", u.lzAccount,
                "app_lz_password", u.lzPassword, "app_my_vip", s.area(VipArea.class).level(u));
    }

    /** What this area keeps about the user (for StandInServer.userData). */
    Map<String, Object> stored(User u) {
        St t = st(u);
        return map("wheelSlot", t.slot, "spinsUsed", t.spins, "spinsAdded", t.added, "newbieDone", new ArrayList<>(t.done));
    }

    private synchronized St st(User u) {
        St t = st.get(u.id);
        if (t == null) {
            st.put(u.id, t = new St());
            for (Map<String, Object> p : rows(data.get("gather"))) {
                for (String k : new String[]{"projectDayLimit", "projectDayMax", "projectAwardSeconds", "projectIntervalTime",
                        "projectAwardTimes", "projectAwardValue", "projectQuickenSeconds", "projectQuickenTimes",
                        "projectTaskID", "projectIntervalMin", "videoFrom"}) p.putIfAbsent(k, 0);
                p.putIfAbsent("projectBillMax", 0);
                p.put("projectShow", 1);
                p.put("detailsID", "945000001");
                p.put("base", p.get("billValue"));
                p.put("billID", seq++);
                t.gather.add(p);
            }
        }
        return t;
    }

    // 370: collects the bubble of app_billID (times projectTimes after a reward video); the next bubble grows by 10.
    private Map<String, Object> collect(User u, St t, Map<String, Object> in) {
        Map<String, Object> p = null;
        for (Map<String, Object> g : t.gather) if (str(g, "billID").equals(str(in, "app_billID"))) p = g;
        if (p == null || (int) p.get("billID") <= 0) return reply(201, "该泡泡已领取，请等待刷新");
        boolean video = !str(in, "app_detailsID").isEmpty() && !"0".equals(str(in, "app_detailsID"));
        int limit = (int) p.get("projectDayLimit");
        if (video && limit > 0 && (int) p.get("projectAwardTimes") >= limit) return reply(201, "今日次数已用完");
        int award = (int) p.get("billValue") * (video ? (int) p.get("projectTimes") : 1);
        AccountArea.add(u, 1, award, AccountArea.BUBBLE, "领取" + p.get("projectName"));
        p.put("projectAwardTimes", (int) p.get("projectAwardTimes") + 1);
        p.put("billValue", (int) p.get("base") + 10 * (int) p.get("projectAwardTimes"));
        p.put("billID", seq++);
        Map<String, Object> r = reply(100, "领取成功", "app_client_grayscale", false, "app_awardType", 1, "app_award", award,
                "app_return_data", t.gather);
        r.putAll(AccountArea.cashKeys(u));
        return r;
    }

    private Map<String, Object> wheel(St t) {
        return map("totalTimes", (int) data.get("spins") + t.added, "usedTimes", t.spins, "addedTimes", t.added,
                "videoFrom", 0, "detailsID", "945000002", "videoID", 0);
    }

    // 368: draws a slot; its prize is credited at once (bubbles, or cash in hundredths; a speed card credits nothing).
    private Map<String, Object> spin(User u, St t) {
        Map<String, Object> w = wheel(t);
        if (t.spins >= (int) w.get("totalTimes")) return reply(201, "今日抽奖次数已用完");
        List<Map<String, Object>> slots = rows(data.get("wheel"));
        int slot = s.random.nextInt(slots.size());
        Map<String, Object> p = slots.get(slot);
        t.spins++;
        t.slot = slot;
        int type = (int) p.get("logType"), value = (int) p.get("logValue"), logID = seq++;
        if (type == 1) AccountArea.add(u, 1, value, AccountArea.BUBBLE, "幸运转盘");
        if (type == 2) AccountArea.add(u, 0, value, AccountArea.DRAW, "幸运转盘现金红包");
        Map<String, Object> draw = map("logValue", value, "prizeID", slot + 1, "logID", logID, "logType", type,
                "videoID", 0, "detailsID", "945000002", "videoFrom", 0);
        t.draws.put(logID, draw);
        return reply(100, "", "app_client_grayscale", false, "app_return_data", draw, "app_return_details", wheel(t));
    }

    // 369: after a video, app_logID 0 adds one spin (once a day); a drawn logID pays its bubble prize again.
    private Map<String, Object> addSpin(User u, St t, Map<String, Object> in) {
        int times = 0;
        Map<String, Object> draw = t.draws.remove(num(in, "app_logID"));
        if (num(in, "app_logID") == 0) {
            if (t.added > 0) return reply(201, "今日已领取过抽奖次数");
            t.added = times = 1;
        } else if (draw == null) {
            return reply(201, "奖励已领取");
        } else if ((int) draw.get("logType") == 1) {
            AccountArea.add(u, 1, (int) draw.get("logValue"), AccountArea.BUBBLE, "幸运转盘翻倍");
        }
        Map<String, Object> r = reply(100, "", "app_client_grayscale", false, "app_return_times", times);
        r.putAll(AccountArea.cashKeys(u));
        return r;
    }

    // 140: one page of TasksArea's tasks (each list of app_appType: 0 newest, 1 puzzle, 2 mobile game, 3 fast), PAGE a page.
    private Map<String, Object> tasks(User u, Map<String, Object> in) {
        List<Map<String, Object>> all = s.area(TasksArea.class).rows(u);
        int pages = (all.size() + PAGE - 1) / PAGE, page = Math.max(1, num(in, "app_pager"));
        return reply(100, "", "app_return_number", pages, "app_return_data", page > pages ? new ArrayList<>() : task(all, page),
                "app_return_title", data.get("titles"), "app_return_strategy_link", "http://www.example.com/strategy",
                "app_return_desc_all", "全部任务", "app_return_desc_new", "新手任务", "app_return_desc_apply", "快速审核",
                "app_return_desc_games", "试玩赚钱", "app_return_data_popup_state", 0);
    }

    private List<Map<String, Object>> task(List<Map<String, Object>> all, int page) {
        return new ArrayList<>(all.subList(Math.min(all.size(), (page - 1) * PAGE), Math.min(all.size(), page * PAGE)));
    }

    // 381: the hall; games and VIP icons from the data file, the bubble balance from AccountArea.
    private Map<String, Object> hall(User u) {
        Map<String, Object> h = sub("hall");
        List<Map<String, Object>> games = rows(h.get("games")), vip = rows(h.get("vip"));
        for (Map<String, Object> g : games) {
            g.put("img", "");
            g.put("type", "");
            g.put("rates", 0);
        }
        for (Map<String, Object> v : vip) v.put("vipIcon", s.url() + "/files/vip_icon_" + v.get("vipID") + ".png");
        Map<String, Object> r = reply(100, "", "app_return_newsList", h.get("news"), "app_return_middleList", new ArrayList<>(),
                "app_return_downList", games, "app_return_vipList", vip, "app_return_rankList", new ArrayList<>());
        r.putAll(AccountArea.cashKeys(u));
        return r;
    }

    // 327: a tried game's play time earns perMinute hundredths of a yuan a whole minute.
    private Map<String, Object> playAward(User u, Map<String, Object> in) {
        int minutes = num(in, "app_seconds") / 60, award = minutes * (int) sub("hall").get("perMinute");
        if (award > 0) AccountArea.add(u, 0, award, AccountArea.TASK, "试玩" + str(in, "app_gamename"));
        Map<String, Object> r = reply(100, award > 0 ? "试玩奖励" + AccountArea.yuan(award) + "元" : "试玩时间不足1分钟", "app_awardG", award);
        r.putAll(AccountArea.cashKeys(u));
        return r;
    }

    // 365: the "me" page: profile, balance, earnings, commissions, withdrawals, the last login, the days left to enter
    // an inviter's code (7 from registration), menu rows and service contacts.
    private Map<String, Object> me(User u) {
        long cash = AccountArea.balance(u, 0);
        List<Long> logins = u.logins;
        String last = logins.size() < 2 ? "欢迎新朋友，首次登录" : "上次登录 " + new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(logins.get(logins.size() - 2));
        Map<String, Object> r = reply(100, "", "app_client_grayscale", false, "app_return_data_area_number", rows(data.get("me")).size(),
                "app_return_data_area", rows(data.get("me")), "app_return_data", map("firstLog", last, "ableG", (int) cash,
                        "totalG", AccountArea.earned(u), "recomFirstG", AccountArea.commissions(u), "ExchangeFinishMoney", AccountArea.withdrawn(u)),
                "app_return_data_kefu", data.get("kefu"), "app_return_data_strategy", Collections.singletonMap("link", "http://www.example.com/strategy"),
                "app_return_data_business", Collections.singletonMap("url", "http://www.example.com/business"),
                "app_return_data_popup_state", 0, "app_return_data_weixin", map("isBind", u.openID.isEmpty() ? 0 : 1, "nick", u.nick),
                "app_my_rSeconds", Math.max(0, u.rDate + 7 * 86400 - (int) (System.currentTimeMillis() / 1000)),
                "app_my_first", AccountArea.inviterId(u), "app_my_mobile", u.mobile, "app_my_nick", u.nick, "app_my_sculpture", u.sculpture,
                "app_my_ID", u.id, "app_my_vip", s.area(VipArea.class).level(u), "app_my_unread_notice", AccountArea.unread(u));
        r.putAll(AccountArea.cashKeys(u));
        return r;
    }

    // 208: the newcomer tasks; isAward once marked done.
    private Map<String, Object> newbie(St t) {
        List<Map<String, Object>> l = rows(data.get("newbie"));
        for (Map<String, Object> m : l) {
            m.remove("answer");
            m.put("isAward", t.done.contains(m.get("marks")));
            m.put("awardDesc", "奖励" + m.get("award") + "元");
            for (String k : new String[]{"awardLd", "command", "step"}) m.put(k, "");
        }
        return reply(100, "", "app_my_userSeconds", 0, "app_return_data", l);
    }

    // 216: the group question; the right answer marks the task done.
    private Map<String, Object> answerQuestion(User u, St t, Map<String, Object> in) {
        for (Map<String, Object> m : rows(data.get("newbie")))
            if ("official".equals(m.get("marks")) && !str(in, "app_task_answer").equals(m.get("answer")))
                return reply(201, "口令错误，请在官方群查看口令");
        return mark(u, t, "official", "回答正确，奖励已发放");
    }

    private Map<String, Object> mark(User u, St t, String marks, String text) {
        if (!t.done.add(marks)) return reply(201, "该任务已完成");
        for (Map<String, Object> m : rows(data.get("newbie")))
            if (marks.equals(m.get("marks")))
                AccountArea.add(u, 0, Math.round(Double.parseDouble((String) m.get("award")) * 100), AccountArea.TASK, "新手任务: " + m.get("desc"));
        return reply(100, text);
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> m = reply(0, "", pairs);
        m.remove("app_state");
        m.remove("app_description");
        return m;
    }

    private Map<String, Object> sub(String name) {
        return cast(data.get(name));
    }

    /** Fresh copies of a data list's maps. */
    private static List<Map<String, Object>> rows(Object list) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Object o : (List<?>) list) {
            Map<String, Object> m = new LinkedHashMap<>(cast(o));
            m.putIfAbsent("img", "");
            m.putIfAbsent("link", "");
            l.add(m);
        }
        return l;
    }

    private static int num(Map<String, Object> in, String key) {
        try {
            return (int) Double.parseDouble(str(in, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
