package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Iterator;

/**
 * The stand-in backend's paths for patient cards and the card centre; part of the Backend stand-in.
 * The user's cards are kept per user (healthCards per user and hospital, sscards per user, defaultCards per user
 * and hospital); patient records per hospital (patients, keyed by hospitalId and cardNo).
 * OCR of a card photo cannot be done here: rest/ocr/card.json answers the card record it holds for the chosen
 * area (ocrCards) whenever a picture is sent.
 */
final class CardRoutes {

    /** A blank 1x1 picture. */
    private static final byte[] BLANK_PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAAC0lEQVR4nGNgAAIAAAUAAXpeqz8AAAAASUVORK5CYII=");

    private CardRoutes() {
    }

    static void install(final Backend b) {
        // verify the card with the hospital (its patient record); with createFile, create the patient file
        b.route("rest/patient/verifyandcreatefile.json", req -> {
            b.user(req);
            JsonObject patient = patient(b, req.str("hospitalId"), req.str("cardNo"));
            if (patient != null) {
                return patient;
            }
            if (req.str("createFile") == null) {
                throw new Backend.Fail("该卡未在本院建档");
            }
            patient = new JsonObject();
            for (String key : new String[]{"hospitalId", "cardNo", "name", "idCard", "sexName", "sexCode", "birthday",
                    "tel", "address"}) {
                patient.addProperty(key, req.str(key));
            }
            patient.addProperty("patientId", "P" + req.str("cardNo"));
            b.table("patients").add(patient);
            return patient;
        });
        b.route("rest/patient/baseInfo.json", req -> {
            JsonObject patient = patient(b, req.str("hospitalId"), req.str("cardNo"));
            JsonObject info = new JsonObject();
            if (patient == null && req.str("bindCardPatientInfo") != null) { // binding: the card has no file yet
                info.addProperty("cardNo", req.str("cardNo"));
                info.addProperty("sfjd", "0");
                return info;
            }
            if (patient == null) {
                throw new Backend.Fail("未查询到患者信息");
            }
            for (java.util.Map.Entry<String, JsonElement> e : patient.entrySet()) {
                info.add(e.getKey(), e.getValue());
            }
            info.addProperty("patientName", patient.get("name").getAsString());
            info.addProperty("sfjd", "1");
            JsonObject account = PayRoutes.account(b, req.str("hospitalId"), req.str("cardNo"));
            info.addProperty("prepay", account.get("prepay").getAsString());
            info.addProperty("hasCashAccount", account.get("hasCashAccount").getAsString());
            return info;
        });
        b.route("rest/healthcard/verify.json", req -> {
            b.user(req);
            JsonObject patient = patient(b, req.str("hospitalId"), req.str("cardNo"));
            if (patient == null) {
                throw new Backend.Fail("该卡未在本院建档");
            }
            return patient;
        });
        b.route("rest/patient/insuredInfo.json", req -> {
            b.user(req);
            JsonObject info = b.find("insuredInfos", "cardNo", req.str("cardNo"));
            if (info == null) {
                throw new Backend.Fail("未查询到参保信息");
            }
            return info;
        });
        b.route("rest/mst/balance.json", req -> {
            JsonObject account = b.find("mstBalances", "openId", req.str("openId"));
            if (account == null) {
                throw new Backend.Fail("未开通健康通账户");
            }
            return account;
        });

        // SMS code for binding a card: kept per phone, read back by the bind
        b.route("rest/sms/send.json", req -> {
            if (req.str("phone") == null || req.str("phone").isEmpty()) {
                throw new Backend.Fail("手机号不能为空");
            }
            remove(b.table("smsCodes"), "phone", req.str("phone"));
            JsonObject sms = new JsonObject();
            sms.addProperty("phone", req.str("phone"));
            sms.addProperty("codeType", req.str("codeType"));
            sms.addProperty("code", String.valueOf(100000 + new java.util.Random().nextInt(900000)));
            b.table("smsCodes").add(sms);
            return null;
        });

        b.route("rest/healthcard/add.json", req -> {
            JsonObject user = b.user(req);
            checkCode(b, req);
            String userId = user.get("webUserId").getAsString();
            for (JsonElement e : b.select("healthCards", req, "hospitalId", "cardNo")) {
                if (userId.equals(e.getAsJsonObject().get("userId").getAsString())) {
                    throw new Backend.Fail("该卡已绑定");
                }
            }
            JsonObject patient = patient(b, req.str("hospitalId"), req.str("cardNo"));
            if (patient != null && !(same(patient, "name", req.str("name")) && same(patient, "idCard", req.str("idCard")))) {
                throw new Backend.Fail("姓名或身份证号与就诊卡信息不符");
            }
            JsonObject card = new JsonObject();
            card.addProperty("cardId", "hc-" + req.str("hospitalId") + "-" + req.str("cardNo"));
            card.addProperty("userId", userId);
            for (String key : new String[]{"hospitalId", "name", "idCard", "cardNo", "phone"}) {
                card.addProperty(key, req.str(key));
            }
            card.addProperty("cardtype", req.str("cardType") != null ? req.str("cardType") : "0");
            b.table("healthCards").add(card);
            if ("true".equals(req.str("isDefault"))) {
                setDefault(b, userId, req.str("hospitalId"), card, null);
            }
            return card;
        });
        b.route("rest/sscard/add.json", req -> {
            JsonObject user = b.user(req);
            checkCode(b, req);
            String userId = user.get("webUserId").getAsString();
            if (b.select("sscards", req, "userId", "sscardNo").size() > 0) {
                throw new Backend.Fail("该卡已绑定");
            }
            JsonObject card = new JsonObject();
            card.addProperty("id", "ss-" + userId + "-" + req.str("sscardNo"));
            card.addProperty("userId", userId);
            for (String key : new String[]{"sscardNo", "name", "idCard", "siid"}) {
                card.addProperty(key, req.str(key));
            }
            card.addProperty("cardtype", "1");
            b.table("sscards").add(card);
            if ("true".equals(req.str("isDefault"))) {
                setDefault(b, userId, req.str("hospitalId"), card, req.str("sscardNo"));
            }
            return card;
        });
        b.route("rest/healthcard/unbind.json", req -> {
            String userId = b.user(req).get("webUserId").getAsString();
            if (!remove(b.table("healthCards"), "cardId", req.str("cardId"), "userId", userId)) {
                throw new Backend.Fail("卡片不存在");
            }
            return null;
        });
        b.route("rest/sscard/unbind.json", req -> {
            String userId = b.user(req).get("webUserId").getAsString();
            if (!remove(b.table("sscards"), "id", req.str("id"), "userId", userId)) {
                throw new Backend.Fail("卡片不存在");
            }
            return null;
        });
        b.route("rest/defaultcard/default.json", req -> {
            String userId = b.user(req).get("webUserId").getAsString();
            String cardNo = req.str("cardNo");
            for (JsonElement e : "1".equals(req.str("cardtype")) ? b.table("sscards") : b.table("healthCards")) {
                JsonObject card = e.getAsJsonObject();
                boolean sscard = card.has("sscardNo");
                if (userId.equals(card.get("userId").getAsString())
                        && cardNo != null && cardNo.equals(card.get(sscard ? "sscardNo" : "cardNo").getAsString())
                        && (sscard || req.str("hospitalId").equals(card.get("hospitalId").getAsString()))) {
                    setDefault(b, userId, req.str("hospitalId"), card, sscard ? cardNo : null);
                    return null;
                }
            }
            throw new Backend.Fail("卡片不存在");
        });
        b.route("rest/card/query/all/default.json", req -> {
            String userId = b.user(req).get("webUserId").getAsString();
            JsonObject byUser = new JsonObject();
            byUser.addProperty("userId", userId);
            byUser.addProperty("hospitalId", req.str("hospitalId"));
            Backend.Req q = new Backend.Req();
            q.body = byUser;
            JsonObject entity = new JsonObject();
            JsonArray health = b.select("healthCards", q, "userId", "hospitalId");
            JsonArray ss = b.select("sscards", q, "userId");
            entity.add("healthCard", health);
            entity.add("sscard", ss);
            JsonArray defaults = b.select("defaultCards", q, "userId", "hospitalId");
            entity.add("defaultCard", defaults.size() > 0 ? defaults.get(0) : new JsonObject());
            JsonArray frequent = new JsonArray();
            for (JsonElement e : health) {
                frequent.add(e);
            }
            for (JsonElement e : ss) {
                JsonObject card = e.getAsJsonObject().deepCopy();
                card.add("cardNo", card.get("sscardNo"));
                frequent.add(card);
            }
            entity.add("cardFrequentUsedList", frequent);
            return entity;
        });

        // card photos: the areas whose cards can be read, and the reading (see the class comment)
        b.route("rest/ocr/area.json", req -> {
            b.serveFile("/ocr/shade/", "image/png", BLANK_PNG); // the areas' card outlines: blank placeholders
            return b.table("ocrAreas");
        });
        b.route("rest/ocr/card.json", req -> {
            if (req.str("cardImg") == null || req.str("cardImg").trim().isEmpty()) {
                throw new Backend.Fail("请上传卡片照片");
            }
            JsonObject card = b.find("ocrCards", "areaCode", req.str("area"));
            return card != null ? card : new JsonObject();
        });
    }

