// Part of the album server stand-in (see AlbumServer.java): the album API handlers, rules and in-memory data.
package albumserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

/**
 * The album API the app's Retrofit services call (com.zw.album.api.service.*): paths and parameter names as
 * declared there, answers as BaseResponse {"code","message","data"}. All state is in memory; one lock.
 */
final class AlbumApi {
    static final int NEED_PARAM = 1000, NOT_LOGGED_IN = 1002, ILLEGAL = 10014, PHONE_UNKNOWN = 10012,
            PHONE_BOUND = 10015, WX_UNKNOWN = 10016, QQ_UNKNOWN = 10017, NOT_FOUND = 20000, BAD_CODE = 20001,
            BAD_PWD = 20002, EXISTS = 20010, NO_RELATION = 30000, NO_ALIAS = 30010, SELF_RELATION = 30032,
            NOT_ELIGIBLE = 70000, NO_ORDER = 90000;
    private static final long SMS_TTL = 5 * 60_000L, DAY = 86_400_000L, TRIAL_DAYS = 3;
    private static final Pattern PHONE = Pattern.compile("1\\d{10}");
    private static final String INVITE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    private final AlbumServer server;
    private final Map<String, Route> routes = new HashMap<>();

    // stored data
    private final Map<String, Model.User> users = new LinkedHashMap<>();   // userId -> user
    private final Map<String, String> tokens = new HashMap<>();            // authToken -> userId
    private final Map<String, String[]> smsCodes = new HashMap<>();        // phone -> {code, sentAtMillis}
    private final Map<String, Model.Stat> stats = new HashMap<>();         // statId -> stat
    private final Map<String, Model.Baby> babies = new LinkedHashMap<>();  // babyId -> baby
    private final List<Model.Relation> relations = new ArrayList<>();
    private final TreeMap<Integer, Model.Record> records = new TreeMap<>();
    private final TreeMap<Integer, Model.Comment> comments = new TreeMap<>();
    private final TreeMap<Integer, Model.Collect> collects = new TreeMap<>();
    private final List<Model.Config> configs = new ArrayList<>();
    private final List<Model.Version> versions = new ArrayList<>();
    private final List<Model.VipPlan> vipPlans = new ArrayList<>();
    private final List<String> vipDesc = new ArrayList<>();
    private final Map<String, Model.Order> orders = new LinkedHashMap<>(); // prepayId -> order
    private final List<String> feedback = new ArrayList<>();
    private final String payKey;
    private String wxPayAppId = "", wxPayPartnerId = "";
    private int seq = 10000;

    AlbumApi(AlbumServer server) {
        this.server = server;
        this.payKey = server.hex(16);
        // AccountService
        route("GET", "account/refresh", this::refresh);
        route("POST", "account/loginByPhone", this::loginByPhone);
        route("POST", "account/createUserByPhone", this::createUserByPhone);
        route("POST", "account/loginByWX", r -> loginBy(r, "unionid", WX_UNKNOWN, "该微信未注册"));
        route("POST", "account/createUserByWX", r -> createUserBy(r, "unionid"));
        route("POST", "account/loginByQQ", r -> loginBy(r, "openid", QQ_UNKNOWN, "该QQ未注册"));
        route("POST", "account/createUserByQQ", r -> createUserBy(r, "openid"));
        route("POST", "account/sendAuthCodeSMS", this::sendAuthCodeSMS);
        route("POST", "account/modifyPwd", this::modifyPwd);
        route("POST", "account/report", this::report);
        route("POST", "account/modifyUserData", this::modifyUserData);
        // VersionService
        route("GET", "version/getConfig", r -> new ArrayList<>(configs));
        route("GET", "version/checkNewVersion", this::checkNewVersion);
        // BabyRelationService
        route("POST", "relation/createBaby", this::createBaby);
        route("POST", "relation/createRelation", this::createRelation);
        route("POST", "relation/setBabyTop", this::setBabyTop);
        route("POST", "relation/modifyBabyInfo", this::modifyBabyInfo);
        route("POST", "relation/deleteBaby", this::deleteBaby);
        route("POST", "relation/unFollowBaby", this::unFollowBaby);
        // AlbumRecordService
        route("GET", "album/getAlbumPageList", this::getAlbumPageList);
        route("GET", "album/getDayAlbumPageList", this::getDayAlbumPageList);
        route("GET", "album/getDayCommentPageList", this::getDayCommentPageList);
        route("POST", "album/deleteAlbum", this::deleteAlbum);
        route("POST", "album/createAlbumRecord", this::createAlbumRecord);
        // SocialService
        route("POST", "social/createSocial", this::createSocial);
        // MockService
        route("GET", "mock/collect/list", this::getCollectList);
        route("POST", "mock/collect/add", this::addCollect);
        route("POST", "mock/collect/delete", this::deleteCollect);
        // OrderService
        route("GET", "order/vipInfo", this::vipInfo);
        route("POST", "order/createWxOrder", this::createWxOrder);
        route("POST", "order/wxpayComplete", this::wxpayComplete);
        route("POST", "order/exchangeVip", this::exchangeVip);
    }

