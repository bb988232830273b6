package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.Locale;
import java.util.TreeMap;

/**
 * The stand-in backend's paths for settlement, prepayment and payment channels; part of the Backend stand-in.
 * Bills per card ("bills", state "0" unpaid), the card's prepaid account ("prepayAccounts"), pay orders ("orders",
 * state "0" unpaid / "1" paid) and prepayment records ("prepayRecords"). A paid order tops up the card's account;
 * a settlement takes the bills' sum from it. An order turns paid only when its state is checked after its channel
 * has reported it paid (field "channel": "paid", which only a test sets). Settled bills join the card's settlement
 * records ("settlementRecords").
 */
final class PayRoutes {

    private PayRoutes() {
    }

    static void install(final Backend b) {
        // a hospital's pay platforms, and the order a payment starts with (state "0": unpaid)
        b.route("rest/hospital/payplatform.json", req -> b.select("payPlatforms", req, "hospitalId"));
        b.route("rest/topup/orderform/add.json", req -> {
            b.user(req);
            if (b.select("payPlatforms", req, "hospitalId", "payPlatform").size() == 0) {
                throw new Backend.Fail("不支持的支付方式");
            }
            if (!(Double.parseDouble(req.str("money") == null ? "0" : req.str("money")) > 0)) {
                throw new Backend.Fail("生成订单失败");
            }
            return newOrder(b, req, req.str("payPlatform"));
        });

        // outpatient settlement: the card's unpaid bills, then settle the chosen ones from the prepaid account
        b.route("rest/chargepayoff/detail.json", req -> {
            b.user(req);
            req.body.addProperty("state", "0");
            return b.select("bills", req, "hospitalId", "cardNo", "state");
        });
        b.route("rest/chargepayoff/check.json", req -> {
            b.user(req);
            return settle(b, req.str("hospitalId"), req.str("cardNo"), req.str("cfxhRealAll"));
        });

        // the medical-insurance plug-in's settlement (Retrofit, no user headers): its result, then the bills settled
        b.route("rest/settlement/healthyresult.json", req -> {
            JsonObject order = b.find("orders", "orderNo", req.str("out_trade_no"));
            if (order == null || !checkPaid(b, order)) {
                throw new Backend.Fail("医保结算未完成");
            }
            JsonObject medicare = new JsonObject();
            medicare.addProperty("yka133", "0.00"); // the patient's own part left to pay
            JsonObject result = new JsonObject();
            result.addProperty("out_trade_no", order.get("orderNo").getAsString());
            result.addProperty("mpayStatus", "1");
            result.addProperty("totalMoney", order.get("money").getAsString());
            result.addProperty("indivPayMoney", "0.00");
            result.add("medicareInfo", medicare);
            return result;
        });
        b.route("rest/settlement/finish.json", req -> {
            JsonObject order = b.find("orders", "orderNo", req.str("AcsBizId"));
            if (order == null || !"1".equals(order.get("state").getAsString())) {
                throw new Backend.Fail("订单未支付");
            }
            settle(b, order.get("hospitalId").getAsString(), order.get("cardNo").getAsString(), null);
            return new com.google.gson.JsonPrimitive("结算成功");
        });

        // pay order state: checked after the channel answered
        b.route("rest/topup/orderform/state.json", req -> {
            b.user(req);
            JsonObject order = b.find("orders", "orderNo",
                    req.str("orderNo") != null ? req.str("orderNo") : req.str("orderFormNo"));
            if (order == null) {
                throw new Backend.Fail("订单不存在");
            }
            if (!checkPaid(b, order)) {
                throw new Backend.Fail("订单未支付");
            }
            return order;
        });

        // prepayment records of the card between two dates (yyyyMMdd), and their sums by month
        b.route("rest/topup/record/netbank.json", req -> {
            b.user(req);
            return between(b.select("prepayRecords", req, "hospitalId", "cardNo"), "createTime", req);
        });
        b.route("rest/topup/orderform/month/amount.json", req -> {
            b.user(req);
            TreeMap<String, Double> months = new TreeMap<>();
            for (JsonElement e : b.select("prepayRecords", req, "hospitalId", "cardNo")) {
                String month = e.getAsJsonObject().get("createTime").getAsString().substring(0, 7);
                months.merge(month, e.getAsJsonObject().get("money").getAsDouble(), Double::sum);
            }
            JsonArray out = new JsonArray();
            for (String month : months.keySet()) {
                JsonObject m = new JsonObject();
                m.addProperty("month", month);
                m.addProperty("amount", money(months.get(month)));
                out.add(m);
            }
            return out;
        });

        // settlement records of the card between two dates (yyyyMMdd), and their counts by month (yyyyMM)
        b.route("rest/charge/record.json", req -> {
            b.user(req);
            return between(settlementRecords(b, req), "chargeDate", req);
        });
        b.route("rest/charge/month/amount.json", req -> {
            b.user(req);
            JsonObject months = new JsonObject();
            for (JsonElement e : settlementRecords(b, req)) {
                String month = e.getAsJsonObject().get("chargeDate").getAsString().substring(0, 6);
                months.addProperty(month, months.has(month) ? months.get(month).getAsInt() + 1 : 1);
            }
            return months;
        });

        // whether the hospital takes payments now: open unless its settlement config says "0"
        b.route("rest/common/checkPayAndAppointment.json", req -> {
            b.user(req);
            req.body.addProperty("configCode", "SUPPORT_MZJS");
            req.body.addProperty("configValue", "0");
            JsonObject state = new JsonObject();
            state.addProperty("state", b.select("businessConfigs", req, "hospitalId", "configCode", "configValue").size() == 0 ? "1" : "0");
            return state;
        });

        // the web cashier's order number (350802 pays through pay.hospital-pay.example)
        b.route("rest/topup/orderform/number.json", req -> { // Retrofit: no user headers
            return newOrder(b, req, req.str("payPlatform")).get("orderNo");
        });
    }

