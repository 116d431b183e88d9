/*
 * Part of the server stand-in: hotel services during a stay that are not the stay itself (the
 * promotions shown after the hotel wifi login, the member's red packets page, the member's travel
 * orders), and the flash sale (its page, its orders and their payment). Promotions, red packets,
 * travel orders and the flash-sale tickets are standin/service.json ("promotions" by hotelCode,
 * "redPackets" and "tripOrders" by userId, "spikeTickets"); the flash-sale orders are kept in "quickOrders".
 */
package com.jalriro.standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.jalriro.standin.StandInServer.fail;
import static com.jalriro.standin.StandInServer.ok;
import static com.jalriro.standin.StayEndpoints.plain;

final class ServiceEndpoints {

    private ServiceEndpoints() {
    }

    static void register(StandInServer server) {
        Store store = server.store;
        store.load("/standin/service.json");
        // The promotions of the hotels within range kilometres of the place; all of them without a place.
        server.on("deal/cuxiao", form -> {
            String lat = form.getOrDefault("latitude", "");
            String lng = form.getOrDefault("longitude", "");
            double range = Store.number(form.getOrDefault("range", "6"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> p : store.list("promotions")) {
                Map<String, Object> hotel = store.find("hotels", "hotelCode", (String) p.get("hotelCode"));
                if (!lat.isEmpty() && !lng.isEmpty() && Store.distance(Double.parseDouble(lat), Double.parseDouble(lng),
                        Store.number(hotel.get("latitude")), Store.number(hotel.get("longitude"))) > range) {
                    continue;
                }
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("hotelName", hotel.get("hotelName"));
                item.put("title", p.get("title"));
                item.put("imageUrl", p.get("imageUrl"));
                item.put("url", p.get("url"));
                out.add(item);
            }
            return ok("responseData", out);
        });
        server.on("Member/RedPacket", form -> {
            String userId = plain(form.get("userId"));
            if (store.find("members", "userId", userId) == null) {
                return "<html><body><p>请先登录</p></body></html>";
            }
            StringBuilder page = new StringBuilder("<html><head><title>我的红包</title></head><body><ul>");
            for (Map<String, Object> r : store.list("redPackets")) {
                if (userId.equals(r.get("userId"))) {
                    page.append("<li>").append(r.get("name")).append(" ¥").append(r.get("amount")).append(" 有效期至")
                            .append(r.get("validDate")).append(" ").append(r.get("state")).append("</li>");
                }
            }
            return page.append("</ul></body></html>").toString();
        });
        spike(server, store);
        // One page of the member's travel orders, newest first; order type "0" is every type.
        server.on("LvMaMaOrder/LvOrderLists", form -> {
            String userId = plain(form.get("arg"));
            if (store.find("members", "userId", userId) == null) {
                return fail("1", "会员不存在");
            }
            String type = form.getOrDefault("orderType", "0");
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> o : store.list("tripOrders")) {
                if (userId.equals(o.get("userId")) && ("0".equals(type) || type.equals(o.get("orderType")))) {
                    Map<String, Object> item = new LinkedHashMap<>(o);
                    item.remove("userId");
                    mine.add(0, item);
                }
            }
            int size = Math.max(1, (int) Store.number(form.getOrDefault("pageSize", "5")));
            int from = Math.max(0, (int) Store.number(form.getOrDefault("pageIndex", "1")) - 1) * size;
            return ok("responseData", mine.subList(Math.min(from, mine.size()), Math.min(from + size, mine.size())));
        });
    }

