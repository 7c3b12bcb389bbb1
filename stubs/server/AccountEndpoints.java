// Part of the stand-in backend (see StandInServer): the account endpoints (captcha, register, reset and change password, bind phone, profile, check-in, messages, close account, study card, WeChat user).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import static server.State.num;
import static server.State.str;

/**
 * Paths are those of com.draremex.academy.network.URL (and clockin's share report). Captchas are kept in the table "captchas"
 * ({captchaKey, mobile, captcha, type}) and are good for one use; the app shows the code outside
 * release builds, as the real SMS would.
 */
final class AccountEndpoints {

    private static final long DAY = 24L * 3600 * 1000;
    private static final Random RANDOM = new Random();

    private AccountEndpoints() {
    }

    static void register(Map<String, StandInServer.Route> routes) {
        routes.put("sms/v1/sendCaptcha.do", new StandInServer.Route(false, AccountEndpoints::sendCaptcha));
        routes.put("customer/v1/register.do", new StandInServer.Route(false, AccountEndpoints::registerUser));
        // Reset (resetType 2) needs no session; change (resetType 1) checks it itself.
        routes.put("customer/v1/resetPassword.do", new StandInServer.Route(false, AccountEndpoints::resetPassword));
        routes.put("customer/getWeChatUserInfo.do", new StandInServer.Route(false, AccountEndpoints::weChatUser));
        routes.put("customer/v1/bindMobile.do", new StandInServer.Route(true, AccountEndpoints::bindMobile));
        routes.put("customer/v1/getUserInfo.do", new StandInServer.Route(true, c -> userDetail(c.user)));
        routes.put("customer/v1/saveUserInfo.do", new StandInServer.Route(true, AccountEndpoints::saveUserInfo));
        routes.put("customer/v1/changeAvatar.do", new StandInServer.Route(true, AccountEndpoints::changeAvatar));
        routes.put("customer/v1/checkIn.do", new StandInServer.Route(true, AccountEndpoints::checkIn));
        routes.put("msg/v1/getMessages.do", new StandInServer.Route(true, AccountEndpoints::messages));
        routes.put("customer/v1/checkPassword.do", new StandInServer.Route(true, c -> {
            checkPassword(c.user, c.param("password"));
            return null;
        }));
        routes.put("customer/v1/sendLogoutVerify.do", new StandInServer.Route(true, c -> {
            String mobile = str(c.user, "mobile");
            if (mobile == null) {
                throw new Call.Refusal(104, "手机号未绑定");
            }
            return newCaptcha(c, mobile, 0).get("captchaKey").getAsString();
        }));
        routes.put("customer/v1/logoff.do", new StandInServer.Route(true, AccountEndpoints::logOff));
        routes.put("studycard/activeCode.do", new StandInServer.Route(true, AccountEndpoints::activateCard));
        routes.put("studycard/getStudyCardList.do", new StandInServer.Route(true, AccountEndpoints::cardHistory));
        // clockin ShareRequest, sent by WXEntryActivity when WeChat reports a share of a camp's card.
        routes.put("punchcard/share.do", new StandInServer.Route(true, c -> {
            JsonObject row = new JsonObject();
            row.addProperty("uid", c.uid());
            row.addProperty("taskId", c.intParam(0, "taskId"));
            c.state.table("shares").add(row);
            return true;
        }));
    }

    private static JsonObject userByMobile(State state, String mobile) {
        return mobile == null ? null : state.find("users", "mobile", mobile);
    }

    // ---------------------------------------------------------------- captcha