    /** Settles the card's unpaid bills (those of the given prescriptions, or all) from its prepaid account. */
    private static JsonArray settle(Backend b, String hospitalId, String cardNo, String cfxhRealAll) throws Backend.Fail {
        String wanted = "," + cfxhRealAll + ",";
        JsonArray bills = new JsonArray();
        double sum = 0;
        for (JsonElement e : b.table("bills")) {
            JsonObject bill = e.getAsJsonObject();
            if (bill.get("hospitalId").getAsString().equals(hospitalId) && bill.get("cardNo").getAsString().equals(cardNo)
                    && "0".equals(bill.get("state").getAsString())
                    && (cfxhRealAll == null || wanted.contains("," + bill.get("cfxhRealAll").getAsString() + ","))) {
                bills.add(bill);
                sum += bill.get("prescriptionPrice").getAsDouble();
            }
        }
        if (bills.size() == 0) {
            throw new Backend.Fail("无待结算账单");
        }
        JsonObject account = account(b, hospitalId, cardNo);
        double prepay = account.get("prepay").getAsDouble();
        if (prepay + 0.001 < sum) {
            throw new Backend.Fail("预交金余额不足");
        }
        account.addProperty("prepay", money(prepay - sum));
        String today = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
        for (JsonElement e : bills) {
            JsonObject bill = e.getAsJsonObject();
            bill.addProperty("state", "1");
            JsonObject record = new JsonObject(); // the settled bill in the card's settlement records
            record.addProperty("hospitalId", hospitalId);
            record.addProperty("cardNo", cardNo);
            record.addProperty("chargeDate", today);
            record.add("chargeSerialNo", bill.get("cfxhRealAll"));
            record.add("itemName", bill.get("prescriptionName"));
            record.add("totalCharge", bill.get("prescriptionPrice"));
            record.add("outpatientOfficeName", bill.get("outpatientOffice"));
            record.add("doctorName", bill.get("doctorName"));
            b.table("settlementRecords").add(record);
        }
        return bills;
    }

    /** The records whose date field falls on the request's startDate to endDate (yyyyMMdd). */
    private static JsonArray between(JsonArray records, String dateField, Backend.Req req) {
        JsonArray out = new JsonArray();
        for (JsonElement e : records) {
            String day = e.getAsJsonObject().get(dateField).getAsString().replaceAll("[^0-9]", "").substring(0, 8);
            if (day.compareTo(req.str("startDate")) >= 0 && day.compareTo(req.str("endDate")) <= 0) {
                out.add(e);
            }
        }
        return out;
    }

    /** The card's settlement records; a record kept as "daysAgo" (days before today) answers its chargeDate. */
    private static JsonArray settlementRecords(Backend b, Backend.Req req) {
        JsonArray out = new JsonArray();
        for (JsonElement e : b.select("settlementRecords", req, "hospitalId", "cardNo")) {
            JsonObject record = e.getAsJsonObject().deepCopy();
            if (record.has("daysAgo")) {
                record.addProperty("chargeDate", LocalDate.now().minusDays(record.remove("daysAgo").getAsLong())
                        .format(DateTimeFormatter.BASIC_ISO_DATE));
            }
            out.add(record);
        }
        return out;
    }