    /**
     * The home tab's 秒杀房券 page: each ticket with the getCoupon link that AcBannerActivity acts on (opening
     * FreeCoupon_SpikeActivity); its order at the ticket's price, paid by Alipay's verified result (WeChat pays
     * outside this server).
     */
    private static void spike(StandInServer server, Store store) {
        server.on("page/spike", form -> {
            StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>限时秒杀</title></head><body>");
            for (Map<String, Object> t : store.list("spikeTickets")) {
                page.append("<p>").append(t.get("name")).append(" ¥").append(t.get("price")).append(" ").append(t.get("typeDec"))
                        .append(" <a href=\"javascript:appInterface.GreetreeHandler('{&quot;action&quot;:&quot;getCoupon&quot;,")
                        .append("&quot;ticktId&quot;:&quot;").append(t.get("TicketDetailID")).append("&quot;,&quot;price&quot;:&quot;")
                        .append(t.get("price")).append("&quot;,&quot;name&quot;:&quot;").append(t.get("name"))
                        .append("&quot;}')\">").append(Store.number(t.get("stock")) > 0 ? "立即抢购" : "已抢光").append("</a></p>");
            }
            return page.append("</body></html>").toString();
        });
        server.on("ActiveInfo/QuickActivity_CreateOrder", form -> {
            Map<String, Object> t = store.find("spikeTickets", "TicketDetailID", form.get("TicketDetailID"));
            String userId = plain(form.get("CardNo"));
            if (store.find("members", "userId", userId) == null) {
                return fail("1", "请先登录");
            }
            if (t == null || Store.number(t.get("stock")) <= 0) {
                return fail("1", "该房券已抢光");
            }
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("OrderNo", "QO" + (20261001 + store.list("quickOrders").size()));
            o.put("userId", userId);
            o.put("TicketDetailID", t.get("TicketDetailID"));
            o.put("amount", t.get("price"));
            o.put("paid", false);
            store.list("quickOrders").add(o);
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("OrderNo", o.get("OrderNo"));
            order.put("EffectStartTime", t.get("EffectStartTime"));
            order.put("EffectEndTime", t.get("EffectEndTime"));
            order.put("DiscountsSecondPrice", t.get("price"));
            order.put("DiscountsSecondTypeDec", t.get("typeDec"));
            order.put("CardNo", userId);
            order.put("ShowName", t.get("name"));
            order.put("TicketDetailID", t.get("TicketDetailID"));
            return ok("QuickActivityOrder", order);
        });
        server.on("Alipay/Alipay_GetRequestParam_QuickOrder", form -> {
            Map<String, Object> o = store.find("quickOrders", "OrderNo", form.get("orderNo"));
            if (o == null || Boolean.TRUE.equals(o.get("paid"))) {
                return fail("1", "订单不存在或已支付");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("publicKey", BookingEndpoints.alipayOrder(o.get("OrderNo"), form.getOrDefault("subject", ""), o.get("amount")));
            return ok("responseData", data);
        });
        server.on("Alipay/Alipay_VerifyQuickOrder", form -> {
            Map<String, Object> o = store.find("quickOrders", "OrderNo", form.get("orderNo"));
            if (o == null || !BookingEndpoints.alipayPaid(form, o.get("OrderNo"), o.get("amount"))) {
                return fail("1", "支付验证失败");
            }
            if (!Boolean.TRUE.equals(o.get("paid"))) {
                o.put("paid", true);
                Map<String, Object> t = store.find("spikeTickets", "TicketDetailID", (String) o.get("TicketDetailID"));
                t.put("stock", Store.number(t.get("stock")) - 1);
            }
            return ok(null, null);
        });
        server.on("WXPay/WXpay_GetParam_QuickOrderAndroid", form -> {
            Map<String, Object> o = store.find("quickOrders", "OrderNo", form.get("orderNo"));
            if (o == null || Boolean.TRUE.equals(o.get("paid"))) {
                return fail("1", "订单不存在或已支付");
            }
            return ok("responseData", BookingEndpoints.wxPayParams(o.get("OrderNo")));
        });
        server.on("WXPay/WXpay_CommQueryPayResult", form -> {
            Map<String, Object> o = store.find("quickOrders", "OrderNo", form.get("resvNo"));
            return o != null && Boolean.TRUE.equals(o.get("paid")) ? ok(null, null) : fail("1", "订单未支付");
        });
    }
}
