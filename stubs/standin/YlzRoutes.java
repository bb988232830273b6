package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The stand-in backend's paths for the YLZ cashier and wallet gateway; part of the Backend stand-in.
 * The cashier (onepay-web on pay-sdk.example) keeps charges ("ylzCharges") and offers the channels of "ylzChannels";
 * a charge stays unpaid (chargeStat "1") unless a test's own call sets it. The wallet orders ("mstPayOrders") stay
 * unpaid (state "false") likewise. The wallet gateway (YiKaTongIF) can't read the SDK's requests: their AES key is
 * RSA-encrypted with the real gateway's public key, whose private key is not here; it answers so.
 */
final class YlzRoutes {

    private static final String ORDER_ADD = "rest/topup/orderform/add.json";

    private YlzRoutes() {
    }

    static void install(final Backend b) {
        // a prepayment order at hospital 350601 is paid at the YLZ cashier: the hospital creates its charge there
        final Backend.Handler orderAdd = b.handler(ORDER_ADD);
        b.route(ORDER_ADD, req -> {
            if (!"350601".equals(req.str("hospitalId"))) {
                if (orderAdd == null) {
                    throw new Backend.Fail("no such path: " + ORDER_ADD);
                }
                return orderAdd.handle(req);
            }
            b.user(req);
            JsonObject entity = PayRoutes.newOrder(b, req, req.str("payPlatform")); // the cashier offers the channels
            JsonObject charge = new JsonObject();
            charge.addProperty("chargeNo", "C" + System.nanoTime());
            charge.addProperty("chargeName", "预交金充值");
            charge.addProperty("chargeAmt", req.str("money"));
            charge.addProperty("chargeStat", "1");
            charge.addProperty("hospitalId", req.str("hospitalId"));
            charge.addProperty("cardNo", req.str("cardNo"));
            b.table("ylzCharges").add(charge);
            entity.addProperty("payParam", charge.get("chargeNo").getAsString());
            entity.addProperty("money", req.str("money"));
            return entity;
        });

        b.routeRaw("/onepay-web/cashier/info", req -> {
            JsonObject charge = b.find("ylzCharges", "chargeNo", req.str("chargeNo"));
            if (charge == null) {
                return cashier("ERROR", new com.google.gson.JsonPrimitive("订单不存在"));
            }
            JsonObject result = new JsonObject();
            result.add("charge", charge);
            result.add("channels", b.select("ylzChannels", req, "platType"));
            result.add("chargeDetails", new JsonArray());
            return cashier("SUCCESS", result);
        });
        // the channel's pay data; the charge stays unpaid until the channel pays it
        b.routeRaw("/onepay-web/cashier/payConfirm", req -> {
            JsonObject charge = b.find("ylzCharges", "chargeNo", req.str("chargeNo"));
            JsonObject channel = b.find("ylzChannels", "channelId", req.str("channelId"));
            if (charge == null || channel == null) {
                return cashier("ERROR", new com.google.gson.JsonPrimitive(charge == null ? "订单不存在" : "不支持的支付渠道"));
            }
            charge.addProperty("channelId", channel.get("channelId").getAsString());
            JsonObject pay = new JsonObject();
            pay.addProperty("chargeNo", charge.get("chargeNo").getAsString());
            pay.add("channel", channel.get("channel"));
            if (channel.has("directUrl")) {
                pay.addProperty("directUrl", channel.get("directUrl").getAsString() + "?chargeNo="
                        + charge.get("chargeNo").getAsString());
            }
            if (channel.has("credential")) {
                pay.add("credential", channel.get("credential"));
            }
            return cashier("SUCCESS", pay);
        });
        b.routeRaw("/onepay-web/cashier/query", req -> {
            JsonObject charge = b.find("ylzCharges", "chargeNo", req.str("chargeNo"));
            return charge == null ? cashier("ERROR", new com.google.gson.JsonPrimitive("订单不存在"))
                    : cashier("SUCCESS", charge);
        });

        // wallet pay (健康通): the order the SDK pays, and its state
        b.route("rest/mst/pay/param.json", req -> {
            JsonObject order = new JsonObject();
            order.addProperty("mId", "M" + req.str("hospitalId"));
            order.addProperty("outTradeNo", "T" + System.nanoTime());
            order.addProperty("flagTime", String.valueOf(System.currentTimeMillis()));
            for (String key : new String[]{"hospitalId", "cardNo", "name", "phone", "totalFee", "subject"}) {
                order.addProperty(key, req.str(key));
            }
            order.addProperty("state", "false");
            b.table("mstPayOrders").add(order);
            return order;
        });
        b.route("rest/mst/pay/check.json", req -> {
            JsonObject order = b.find("mstPayOrders", "outTradeNo", req.str("outTradeNo"));
            if (order == null) {
                throw new Backend.Fail("订单不存在");
            }
            JsonObject state = new JsonObject();
            state.add("outTradeNo", order.get("outTradeNo"));
            state.add("state", order.get("state"));
            return state;
        });
        b.routeRaw("/YiKaTongIF/publicRequest", req -> {
            b.table("yktRequests").add(req.body);
            JsonObject answer = new JsonObject();
            answer.addProperty("errorcode", "90001");
            answer.addProperty("message", "报文无法解密");
            return answer;
        });
    }

    private static JsonObject cashier(String status, JsonElement result) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.add("result", result);
        return answer;
    }
}
