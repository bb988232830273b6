package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.TreeSet;

/**
 * The stand-in backend's paths for appointments; part of the Backend stand-in. Records: appointOffices,
 * appointDoctors, appointSlots (one time slot of a doctor's schedule, hysl00 = places left) and appointments
 * (bookings per card). Also the pay platforms of a hospital and the orders a fee creates (collection orders),
 * which the payment screens share.
 */
final class AppointRoutes {

    private AppointRoutes() {
    }

    static void install(final Backend b) {
        // departments; with methodName getAppointmentDate: the span of dates that have slots
        b.route("rest/appointment/offices.json", req -> {
            b.user(req);
            if ("getAppointmentDate".equals(req.str("methodName"))) {
                TreeSet<String> dates = dates(b.select("appointSlots", req, "hospitalId"));
                if (dates.isEmpty()) {
                    throw new Backend.Fail("暂无可预约日期");
                }
                JsonObject scope = new JsonObject();
                scope.addProperty("startDate", dates.first());
                scope.addProperty("endDate", dates.last());
                return scope;
            }
            return b.select("appointOffices", req, "hospitalId");
        });
        // doctors of the department (and of the chosen date or slot), with the places they have left
        b.route("rest/appointment/experts.json", req -> {
            b.user(req);
            JsonArray out = new JsonArray();
            for (JsonElement e : b.select("appointDoctors", req, "hospitalId", "outpatientOfficeCode", "doctorNo")) {
                JsonObject doctor = e.getAsJsonObject().deepCopy();
                Backend.Req q = by(doctor, "hospitalId", "doctorNo");
                q.body.addProperty("appointmentDate", req.str("appointmentDate"));
                JsonArray slots = b.select("appointSlots", q, "hospitalId", "doctorNo", "appointmentDate");
                if (slots.size() == 0) {
                    continue;
                }
                int left = 0;
                for (JsonElement s : slots) {
                    left += s.getAsJsonObject().get("hysl00").getAsInt();
                }
                doctor.addProperty("syhs00", "" + left);
                out.add(doctor);
            }
            return out;
        });
        b.route("rest/appointment/dates.json", req -> {
            b.user(req);
            JsonArray out = new JsonArray();
            for (String date : dates(b.select("appointSlots", req, "hospitalId", "outpatientOfficeCode", "doctorNo"))) {
                JsonObject d = new JsonObject();
                d.addProperty("appointmentDate", date);
                d.addProperty("week", "星期" + "一二三四五六日".charAt(java.time.LocalDate.parse(date,
                        java.time.format.DateTimeFormatter.BASIC_ISO_DATE).getDayOfWeek().getValue() - 1));
                out.add(d);
            }
            return out;
        });
        b.route("rest/appointment/times.json", req -> {
            b.user(req);
            return b.select("appointSlots", req, "hospitalId", "outpatientOfficeCode", "doctorNo", "appointmentDate");
        });
        // a booking takes a place of its slot
        Backend.Handler register = req -> {
            b.user(req);
            JsonObject slot = b.find("appointSlots", "slotId", req.str("slotId"));
            if (slot == null || !slot.get("hospitalId").getAsString().equals(req.str("hospitalId"))) {
                throw new Backend.Fail("号源不存在");
            }
            int left = slot.get("hysl00").getAsInt();
            if (left < 1) {
                throw new Backend.Fail("该时段号源已约满");
            }
            slot.addProperty("hysl00", "" + (left - 1));
            JsonObject doctor = b.find("appointDoctors", "doctorNo", slot.get("doctorNo").getAsString());
            JsonObject office = b.find("appointOffices", "outpatientOfficeCode",
                    slot.get("outpatientOfficeCode").getAsString());
            JsonObject booking = new JsonObject();
            booking.addProperty("orderId", "A" + (b.table("appointments").size() + 1));
            for (String key : new String[]{"hospitalId", "cardNo", "name", "phone", "sex", "birthDay"}) {
                booking.addProperty(key, req.str(key));
            }
            booking.addProperty("cardType", req.str("cardtype"));
            booking.addProperty("slotId", req.str("slotId"));
            booking.addProperty("appointmentDate", slot.get("appointmentDate").getAsString());
            booking.addProperty("commendTime", slot.get("timeFrameStart").getAsString() + "-"
                    + slot.get("timeFrameEnd").getAsString());
            booking.addProperty("outpatientOfficeName", office.get("outpatientOfficeName").getAsString());
            booking.addProperty("doctorName", doctor.get("doctorName").getAsString());
            booking.addProperty("doctorNo", doctor.get("doctorNo").getAsString());
            booking.addProperty("waitNumber", "" + (b.select("appointments", by(slot, "slotId"), "slotId").size() + 1));
            booking.addProperty("regFee", slot.get("KFJE").getAsString());
            booking.addProperty("appointmentState", "1");
            b.table("appointments").add(booking);
            return booking;
        };
        b.route("rest/appointment/register.json", register);
        b.route("rest/appointment/register/withoutcard.json", register);
        b.route("rest/appointment/record.json", req -> {
            b.user(req);
            return b.select("appointments", req, "hospitalId", "cardNo");
        });
        // a cancelled booking gives its place back to the slot
        b.route("rest/appointment/cancel.json", req -> {
            b.user(req);
            JsonArray found = b.select("appointments", req, "orderId", "hospitalId", "cardNo");
            if (req.str("orderId") == null || found.size() == 0) {
                throw new Backend.Fail("预约记录不存在");
            }
            JsonObject booking = found.get(0).getAsJsonObject();
            if (!"1".equals(booking.get("appointmentState").getAsString())) {
                throw new Backend.Fail("该预约不能取消");
            }
            booking.addProperty("appointmentState", "2");
            JsonObject slot = b.find("appointSlots", "slotId", booking.get("slotId").getAsString());
            slot.addProperty("hysl00", "" + (slot.get("hysl00").getAsInt() + 1));
            return booking;
        });

        // the other ways to book at the hospital (phone, website, WeChat, on site)
        b.route("rest/appointment/approach.json", req -> {
            JsonArray found = b.select("appointApproaches", req, "hospitalId");
            if (found.size() == 0) {
                throw new Backend.Fail("暂无预约方式");
            }
            return found.get(0);
        });
    }

    /** The dates of the slots, sorted. */
    private static TreeSet<String> dates(JsonArray slots) {
        TreeSet<String> dates = new TreeSet<>();
        for (JsonElement s : slots) {
            dates.add(s.getAsJsonObject().get("appointmentDate").getAsString());
        }
        return dates;
    }

    /** A query with the record's values for these keys. */
    private static Backend.Req by(JsonObject record, String... keys) {
        Backend.Req q = new Backend.Req();
        q.body = new JsonObject();
        for (String key : keys) {
            q.body.add(key, record.get(key));
        }
        return q;
    }
}
