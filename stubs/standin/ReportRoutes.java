package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;

/**
 * The stand-in backend's paths for reports and daily lists; part of the Backend stand-in.
 * Lab reports (testReports, their items testReportItems), imaging reports (imageReports, their photos reportImages),
 * health examinations (healthExams, healthExamDetails) and charges (dayLists heads, chargeItems, inpatientCharges)
 * are kept per hospital and patient card; each answer holds the requesting card's records within the asked dates.
 */
final class ReportRoutes {

    /** The fields a report list shows; the rest of a report record is its detail. */
    private static final String[] REPORT_FIELDS = {"hospitalId", "cardNo", "reportNo", "billingDate", "imageCheckDate",
            "projectName", "checkItemName", "inspectionType", "mzorzy"};

    private ReportRoutes() {
    }

    static void install(final Backend b) {
        // lab reports
        b.route("rest/testreport/list/noextract.json", req -> reports(b, req, "testReports"));
        b.route("rest/testreport/month/amount.json", req -> monthAmounts(b, req, "testReports"));
        b.route("rest/testreport/extract.json", req -> {
            report(b, req, "testReports");
            return b.select("testReportItems", req, "hospitalId", "reportNo");
        });
        b.route("rest/testreport/scancode.json", req -> scanCode(report(b, req, "testReports")));

        // imaging reports
        b.route("rest/medicalimage/list.json", req -> reports(b, req, "imageReports"));
        b.route("rest/medicalimage/month/amount.json", req -> monthAmounts(b, req, "imageReports"));
        b.route("rest/medicalimage/report.json", req -> report(b, req, "imageReports"));
        b.route("rest/medicalimage/scancode.json", req -> scanCode(report(b, req, "imageReports")));
        b.route("rest/medicalimage/report/images.json", req -> {
            report(b, req, "imageReports");
            return b.select("reportImages", req, "hospitalId", "reportNo");
        });

        // health examinations: the user's own, found by name and phone
        b.route("rest/healthexam/report/list.json", req -> {
            String phone = b.user(req).get("telMobile").getAsString();
            if (req.str("name") == null || !phone.equals(req.str("phone"))) {
                throw new Backend.Fail("请输入姓名和本人手机号");
            }
            return b.select("healthExams", req, "hospitalId", "name", "phone");
        });
        b.route("rest/healthexam/report/detail.json", req -> {
            String phone = b.user(req).get("telMobile").getAsString();
            for (JsonElement e : b.select("healthExams", req, "hospitalId", "reportNo")) {
                if (phone.equals(e.getAsJsonObject().get("phone").getAsString())) {
                    JsonArray found = b.select("healthExamDetails", req, "hospitalId", "reportNo");
                    if (found.size() > 0) {
                        return found.get(0);
                    }
                }
            }
            throw new Backend.Fail("没有该体检报告");
        });

        // daily lists: the card's charge days of the asked kind (outpatient or hospital), one entry per day and kind
        // {chargeDate, type, daylist[heads]}; then a day's (or the named settlements') items
        b.route("rest/daylist/list.json", req -> {
            card(b, req);
            boolean outpatient = !"hospital".equals(req.str("outpatientOrhospital"));
            Map<String, JsonObject> days = new TreeMap<>();
            for (JsonElement e : b.select("dayLists", req, "hospitalId", "cardNo")) {
                String type = e.getAsJsonObject().get("type").getAsString();
                if (outpatient == "outpatient".equals(type)) {
                    String date = e.getAsJsonObject().get("chargeDate").getAsString();
                    JsonObject day = days.get(date);
                    if (day == null) {
                        day = new JsonObject();
                        day.addProperty("chargeDate", date);
                        day.addProperty("type", type);
                        day.add("daylist", new JsonArray());
                        days.put(date, day);
                    }
                    day.getAsJsonArray("daylist").add(e);
                }
            }
            JsonArray out = new JsonArray();
            days.values().forEach(out::add);
            return out;
        });
        b.route("rest/charge/record/detail.json", req -> {
            card(b, req);
            String serials = req.str("chargeSerialNo");
            if (req.str("date") == null && serials == null) {
                throw new Backend.Fail("缺少日期或结算流水号");
            }
            JsonArray out = new JsonArray();
            for (JsonElement e : b.select("chargeItems", req, "hospitalId", "cardNo", "date")) {
                if (serials == null || Arrays.asList(serials.split(","))
                        .contains(e.getAsJsonObject().get("chargeSerialNo").getAsString())) {
                    out.add(e);
                }
            }
            return out;
        });
        b.route("rest/hospitalized/daylist/detail.json", req -> {
            card(b, req);
            if (req.str("chargeDate") == null) {
                throw new Backend.Fail("缺少日期");
            }
            return b.select("inpatientCharges", req, "hospitalId", "cardNo", "chargeDate");
        });
    }

