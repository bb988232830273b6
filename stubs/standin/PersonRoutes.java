package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The stand-in backend's paths for inpatient services, health records, the personal centre and push;
 * part of the Backend stand-in.
 */
final class PersonRoutes {

    private PersonRoutes() {
    }

    static void install(final Backend b) {
        b.route("rest/aboutus/query/aboutus.json", req -> {
            b.user(req);
            JsonArray found = b.select("aboutUs", req, "hospitalId");
            if (found.size() == 0) {
                throw new Backend.Fail("暂无医院简介");
            }
            return found.get(0);
        });
        // medical-insurance transfers of the card's holder between the months asked (yyyyMM)
        b.route("rest/transfer/query.json", req -> {
            b.user(req);
            JsonArray out = new JsonArray();
            for (JsonElement e : b.select("ybIncomes", req, "hospitalId", "idCard")) {
                String month = e.getAsJsonObject().get("transferDate").getAsString().replace("-", "").substring(0, 6);
                if (month.compareTo(req.str("startDate")) >= 0 && month.compareTo(req.str("endDate")) <= 0) {
                    out.add(e);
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
            JsonObject token = b.find("deviceTokens", "userId", req.str("userId"));
            if (token == null) {
                token = new JsonObject();
                token.addProperty("userId", req.str("userId"));
                b.table("deviceTokens").add(token);
            }
            token.addProperty("deviceToken", req.str("deviceToken"));
            return null;
        });
    }
}
