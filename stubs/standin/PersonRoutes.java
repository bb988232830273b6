package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.YearMonth;
import java.time.format.DateTimeFormatter;

/**
 * The stand-in backend's paths for inpatient services, health records, the personal centre and push;
 * part of the Backend stand-in.
 */
final class PersonRoutes {

    private PersonRoutes() {
    }

    /** The health-record documents, one path per document type. */
    private static final String[] HEALTH_DOC_PATHS = {"chargelist", "MzClinicalAndDiagnosis", "findHospMedicalPage",
            "findMzCheck", "findMzExamReport", "findMzInfoAndMedRecordDTO", "findZyBaseInfoDTO", "findZyCheck",
            "findZyExamReport", "findZyInfoAndFeeSettleDTO", "findZyInfoAndMedRecordDTO", "findZyInfoAndHldaDTO",
            "findZyInfoAndHtdaDTO"};

    static void install(final Backend b) {
        // inpatient services (Retrofit): the inpatient's surgeries and inpatient appointments by inpatient number
        b.route("rest/hospitalized/surgery/list.json", req -> b.select("surgeries", req, "blh"));
        b.route("rest/hospitalized/surgery/detail.json", req -> first(b.select("surgeries", req, "blh"), "暂无手术信息"));
        b.route("rest/hospitalized/appointment/list.json", req -> b.select("inpatientAppointments", req, "blh"));
        b.route("rest/hospitalized/appointment/detail.json",
                req -> first(b.select("inpatientAppointments", req, "blh"), "暂无预约信息"));
        b.route("rest/hospitalized/outpatientinfo.json", req -> b.select("inpatientQueues", req, "blh"));

        // residents' health records: visits of the card in the year, the documents of a visit, each document
        b.route("rest/healthfile/seedoctor/list.json", req -> {
            b.user(req);
            JsonArray out = new JsonArray();
            for (JsonElement e : b.select("healthRecords", req, "cardNo", "hospitalId")) {
                if (e.getAsJsonObject().get("jiuzhenDate").getAsString().replaceAll("\\D", "").startsWith(req.str("year"))) {
                    out.add(e);
                }
            }
            return out;
        });
        b.route("rest/healthfile/seedoctor/file.json", req -> {
            b.user(req);
            return b.select("healthDocTypes", req, "cardNo", "ghh000");
        });
        for (final String doc : HEALTH_DOC_PATHS) {
            b.route("rest/healthfile/seedoctor/" + doc + ".json", req -> {
                b.user(req);
                req.body.addProperty("doc", doc);
                return b.select("healthDocs", req, "doc", "patientId", "organizationCode");
            });
        }
        b.route("rest/aboutus/query/aboutus.json", req -> {
            b.user(req);
            return first(b.select("aboutUs", req, "hospitalId"), "暂无医院简介");
        });
        // medical-insurance transfers of the card's holder between the months asked (yyyyMM); a record holds
        // "monthsAgo" (months before this one), the answer its transferDate
        b.route("rest/transfer/query.json", req -> {
            b.user(req);
            JsonArray out = new JsonArray();
            for (JsonElement e : b.select("ybIncomes", req, "hospitalId", "idCard")) {
                JsonObject income = e.getAsJsonObject().deepCopy();
                String month = YearMonth.now().minusMonths(income.remove("monthsAgo").getAsLong())
                        .format(DateTimeFormatter.ofPattern("yyyyMM"));
                if (month.compareTo(req.str("startDate")) >= 0 && month.compareTo(req.str("endDate")) <= 0) {
                    income.addProperty("transferDate", month);
                    out.add(income);
                }
            }
            return out;
        });
        b.route("rest/hospital/senddeanmail.json", req -> {
            b.user(req);
            b.table("deanMails").add(req.body);
            return null;
        });
        b.route("rest/devicetoken/token.json", req -> {
            b.user(req);
            deviceToken(b, req.str("userId"), req.str("deviceToken"));
            return null;
        });
    }

    /** Keeps the user's device token (the upload's and the login's). */
    static void deviceToken(Backend b, String userId, String deviceToken) {
        JsonObject token = b.find("deviceTokens", "userId", userId);
        if (token == null) {
            token = new JsonObject();
            token.addProperty("userId", userId);
            b.table("deviceTokens").add(token);
        }
        token.addProperty("deviceToken", deviceToken);
    }

    /** The first record found, or the failure the app shows when there is none. */
    private static JsonElement first(JsonArray found, String none) throws Backend.Fail {
        if (found.size() == 0) {
            throw new Backend.Fail(none);
        }
        return found.get(0);
    }
}
