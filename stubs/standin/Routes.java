package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * The stand-in backend's paths (part of the Backend stand-in): each answers from the records in
 * backend-data.json, filtered by the request's fields, and writes change those records.
 */
final class Routes {

    private Routes() {
    }

    static void install(final Backend b) {
        // start: update check (absolute host), hospitals, functions, ads, business configs
        Backend.Handler lastVersion = req -> {
            JsonArray found = b.select("appVersions", req, "platform", "packageName");
            if (found.size() == 0) {
                throw new Backend.Fail("no version");
            }
            return found.get(0);
        };
        b.route("updates.example/AppUpdate/app/public/lastversion.json", lastVersion);
        b.route("rest/appversion/lastversion.json", lastVersion);
        b.route("rest/hospital/query/all.json", req -> b.table("hospitals"));
        b.route("rest/hospital/query/param.json", req -> b.select("hospitals", req, "hospitalId"));
        b.route("rest/hospital/change.json", req -> {
            if (b.find("hospitals", "hospitalId", req.str("hospitalId")) == null) {
                throw new Backend.Fail("no such hospital");
            }
            AccountRoutes.useHospital(b, req.str("userId"), req.str("hospitalId")); // the user's hospitals
            return null;
        });
        b.route("rest/hospital/function/query.json", req -> b.select("hospitalFunctions", req, "hospitalId"));
        b.route("rest/advimage/query.json", req -> b.select("ads", req, "hospitalId"));
        b.route("rest/businessconfig/query.json", req -> b.select("businessConfigs", req, "hospitalId"));

        AccountRoutes.install(b);
        CardRoutes.install(b);
        AppointRoutes.install(b);
        InfoRoutes.install(b);
        PayRoutes.install(b);
        YlzRoutes.install(b);
        ReportRoutes.install(b);
        CareRoutes.install(b);
        PersonRoutes.install(b);
    }
}
