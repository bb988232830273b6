package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * The stand-in backend's paths for accounts: log in (also the Retrofit login), image captcha, register,
 * forgotten and changed passwords, log out, real-name auth; part of the Backend stand-in.
 * Issued codes are kept as records: imageCodes {picId, code}, smsCodes {phone, type, code, vCode} (a test reads
 * a code there, as a user reads the SMS). A login records the device token it is sent and the user's hospital
 * ("userHospitals", also written by a hospital change) and answers the user's hospitals, the last used first.
 */
final class AccountRoutes {

    private static final Random RANDOM = new Random();

    private AccountRoutes() {
    }

    static void install(final Backend b) {
        Backend.Handler login = req -> {
            JsonObject user = b.find("users", "telMobile", req.str("username"));
            if (user == null || !user.get("password").getAsString().equals(req.str("password"))) {
                throw new Backend.Fail("用户名或密码错误");
            }
            PersonRoutes.deviceToken(b, user.get("webUserId").getAsString(), req.str("deviceToken"));
            return loginInit(b, req, user);
        };
        b.route("rest/user/login/init.json", login);
        b.route("rest/user/login.json", login); // Retrofit UserInfoApi.userLogin: the token inside entity

        // image captcha: an id and the picture (a data URL, as the screens decode it)
        b.route("rest/verificationcode/image.json", req -> {
            JsonObject record = new JsonObject();
            record.addProperty("picId", UUID.randomUUID().toString());
            record.addProperty("code", code());
            b.table("imageCodes").add(record);
            JsonObject entity = new JsonObject();
            entity.add("picId", record.get("picId"));
            entity.addProperty("url", "data:image/png;base64," + picture(record.get("code").getAsString()));
            return entity;
        });

        b.route("rest/user/register/verificationcode.json", req -> {
            checkImageCode(b, req);
            if (b.find("users", "telMobile", req.str("phone")) != null) {
                throw new Backend.Fail("该手机号已注册");
            }
            return sms(b, req.str("phone"), "register");
        });
        b.route("rest/user/register.json", req -> {
            checkSms(b, req.str("telMobile"), "register", req.str("verificationCode"));
            if (b.find("users", "telMobile", req.str("telMobile")) != null) {
                throw new Backend.Fail("该手机号已注册");
            }
            JsonObject user = new JsonObject();
            user.addProperty("webUserId", "u" + req.str("telMobile"));
            user.addProperty("username", req.str("username"));
            user.addProperty("telMobile", req.str("telMobile"));
            user.addProperty("password", req.str("password"));
            user.addProperty("userStatusCode", "1");
            b.table("users").add(user);
            return user;
        });

        // forgotten password: SMS code, the tail of one of the user's cards, code and holder's id card, new password
        b.route("rest/user/forgetpwd/verificationcode.json", req -> {
            checkImageCode(b, req);
            if (b.find("users", "telMobile", req.str("phone")) == null) {
                throw new Backend.Fail("该手机号未注册");
            }
            return sms(b, req.str("phone"), "forget");
        });
        b.route("rest/card/bindcardmsg.json", req -> {
            JsonObject entity = new JsonObject();
            JsonObject card = firstCard(b, req.str("phone"));
            if (card != null) {
                String no = number(card);
                entity.addProperty("cardNoSort", no.substring(Math.max(0, no.length() - 4)));
                entity.add("cardtype", card.get("cardtype"));
            }
            return entity;
        });
        b.route("rest/user/forgetpwd/check.json", req -> {
            JsonObject sms = checkSms(b, req.str("phone"), "forget", req.str("verificationCode"));
            JsonObject card = firstCard(b, req.str("phone"));
            String shortNo = req.str("shortCardNo");
            if (card != null && shortNo != null && !(number(card).endsWith(shortNo)
                    && card.get("idCard").getAsString().equalsIgnoreCase(String.valueOf(req.str("idCard"))))) {
                throw new Backend.Fail("身份证号码与卡片持有人不符");
            }
            sms.addProperty("vCode", UUID.randomUUID().toString().replace("-", ""));
            JsonObject entity = new JsonObject();
            entity.add("vCode", sms.get("vCode"));
            return entity;
        });
        b.route("rest/user/forgetpwd/changePassword.json", req -> {
            JsonObject sms = b.find("smsCodes", "vCode", req.str("verificationCode"));
            if (sms == null || !sms.get("phone").getAsString().equals(req.str("phone"))) {
                throw new Backend.Fail("验证已失效，请重新获取验证码");
            }
            b.table("smsCodes").remove(sms);
            b.find("users", "telMobile", req.str("phone")).addProperty("password", req.str("password"));
            return new JsonObject();
        });

        b.route("rest/user/changePassword.json", req -> {
            JsonObject user = b.user(req);
            if (!user.get("password").getAsString().equals(req.str("oldPassword"))) {
                throw new Backend.Fail("原密码不正确");
            }
            user.addProperty("password", req.str("password"));
            return new JsonObject();
        });

        b.route("rest/user/logout.json", req -> {
            b.user(req);
            b.tokens.remove(req.headers.get("token"));
            return new JsonObject();
        });

        // real-name auth: the user's name, sex, id card, social-security card and area; login answers it as userAuth
        b.route("rest/user/auth/save.json", req -> {
            JsonObject user = b.user(req);
            String userId = user.get("webUserId").getAsString();
            JsonObject auth = b.find("userAuths", "userId", userId);
            if (auth == null) {
                auth = new JsonObject();
                auth.addProperty("userId", userId);
                b.table("userAuths").add(auth);
            }
            for (String key : new String[]{"name", "sex", "idCard", "cardNo", "cardType", "area"}) {
                if (req.str(key) != null) {
                    auth.addProperty(key, req.str(key));
                }
            }
            return auth;
        });
    }

