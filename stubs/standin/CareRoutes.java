package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/**
 * The stand-in backend's paths for medicine reminders, messages, queues and evaluations; part of the Backend stand-in.
 * Dated records (prescriptions, visits) hold "daysAgo" (days before today) rather than a fixed date, so their
 * dates stay inside the app's look-back windows; the answers carry the date derived from it.
 */
final class CareRoutes {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");

    private CareRoutes() {
    }

    static void install(final Backend b) {
        // J18 prescriptions of the card, grouped by month, within [startDate, endDate]
        b.route("rest/prescription/query/illnesslist.json", req -> {
            b.user(req);
            JsonArray months = new JsonArray();
            for (JsonElement e : b.select("prescriptions", req, "hospitalId", "cardNo")) {
                JsonObject p = e.getAsJsonObject();
                String date = dated(p);
                if (date.compareTo(req.str("startDate")) < 0 || date.compareTo(req.str("endDate")) > 0) {
                    continue;
                }
                JsonObject month = null;
                for (JsonElement m : months) {
                    if (m.getAsJsonObject().get("yearAndMonth").getAsString().equals(date.substring(0, 6))) {
                        month = m.getAsJsonObject();
                    }
                }
                if (month == null) {
                    month = new JsonObject();
                    month.addProperty("yearAndMonth", date.substring(0, 6));
                    month.add("groupList", new JsonArray());
                    months.add(month);
                }
                JsonObject item = new JsonObject();
                for (String key : new String[]{"amount", "illness", "prescriptionNo"}) {
                    item.add(key, p.get(key));
                }
                item.addProperty("chargeDate", date);
                month.getAsJsonArray("groupList").add(item);
            }
            return months;
        });
        // J18 a prescription's drugs
        b.route("rest/prescription/query/number.json", req -> {
            b.user(req);
            for (JsonElement e : b.select("prescriptions", req, "hospitalId", "cardNo", "prescriptionNo")) {
                return e.getAsJsonObject().get("drugs");
            }
            throw new Backend.Fail("没有该处方");
        });

        // J19 the user's messages, 10 a page
        b.route("rest/notification/query.json", req -> {
            JsonObject user = b.user(req);
            JsonArray mine = new JsonArray();
            for (JsonElement e : b.table("messages")) {
                if (e.getAsJsonObject().get("userId").getAsString().equals(user.get("webUserId").getAsString())) {
                    mine.add(e);
                }
            }
            int page = req.body.has("page") ? req.body.get("page").getAsInt() : 1;
            JsonArray out = new JsonArray();
            for (int i = (page - 1) * 10; i < Math.min(mine.size(), page * 10); i++) {
                out.add(mine.get(i));
            }
            return out;
        });
        // J19 the card's queue tickets today, and one ticket's current place
        b.route("rest/lineup/record/query.json", req -> {
            b.user(req);
            return b.select("lineups", req, "hospitalId", "cardNo", "cardtype");
        });
        b.route("rest/lineup/record/refresh.json", req -> {
            b.user(req);
            JsonObject ticket = b.find("lineups", "recordId", req.str("recordId"));
            if (ticket == null) {
                throw new Backend.Fail("排队记录不存在");
            }
            return ticket;
        });
        // J19 the queue calling page: the card's waiting list and the user's "notify when N ahead" setting
        b.route("rest/lineup/page/init.json", req -> {
            JsonObject user = b.user(req);
            JsonObject page = new JsonObject();
            JsonObject setting = setting(b, user, "waitNumberNotify");
            page.add("waitNumberNotify", setting == null ? null : setting.get("settingValue"));
            page.add("waitingList", b.select("lineups", req, "hospitalId", "cardNo", "cardtype"));
            return page;
        });
        b.route("rest/lineup/waitinglist.json", req -> {
            b.user(req);
            return b.select("lineups", req, "hospitalId", "cardNo", "cardtype");
        });
        b.route("rest/user/setting.json", req -> {
            JsonObject user = b.user(req);
            if (req.str("settingCode") == null || req.str("settingValue") == null) {
                throw new Backend.Fail("设置项不能为空");
            }
            JsonObject setting = setting(b, user, req.str("settingCode"));
            if (setting == null) {
                setting = new JsonObject();
                setting.add("userId", user.get("webUserId"));
                setting.addProperty("settingCode", req.str("settingCode"));
                b.table("userSettings").add(setting);
            }
            setting.addProperty("settingValue", req.str("settingValue"));
            return setting;
        });

        // J20 doctor evaluation: the card's visits not yet evaluated within [startDate, endDate], the evaluated ones
        b.route("rest/evaluate/query/noeval.json", req -> {
            b.user(req);
            JsonArray out = new JsonArray();
            for (JsonElement e : b.select("visits", req, "hospitalId", "cardNo", "cardtype")) {
                JsonObject v = e.getAsJsonObject();
                String date = dated(v);
                if (!v.has("evaluation") && date.compareTo(req.str("startDate")) >= 0
                        && date.compareTo(req.str("endDate")) <= 0) {
                    JsonObject visit = v.deepCopy();
                    visit.addProperty("chargeDate", date);
                    out.add(visit);
                }
            }
            return out;
        });
        b.route("rest/evaluate/query/bycard.json", req -> {
            b.user(req);
            JsonArray done = new JsonArray();
            for (JsonElement e : b.select("visits", req, "hospitalId", "cardNo", "cardtype")) {
                if (e.getAsJsonObject().has("evaluation")) {
                    done.add(e.getAsJsonObject().get("evaluation"));
                }
            }
            int page = req.body.has("page") ? req.body.get("page").getAsInt() : 1;
            JsonArray out = new JsonArray();
            for (int i = (page - 1) * 10; i < Math.min(done.size(), page * 10); i++) {
                out.add(done.get(i));
            }
            return out;
        });
        b.route("rest/evaluate/add.json", req -> {
            b.user(req);
            JsonArray found = b.select("visits", req, "hospitalId", "cardNo", "chargeSerialNo");
            if (req.str("chargeSerialNo") == null || found.size() == 0) {
                throw new Backend.Fail("没有该就诊记录");
            }
            JsonObject visit = found.get(0).getAsJsonObject();
            if (visit.has("evaluation")) {
                throw new Backend.Fail("该就诊已评价");
            }
            JsonObject evaluation = new JsonObject();
            for (String key : new String[]{"doctorName", "outpatientOfficeName", "photourl"}) {
                evaluation.add(key, visit.get(key));
            }
            for (String key : new String[]{"clinicDate", "attitude", "efficiency", "effect", "comments"}) {
                evaluation.addProperty(key, req.str(key));
            }
            visit.add("evaluation", evaluation);
            return evaluation;
        });

        // J20 satisfaction survey: the dates with visits not yet surveyed, a date's visits, a survey type's questions
        b.route("rest/evaluate/page/init.json", req -> {
            b.user(req);
            JsonArray dates = new JsonArray();
            for (JsonObject v : unsurveyed(b, req)) {
                boolean have = false;
                for (JsonElement d : dates) {
                    have |= d.getAsJsonObject().get("date").getAsString().equals(dated(v));
                }
                if (!have) {
                    JsonObject date = new JsonObject();
                    date.addProperty("date", dated(v));
                    dates.add(date);
                }
            }
            JsonObject page = new JsonObject();
            page.add("dateList", dates);
            return page;
        });
        b.route("rest/evaluate/query/noeval/date.json", req -> {
            b.user(req);
            JsonArray types = new JsonArray();
            for (JsonObject v : unsurveyed(b, req)) {
                if (dated(v).equals(req.str("date"))) {
                    JsonObject type = new JsonObject();
                    type.add("officeName", v.get("outpatientOfficeName"));
                    type.add("doctorName", v.get("doctorName"));
                    type.addProperty("originDate", dated(v));
                    type.add("keyWord", v.get("chargeSerialNo"));
                    type.add("type", v.get("surveyType"));
                    type.add("typeName", v.get("typeName"));
                    types.add(type);
                }
            }
            JsonObject page = new JsonObject();
            page.add("evaluateItemList", types);
            page.add("firstEvaluatePageConfig", new JsonArray());
            return page;
        });
        b.route("rest/evaluate/pageconfig.json", req -> {
            b.user(req);
            JsonArray out = new JsonArray();
            for (JsonElement e : b.select("surveyQuestions", req, "hospitalId")) {
                if (e.getAsJsonObject().get("surveyType").getAsString().equals(req.str("type"))) {
                    out.add(e);
                }
            }
            return out;
        });
        b.route("rest/evaluate/service/add.json", req -> {
            b.user(req);
            JsonObject byKey = new JsonObject();
            byKey.addProperty("hospitalId", req.str("hospitalId"));
            byKey.addProperty("cardNo", req.str("cardNo"));
            byKey.addProperty("chargeSerialNo", req.str("fkey"));
            Backend.Req q = new Backend.Req();
            q.body = byKey;
            JsonArray found = b.select("visits", q, "hospitalId", "cardNo", "chargeSerialNo");
            if (req.str("fkey") == null || found.size() == 0) {
                throw new Backend.Fail("没有该就诊记录");
            }
            JsonObject visit = found.get(0).getAsJsonObject();
            if (visit.has("survey")) {
                throw new Backend.Fail("该就诊已评价");
            }
            JsonObject survey = new JsonObject();
            survey.addProperty("comments", req.str("comments"));
            survey.add("inResultDetail", req.body.get("inResultDetail"));
            visit.add("survey", survey);
            return survey;
        });
    }

    /** The record's date: today less its daysAgo. */
    private static String dated(JsonObject record) {
        return LocalDate.now().minusDays(record.get("daysAgo").getAsLong()).format(DAY);
    }

    private static JsonObject setting(Backend b, JsonObject user, String code) {
        for (JsonElement e : b.table("userSettings")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("userId").getAsString().equals(user.get("webUserId").getAsString())
                    && s.get("settingCode").getAsString().equals(code)) {
                return s;
            }
        }
        return null;
    }

    private static java.util.List<JsonObject> unsurveyed(Backend b, Backend.Req req) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonElement e : b.select("visits", req, "hospitalId", "cardNo", "cardtype")) {
            if (!e.getAsJsonObject().has("survey")) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }
}