    /** PhoneSendSmsRequest: mobile and type (2 register, 3 reset, 6 card binds a phone, others: any phone). */
    private static Object sendCaptcha(Call c) {
        String mobile = c.param("mobile");
        int type = c.intParam(0, "type");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            throw new Call.Refusal(105, "手机号格式错误");
        }
        JsonObject owner = userByMobile(c.state, mobile);
        if ((type == 2 || type == 6) && owner != null) {
            throw new Call.Refusal(107, "手机号已注册");
        }
        if (type == 3 && owner == null) {
            throw new Call.Refusal(104, "手机号未注册");
        }
        JsonObject captcha = newCaptcha(c, mobile, type);
        JsonObject info = new JsonObject();
        info.add("captcha", captcha.get("captcha"));
        info.add("captchaKey", captcha.get("captchaKey"));
        return info;
    }

    private static JsonObject newCaptcha(Call c, String mobile, int type) {
        JsonObject row = new JsonObject();
        row.addProperty("captchaKey", UUID.randomUUID().toString());
        row.addProperty("mobile", mobile);
        row.addProperty("captcha", 100000 + RANDOM.nextInt(900000));
        row.addProperty("type", type);
        c.state.table("captchas").add(row);
        return row;
    }

    /** Uses up the captcha sent to the mobile under the key; a wrong one is code 112. */
    private static void useCaptcha(Call c, String mobile, String key, String captcha) {
        JsonArray captchas = c.state.table("captchas");
        for (int i = 0; i < captchas.size(); i++) {
            JsonObject row = captchas.get(i).getAsJsonObject();
            if (row.get("captchaKey").getAsString().equals(key) && row.get("mobile").getAsString().equals(mobile)
                    && row.get("captcha").getAsString().equals(captcha)) {
                captchas.remove(i);
                return;
            }
        }
        throw new Call.Refusal(112, "验证码错误");
    }

    private static void checkNewPassword(String password) {
        if (password == null || password.length() < 6 || password.length() > 12) {
            throw new Call.Refusal(113, "密码长度应为6-12位");
        }
    }

    private static void checkPassword(JsonObject user, String password) {
        if (password == null || !password.equals(str(user, "password"))) {
            throw new Call.Refusal(100, "密码错误");
        }
    }

    // ---------------------------------------------------------------- register, reset, change, bind

    /** RegisterV1Request: mobile, password, captcha, captchaKey, agreement ("yes"). A new user, logged in. */
    private static Object registerUser(Call c) {
        String mobile = c.param("mobile");
        String password = c.param("password");
        if (!"yes".equals(c.param("agreement"))) {
            throw new Call.Refusal(400, "请先同意用户协议");
        }
        if (userByMobile(c.state, mobile) != null) {
            throw new Call.Refusal(107, "手机号已注册");
        }
        useCaptcha(c, mobile, c.param("captchaKey"), c.param("captcha"));
        checkNewPassword(password);
        int uid = 10001;
        for (JsonElement e : c.state.table("users")) {
            uid = Math.max(uid, e.getAsJsonObject().get("uid").getAsInt() + 1);
        }
        JsonObject user = new JsonObject();
        user.addProperty("uid", uid);
        user.addProperty("mobile", mobile);
        user.addProperty("password", password);
        user.addProperty("nickName", "");
        user.addProperty("registerPlace", "android");
        c.state.table("users").add(user);
        return Endpoints.userInfo(c.state, user, c.state.newSession(uid, c.param("token")));
    }

    /**
     * ResetPasswordRequest (resetType 2: account, captcha, key, newPassword) or ModifyPasswordRequest
     * (resetType 1: the session's user, oldPassword, newPassword). Answers the user.
     */
    private static Object resetPassword(Call c) {
        JsonObject user;
        String sk = c.param("sk");
        if (c.intParam(0, "resetType") == 1) {
            if (c.user == null) {
                throw new Call.Refusal(c.state.kickCode(), "登录已失效，请重新登录");
            }
            user = c.user;
            checkPassword(user, c.param("oldPassword"));
        } else {
            String account = c.param("account");
            user = userByMobile(c.state, account);
            if (user == null) {
                throw new Call.Refusal(104, "手机号未注册");
            }
            useCaptcha(c, account, c.param("key"), c.param("captcha"));
            if (c.user != user) {
                sk = c.state.newSession(user.get("uid").getAsInt(), c.param("token"));
            }
        }
        String password = c.param("newPassword");
        checkNewPassword(password);
        user.addProperty("password", password);
        return Endpoints.userInfo(c.state, user, sk);
    }

    /** PhoneBindRequest: mobile, captcha, captchaKey, type ("2": a card account takes the phone). */
    private static Object bindMobile(Call c) {
        String mobile = c.param("mobile");
        if (userByMobile(c.state, mobile) != null) {
            throw new Call.Refusal(107, "手机号已注册");
        }
        useCaptcha(c, mobile, c.param("captchaKey"), c.param("captcha"));
        c.user.addProperty("mobile", mobile);
        return mobile;
    }

    // ---------------------------------------------------------------- profile

    /** UserDetailInfo.DataEntity of a user row. */
    private static JsonObject userDetail(JsonObject user) {
        JsonObject d = new JsonObject();
        for (String key : new String[]{"nickName", "headImageUrl", "mobile", "gendar", "birthday", "description",
                "province", "provinceId", "city", "cityId"}) {
            if (user.has(key)) {
                d.add(key, user.get(key));
            }
        }
        return d;
    }

    /** SaveUserInfoRequest: one JSON param userInfo; an empty nickname is refused. */
    private static Object saveUserInfo(Call c) {
        String json = c.param("userInfo");
        if (json == null) {
            throw new Call.Refusal(400, "缺少userInfo");
        }
        JsonObject info = JsonParser.parseString(json).getAsJsonObject();
        String nick = str(info, "nickName");
        if (nick != null && !nick.isEmpty()) {
            c.user.addProperty("nickName", nick);
        }
        for (String key : new String[]{"description", "gendar", "province", "city"}) {
            String v = str(info, key);
            if (v != null && !v.isEmpty()) {
                c.user.addProperty(key, v);
            }
        }
        for (String key : new String[]{"provinceId", "cityId"}) {
            if (num(info, key, 0) != 0) {
                c.user.addProperty(key, (int) num(info, key, 0));
            }
        }
        // The names of the ids, as the app's own area list (assets/new_area.json) gives them.
        JsonObject province = area(areas(), (long) num(info, "provinceId", 0));
        JsonObject city = province == null ? null : area(province.getAsJsonArray("childArea"), (long) num(info, "cityId", 0));
        if (city != null) {
            c.user.addProperty("province", str(province, "name"));
            c.user.addProperty("city", str(city, "name"));
        }
        if (num(info, "birthday", 0) != 0) {
            c.user.addProperty("birthday", String.valueOf((long) num(info, "birthday", 0)));
        }
        return null;
    }

    private static JsonArray areas;

    /** The provinces of the app's assets/new_area.json, each with its cities under "childArea". */
    static synchronized JsonArray areas() {
        if (areas == null) {
            try {
                File seed = State.locateSeed().getAbsoluteFile();
                File file = new File(seed.getParentFile().getParentFile().getParentFile(), "src/main/assets/new_area.json");
                areas = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonArray();
            } catch (IOException e) {
                throw new IllegalStateException("assets/new_area.json not read", e);
            }
        }
        return areas;
    }

    static JsonObject area(JsonArray list, long id) {
        for (JsonElement e : list == null ? new JsonArray() : list) {
            if (num(e.getAsJsonObject(), "id", -1) == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** UploadAvatarRequest: the image file, kept and served; answers its address, which becomes the user's headImageUrl. */
    private static Object changeAvatar(Call c) {
        if (c.files.isEmpty()) {
            throw new Call.Refusal(400, "没有上传图片");
        }
        String url = QuestionEndpoints.keep(c.state, "avatar/" + c.uid() + "-" + (c.state.table("uploads").size() + 1) + ".jpg",
                c.files.values().iterator().next());
        c.user.addProperty("headImageUrl", url);
        return url;
    }

    /** CheckInRequest: categoryId 1 asks for the state, 2 signs today in. Rows {uid, day} in "checkIns". */
    private static Object checkIn(Call c) {
        JsonArray rows = c.state.table("checkIns");
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date(c.state.now()));
        int days = 0;
        boolean signedToday = false;
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject();
            if (num(row, "uid", 0) == c.uid()) {
                days++;
                signedToday |= today.equals(str(row, "day"));
            }
        }
        if (c.intParam(1, "categoryId") == 2 && !signedToday) {
            JsonObject row = new JsonObject();
            row.addProperty("uid", c.uid());
            row.addProperty("day", today);
            rows.add(row);
            days++;
            signedToday = true;
        }
        JsonObject vo = new JsonObject();
        vo.addProperty("allCheckInDays", days);
        vo.addProperty("checkInToday", signedToday);
        return vo;
    }

    /** GetMessageRequest: the user's messages, newest first, pageSize per page from currentPage 1. */
    private static Object messages(Call c) {
        List<JsonElement> sorted = new ArrayList<>();
        for (JsonElement e : c.state.table("messages")) {
            if (num(e.getAsJsonObject(), "uid", 0) == c.uid()) {
                sorted.add(e);
            }
        }
        sorted.sort((a, b) -> Double.compare(num(b.getAsJsonObject(), "createDate", 0), num(a.getAsJsonObject(), "createDate", 0)));
        return page(sorted, c.intParam(1, "currentPage"), c.intParam(20, "pageSize"));
    }

    private static StandInServer.Page page(List<JsonElement> rows, int page, int size) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, (page - 1) * size); i < rows.size() && i < page * size; i++) {
            out.add(rows.get(i));
        }
        return new StandInServer.Page(out, rows.size(), Math.max(1, size));
    }

    // ---------------------------------------------------------------- close account

    /**
     * LogOffRequest: password, and verifyCode (the code of sendLogoutVerify) when the user has a phone.
     * A user with orders gets 1503; otherwise the user and its sessions are gone.
     */
    private static Object logOff(Call c) {
        checkPassword(c.user, c.param("password"));
        String mobile = str(c.user, "mobile");
        if (mobile != null) {
            String code = c.param("verifyCode");
            JsonObject sent = null;
            for (JsonElement e : c.state.table("captchas")) {
                JsonObject row = e.getAsJsonObject();
                if (mobile.equals(str(row, "mobile")) && num(row, "type", -1) == 0 && row.get("captcha").getAsString().equals(code)) {
                    sent = row;
                }
            }
            if (sent == null) {
                throw new Call.Refusal(112, "验证码错误");
            }
            useCaptcha(c, mobile, str(sent, "captchaKey"), code);
        }
        for (JsonElement e : c.state.table("orders")) {
            if (num(e.getAsJsonObject(), "uid", 0) == c.uid()) {
                throw new Call.Refusal(1503, "账号下仍有订单，无法注销");
            }
        }
        c.state.table("users").remove(c.user);
        c.state.endSession(c.param("sk"));
        return null;
    }

    // ---------------------------------------------------------------- study card

    /** CheckExchangeCodeRequest: code of a row of "studyCards" ({code, goodsId, goodsName, days}) not yet used, in any case. */
    private static Object activateCard(Call c) {
        JsonObject card = null;
        for (JsonElement e : c.state.table("studyCards")) {
            String code = str(e.getAsJsonObject(), "code");
            card = code != null && code.equalsIgnoreCase(c.param("code")) ? e.getAsJsonObject() : card;
        }
        if (card == null) {
            throw new Call.Refusal(1401, "激活码不存在");
        }
        if (card.has("uid")) {
            throw new Call.Refusal(1402, "激活码已被使用");
        }
        card.addProperty("uid", c.uid());
        card.addProperty("activeTime", c.state.now());
        return new JsonObject();
    }

    /** ActivateHistoryRequest: the user's activated cards, newest first, with their service end and days left. */
    private static Object cardHistory(Call c) {
        List<JsonElement> rows = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        for (JsonElement e : c.state.table("studyCards")) {
            JsonObject card = e.getAsJsonObject();
            if (num(card, "uid", 0) == c.uid()) {
                long end = (long) num(card, "activeTime", 0) + (long) num(card, "days", 0) * DAY;
                long left = end - c.state.now();
                JsonObject row = new JsonObject();
                row.addProperty("goodsName", str(card, "goodsName"));
                row.addProperty("serviceEndTime", format.format(new Date(end)));
                row.addProperty("expired", left <= 0);
                row.addProperty("remainingDays", left <= 0 ? 0 : (int) ((left + DAY - 1) / DAY));
                row.addProperty("activeTime", num(card, "activeTime", 0));
                rows.add(row);
            }
        }
        rows.sort((a, b) -> Double.compare(num(b.getAsJsonObject(), "activeTime", 0), num(a.getAsJsonObject(), "activeTime", 0)));
        return page(rows, c.intParam(1, "currentPage"), c.intParam(10, "pageSize"));
    }

    // ---------------------------------------------------------------- WeChat

    /** WxUserInfoRequest: the auth code that the WeChat stand-in handed out; rows of "wxUsers" carry it. */
    private static Object weChatUser(Call c) {
        // The code is looked up but never used up, so it can be exchanged again, whereas WeChat's
        // own authorization codes work only once and expire.
        JsonObject user = c.state.find("wxUsers", "code", c.param("code"));
        if (user == null) {
            throw new Call.Refusal(40029, "invalid code");
        }
        JsonObject info = user.deepCopy();
        info.remove("code");
        return info;
    }
}
