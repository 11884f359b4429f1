/*
 * Stand-in for the app's backend server: a small HTTP server with its state in memory, for the
 * endpoints that the app's own API classes call. Answers are {"code": 0, "msg": "ok", "data": ...}.
 *
 *   GET  /                  server time, under the key "" that the app reads (its paths and keys are hidden)
 *   POST /                  signed bodies ({"data", "sign"}) are checked; any body is kept as a report
 *   POST /stats/active      counts a device's active reports
 *   GET  /stats/properties  the analytics properties kept for a device
 *   POST /push/device       the push SDK's device reports: each is kept, and the answer counts them
 *   POST /sa                the analytics SDK's batches (gzip, base64): their events are kept
 *   POST /scenead/position/config  an ad position's sources, chosen by words in its id: "banner", "splash",
 *                           "fail" (two Mintegral sources with no unit id), "outbid" (a bidding banner, then a
 *                           banner of eCPM 50), the Clips tab's position (Kuaishou's short-video content, ad type
 *                           14), and else a reward video; an id "network:adType:adId:property" names one source
 *                           of another network; with "no_media_id" the sources carry no media id
 *   POST /scenead/bid/server  the server's bid for a network's source: priced by its placement id, with a
 *                           tracker URL under /scenead/bid/; no placement id is code 404
 *   POST /scenead/bid       a bid for the impression, priced by its tag id, with win and loss notice URLs; a
 *                           request with no app (media) id gets no bid
 *   GET  /scenead/bid/win, /scenead/bid/loss  the notices: each is kept
 *   POST /scenead/stat/upload  the ad SDK's statistics events: each is kept
 *   POST /scenead/ecpm/config  the eCPMs set for sources that tell none: Mintegral's "placement-2" 12.5, and
 *                           8 for any other reward video (ad type 2)
 *   GET  /plugins/{name}    a plugin's file: the text "plugin " and its name; a name with "missing" is not there
 *   GET  /user/info, /user/withdraw/config  a user's coins and sign-ins, and the amounts to withdraw; the
 *                           info also has when the user registered (cTime), the request's own address
 *                           (currentIp) and the city kept for the user (currentCity, "" until set)
 *   POST /user/jdd/first-coin  the user's first coin at a position: granted once per user and position (602 after)
 *   GET  /points/withdraw/id  a new id for the user's next withdraw
 *   POST /user/withdraw     a signed "amount" + "id": takes the coins, or answers 505 (too few coins),
 *                           510 (three withdraws today), 511 (the new users' amount, once) or 512 (no such id)
 *   GET  /ab/float-window   the float window of the user's A/B group: the main screen's float button, 3 times, for
 *                           the odd group, and the coin pendant (no float button on the main screen) for the even
 *   GET  /ab/popups, /ab/config  the Mine pop-ups, the A/B values
 *   GET  /ab/exit-dialog    the exit dialog's config for the user's A/B group: a retain activity for the odd group,
 *                           none for the even. A device's group is whether its device_id's hash code is odd or even
 *   GET  /main/tabs         the main screen's tabs, kept here
 *   GET  /main/media, /main/guide-reward, /main/step-count  the user's channel kind, guided reward and steps
 *   GET, POST /main/calendar  the calendar reminders; a post marks them in
 *   POST /reward/step       a step reward: a coin a hundred steps, at most the coins asked for
 *   GET  /sign/info, POST /sign/in  a user's days signed in the round of seven and sign-ins left today (five a
 *                           day); a sign-in takes one, the day's first adds a day, and each gives coins (601: none left)
 *   POST /scenead/behavior  a user behaviour: kept
 *   GET  /scenead/          the scene request: how many have come
 *   GET  /scenead/{path}    product and channel data: the path that was asked for
 *   POST /scenead/          the BaoQu game list kept here, for a request whose header names its product;
 *                           each game counts the times it was served, and data with values lists only the
 *                           games whose name holds one of them
 *   GET  /content/news      a channel's news items (at most "size"); an unknown channel is a 404
 *   GET  /step/token        a new token for the user's next step upload
 *   POST /step/upload       the user's steps with the token after them, encrypted as the app's CipherUtils does:
 *                           they become the user's steps, answered under the key "" that the app reads; a stale
 *                           token is a 403
 *   GET  /social/topics     the topics kept here, each with its likes
 *   POST /social/topic/like, /social/topic/follow  a user's like of a topic or follow of its author, or
 *                           taking it back: the like count goes with it; the answer is whether it holds now
 *   GET  /social/tab/name   the main social tab's name: the title of the Topics tab (id 49) among the tabs
 *   GET  /social/question   the user's next question with its answers; POST /social/answer a user's answer to
 *                           a question: right when it is the one kept for it, with 20 coins
 *
 * Run it alone with: mvn -q exec:java -Dexec.mainClass=backend.BackendServer (port 18080, or the first argument).
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obraren.sceneadsdk.encode.EncodeUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public class BackendServer {

    public static final int DEFAULT_PORT = 18080;

    private static BackendServer running;

    private final HttpServer server;
    private final List<JSONObject> reports = new ArrayList<>();
    private final List<JSONObject> events = new ArrayList<>();
    private final Map<String, Integer> activeReports = new HashMap<>();
    private final JSONArray games = JSON.parseArray("[{\"id\":\"g1\",\"name\":\"2048\",\"plays\":0},"
            + "{\"id\":\"g2\",\"name\":\"Step Runner\",\"plays\":0},{\"id\":\"g3\",\"name\":\"Sudoku\",\"plays\":0}]");
    private int sceneRequests;
    private final List<String> notices = new ArrayList<>();
    private final Map<String, JSONObject> users = new HashMap<>();
    private final JSONArray tabs = JSON.parseArray("[{\"index\":0,\"type\":1,\"id\":7,\"title\":\"Steps\"},"
            + "{\"index\":1,\"type\":1,\"id\":0,\"title\":\"Welfare\"},"
            + "{\"index\":2,\"type\":1,\"id\":49,\"title\":\"Topics\"},"
            + "{\"index\":3,\"type\":3,\"id\":9,\"title\":\"Games\"},"
            + "{\"index\":4,\"type\":1,\"id\":3,\"title\":\"Mine\"},"
            + "{\"index\":5,\"type\":1,\"id\":19,\"title\":\"Clips\"},"
            + "{\"index\":6,\"type\":1,\"id\":5,\"title\":\"Wheel\"},"
            + "{\"index\":7,\"type\":1,\"id\":67,\"title\":\"Health\"}]");
    private final List<JSONObject> behaviors = new ArrayList<>();
    private long withdrawIds;
    private static final JSONArray WITHDRAW_LIST = JSON.parseArray("[{\"money\":0.3,\"coin\":3000,\"show\":true},"
            + "{\"money\":1,\"coin\":10000,\"show\":false},{\"money\":5,\"coin\":50000,\"show\":false}]");
    private final List<JSONObject> stats = new ArrayList<>();

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Starts the server on the port, or hands back the one that runs already.
     */
    public static synchronized BackendServer start(int port) throws IOException {
        if (running == null) {
            running = new BackendServer(port);
        }
        return running;
    }

    /** Stops the running server, as a backend that is down; start makes a new one. */
    public static synchronized void stop() {
        if (running != null) {
            running.server.stop(0);
            running = null;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("backend stand-in on http://localhost:" + port + "/");
    }

    /**
     * A device's A/B group: 1 where its id's hash code is odd, 0 where it is even.
     */
    public static int abGroup(String deviceId) {
        return Math.floorMod(String.valueOf(deviceId).hashCode(), 2);
    }

    public synchronized List<JSONObject> reports() {
        return new ArrayList<>(reports);
    }

    public synchronized List<JSONObject> events() {
        return new ArrayList<>(events);
    }

    public synchronized List<String> notices() {
        return new ArrayList<>(notices);
    }

    public synchronized List<JSONObject> stats() {
        return new ArrayList<>(stats);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        String body = read(exchange.getRequestBody());
        try {
            if (path.equals("/sa") && method.equals("POST")) {
                receiveEvents(form(body));
                reply(exchange, 200, "");
            } else if (path.equals("/stats/active") && method.equals("POST")) {
                reply(exchange, 200, ok(countActive(JSON.parseObject(body).getString("device_id"))));
            } else if (path.equals("/stats/properties") && method.equals("GET")) {
                reply(exchange, 200, ok(properties(query.get("device_id"))));
            } else if (path.equals("/push/device") && method.equals("POST")) {
                reply(exchange, 200, ok(receiveDevice(JSON.parseObject(body))));
            } else if (path.equals("/user/info") && method.equals("GET")) {
                reply(exchange, 200, ok(userInfo(query.get("device_id"))
                        .fluentPut("currentIp", exchange.getRemoteAddress().getAddress().getHostAddress())));
            } else if (path.equals("/user/jdd/first-coin") && method.equals("POST")) {
                JSONObject request = JSON.parseObject(body);
                reply(exchange, 200, grantFirstCoin(request.getString("device_id"), request.getString("positionId")));
            } else if (path.equals("/user/withdraw/config") && method.equals("GET")) {
                JSONObject config = new JSONObject();
                config.put("withdrawList", WITHDRAW_LIST);
                reply(exchange, 200, ok(config));
            } else if (path.equals("/points/withdraw/id") && method.equals("GET")) {
                reply(exchange, 200, ok(issueWithdrawId(query.get("device_id"))));
            } else if (path.equals("/user/withdraw") && method.equals("POST")) {
                JSONObject request = JSON.parseObject(body);
                reply(exchange, 200, withdraw(request.getString("device_id"), JSON.parseObject(request.getString("data"))));
            } else if (path.equals("/ab/float-window") && method.equals("GET")) {
                JSONObject group = new JSONObject();
                group.put("type", abGroup(query.get("device_id")) == 1 ? 2 : 1);
                group.put("times", 3);
                reply(exchange, 200, ok(group));
            } else if (path.equals("/ab/popups") && method.equals("GET")) {
                reply(exchange, 200, ok(JSON.parseObject("{\"popUps\":true,\"num\":3}")));
            } else if (path.equals("/ab/config") && method.equals("GET")) {
                reply(exchange, 200, ok(JSON.parseObject("{\"75\":\"A\"}")));
            } else if (path.equals("/ab/exit-dialog") && method.equals("GET")) {
                reply(exchange, 200, ok(JSON.parseObject(abGroup(query.get("device_id")) == 1
                        ? "{\"retainEnabled\":true,\"retainActivitiesConfig\":{\"jumpTitle\":\"Stay for 0.3 yuan\","
                        + "\"jumpContent\":\"Watch a video and withdraw 0.3 yuan today\","
                        + "\"jumpUrl\":\"/main/Dialog/GuideRewardStartDialogB\"}}"
                        : "{\"retainEnabled\":false}")));
            } else if (path.equals("/main/tabs") && method.equals("GET")) {
                reply(exchange, 200, ok(tabs));
            } else if (path.equals("/main/media") && method.equals("GET")) {
                JSONObject media = new JSONObject();
                media.put("kuaishouMedia", String.valueOf(query.get("channel")).startsWith("ks"));
                reply(exchange, 200, ok(media));
            } else if (path.equals("/main/guide-reward") && method.equals("GET")) {
                JSONObject guide = new JSONObject();
                guide.put("show", user(query.get("device_id")).getJSONArray("withdrawals").isEmpty());
                guide.put("reward", "0.3");
                reply(exchange, 200, ok(guide));
            } else if (path.equals("/main/step-count") && method.equals("GET")) {
                reply(exchange, 200, ok(user(query.get("device_id")).getIntValue("steps")));
            } else if (path.equals("/main/calendar")) {
                reply(exchange, 200, ok(calendar(query.get("device_id"), method.equals("POST")
                        ? JSON.parseObject(body).getString("device_id") : null)));
            } else if (path.equals("/reward/step") && method.equals("POST")) {
                reply(exchange, 200, ok(stepReward(JSON.parseObject(body))));
            } else if (path.equals("/sign/info") && method.equals("GET")) {
                reply(exchange, 200, ok(signInfo(query.get("device_id"))));
            } else if (path.equals("/sign/in") && method.equals("POST")) {
                JSONObject request = JSON.parseObject(body);
                reply(exchange, 200, signIn(request.getString("device_id"), request.getIntValue("type")));
            } else if (path.equals("/scenead/behavior") && method.equals("POST")) {
                keep(behaviors, JSON.parseObject(body).getJSONObject("data"));
                reply(exchange, 200, ok(null));
            } else if (path.equals("/scenead/position/config") && method.equals("POST")) {
                reply(exchange, 200, ok(positionConfig(JSON.parseObject(body).getJSONObject("data").getString("positionId"))));
            } else if (path.equals("/scenead/bid") && method.equals("POST")) {
                String host = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
                reply(exchange, 200, ok(bid(JSON.parseObject(body).getJSONObject("data"), host)));
            } else if (path.equals("/scenead/bid/server") && method.equals("POST")) {
                String host = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
                reply(exchange, 200, ok(serverBid(JSON.parseObject(body).getJSONObject("data"), host)));
            } else if (path.startsWith("/scenead/bid/") && method.equals("GET")) {
                keep(notices, path.substring("/scenead/bid/".length()) + "?" + exchange.getRequestURI().getQuery());
                reply(exchange, 200, "");
            } else if (path.equals("/scenead/stat/upload") && method.equals("POST")) {
                keep(stats, JSON.parseObject(body).getJSONObject("data"));
                reply(exchange, 200, ok(null));
            } else if (path.equals("/scenead/ecpm/config") && method.equals("POST")) {
                reply(exchange, 200, ok(ecpmConfig()));
            } else if (path.startsWith("/plugins/") && method.equals("GET")) {
                String name = path.substring("/plugins/".length());
                reply(exchange, name.contains("missing") ? 404 : 200, name.contains("missing")
                        ? error(404, "no such plugin: " + name) : "plugin " + name);
            } else if (path.equals("/scenead/") && method.equals("GET")) {
                reply(exchange, 200, ok(countScene()));
            } else if (path.startsWith("/scenead/") && method.equals("GET")) {
                JSONObject asked = new JSONObject();
                asked.put("path", path.substring("/scenead/".length()));
                reply(exchange, 200, ok(asked));
            } else if (path.equals("/scenead/") && method.equals("POST")) {
                JSONObject request = JSON.parseObject(body);
                String prdid = request.getJSONObject("header").getString("prdid");
                reply(exchange, 200, prdid == null || prdid.isEmpty() ? error(401, "unknown product")
                        : ok(serveGames(request.getJSONObject("data"))));
            } else if (path.equals("/content/news") && method.equals("GET")) {
                JSONArray news = NEWS.getJSONArray(String.valueOf(query.get("channel")));
                reply(exchange, 200, news == null ? error(404, "no such channel")
                        : ok(news.subList(0, Math.min(news.size(), Integer.parseInt(query.get("size"))))));
            } else if (path.equals("/step/token") && method.equals("GET")) {
                reply(exchange, 200, ok(issueStepToken(query.get("device_id"))));
            } else if (path.equals("/step/upload") && method.equals("POST")) {
                JSONObject request = JSON.parseObject(body);
                reply(exchange, 200, uploadSteps(request.getString("device_id"), request.getString("data")));
            } else if (path.startsWith("/social/")) {
                reply(exchange, 200, social(path, method, query, body));
            } else if (path.equals("/") && method.equals("GET")) {
                JSONObject time = new JSONObject();
                time.put("", System.currentTimeMillis());
                reply(exchange, 200, ok(time));
            } else if (path.equals("/") && method.equals("POST")) {
                reply(exchange, 200, receiveReport(body));
            } else {
                reply(exchange, 404, error(404, "no such endpoint: " + method + " " + path));
            }
        } catch (RuntimeException e) {
            reply(exchange, 400, error(400, String.valueOf(e.getMessage())));
        }
    }

    private final List<JSONObject> devices = new ArrayList<>();

    public synchronized List<JSONObject> devices() {
        return new ArrayList<>(devices);
    }

    private synchronized int receiveDevice(JSONObject report) {
        devices.add(report);
        return devices.size();
    }

    private synchronized void receiveEvents(Map<String, String> form) throws IOException {
        byte[] data = Base64.getDecoder().decode(form.getOrDefault("data_list", ""));
        String json = "1".equals(form.get("gzip"))
                ? read(new GZIPInputStream(new ByteArrayInputStream(data)))
                : new String(data, StandardCharsets.UTF_8);
        JSONArray batch = JSON.parseArray(json);
        for (int i = 0; i < batch.size(); i++) {
            events.add(batch.getJSONObject(i));
        }
    }

    /** A new user starts with 5000 coins, two sign-ins and 4200 steps today. */
    private synchronized JSONObject user(String deviceId) {
        return users.computeIfAbsent(String.valueOf(deviceId), id -> JSON.parseObject(
                "{\"coin\":5000,\"signCount\":2,\"steps\":4200,\"calendarMarked\":false,\"ids\":[],\"withdrawals\":[]}")
                .fluentPut("cTime", System.currentTimeMillis()));
    }

    /** The reminders of the next three days; markedBy marks them in for that user. */
    private synchronized JSONObject calendar(String deviceId, String markedBy) {
        JSONObject user = user(markedBy != null ? markedBy : deviceId);
        if (markedBy != null) {
            user.put("calendarMarked", true);
        }
        JSONObject calendar = new JSONObject();
        calendar.put("showCalendar", true);
        calendar.put("markCalendar", user.getBooleanValue("calendarMarked"));
        calendar.put("calendarTime", "10:00");
        calendar.put("calendarList", JSON.parseArray("[{\"calendarText\":\"Walk for your coins\"},"
                + "{\"calendarText\":\"Your steps are waiting\"},{\"calendarText\":\"Sign in today\"}]"));
        return calendar;
    }

    private synchronized JSONObject stepReward(JSONObject request) {
        JSONObject user = user(request.getString("device_id"));
        int coins = Math.min(request.getIntValue("coin"), request.getIntValue("steps") / 100);
        user.put("coin", user.getIntValue("coin") + coins);
        JSONObject reward = new JSONObject();
        reward.put("coin", coins);
        return reward;
    }

    private static final int SIGN_INS_A_DAY = 5;

    /** The user, with the sign-ins left today set back to five on a new day. */
    private synchronized JSONObject signUser(String deviceId) {
        JSONObject user = user(deviceId);
        String today = java.time.LocalDate.now().toString();
        if (!today.equals(user.getString("signDate"))) {
            user.put("signDate", today);
            user.put("signRemainCount", SIGN_INS_A_DAY);
        }
        return user;
    }

    private synchronized JSONObject signInfo(String deviceId) {
        JSONObject user = signUser(deviceId);
        JSONObject info = new JSONObject();
        info.put("signCount", user.getIntValue("signCount"));
        info.put("signRemainCount", user.getIntValue("signRemainCount"));
        return info;
    }

    /**
     * Takes one of the day's sign-ins. The day's first adds a day to the round, which starts again after
     * seven. Each gives 50 coins times the type times the day of the round.
     */
    private synchronized String signIn(String deviceId, int type) {
        JSONObject user = signUser(deviceId);
        int remain = user.getIntValue("signRemainCount");
        if (remain <= 0) {
            return error(601, "no sign-ins left today");
        }
        if (remain == SIGN_INS_A_DAY) {
            user.put("signCount", user.getIntValue("signCount") % 7 + 1);
        }
        user.put("signRemainCount", remain - 1);
        int coins = 50 * type * user.getIntValue("signCount");
        user.put("coin", user.getIntValue("coin") + coins);
        JSONObject result = new JSONObject();
        result.put("signInAwardCoin", coins);
        result.put("signCount", user.getIntValue("signCount"));
        return ok(result);
    }

    private synchronized JSONObject userInfo(String deviceId) {
        JSONObject user = user(deviceId);
        JSONObject info = new JSONObject();
        info.put("login", true);
        info.put("coin", user.getIntValue("coin"));
        info.put("signCount", user.getIntValue("signCount"));
        info.put("cTime", user.getLongValue("cTime"));
        info.put("currentCity", user.getOrDefault("city", ""));
        return info;
    }

    /** One coin, the first time that the user asks at the position. */
    private synchronized String grantFirstCoin(String deviceId, String positionId) {
        JSONObject user = user(deviceId);
        user.putIfAbsent("firstCoins", new JSONArray());
        if (user.getJSONArray("firstCoins").contains(positionId)) {
            return error(602, "the first coin of this position was granted");
        }
        user.getJSONArray("firstCoins").add(positionId);
        user.put("coin", user.getIntValue("coin") + 1);
        return ok(new JSONObject().fluentPut("coin", 1));
    }

    private synchronized long issueWithdrawId(String deviceId) {
        long id = ++withdrawIds;
        user(deviceId).getJSONArray("ids").add(id);
        return id;
    }

    /**
     * The signed data is the amount with the withdraw id after it; the id is one this server issued.
     */
    private synchronized String withdraw(String deviceId, JSONObject signed) {
        String data = signed.getString("data");
        if (!EncodeUtils.sign(data).equals(signed.getString("sign"))) {
            return error(403, "bad signature");
        }
        JSONObject user = user(deviceId);
        JSONArray ids = user.getJSONArray("ids");
        Long id = null;
        for (int i = 0; i < ids.size(); i++) {
            if (data.endsWith(String.valueOf(ids.getLongValue(i)))) {
                id = ids.getLongValue(i);
            }
        }
        if (id == null) {
            return error(512, "withdraw failed: no such withdraw id");
        }
        ids.remove(id);
        float amount = Float.parseFloat(data.substring(0, data.length() - String.valueOf(id).length()));
        JSONObject option = null;
        for (int i = 0; i < WITHDRAW_LIST.size(); i++) {
            if (Math.abs(WITHDRAW_LIST.getJSONObject(i).getFloatValue("money") - amount) < 0.001) {
                option = WITHDRAW_LIST.getJSONObject(i);
            }
        }
        if (option == null) {
            return error(512, "withdraw failed: no such amount");
        }
        JSONArray withdrawals = user.getJSONArray("withdrawals");
        if (withdrawals.size() >= 3) {
            return error(510, "three withdraws a day at most");
        }
        if (option.getBooleanValue("show") && withdrawals.contains(amount)) {
            return error(511, "the new users' amount is once only");
        }
        if (user.getIntValue("coin") < option.getIntValue("coin")) {
            return error(505, "too few coins");
        }
        user.put("coin", user.getIntValue("coin") - option.getIntValue("coin"));
        withdrawals.add(amount);
        JSONObject result = new JSONObject();
        result.put("amount", amount);
        result.put("orderNo", "W" + id);
        result.put("time", System.currentTimeMillis());
        return ok(result);
    }

    // ---- News and step uploads ----

    private static final JSONObject NEWS = JSON.parseObject("{\"8\":[{\"hotTitle\":\"City park opens a new walking trail\"},"
            + "{\"hotTitle\":\"Ten thousand steps: what the studies say\"},{\"hotTitle\":\"Rain expected over the weekend\"},"
            + "{\"hotTitle\":\"Marathon registration opens Monday\"},{\"hotTitle\":\"How to choose running shoes\"}]}");

    /** The key of the step uploads: the app's is hidden, and its string hider hands it over as "". */
    private static final String STEP_KEY = "";

    private final Map<String, String> stepTokens = new HashMap<>();

    private synchronized String issueStepToken(String deviceId) {
        String token = java.util.UUID.randomUUID().toString().replace("-", "");
        stepTokens.put(String.valueOf(deviceId), token);
        return token;
    }

    /**
     * The decrypted data is the steps with the user's last token after it; the token is then used up.
     */
    private synchronized String uploadSteps(String deviceId, String encrypted) {
        String data;
        try {
            byte[] key = java.util.Arrays.copyOf(java.security.MessageDigest.getInstance("SHA-256")
                    .digest(STEP_KEY.getBytes(StandardCharsets.UTF_8)), 16);
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec(key, "AES"));
            data = new String(cipher.doFinal(Base64.getDecoder().decode(encrypted)), StandardCharsets.UTF_8);
        } catch (java.security.GeneralSecurityException | IllegalArgumentException e) {
            return error(400, "cannot decrypt the steps");
        }
        String token = stepTokens.get(String.valueOf(deviceId));
        if (token == null || !data.endsWith(token)) {
            return error(403, "no such step token");
        }
        stepTokens.remove(String.valueOf(deviceId));
        int steps = Integer.parseInt(data.substring(0, data.length() - token.length()));
        user(deviceId).put("steps", steps);
        JSONObject today = new JSONObject();
        today.put("", steps);
        return ok(today);
    }

    // ---- Social tabs ----

    private final JSONArray topics = JSON.parseArray("[{\"id\":1,\"title\":\"Morning walk by the river\","
            + "\"content\":\"Six thousand steps before breakfast.\",\"author\":\"lin\",\"likeCount\":0},"
            + "{\"id\":2,\"title\":\"Stairs instead of the lift\",\"content\":\"Twelve floors, twice a day.\","
            + "\"author\":\"mei\",\"likeCount\":0}]");
    private static final JSONArray QUESTIONS = JSON.parseArray("[{\"question\":\"How long should an adult walk briskly "
            + "each week?\",\"answers\":[\"30 minutes\",\"150 minutes\",\"10 hours\"],\"right\":\"150 minutes\"},"
            + "{\"question\":\"Which drink is best after a walk?\",\"answers\":[\"Water\",\"Cola\",\"Coffee\"],"
            + "\"right\":\"Water\"}]");

    private synchronized String social(String path, String method, Map<String, String> query, String body) {
        JSONObject request = method.equals("POST") ? JSON.parseObject(body) : new JSONObject(new HashMap<>(query));
        JSONObject user = user(request.getString("device_id"));
        switch (method + " " + path) {
            case "GET /social/topics":
                return ok(JSON.parseObject("{\"records\":" + topics.toJSONString() + "}"));
            case "POST /social/topic/like":
            case "POST /social/topic/follow":
                JSONObject topic = null;
                for (int i = 0; i < topics.size(); i++) {
                    if (topics.getJSONObject(i).getLongValue("id") == request.getLongValue("topic_id")) {
                        topic = topics.getJSONObject(i);
                    }
                }
                if (topic == null) {
                    return error(404, "no such topic");
                }
                boolean like = path.endsWith("like");
                Object item = like ? topic.getLong("id") : topic.getString("author");
                JSONArray held = (JSONArray) user.computeIfAbsent(like ? "likes" : "follows", k -> new JSONArray());
                boolean holds = !held.remove(item) && held.add(item);
                if (like) {
                    topic.put("likeCount", topic.getIntValue("likeCount") + (holds ? 1 : -1));
                }
                return ok(holds);
            case "GET /social/tab/name":
                for (int i = 0; i < tabs.size(); i++) {
                    if (tabs.getJSONObject(i).getIntValue("id") == 49) {
                        return ok(tabs.getJSONObject(i).getString("title"));
                    }
                }
                return error(404, "no social tab");
            case "GET /social/question":
                JSONObject next = QUESTIONS.getJSONObject(user.getIntValue("answered") % QUESTIONS.size());
                JSONObject question = new JSONObject();
                question.put("question", next.getString("question"));
                question.put("answers", next.getJSONArray("answers"));
                return ok(question);
            case "POST /social/answer":
                for (int i = 0; i < QUESTIONS.size(); i++) {
                    if (QUESTIONS.getJSONObject(i).getString("question").equals(request.getString("question"))) {
                        boolean right = QUESTIONS.getJSONObject(i).getString("right").equals(request.getString("answer"));
                        user.put("answered", user.getIntValue("answered") + 1);
                        user.put("coin", user.getIntValue("coin") + (right ? 20 : 0));
                        JSONObject result = new JSONObject();
                        result.put("right", right);
                        result.put("coin", right ? 20 : 0);
                        return ok(result);
                    }
                }
                return error(404, "no such question");
            default:
                return error(404, "no such endpoint: " + method + " " + path);
        }
    }

    private synchronized <T> void keep(List<T> list, T item) {
        list.add(item);
    }

    /** The Clips tab's position: the literal that its code passes through the string hider. */
    private static final String KS_VIDEO_POSITION = "iGUt1fV2nADByKX9L5ES8mydPX6lvTazB6E7shtszhA1ah4SpBEugFvnDhqQbuiNxvMB";

    private static JSONObject positionConfig(String positionId) {
        JSONArray sources = new JSONArray();
        String[] named = positionId.split(":");
        if (named.length == 4) {
            JSONObject source = source(Integer.parseInt(named[1]), "", Integer.parseInt(named[3]));
            source.put("adPlatform", named[0]);
            source.put("adId", named[2]);
            sources.add(source);
        } else if (positionId.equals(KS_VIDEO_POSITION)) {
            JSONObject source = source(14, "", 0);
            source.put("adPlatform", "Kuaishou");
            source.put("adId", "1004");
            sources.add(source);
        } else if (positionId.contains("outbid")) {
            sources.add(source(1, "banner-unit", 5));
            sources.add(source(1, "banner-unit", 0));
            sources.getJSONObject(1).put("ecpm", 50.0);
        } else if (positionId.contains("fail")) {
            sources.add(source(2, "", 0));
            sources.add(source(2, "", 0));
        } else if (positionId.contains("banner")) {
            sources.add(source(1, "banner-unit", 5));
        } else if (positionId.contains("splash")) {
            sources.add(source(3, "splash-unit", 0));
        } else {
            sources.add(source(2, "reward-unit", 0));
        }
        if (positionId.contains("no_media_id")) {
            sources.forEach(source -> ((JSONObject) source).remove("appId"));
        }
        JSONObject config = new JSONObject();
        config.put("positionId", positionId);
        config.put("adConfig", sources);
        config.put("switchState", 1);
        return config;
    }

    private static JSONObject source(int adType, String unitId, int property) {
        JSONObject source = new JSONObject();
        source.put("adPlatform", "Mobvista");
        source.put("appId", "mb-app");
        source.put("adId", "placement-" + adType);
        source.put("adId2", unitId);
        source.put("adType", adType);
        source.put("property", property);
        source.put("ecpm", 5.0);
        return source;
    }

    private static JSONObject serverBid(JSONObject request, String host) {
        String placementId = request.getString("placementId");
        JSONObject bid = new JSONObject();
        if (placementId == null || placementId.isEmpty()) {
            bid.put("code", "404");
            bid.put("message", "no placement");
            return bid;
        }
        bid.put("bidId", "server-" + placementId);
        bid.put("price", String.valueOf(1.5 * placementId.length()));
        bid.put("trackers", List.of(host + "scenead/bid/shown?bidid=server-" + placementId));
        return bid;
    }

    /**
     * A bid of 1.5 a character of the impression's tag id.
     */
    private static JSONObject bid(JSONObject request, String host) {
        String tagId = request.getJSONArray("imp").getJSONObject(0).getString("tagid");
        String bidId = request.getString("id");
        String appId = request.getJSONObject("app") == null ? null : request.getJSONObject("app").getString("id");
        if (appId == null || appId.isEmpty()) {
            return new JSONObject().fluentPut("bidid", bidId).fluentPut("nbr", "no media id");
        }
        JSONObject bid = new JSONObject();
        bid.put("price", String.valueOf(1.5 * tagId.length()));
        bid.put("nurl", host + "scenead/bid/win?bidid=" + bidId);
        bid.put("lurl", host + "scenead/bid/loss?bidid=" + bidId);
        JSONObject seat = new JSONObject();
        seat.put("bid", List.of(bid));
        JSONObject response = new JSONObject();
        response.put("bidid", bidId);
        response.put("seatbid", List.of(seat));
        return response;
    }

    private static JSONObject ecpmConfig() {
        return JSON.parseObject("{\"sourceEcpmList\":[{\"sourceType\":\"Mobvista\",\"positionId\":\"placement-2\","
                + "\"ecpm\":\"12.5\"}],\"positionEcpmList\":[{\"positionType\":2,\"ecpm\":\"8\"}]}");
    }

    private synchronized JSONObject countScene() {
        JSONObject scene = new JSONObject();
        scene.put("requests", ++sceneRequests);
        return scene;
    }

    private synchronized JSONObject serveGames(JSONObject filter) {
        JSONArray served = new JSONArray();
        for (int i = 0; i < games.size(); i++) {
            JSONObject game = games.getJSONObject(i);
            boolean wanted = filter == null || filter.isEmpty();
            for (Object value : filter == null ? List.of() : filter.values()) {
                wanted |= game.getString("name").contains(String.valueOf(value));
            }
            if (wanted) {
                game.put("plays", game.getIntValue("plays") + 1);
                served.add(game.clone());
            }
        }
        JSONObject list = new JSONObject();
        list.put("gameList", served);
        return list;
    }

    private synchronized JSONObject countActive(String deviceId) {
        activeReports.merge(String.valueOf(deviceId), 1, Integer::sum);
        return properties(deviceId);
    }

    private synchronized JSONObject properties(String deviceId) {
        JSONObject properties = new JSONObject();
        properties.put("active_reports", activeReports.getOrDefault(String.valueOf(deviceId), 0));
        return properties;
    }

    /**
     * Keeps the body. A signed one, at any depth of its parameters, must carry the right signature.
     */
    private synchronized String receiveReport(String body) {
        JSONObject report = JSON.parseObject(body);
        for (Object value : report.values()) {
            if (value instanceof String && ((String) value).startsWith("{")) {
                JSONObject signed = JSON.parseObject((String) value);
                if (signed.containsKey("sign")
                        && !EncodeUtils.sign(signed.getString("data")).equals(signed.getString("sign"))) {
                    return error(403, "bad signature");
                }
            }
        }
        reports.add(report);
        JSONObject received = new JSONObject();
        received.put("received", reports.size());
        return ok(received);
    }

    private static String ok(Object data) {
        JSONObject answer = new JSONObject();
        answer.put("code", 0);
        answer.put("msg", "ok");
        answer.put("data", data);
        return JSON.toJSONString(answer, com.alibaba.fastjson.serializer.SerializerFeature.WriteMapNullValue);
    }

    private static String error(int code, String msg) {
        JSONObject answer = new JSONObject();
        answer.put("code", code);
        answer.put("msg", msg);
        return answer.toJSONString();
    }

    private static Map<String, String> form(String text) {
        Map<String, String> values = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return values;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            values.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return values;
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            return new String(stream.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static void reply(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }
}