    /** The hospital's patient record for the card, or null. */
    private static JsonObject patient(Backend b, String hospitalId, String cardNo) {
        for (JsonElement e : b.table("patients")) {
            JsonObject p = e.getAsJsonObject();
            if (same(p, "hospitalId", hospitalId) && same(p, "cardNo", cardNo)) {
                return p;
            }
        }
        return null;
    }

    private static boolean same(JsonObject record, String key, String value) {
        JsonElement have = record.get(key);
        return value != null && have != null && !have.isJsonNull() && value.equals(have.getAsString());
    }

    /** A request that carries an SMS code must carry the one last sent to its phone. */
    private static void checkCode(Backend b, Backend.Req req) throws Backend.Fail {
        if (req.str("verifyCode") == null) {
            return;
        }
        JsonObject sms = b.find("smsCodes", "phone", req.str("phone"));
        if (sms == null || !same(sms, "code", req.str("verifyCode"))) {
            throw new Backend.Fail("验证码错误");
        }
    }

    /** The user's default card at the hospital becomes this card. */
    private static void setDefault(Backend b, String userId, String hospitalId, JsonObject card, String sscardNo) {
        remove(b.table("defaultCards"), "userId", userId, "hospitalId", hospitalId);
        JsonObject d = new JsonObject();
        d.addProperty("userId", userId);
        d.addProperty("hospitalId", hospitalId);
        d.add("name", card.get("name"));
        d.add("idCard", card.get("idCard"));
        d.add("cardNo", sscardNo != null ? card.get("sscardNo") : card.get("cardNo"));
        d.add("cardtype", card.get("cardtype"));
        if (sscardNo != null) {
            d.addProperty("sscardNo", sscardNo);
        }
        b.table("defaultCards").add(d);
    }

    /** Removes the records whose fields equal the given pairs (key, value, ...); true when any was removed. */
    private static boolean remove(JsonArray table, String... pairs) {
        boolean removed = false;
        for (Iterator<JsonElement> it = table.iterator(); it.hasNext(); ) {
            JsonObject r = it.next().getAsJsonObject();
            boolean match = true;
            for (int i = 0; i < pairs.length; i += 2) {
                match &= same(r, pairs[i], pairs[i + 1]);
            }
            if (match) {
                it.remove();
                removed = true;
            }
        }
        return removed;
    }
}