    // ---------------------------------------------------------------- plumbing

    interface Route {
        Object handle(Req r);
    }

    /** One API request: query and form parameters, the JSON body if any, and the headers that matter. */
    static final class Req {
        final Map<String, String> params = new HashMap<>();
        JsonElement body;
        String token, statId, message = "操作成功";

        String str(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }

        String need(String name) {
            String v = str(name);
            if (v.isEmpty()) throw new ApiError(NEED_PARAM, "缺少请求参数: " + name);
            return v;
        }

        int num(String name, int def) {
            try {
                return Integer.parseInt(str(name));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private void route(String method, String path, Route r) {
        routes.put(method + " " + path, r);
    }

    /** Matches the path as declared, or with a base path (e.g. "api/v1/") in front of it. */
    private String find(String method, String path) {
        for (String p = path; ; p = p.substring(p.indexOf('/') + 1)) {
            if (routes.containsKey(method + " " + p)) return method + " " + p;
            if (p.indexOf('/') < 0) return null;
        }
    }

    boolean has(String method, String path) {
        return find(method, path) != null;
    }

    JsonObject call(String method, String path, Req req) {
        JsonObject out = new JsonObject();
        try {
            Object data;
            synchronized (server) {
                data = routes.get(find(method, path)).handle(req);
                out.add("data", data == null ? null : server.gson.toJsonTree(data));
            }
            out.addProperty("code", 0);
            out.addProperty("message", req.message);
        } catch (ApiError e) {
            out.addProperty("code", e.code);
            out.addProperty("message", e.getMessage());
        }
        return out;
    }

    private Model.User currentUser(Req r) {
        String userId = r.token == null ? null : tokens.get(r.token);
        Model.User u = userId == null ? null : users.get(userId);
        if (u == null) throw new ApiError(NOT_LOGGED_IN, "当前用户未登录");
        return u;
    }

    /** A userId parameter, when given, must be the caller's own. */
    private Model.User currentUser(Req r, String userIdParam) {
        Model.User u = currentUser(r);
        String claimed = r.str(userIdParam);
        if (!claimed.isEmpty() && !claimed.equals(u.userId)) throw new ApiError(ILLEGAL, "非法访问");
        return u;
    }

    private String nextId() {
        return String.valueOf(++seq);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    // ---------------------------------------------------------------- accounts

    private Object refresh(Req r) {
        Model.User u = currentUser(r);
        return loginView(u, r.token, empty(r.str("statDeviceId")) ? r.statId : r.str("statDeviceId"));
    }

    private Object loginByPhone(Req r) {
        String phone = r.need("phone");
        String code = r.str("authCode"), pwd = r.str("pwd");
        if (!code.isEmpty()) checkSmsCode(phone, code);
        else if (pwd.isEmpty()) throw new ApiError(NEED_PARAM, "请输入验证码或密码");
        Model.User u = userByPhone(phone);
        if (u == null) throw new ApiError(PHONE_UNKNOWN, "该手机号未注册");
        if (code.isEmpty() && (u.pwdMd5 == null || !u.pwdMd5.equalsIgnoreCase(pwd)))
            throw new ApiError(BAD_PWD, "密码不正确");
        String device = r.str("brand") + " " + r.str("model");
        if (u.boundDevice != null && !u.boundDevice.equals(device))
            throw new ApiError(PHONE_BOUND, "该手机号已绑定在其他设备上");
        if (!code.isEmpty()) smsCodes.remove(phone);
        r.message = "登录成功";
        return login(u, r);
    }

    private Object createUserByPhone(Req r) {
        String phone = r.need("phone");
        checkSmsCode(phone, r.need("authCode"));
        if (userByPhone(phone) != null) throw new ApiError(EXISTS, "该手机号已注册");
        smsCodes.remove(phone);
        Model.User u = newUser();
        u.phoneNumber = phone;
        r.message = "注册成功";
        return login(u, r);
    }

    /** loginByWX (key unionid) / loginByQQ (key openid). */
    private Object loginBy(Req r, String key, int unknownCode, String unknownMessage) {
        String id = r.need(key);
        for (Model.User u : users.values()) {
            if (id.equals(key.equals("unionid") ? u.wxUnionId : u.qqOpenId)) {
                r.message = "登录成功";
                return login(u, r);
            }
        }
        throw new ApiError(unknownCode, unknownMessage);
    }

    /** createUserByWX (headimgurl is a URL) / createUserByQQ (avatar is the picture's URL in Base64). */
    private Object createUserBy(Req r, String key) {
        String id = r.need(key);
        for (Model.User u : users.values()) {
            if (id.equals(key.equals("unionid") ? u.wxUnionId : u.qqOpenId)) throw new ApiError(EXISTS, "该账号已注册");
        }
        Model.User u = newUser();
        u.nickName = r.str("nickname");
        if (key.equals("unionid")) {
            u.wxUnionId = id;
            u.avatar = empty(r.str("headimgurl")) ? null : r.str("headimgurl");
        } else {
            u.qqOpenId = id;
            u.avatar = base64Text(r.str("avatar"));
        }
        r.message = "注册成功";
        return login(u, r);
    }

    private static String base64Text(String b64) {
        if (b64.isEmpty()) return null;
        try {
            byte[] bytes = Base64.getMimeDecoder().decode(b64.replace(' ', '+'));
            return bytes.length == 0 ? null : new String(bytes, java.nio.charset.StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private Object sendAuthCodeSMS(Req r) {
        String phone = r.need("phone");
        if (!PHONE.matcher(phone).matches()) throw new ApiError(NEED_PARAM, "手机号不正确");
        String code = String.format("%04d", server.random.nextInt(10000));
        smsCodes.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis())});
        r.message = "验证码已发送";
        return null;
    }

    private void checkSmsCode(String phone, String code) {
        String[] sent = smsCodes.get(phone);
        if (sent == null || !sent[0].equals(code) || Long.parseLong(sent[1]) + SMS_TTL < System.currentTimeMillis())
            throw new ApiError(BAD_CODE, "验证码不正确或已过期");
    }

    private Object modifyPwd(Req r) {
        Model.User u = currentUser(r);
        u.pwdMd5 = r.need("pwd");
        r.message = "密码修改成功";
        return null;
    }

    private Object report(Req r) {
        String content = r.need("content");
        feedback.add(content);
        r.message = "感谢您的反馈";
        return null;
    }

    private Object modifyUserData(Req r) {
        Model.User u = currentUser(r);
        if (!r.str("avatar").isEmpty()) u.avatar = r.str("avatar");
        if (!r.str("nickName").isEmpty()) u.nickName = r.str("nickName");
        if (!r.str("birthday").isEmpty()) u.birthday = r.str("birthday");
        int g = r.num("gender", 0);
        if (g == 1 || g == 2) u.gender = g;
        r.message = "修改成功";
        return null;
    }

    private Model.User newUser() {
        Model.User u = new Model.User();
        u.userId = nextId();
        users.put(u.userId, u);
        return u;
    }

    private Model.User userByPhone(String phone) {
        for (Model.User u : users.values()) if (phone.equals(u.phoneNumber)) return u;
        return null;
    }

    private Object login(Model.User u, Req r) {
        String token = server.hex(16);
        tokens.put(token, u.userId);
        return loginView(u, token, r.statId);
    }

    /** LoginUserBean: authToken, statBean, user, vipBean, babyRelationVMList. */
    private JsonObject loginView(Model.User u, String token, String statId) {
        expireVip(u);
        JsonObject o = new JsonObject();
        o.addProperty("authToken", token);
        Model.Stat stat = empty(statId) ? null : seeDevice(statId, u.userId);
        if (stat != null) o.add("statBean", server.gson.toJsonTree(stat));
        o.add("user", server.gson.toJsonTree(u));
        Model.VipPlan plan = u.vipType == null ? null : planByType(u.vipType);
        if (plan != null) o.add("vipBean", server.gson.toJsonTree(plan));
        List<JsonObject> list = new ArrayList<>();
        for (Model.Relation rel : relations) if (rel.userId.equals(u.userId)) list.add(babyView(rel));
        o.add("babyRelationVMList", server.gson.toJsonTree(list));
        return o;
    }

    /** The device's usage record: first seen, free trial end, and who used it. */
    private Model.Stat seeDevice(String statId, String userId) {
        Model.Stat s = stats.get(statId);
        long now = System.currentTimeMillis();
        if (s == null) {
            s = new Model.Stat();
            s.statId = statId;
            s.firstUseTime = s.createTime = AlbumServer.time(now);
            s.freeTrialEndTime = AlbumServer.time(now + TRIAL_DAYS * DAY);
            stats.put(statId, s);
        }
        if (!s.userIds.contains(userId)) s.userIds.add(userId);
        s.userId = userId;
        s.userCount = s.userIds.size();
        s.updateTime = AlbumServer.time(now);
        return s;
    }

    // ---------------------------------------------------------------- version and config

    private Object checkNewVersion(Req r) {
        String mine = r.str("versionName");
        Model.Version newest = null;
        for (Model.Version v : versions) {
            if (compareVersions(v.latestVersionName, mine) > 0
                    && (newest == null || compareVersions(v.latestVersionName, newest.latestVersionName) > 0)) newest = v;
        }
        if (newest == null) {
            r.message = "已是最新版本";
            return null;
        }
        newest.proxy_wx = configValue("proxy_wx");
        newest.show_proxy_dialog = "true".equals(configValue("show_proxy_dialog")) ? 1 : 0;
        r.message = "发现新版本" + newest.latestVersionName;
        return newest;
    }

    /** Dotted numeric comparison ("1.10.0" > "1.9"); non-digits are ignored. */
    static int compareVersions(String a, String b) {
        String[] x = String.valueOf(a).split("\\."), y = String.valueOf(b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length ? digits(x[i]) : 0, q = i < y.length ? digits(y[i]) : 0;
            if (p != q) return Long.compare(p, q);
        }
        return 0;
    }

    private static long digits(String s) {
        String d = s.replaceAll("\\D", "");
        return d.isEmpty() ? 0 : Long.parseLong(d.length() > 18 ? d.substring(0, 18) : d);
    }

    private String configValue(String key) {
        for (Model.Config c : configs) if (c.config_key.equals(key)) return c.config_value;
        return null;
    }

    // ---------------------------------------------------------------- babies and relations

    private Object createBaby(Req r) {
        Model.User u = currentUser(r, "userId");
        String relation = r.str("relation");
        if (relation.isEmpty()) throw new ApiError(NO_ALIAS, "别名不可以为空");
        Model.Baby in = r.body == null ? null : server.gson.fromJson(r.body, Model.Baby.class);
        if (in == null || empty(in.nickName)) throw new ApiError(NEED_PARAM, "请填写宝宝昵称");
        Model.Baby b = new Model.Baby();
        b.babyId = nextId();
        b.creatorUserId = u.userId;
        b.nickName = in.nickName;
        b.fullName = in.fullName;
        b.birthday = in.birthday;
        b.avatar = in.avatar;
        b.gender = in.gender;
        b.inviteCode = newInviteCode();
        babies.put(b.babyId, b);
        Model.Relation rel = relate(u, b, relation, true);
        r.message = "创建成功";
        return babyView(rel);
    }

    private String newInviteCode() {
        while (true) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 6; i++) sb.append(INVITE_CHARS.charAt(server.random.nextInt(INVITE_CHARS.length())));
            String code = sb.toString();
            boolean used = false;
            for (Model.Baby b : babies.values()) used |= code.equals(b.inviteCode);
            if (!used) return code;
        }
    }

    private Model.Relation relate(Model.User u, Model.Baby b, String relation, boolean creator) {
        Model.Relation rel = new Model.Relation();
        rel.id = ++seq;
        rel.babyId = b.babyId;
        rel.userId = u.userId;
        rel.relation = relation;
        rel.isCreator = creator;
        rel.setTop = relationsOf(u.userId).isEmpty(); // a user's first baby is the top one
        rel.createTime = rel.updateTime = AlbumServer.now();
        relations.add(rel);
        return rel;
    }

    private Object createRelation(Req r) {
        Model.User u = currentUser(r, "userId");
        String code = r.need("inviteCode").toUpperCase(java.util.Locale.ROOT);
        Model.Baby baby = null;
        for (Model.Baby b : babies.values()) if (code.equals(b.inviteCode)) baby = b;
        if (baby == null) throw new ApiError(NO_RELATION, "邀请码不存在");
        if (relationOf(u.userId, baby.babyId) != null) throw new ApiError(SELF_RELATION, "该宝宝与自己已有关系，无法关联");
        Model.Relation rel = relate(u, baby, "亲友", false);
        r.message = "已加入" + baby.nickName + "的亲友";
        return babyView(rel);
    }

    private Object setBabyTop(Req r) {
        Model.User u = currentUser(r);
        Model.Relation target = needRelation(u, r.need("babyId"));
        for (Model.Relation rel : relationsOf(u.userId)) {
            rel.setTop = rel == target;
            rel.updateTime = AlbumServer.now();
        }
        return null;
    }

    private Object modifyBabyInfo(Req r) {
        Model.User u = currentUser(r);
        Model.Baby b = babies.get(needRelation(u, r.need("babyId")).babyId);
        if (!r.str("avatar").isEmpty()) b.avatar = r.str("avatar");
        if (!r.str("nickName").isEmpty()) b.nickName = r.str("nickName");
        if (!r.str("birthday").isEmpty()) b.birthday = r.str("birthday");
        int g = r.num("gender", 0);
        if (g == 1 || g == 2) b.gender = g;
        r.message = "修改成功";
        return null;
    }

    private Object deleteBaby(Req r) {
        Model.User u = currentUser(r);
        Model.Relation rel = needRelation(u, r.need("babyId"));
        if (!rel.isCreator) throw new ApiError(ILLEGAL, "只有创建者可以删除宝宝");
        String babyId = rel.babyId;
        babies.remove(babyId);
        relations.removeIf(x -> x.babyId.equals(babyId));
        records.values().removeIf(x -> babyId.equals(x.baby_id));
        comments.values().removeIf(x -> babyId.equals(x.baby_id));
        r.message = "删除成功";
        return null;
    }

    private Object unFollowBaby(Req r) {
        Model.User u = currentUser(r);
        Model.Relation rel = needRelation(u, r.need("babyId"));
        if (rel.isCreator) throw new ApiError(ILLEGAL, "创建者不能取消关注，请删除宝宝");
        relations.remove(rel);
        r.message = "已取消关注";
        return null;
    }

    private List<Model.Relation> relationsOf(String userId) {
        List<Model.Relation> out = new ArrayList<>();
        for (Model.Relation rel : relations) if (rel.userId.equals(userId)) out.add(rel);
        return out;
    }

    private Model.Relation relationOf(String userId, String babyId) {
        for (Model.Relation rel : relations) if (rel.userId.equals(userId) && rel.babyId.equals(babyId)) return rel;
        return null;
    }

    private Model.Relation needRelation(Model.User u, String babyId) {
        Model.Relation rel = relationOf(u.userId, babyId);
        if (rel == null) throw new ApiError(NO_RELATION, "关系数据不存在");
        return rel;
    }

    /** BabyRelationVM for the relation's user: babyBean (with that user's relation), relationBean, familyList. */
    private JsonObject babyView(Model.Relation rel) {
        JsonObject baby = server.gson.toJsonTree(babies.get(rel.babyId)).getAsJsonObject();
        baby.addProperty("relation", rel.relation);
        List<JsonObject> family = new ArrayList<>();
        for (Model.Relation x : relations) {
            if (!x.babyId.equals(rel.babyId)) continue;
            JsonObject f = new JsonObject();
            f.add("userBean", server.gson.toJsonTree(users.get(x.userId)));
            f.add("relationBean", server.gson.toJsonTree(x));
            if (x.isCreator) family.add(0, f);
            else family.add(f);
        }
        JsonObject vm = new JsonObject();
        vm.add("babyBean", baby);
        vm.add("relationBean", server.gson.toJsonTree(rel));
        vm.add("familyList", server.gson.toJsonTree(family));
        return vm;
    }

    // ---------------------------------------------------------------- album records and comments

    private Object createAlbumRecord(Req r) {
        Model.User u = currentUser(r);
        Model.Record in = r.body == null ? null : server.gson.fromJson(r.body, Model.Record.class);
        if (in == null || empty(in.baby_id) || empty(in.object_key)) throw new ApiError(NEED_PARAM, "缺少请求参数");
        if (!empty(in.user_id) && !in.user_id.equals(u.userId)) throw new ApiError(ILLEGAL, "非法访问");
        needRelation(u, in.baby_id);
        String bucket = empty(in.bucket) ? AlbumServer.BUCKET : in.bucket;
        Model.StoredObject obj = server.objects.get(bucket + "/" + in.object_key);
        if (obj == null) throw new ApiError(NOT_FOUND, "文件不存在，请重新上传");
        if (!empty(in.etag) && !in.etag.replace("\"", "").equalsIgnoreCase(obj.etag))
            throw new ApiError(NOT_FOUND, "文件校验失败");
        if (!"image".equals(in.file_type) && !"video".equals(in.file_type))
            throw new ApiError(NEED_PARAM, "文件类型不正确");
        Model.Record rec = new Model.Record();
        rec.id = ++seq;
        rec.baby_id = in.baby_id;
        rec.user_id = u.userId;
        rec.file_type = in.file_type;
        rec.day = empty(in.day) ? AlbumServer.now().substring(0, 10) : in.day;
        rec.bucket = bucket;
        rec.object_key = in.object_key;
        rec.etag = obj.etag;
        rec.video_duration = in.video_duration;
        rec.create_time = AlbumServer.now();
        records.put(rec.id, rec);
        r.message = "上传成功";
        return rec;
    }

    /** Days (newest first) before ascBefore, each with its counts, the caller's like, and its newest 6 records. */
    private Object getAlbumPageList(Req r) {
        Model.User u = currentUser(r, "userId");
        String babyId = needRelation(u, r.need("babyId")).babyId;
        String before = r.str("ascBefore");
        int limit = Math.max(1, r.num("limit", 6));
        TreeMap<String, List<Model.Record>> days = new TreeMap<>(Comparator.reverseOrder());
        for (Model.Record rec : records.descendingMap().values()) {
            if (!babyId.equals(rec.baby_id) || (!before.isEmpty() && rec.day.compareTo(before) >= 0)) continue;
            days.computeIfAbsent(rec.day, d -> new ArrayList<>()).add(rec);
        }
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, List<Model.Record>> e : days.entrySet()) {
            if (out.size() == limit) break;
            int images = 0, videos = 0;
            for (Model.Record rec : e.getValue()) {
                if ("video".equals(rec.file_type)) videos++;
                else images++;
            }
            boolean liked = false;
            for (Model.Comment c : comments.values())
                liked |= "like".equals(c.action_type) && babyId.equals(c.baby_id) && e.getKey().equals(c.day)
                        && u.userId.equals(c.user_id);
            JsonObject day = new JsonObject();
            day.addProperty("day", e.getKey());
            day.addProperty("imageCount", images);
            day.addProperty("videoCount", videos);
            day.addProperty("hasLike", liked);
            day.add("albumRecordBeanList", server.gson.toJsonTree(e.getValue().subList(0, Math.min(6, e.getValue().size()))));
            out.add(day);
        }
        return out;
    }