    /** What a login answers: the user, a token, the hospital's functions and configs, the user's cards. */
    static JsonObject loginInit(Backend b, Backend.Req req, JsonObject user) {
        String hospitalId = req.str("hospitalId");
        JsonObject byUser = new JsonObject();
        byUser.addProperty("userId", user.get("webUserId").getAsString());
        byUser.addProperty("hospitalId", hospitalId);
        Backend.Req q = new Backend.Req();
        q.body = byUser;

        JsonObject entity = new JsonObject();
        entity.add("user", user);
        entity.addProperty("token", b.issueToken(user.get("telMobile").getAsString()));
        entity.add("hospitalFunctionList", b.select("hospitalFunctions", req, "hospitalId"));
        entity.add("businessConfigList", b.select("businessConfigs", req, "hospitalId"));
        if (hospitalId != null) {
            useHospital(b, user.get("webUserId").getAsString(), hospitalId);
        }
        JsonArray used = b.select("userHospitals", q, "userId");
        JsonArray frequent = new JsonArray();
        for (int i = used.size() - 1; i >= 0; i--) { // the last used first
            JsonObject h = new JsonObject();
            h.add("hospitalId", used.get(i).getAsJsonObject().get("hospitalId"));
            frequent.add(h);
        }
        entity.add("hospitalFrequentUsedList", frequent);
        entity.add("healthCardList", b.select("healthCards", q, "userId", "hospitalId"));
        entity.add("sscardList", b.select("sscards", q, "userId"));
        JsonArray defaults = b.select("defaultCards", q, "userId", "hospitalId");
        if (defaults.size() > 0) {
            entity.add("defaultCard", defaults.get(0));
        }
        entity.add("healthCardList_zy", b.select("inpatientCards", q, "userId", "hospitalId"));
        JsonArray inpatientDefaults = b.select("defaultIPCards", q, "userId", "hospitalId");
        if (inpatientDefaults.size() > 0) {
            entity.add("defaultCard_zy", inpatientDefaults.get(0));
        }
        JsonObject auth = b.find("userAuths", "userId", user.get("webUserId").getAsString());
        if (auth != null) {
            entity.add("userAuth", auth);
        }
        return entity;
    }

