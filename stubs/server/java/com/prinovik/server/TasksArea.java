// Stand-in actions of the task screens: search (340), joining a task (141), task proofs (93),
// download and try-out reports (204, 214, the timed one 142), my joined tasks (323), task notices
// (339), the promo list (215) and the share tasks (130) with their shares (131). Tasks, hot words,
// promos and share tasks come from data/tasks.json; each user's joins, downloads, try-outs, proofs
// and shares are kept by User.id; rewards are credited through AccountArea's ledger.
package com.prinovik.server;

import com.prinovik.server.StandInServer.User;

import java.util.*;

import static com.prinovik.server.StandInServer.cast;
import static com.prinovik.server.StandInServer.reply;
import static com.prinovik.server.StandInServer.str;

public final class TasksArea implements StandInServer.Area {
    private static final int PAGE = 10;
    private static final Set<String> KEYS = new HashSet<>(Arrays.asList("app titleList", "app insertAppAnnal",
            "app upAppAttach", "app isDownLoad", "app setAppAwardSeconds", "app getUserAppList", "app noticeList",
            "activities twelve", "app setAppSeconds", "app shareList", "app insertShareAnnal"));
    private final StandInServer s;
    private final Map<String, Object> data = cast(StandInServer.data("tasks.json"));
    private final Map<Integer, Mine> mine = new HashMap<>();
    private int annals = 5000;

    /** One user's records: joined tasks (task ID -> annal ID, proof state, text), downloads, try-outs, proofs. */
    private static final class Mine {
        final Map<Integer, Map<String, Object>> joined = new LinkedHashMap<>();
        final Set<Integer> downloads = new LinkedHashSet<>(), tryouts = new LinkedHashSet<>();
        final List<Map<String, Object>> proofs = new ArrayList<>();
        final List<Integer> shares = new ArrayList<>();
    }

    TasksArea(StandInServer s) {
        this.s = s;
    }

    @Override
    public Map<String, Object> answer(String key, Map<String, Object> in) {
        if (!KEYS.contains(key)) return null;
        User u = s.user(in);
        if (u == null) return reply(211, "token非法和失效");
        Mine m = mine.computeIfAbsent(u.id, k -> new Mine());
        switch (key) {
            case "app titleList": return search(m, str(in, "app_subs"));
            case "app insertAppAnnal": return join(m, in);
            case "app upAppAttach": return proof(m, in);
            case "app isDownLoad": return reward(u, m.downloads, in, "下载奖励");
            case "app setAppAwardSeconds":
            case "app setAppSeconds": return reward(u, m.tryouts, in, "试玩奖励");
            case "app shareList": return shares(m);
            case "app insertShareAnnal": return share(m, in);
            case "app getUserAppList": return joined(m, in);
            case "app noticeList": return notices(m);
            default: return promos(m);
        }
    }