    /** One day's records, newest first, after the cursor record. */
    private Object getDayAlbumPageList(Req r) {
        Model.User u = currentUser(r);
        String babyId = needRelation(u, r.need("babyId")).babyId;
        String day = r.need("day");
        int cursor = r.num("cursor", Integer.MAX_VALUE), limit = Math.max(1, r.num("limit", 12));
        List<Model.Record> out = new ArrayList<>();
        for (Model.Record rec : records.headMap(cursor, false).descendingMap().values()) {
            if (out.size() == limit) break;
            if (babyId.equals(rec.baby_id) && day.equals(rec.day)) out.add(rec);
        }
        return out;
    }

    /** One day's comments, newest first, after the cursor comment, with each sender's name, avatar and relation. */
    private Object getDayCommentPageList(Req r) {
        Model.User u = currentUser(r);
        String babyId = needRelation(u, r.need("babyId")).babyId;
        String day = r.need("day");
        int cursor = r.num("cursor", Integer.MAX_VALUE), limit = Math.max(1, r.num("limit", 12));
        List<Model.CommentView> out = new ArrayList<>();
        for (Model.Comment c : comments.headMap(cursor, false).descendingMap().values()) {
            if (out.size() == limit) break;
            if (!babyId.equals(c.baby_id) || !day.equals(c.day) || !"comment".equals(c.action_type)) continue;
            Model.CommentView v = new Model.CommentView();
            Model.User sender = users.get(c.user_id);
            Model.Relation rel = relationOf(c.user_id, babyId);
            v.id = c.id;
            v.sender_user_id = c.user_id;
            v.sender_user_avatar = sender == null ? null : sender.avatar;
            v.sender_nick_name = sender == null ? null : sender.nickName;
            v.sender_relation = rel == null ? null : rel.relation;
            v.baby_id = c.baby_id;
            v.target_type = c.target_type;
            v.target_id = c.target_id;
            v.day = c.day;
            v.action_type = c.action_type;
            v.content = c.content;
            v.create_time = c.create_time;
            out.add(v);
        }
        return out;
    }