    /** Puts the hospital last in the user's hospitals ("userHospitals"), which are kept in the order of their use. */
    static void useHospital(Backend b, String userId, String hospitalId) {
        renew(b, "userHospitals", "userId", userId, "hospitalId", hospitalId);
    }

    /** Puts a new record with these two fields last in the table, in place of any with the same two. */
    private static JsonObject renew(Backend b, String table, String key1, String value1, String key2, String value2) {
        JsonArray records = b.table(table);
        for (int i = records.size() - 1; i >= 0; i--) {
            JsonObject r = records.get(i).getAsJsonObject();
            if (r.get(key1).getAsString().equals(value1) && r.get(key2).getAsString().equals(value2)) {
                records.remove(i);
            }
        }
        JsonObject record = new JsonObject();
        record.addProperty(key1, value1);
        record.addProperty(key2, value2);
        records.add(record);
        return record;
    }

    private static String code() {
        return String.format("%04d", RANDOM.nextInt(10000));
    }

    /** The captcha's picture id and code must be one the backend issued; each is used once. */
    private static void checkImageCode(Backend b, Backend.Req req) throws Backend.Fail {
        JsonObject issued = b.find("imageCodes", "picId", req.str("picId"));
        if (issued == null || !issued.get("code").getAsString().equals(req.str("picCode"))) {
            throw new Backend.Fail("图形验证码错误");
        }
        b.table("imageCodes").remove(issued);
    }

    /** Issues an SMS code of the type to the phone (replacing an earlier one). */
    private static JsonElement sms(Backend b, String phone, String type) {
        renew(b, "smsCodes", "phone", phone, "type", type).addProperty("code", code());
        return new JsonObject();
    }

    private static JsonObject checkSms(Backend b, String phone, String type, String code) throws Backend.Fail {
        for (JsonElement e : b.table("smsCodes")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("phone").getAsString().equals(phone) && c.get("type").getAsString().equals(type)
                    && c.get("code").getAsString().equals(code)) {
                return c;
            }
        }
        throw new Backend.Fail("短信验证码错误");
    }

    /** The first card (health card, then social-security card) of the user with this phone, or null. */
    private static JsonObject firstCard(Backend b, String phone) {
        JsonObject user = b.find("users", "telMobile", phone);
        if (user == null) {
            return null;
        }
        for (String table : new String[]{"healthCards", "sscards"}) {
            JsonObject card = b.find(table, "userId", user.get("webUserId").getAsString());
            if (card != null) {
                return card;
            }
        }
        return null;
    }

    private static String number(JsonObject card) {
        return (card.has("sscardNo") ? card.get("sscardNo") : card.get("cardNo")).getAsString();
    }

    /** A PNG showing the code's digits as seven-segment figures, base64. */
    private static String picture(String code) {
        int[] segments = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F}; // bits a..g
        int[][] bars = {{1, 0, 6, 1}, {7, 1, 1, 6}, {7, 8, 1, 6}, {1, 14, 6, 1}, {0, 8, 1, 6}, {0, 1, 1, 6},
                {1, 7, 6, 1}}; // x, y, width, height of a..g in a 8x15 cell
        BufferedImage image = new BufferedImage(12 * code.length() + 4, 23, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(java.awt.Color.DARK_GRAY);
        for (int i = 0; i < code.length(); i++) {
            int bits = segments[code.charAt(i) - '0'];
            for (int s = 0; s < 7; s++) {
                if ((bits >> s & 1) == 1) {
                    g.fillRect(4 + 12 * i + bars[s][0], 4 + bars[s][1], bars[s][2], bars[s][3]);
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return Base64.getEncoder().encodeToString(png.toByteArray());
    }
}
