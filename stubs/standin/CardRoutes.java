package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The stand-in backend's paths for patient cards and the card centre (issue 5); part of the Backend stand-in.
 */
final class CardRoutes {

    private CardRoutes() {
    }

    static void install(final Backend b) {
        // verify the card with the hospital and create its patient file there when it has none
        b.route("rest/patient/verifyandcreatefile.json", req -> {
            b.user(req);
            for (JsonElement e : b.select("patients", req, "hospitalId", "cardNo")) {
                return e;
            }
            JsonObject patient = new JsonObject();
            for (String key : new String[]{"hospitalId", "cardNo", "cardtype", "name", "idCard", "phone"}) {
                patient.addProperty(key, req.str(key));
            }
            patient.addProperty("patientId", "P" + req.str("cardNo"));
            b.table("patients").add(patient);
            return patient;
        });
    }
}