    private Object deleteAlbum(Req r) {
        Model.User u = currentUser(r);
        Model.Record rec = records.get(r.num("id", -1));
        if (rec == null) throw new ApiError(NOT_FOUND, "记录不存在");
        Model.Relation rel = needRelation(u, rec.baby_id);
        if (!rel.isCreator && !u.userId.equals(rec.user_id)) throw new ApiError(ILLEGAL, "只能删除自己上传的记录");
        records.remove(rec.id);
        r.message = "删除成功";
        return null;
    }

    private Object createSocial(Req r) {
        Model.User u = currentUser(r);
        Model.Comment in = r.body == null ? null : server.gson.fromJson(r.body, Model.Comment.class);
        if (in == null || empty(in.baby_id) || empty(in.day) || empty(in.action_type))
            throw new ApiError(NEED_PARAM, "缺少请求参数");
        if (!empty(in.user_id) && !in.user_id.equals(u.userId)) throw new ApiError(ILLEGAL, "非法访问");
        needRelation(u, in.baby_id);
        if ("comment".equals(in.action_type) && empty(in.content == null ? null : in.content.trim()))
            throw new ApiError(NEED_PARAM, "请先输入评论内容");
        Model.Comment c = new Model.Comment();
        c.id = ++seq;
        c.user_id = u.userId;
        c.baby_id = in.baby_id;
        c.target_type = empty(in.target_type) ? "day" : in.target_type;
        c.target_id = in.target_id;
        c.day = in.day;
        c.action_type = in.action_type;
        c.content = in.content;
        c.create_time = AlbumServer.now();
        comments.put(c.id, c);
        r.message = "comment".equals(c.action_type) ? "评论成功" : "操作成功";
        return c;
    }

