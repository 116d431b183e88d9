/*
 * Part of the server stand-in: hotel services during a stay that are not the stay itself (the
 * promotions shown after the hotel wifi login, the member's red packets page, the member's travel
 * orders). Promotions, red packets and travel orders are standin/service.json ("promotions" by
 * hotelCode, "redPackets" and "tripOrders" by userId).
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
}