    /**
     * Authenticates the user request and checks that the card it names is one of the user's cards
     * (a health card or a social-security card): the answers hold that card's records only.
     */
    private static void card(Backend b, Backend.Req req) throws Backend.Fail {
        String userId = b.user(req).get("webUserId").getAsString();
        String cardNo = req.str("cardNo");
        for (String cards : new String[]{"healthCards", "sscards"}) {
            for (JsonElement e : b.table(cards)) {
                JsonObject c = e.getAsJsonObject();
                if (c.has("userId") && userId.equals(c.get("userId").getAsString())
                        && c.has("cardNo") && c.get("cardNo").getAsString().equals(cardNo)) {
                    return;
                }
            }
        }
        throw new Backend.Fail("就诊卡不属于当前用户，请重新绑定");
    }

    /** The date a report is listed under: its imaging date, else its billing date (yyyyMMdd). */
    private static String date(JsonObject report) {
        JsonElement d = report.has("imageCheckDate") ? report.get("imageCheckDate") : report.get("billingDate");
        return d.getAsString().replaceAll("[^0-9]", "").substring(0, 8);
    }

    /** The card's reports dated within startDate..endDate, of the asked kind (mzorzy) when the request names it. */
    private static JsonArray reports(Backend b, Backend.Req req, String collection) throws Backend.Fail {
        card(b, req);
        String start = req.str("startDate");
        String end = req.str("endDate");
        if (start == null || end == null) {
            throw new Backend.Fail("缺少日期");
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : b.select(collection, req, "hospitalId", "cardNo", "mzorzy")) {
            String date = date(e.getAsJsonObject());
            if (date.compareTo(start) >= 0 && date.compareTo(end) <= 0) {
                JsonObject shown = new JsonObject();
                for (String key : REPORT_FIELDS) {
                    if (e.getAsJsonObject().has(key)) {
                        shown.add(key, e.getAsJsonObject().get(key));
                    }
                }
                out.add(shown);
            }
        }
        return out;
    }

    /** The card's number of reports per month: [{month yyyyMM, amount}]. */
    private static JsonArray monthAmounts(Backend b, Backend.Req req, String collection) throws Backend.Fail {
        card(b, req);
        Map<String, Integer> months = new TreeMap<>();
        for (JsonElement e : b.select(collection, req, "hospitalId", "cardNo")) {
            months.merge(date(e.getAsJsonObject()).substring(0, 6), 1, Integer::sum);
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, Integer> m : months.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("month", m.getKey());
            o.addProperty("amount", m.getValue());
            out.add(o);
        }
        return out;
    }

    /** The requesting card's report named by the request's reportNo. */
    private static JsonObject report(Backend b, Backend.Req req, String collection) throws Backend.Fail {
        card(b, req);
        JsonArray found = b.select(collection, req, "hospitalId", "reportNo");
        for (JsonElement e : found) {
            if (e.getAsJsonObject().get("cardNo").getAsString().equals(req.str("cardNo"))) {
                return e.getAsJsonObject();
            }
        }
        throw new Backend.Fail("没有该报告");
    }

    /** The report's QR code (a PNG of its number, base64): {scanCode}. */
    private static JsonObject scanCode(JsonObject report) throws Backend.Fail {
        try {
            BitMatrix m = new QRCodeWriter().encode(report.get("reportNo").getAsString(), BarcodeFormat.QR_CODE, 120, 120);
            BufferedImage image = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < m.getWidth(); x++) {
                for (int y = 0; y < m.getHeight(); y++) {
                    image.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xffffff);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            JsonObject o = new JsonObject();
            o.addProperty("scanCode", Base64.getEncoder().encodeToString(png.toByteArray()));
            return o;
        } catch (WriterException | IOException e) {
            throw new Backend.Fail("二维码生成失败");
        }
    }
}