    // ---------------------------------------------------------------- saved places

    private Object getCollectList(Req r) {
        String device = r.str("deviceId"), userId = r.str("userId");
        List<Model.Collect> out = new ArrayList<>();
        for (Model.Collect c : collects.descendingMap().values()) {
            boolean mine = !userId.isEmpty() ? userId.equals(c.userId) : !device.isEmpty() && device.equals(c.statId);
            if (mine && c.collectStatus == 0) out.add(c);
        }
        return out;
    }

    private Object addCollect(Req r) {
        String userId = r.str("userId");
        if (!userId.isEmpty()) currentUser(r, "userId");
        else if (r.str("deviceId").isEmpty()) throw new ApiError(NEED_PARAM, "缺少请求参数: deviceId");
        Model.Collect c = new Model.Collect();
        c.id = ++seq;
        c.statId = r.str("deviceId");
        c.userId = userId;
        c.collectName = r.need("collectName");
        c.lat = r.need("lat");
        c.lng = r.need("lng");
        c.zoom = r.str("zoom").isEmpty() ? null : r.str("zoom");
        c.createTime = AlbumServer.now();
        collects.put(c.id, c);
        r.message = "收藏成功";
        return c;
    }

    private Object deleteCollect(Req r) {
        Model.Collect c = collects.get(r.num("id", -1));
        if (c == null || c.collectStatus != 0) throw new ApiError(NOT_FOUND, "收藏不存在");
        if (!empty(c.userId) && !c.userId.equals(currentUser(r).userId)) throw new ApiError(ILLEGAL, "非法访问");
        c.collectStatus = 1;
        r.message = "删除成功";
        return true;
    }