    /** A new unpaid order of the request's card for the request's money. */
    static JsonObject newOrder(Backend b, Backend.Req req, String payPlatform) {
        String orderNo = "O" + (100001 + b.table("orders").size());
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", orderNo);
        order.addProperty("orderFormNo", orderNo);
        for (String key : new String[]{"hospitalId", "hospitalName", "cardNo", "cardtype", "userId", "money", "tradeType"}) {
            order.addProperty(key, req.str(key));
        }
        order.addProperty("state", "0");
        String detail = req.str("hospitalCode");
        order.addProperty("type", req.str("reChargeType") != null ? req.str("reChargeType") // "GH": a registration
                : detail != null && detail.startsWith("{")
                ? new JsonParser().parse(detail).getAsJsonObject().get("type").getAsString() : "topup");
        order.addProperty("detail", detail);
        order.addProperty("payPlatform", payPlatform);
        order.addProperty("serialNo", "SN" + orderNo);
        JsonObject param = new JsonObject();
        if ("GXYBJS".equals(payPlatform)) {
            param.addProperty("appId", "yb-" + req.str("hospitalId"));
            param.addProperty("body", "门诊缴费");
            param.addProperty("insCode", req.str("hospitalId"));
            param.addProperty("mch_id", "M" + req.str("hospitalId"));
            param.addProperty("notice_url", "http://pay.hospital.example/yb/notify");
            param.addProperty("out_trade_no", orderNo);
            param.addProperty("sigkey", "k" + orderNo);
            param.addProperty("totalAmount", req.str("money"));
            order.addProperty("payParam", param.toString());
        } else if (payPlatform != null && payPlatform.contains("WeChat")) {
            param.addProperty("appId", "wx" + req.str("hospitalId"));
            param.addProperty("partnerId", "P" + req.str("hospitalId"));
            param.addProperty("prepayId", "WX" + orderNo);
            param.addProperty("nonceStr", orderNo);
            param.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            param.addProperty("package", "Sign=WXPay");
            param.addProperty("sign", "S" + orderNo);
            order.addProperty("payParam", param.toString());
        } else {
            order.addProperty("payParam", "app_id=" + req.str("hospitalId") + "&out_trade_no=" + orderNo
                    + "&total_amount=" + req.str("money") + "&sign=S" + orderNo);
        }
        b.table("orders").add(order);
        return order;
    }

    /**
     * Whether the order is paid: an unpaid order whose channel has reported it paid turns paid now, tops up the
     * card's account with a prepayment record, and, for a booking's fee, takes the fee and marks the booking paid.
     */
    private static boolean checkPaid(Backend b, JsonObject order) {
        if ("1".equals(order.get("state").getAsString())) {
            return true;
        }
        if (!order.has("channel") || !"paid".equals(order.get("channel").getAsString())) {
            return false;
        }
        order.addProperty("state", "1");
        String hospitalId = order.get("hospitalId").getAsString();
        String cardNo = order.get("cardNo").getAsString();
        JsonObject account = account(b, hospitalId, cardNo);
        double money = order.get("money").getAsDouble();
        double balance = account.get("prepay").getAsDouble() + money;
        JsonObject record = new JsonObject();
        record.addProperty("hospitalId", hospitalId);
        record.addProperty("cardNo", cardNo);
        record.addProperty("orderNo", order.get("orderNo").getAsString());
        record.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        record.addProperty("money", money);
        record.addProperty("balance", money(balance));
        record.addProperty("hospitalName", order.has("hospitalName") ? order.get("hospitalName").getAsString() : "");
        record.addProperty("payPlatform", order.get("payPlatform").getAsString());
        b.table("prepayRecords").add(record);
        if ("appointment".equals(order.get("type").getAsString())) {
            JsonObject detail = new JsonParser().parse(order.get("detail").getAsString()).getAsJsonObject();
            for (JsonElement e : b.table("bookings")) {
                JsonObject booking = e.getAsJsonObject();
                if (cardNo.equals(booking.get("cardNo").getAsString())
                        && detail.get("visitDate").getAsString().equals(booking.get("appointmentDate").getAsString())
                        && detail.get("queueNo").getAsString().equals(booking.get("waitNumber").getAsString())) {
                    balance -= booking.get("amount").getAsDouble();
                    booking.addProperty("payOrNo", "1");
                }
            }
        }
        account.addProperty("prepay", money(balance));
        return true;
    }

    /** The card's prepaid account, opened empty when it has none. */
    static JsonObject account(Backend b, String hospitalId, String cardNo) {
        for (JsonElement e : b.table("prepayAccounts")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("hospitalId").getAsString().equals(hospitalId) && a.get("cardNo").getAsString().equals(cardNo)) {
                return a;
            }
        }
        JsonObject a = new JsonObject();
        a.addProperty("hospitalId", hospitalId);
        a.addProperty("cardNo", cardNo);
        a.addProperty("prepay", "0.00");
        a.addProperty("hasCashAccount", "1");
        b.table("prepayAccounts").add(a);
        return a;
    }

    private static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }
}