    /** The tasks as the lists send them, with the user's state (the tab pages' lists too). */
    List<Map<String, Object>> rows(User u) {
        Mine m = mine.computeIfAbsent(u.id, k -> new Mine());
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> t : tasks()) l.add(row(t, m));
        return l;
    }

    /** What this area keeps about the user (for StandInServer.userData). */
    Map<String, Object> stored(User u) {
        Mine m = mine.computeIfAbsent(u.id, k -> new Mine());
        return AccountArea.row("joined", new ArrayList<>(m.joined.keySet()), "downloads", new ArrayList<>(m.downloads),
                "tryouts", new ArrayList<>(m.tryouts), "proofs", m.proofs, "shares", m.shares);
    }

    // 340: no subkeys -> hot words and recommended words; else the tasks of the sent subkeys, or
    // (type 1) the recommended tasks when none matches.
    private Map<String, Object> search(Mine m, String subs) {
        if (subs.isEmpty()) return reply(100, "", "app_return_data_title", data.get("titles"), "app_return_data_recom", data.get("recom"));
        Set<String> keys = new HashSet<>(Arrays.asList(subs.split("#")));
        List<Map<String, Object>> found = new ArrayList<>(), recom = new ArrayList<>();
        for (Map<String, Object> t : tasks()) {
            if (keys.contains(t.get("subkey"))) found.add(row(t, m));
            else if (Boolean.TRUE.equals(t.get("recom"))) recom.add(row(t, m));
        }
        return reply(100, "", "app_return_type", found.isEmpty() ? 1 : 0, "app_return_data", found.isEmpty() ? recom : found);
    }

    // 141: joins the task (once); its annal ID.
    private Map<String, Object> join(Mine m, Map<String, Object> in) {
        Map<String, Object> t = task(in);
        if (t == null) return reply(401, "任务不存在");
        Map<String, Object> j = m.joined.get(i(t, "ID"));
        boolean fresh = j == null;
        if (fresh) m.joined.put(i(t, "ID"), j = AccountArea.row("annalID", ++annals, "dVerify", 0, "idCode", ""));
        return reply(100, fresh ? "数据成功" : "已参加该任务", "app_annalID", j.get("annalID"), "state", "2");
    }

    // 93: the proof of a joined task: its text (1-50 characters) and at least attachNum pictures.
    private Map<String, Object> proof(Mine m, Map<String, Object> in) {
        Map<String, Object> t = task(in);
        if (t == null) return reply(401, "任务不存在");
        Map<String, Object> j = m.joined.get(i(t, "ID"));
        if (j == null) return reply(402, "请先参加该任务");
        String text = str(in, "app_idCode");
        if (text.length() > 50) return reply(201, "内容过长");
        List<Integer> pics = new ArrayList<>();
        for (int k = 1; k <= 5; k++)
            if (!str(in, "pic" + k).isEmpty()) pics.add(Base64.getMimeDecoder().decode(str(in, "pic" + k)).length);
        if (text.isEmpty() || pics.size() < i(t, "attachNum")) return reply(201, "资料未完整");
        j.put("idCode", text);
        j.put("dVerify", 2);
        m.proofs.add(AccountArea.row("ID", i(t, "ID"), "idCode", text, "picBytes", pics));
        return reply(100, "资料已提交");
    }

    // 204 / 214: a download or try-out of the task, rewarded once with the task's award.
    private Map<String, Object> reward(User u, Set<Integer> done, Map<String, Object> in, String what) {
        Map<String, Object> t = task(in);
        if (t == null) return reply(401, "任务不存在");
        if (!done.add(i(t, "ID"))) return reply(402, what + "已领取");
        AccountArea.add(u, 0, Math.round(Double.parseDouble(str(t, "award")) * 100), AccountArea.TASK, what + "-" + t.get("title"));
        return reply(100, what + "已到账");
    }

    // 323: my joined tasks, newest first, ten a page.
    private Map<String, Object> joined(Mine m, Map<String, Object> in) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int id : m.joined.keySet()) {
            Map<String, Object> r = row(task(id), m);
            r.put("dVerifyDesc", m.tryouts.contains(id) ? "试玩奖励已发放" : m.downloads.contains(id) ? "已下载，请试玩" : "已参加，请下载试玩");
            r.put("awardGDesc", m.tryouts.contains(id) ? r.get("gainDesc") : "");
            rows.add(0, r);
        }
        int p = Math.max(1, (int) Double.parseDouble(str(in, "app_pager").isEmpty() ? "1" : str(in, "app_pager")));
        int from = Math.min((p - 1) * PAGE, rows.size()), to = Math.min(p * PAGE, rows.size());
        return reply(100, "", "app_return_number", (rows.size() + PAGE - 1) / PAGE, "app_return_data", rows.subList(from, to));
    }

    // 339: the tasks that go online today, tomorrow and the day after, at their hour.
    private Map<String, Object> notices(Mine m) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        int midnight = (int) (c.getTimeInMillis() / 1000);
        Object[] kv = new Object[6];
        for (int d = 0; d < 3; d++) {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> t : tasks()) {
                if (i(t, "day") != d) continue;
                Map<String, Object> r = row(t, m);
                r.put("uDate", midnight + d * 86400 + i(t, "hour") * 3600);
                l.add(r);
            }
            kv[2 * d] = "app_return_data_day" + d;
            kv[2 * d + 1] = l;
        }
        return reply(100, "", kv);
    }

    // 215: the promos, each with the user's progress (step) towards its limit.
    private Map<String, Object> promos(Mine m) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Object o : (List<?>) data.get("promos")) {
            Map<String, Object> p = new LinkedHashMap<>(cast(o));
            String count = str(p, "count");
            int n = count.equals("joined") ? m.joined.size() : count.equals("downloads") ? m.downloads.size()
                    : count.equals("tryouts") ? m.tryouts.size() : m.proofs.size();
            p.put("step", Math.min(n, i(p, "limit")));
            p.put("state", n >= i(p, "limit") ? 1 : 0);
            p.put("img", s.url() + "/files/task.png");
            l.add(p);
        }
        return reply(100, "", "app_return_data", l);
    }

    // 130: the share tasks, each with the user's shares of it (totalTimes), open (state 3) until maxTimes.
    private Map<String, Object> shares(Mine m) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Object o : (List<?>) data.get("shares")) {
            Map<String, Object> sh = new LinkedHashMap<>(cast(o));
            int n = Collections.frequency(m.shares, i(sh, "ID"));
            sh.put("totalTimes", n);
            sh.put("state", n < i(sh, "maxTimes") ? "3" : "1");
            sh.put("img", s.url() + "/files/task.png");
            l.add(sh);
        }
        return reply(100, "", "app_return_data", l);
    }

    // 131: a share of a share task, recorded while it is open.
    private Map<String, Object> share(Mine m, Map<String, Object> in) {
        for (Object o : (List<?>) data.get("shares")) {
            Map<String, Object> sh = cast(o);
            if (!str(sh, "ID").equals(str(in, "app_shareID"))) continue;
            if (Collections.frequency(m.shares, i(sh, "ID")) >= i(sh, "maxTimes")) return reply(402, "分享次数已用完");
            m.shares.add(i(sh, "ID"));
            return reply(100, "分享已记录");
        }
        return reply(401, "任务不存在");
    }

    /** The task list, each task over the defaults, with its own addresses on this server. */
    private List<Map<String, Object>> tasks() {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Object o : (List<?>) data.get("tasks")) {
            Map<String, Object> t = new LinkedHashMap<>(cast(data.get("defaults")));
            t.putAll(cast(o));
            for (Map.Entry<String, Object> e : t.entrySet())
                if (e.getValue() instanceof String && ((String) e.getValue()).startsWith("/")) e.setValue(s.url() + e.getValue());
            List<Object> imgs = new ArrayList<>();
            for (Object x : (List<?>) t.get("attachImgs")) imgs.add(s.url() + x);
            t.put("attachImgs", imgs);
            l.add(t);
        }
        return l;
    }

    private Map<String, Object> task(int id) {
        for (Map<String, Object> t : tasks()) if (i(t, "ID") == id) return t;
        return null;
    }

    private Map<String, Object> task(Map<String, Object> in) {
        try {
            return task((int) Double.parseDouble(str(in, "app_appID")));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A task as the lists send it, with the user's join, proof and download state. */
    private static Map<String, Object> row(Map<String, Object> t, Mine m) {
        Map<String, Object> r = new LinkedHashMap<>(t);
        Map<String, Object> j = m.joined.get(i(t, "ID"));
        if (j != null) r.putAll(j);
        r.put("isDownload", m.downloads.contains(i(t, "ID")) ? 1 : 0);
        return r;
    }

    private static int i(Map<String, Object> m, String key) {
        return ((Number) m.get(key)).intValue();
    }
}