    // ---------------------------------------------------------------- VIP

    private Object vipInfo(Req r) {
        JsonObject o = new JsonObject();
        List<Model.VipPlan> enabled = new ArrayList<>();
        for (Model.VipPlan p : vipPlans) if (p.vipEnable) enabled.add(p);
        o.add("vipList", server.gson.toJsonTree(enabled));
        o.add("mocDescList", server.gson.toJsonTree(vipDesc));
        return o;
    }

    /** An unpaid order; its answer is the parameters WeChat Pay's PayReq needs (signed with this server's key). */
    private Object createWxOrder(Req r) {
        String unbind = r.str("unbindPhone");
        Model.User u;
        if (unbind.isEmpty()) {
            u = currentUser(r);
        } else {
            u = userByPhone(unbind);
            if (u == null || u.boundDevice == null) throw new ApiError(NOT_ELIGIBLE, "该手机号无需解绑");
        }
        String product = r.need("productCode");
        Model.VipPlan plan = null;
        for (Model.VipPlan p : vipPlans) if (p.vipEnable && p.productCode.equals(product)) plan = p;
        if (plan == null) throw new ApiError(NOT_FOUND, "会员类型不存在");
        Model.Order o = new Model.Order();
        o.orderId = nextId();
        o.prepayId = "wx" + server.hex(14);
        o.userId = u.userId;
        o.productCode = plan.productCode;
        o.vipId = plan.id;
        o.amount = plan.discountEnable ? plan.discountPrice : plan.price;
        o.unbindPhone = unbind.isEmpty() ? null : unbind;
        o.createTime = AlbumServer.now();
        orders.put(o.prepayId, o);
        TreeMap<String, String> pay = new TreeMap<>();
        pay.put("appid", wxPayAppId);
        pay.put("partnerid", wxPayPartnerId);
        pay.put("prepayid", o.prepayId);
        pay.put("package", "Sign=WXPay");
        pay.put("noncestr", server.hex(16));
        pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder s = new StringBuilder();
        for (Map.Entry<String, String> e : pay.entrySet()) s.append(e.getKey()).append('=').append(e.getValue()).append('&');
        s.append("key=").append(payKey);
        pay.put("sign", AlbumServer.md5Hex(s.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8))
                .toUpperCase(java.util.Locale.ROOT));
        r.message = "下单成功";
        return pay;
    }

    /** The app reports a finished payment; only an order marked paid grants its VIP (or unbinds its phone). */
    private Object wxpayComplete(Req r) {
        String prepayId = null;
        if (r.body != null && r.body.isJsonObject() && r.body.getAsJsonObject().has("prepareId"))
            prepayId = r.body.getAsJsonObject().get("prepareId").getAsString();
        if (empty(prepayId)) prepayId = r.str("prepareId");
        Model.Order o = orders.get(prepayId);
        if (o == null) throw new ApiError(NO_ORDER, "没有订单信息");
        if (!o.paid) throw new ApiError(NO_ORDER, "订单未支付");
        if (!o.completed) {
            o.completed = true;
            Model.User u = users.get(o.userId);
            if (o.unbindPhone != null) u.boundDevice = null;
            grantVip(u, planById(o.vipId));
        }
        r.message = o.unbindPhone != null ? "解绑成功，请重新登录" : "开通会员成功";
        return o.orderId;
    }

    /** Moves a VIP from an old account (by user id) to the caller. */
    private Object exchangeVip(Req r) {
        Model.User u = currentUser(r);
        Model.User old = users.get(r.need("oldUserId"));
        if (old == null) throw new ApiError(NOT_FOUND, "用户不存在");
        if (old == u) throw new ApiError(NOT_ELIGIBLE, "不能兑换给自己");
        expireVip(old);
        if (old.vipType == null) throw new ApiError(NOT_ELIGIBLE, "该账号没有可兑换的会员");
        u.vipType = old.vipType;
        u.vipStartTime = old.vipStartTime;
        u.vipEndTime = old.vipEndTime;
        u.vipEndMillis = old.vipEndMillis;
        old.vipType = old.vipStartTime = old.vipEndTime = null;
        old.vipEndMillis = 0;
        r.message = "兑换成功";
        return u.vipType;
    }

    private void grantVip(Model.User u, Model.VipPlan plan) {
        expireVip(u);
        long now = System.currentTimeMillis();
        long from = u.vipType != null ? u.vipEndMillis : now;
        if (u.vipType == null) u.vipStartTime = AlbumServer.time(now);
        u.vipType = String.valueOf(plan.vipType);
        u.vipEndMillis = from + plan.days * DAY;
        u.vipEndTime = AlbumServer.time(u.vipEndMillis);
    }

    private void expireVip(Model.User u) {
        if (u.vipType != null && u.vipEndMillis < System.currentTimeMillis()) {
            u.vipType = u.vipStartTime = u.vipEndTime = null;
            u.vipEndMillis = 0;
        }
    }

    private Model.VipPlan planById(int id) {
        for (Model.VipPlan p : vipPlans) if (p.id == id) return p;
        return null;
    }

    private Model.VipPlan planByType(String vipType) {
        for (Model.VipPlan p : vipPlans) if (String.valueOf(p.vipType).equals(vipType)) return p;
        return null;
    }

    // ---------------------------------------------------------------- test-side entry points (via AlbumServer)

    String lastSmsCode(String phone) {
        synchronized (server) {
            String[] s = smsCodes.get(phone);
            return s == null ? null : s[0];
        }
    }

    void putConfig(String key, String value) {
        synchronized (server) {
            for (Model.Config c : configs) {
                if (c.config_key.equals(key)) {
                    c.config_value = value;
                    return;
                }
            }
            Model.Config c = new Model.Config();
            c.id = ++seq;
            c.config_key = key;
            c.config_value = value;
            configs.add(c);
        }
    }

    void publishVersion(String name, int code, String title, String updateList, String downloadUrl, boolean force) {
        synchronized (server) {
            Model.Version v = new Model.Version();
            v.id = ++seq;
            v.latestVersionName = name;
            v.latestVersionCode = code;
            v.versionTitle = title;
            v.versionUpdateList = updateList;
            v.downloadUrl = downloadUrl;
            v.forceUpdate = force;
            v.versionStatus = 1;
            v.publishTime = AlbumServer.now();
            versions.add(v);
        }
    }

    String addVipPlan(int vipType, String vipName, float price, int days) {
        synchronized (server) {
            Model.VipPlan p = new Model.VipPlan();
            p.id = ++seq;
            p.vipType = vipType;
            p.vipName = vipName;
            p.price = p.discountPrice = price;
            p.priceUnit = p.discountPriceUnit = "元";
            p.vipEnable = true;
            p.days = days;
            p.productCode = "vip_" + p.id;
            vipPlans.add(p);
            return p.productCode;
        }
    }

    void addVipDescLine(String line) {
        synchronized (server) {
            vipDesc.add(line);
        }
    }

    void setWeChatPay(String appId, String partnerId) {
        synchronized (server) {
            wxPayAppId = appId == null ? "" : appId;
            wxPayPartnerId = partnerId == null ? "" : partnerId;
        }
    }

    String lastPrepayId() {
        synchronized (server) {
            String last = null;
            for (String id : orders.keySet()) last = id;
            return last;
        }
    }

    void markOrderPaid(String prepayId) {
        synchronized (server) {
            Model.Order o = orders.get(prepayId);
            if (o == null) throw new IllegalArgumentException("no order " + prepayId);
            o.paid = true;
            o.payTime = AlbumServer.now();
        }
    }

    String bindPhoneToDevice(String phone, String brand, String model) {
        synchronized (server) {
            Model.User u = userByPhone(phone);
            if (u == null) {
                u = newUser();
                u.phoneNumber = phone;
            }
            u.boundDevice = brand + " " + model;
            return u.userId;
        }
    }

    String userIdOfPhone(String phone) {
        synchronized (server) {
            Model.User u = userByPhone(phone);
            return u == null ? null : u.userId;
        }
    }

    String vipTypeOf(String userId) {
        synchronized (server) {
            Model.User u = users.get(userId);
            if (u == null) return null;
            expireVip(u);
            return u.vipType;
        }
    }

    List<String> feedback() {
        synchronized (server) {
            return new ArrayList<>(feedback);
        }
    }
}
