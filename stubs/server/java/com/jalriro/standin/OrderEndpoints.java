/*
 * Part of the server stand-in: the member's orders and stays: the orders tab (current and
 * history orders, K-coin room orders, paging, delete), an order's details, its state before paying,
 * cancelling an unpaid order, self check-in, extended stays, reviews, check-out and paying a room's
 * bill at check-out. Orders are store.list("orders"), where the booking job keeps the orders it
 * creates; standin/orders.json adds the member's earlier orders, a review and K-coin room orders, and
 * a second member with a current stay not yet paid. An order's "state" is a code: 1 unpaid, 2 paid,
 * 3 staying, 4 left, 5 cancelled.
 */
package com.jalriro.standin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.jalriro.standin.StandInServer.fail;
import static com.jalriro.standin.StandInServer.ok;
import static com.jalriro.standin.StayEndpoints.des;
import static com.jalriro.standin.StayEndpoints.plain;

final class OrderEndpoints {

    private static final String[] STATES = {"", "待支付", "支付成功", "入住中", "已离店", "已取消"};

    private OrderEndpoints() {
    }

    static void register(StandInServer server) {
        Store store = server.store;
        store.load("/standin/orders.json");
        orders(server, store);
        coinOrders(server, store);
        selfService(server, store);
        extensions(server, store);
        reviews(server, store);
        checkOut(server, store);
    }

    /** The orders tab and an order's details, paying state, cancel and delete. */
    private static void orders(StandInServer server, Store store) {
        server.on("AbUser/getOrderList", form -> {
            String userId = plain(form.get("userId"));
            boolean history = "1".equals(plain(form.get("type")));
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> o : store.list("orders")) {
                if (userId.equals(o.get("userId")) && !Boolean.TRUE.equals(o.get("deleted"))
                        && o.get("extends") == null && isHistory(o) == history) {
                    mine.add(o);
                }
            }
            // Newest first.
            mine.sort((a, b) -> String.valueOf(b.get("createTime")).compareTo(String.valueOf(a.get("createTime"))));
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> o : page(mine, form)) {
                Map<String, Object> item = new LinkedHashMap<>();
                Map<String, Object> hotel = store.find("hotels", "hotelCode", (String) o.get("hotelCode"));
                item.put("Id", des(o.get("parentResvNo")));
                item.put("HotelId", des(o.get("hotelCode")));
                item.put("HotelOrderId", des(o.get("parentResvNo")));
                item.put("HotelName", des(o.get("hotelName")));
                item.put("CheckinTime", des(o.get("arrivedate")));
                item.put("LeaveTime", des(o.get("departureDate")));
                item.put("RoomsDescription", des(o.get("roomsDescription")));
                item.put("State", des(stateText(o)));
                item.put("TotalPrice", des(o.get("totalPrice")));
                item.put("UsedMoney", des(o.getOrDefault("usedMoney", "0")));
                item.put("OtherFlag", des(o.getOrDefault("otherFlag", "0")));
                item.put("IsOrderTimeOut", des(selfServiceFlag(o)));
                item.put("Operatordate", des(String.valueOf(o.get("createTime")).replace(' ', 'T')));
                item.put("PhotoUrl", des(hotel == null ? "" : hotel.get("imageUrl")));
                items.add(item);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("TotalPage", String.valueOf(pages(mine.size(), form)));
            data.put("TotalItems", String.valueOf(mine.size()));
            data.put("Items", items);
            return ok("responseData", data);
        });
        StandInServer.Endpoint detail = form -> {
            Map<String, Object> o = own(store, form);
            if (o == null) {
                return fail("1", "订单不存在");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            for (String key : new String[]{"parentResvNo", "hotelCode", "hotelName", "address", "hotelLatitude",
                    "hotelLongitude", "roomsDescription", "arrivedate", "departureDate", "personName", "phone",
                    "totalPrice", "cancelFlg", "supportChooseRoom", "unionMoney", "usedMoney",
                    "subject", "effectiveTime", "jifen", "cardMoney", "activeId", "otherFlag"}) {
                data.put(key, des(o.getOrDefault(key, "")));
            }
            List<String> chosen = BookingEndpoints.chosenRooms(o);
            if (!chosen.isEmpty()) {
                data.put("roomsDescription", des(o.get("roomsDescription") + " 房号" + String.join("、", chosen)));
            }
            data.put("state", des(stateText(o)));
            // Only an order waiting for payment may be paid.
            data.put("paymentState", des("1".equals(o.get("state")) ? "0" : "1"));
            List<Map<String, Object>> prices = new ArrayList<>();
            for (Object p : (List<?>) o.getOrDefault("priceList", new ArrayList<>())) {
                Map<?, ?> pm = (Map<?, ?>) p;
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("date", des(pm.get("date")));
                item.put("price", des(pm.get("price")));
                prices.add(item);
            }
            data.put("priceList", prices);
            data.put("continueOrders", o.getOrDefault("continueOrders", new ArrayList<>()));
            return ok("responseData", data);
        };
        server.on("AbUser/getOrderDetail", detail);
        // The order may still be paid: unpaid, not cancelled.
        server.on("Order/GetOrderState", form -> {
            Map<String, Object> o = store.find("orders", "parentResvNo", plain(form.get("orderId")));
            if (o == null) {
                return fail("1", "订单不存在");
            }
            return "1".equals(o.get("state")) ? ok(null, null) : fail("1", "该订单" + stateText(o) + "，不能支付");
        });
        server.on("AbUser/cancelOrder", form -> {
            Map<String, Object> o = own(store, form);
            if (o == null) {
                return fail("1", "订单不存在");
            }
            if (!"1".equals(o.get("state"))) {
                return fail("1", "该订单" + stateText(o) + "，不能取消");
            }
            o.put("state", "5");
            o.put("cancelFlg", "0");
            return ok(null, null);
        });
        server.on("AbUser/deleteOrderByParentResvNo", form -> {
            Map<String, Object> o = store.find("orders", "parentResvNo", plain(form.get("parentResvNo")));
            if (o == null || !plain(form.get("userId")).equals(o.get("userId")) || !isHistory(o)) {
                return fail("1", "订单不存在或不能删除");
            }
            o.put("deleted", true);
            return ok(null, null);
        });
    }

    /** K-coin room orders: the list, cancel one not yet checked, delete one. */
    private static void coinOrders(StandInServer server, Store store) {
        server.on("Deal/GetGreenCoinsOrderList", form -> {
            String userId = plain(form.get("userId"));
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> o : store.list("coinOrders")) {
                if (userId.equals(o.get("userId")) && !Boolean.TRUE.equals(o.get("deleted"))) {
                    Map<String, Object> item = new LinkedHashMap<>(o);
                    item.remove("userId");
                    mine.add(item);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("TotalPage", String.valueOf(pages(mine.size(), form)));
            data.put("GreenCoinsOrderList", page(mine, form));
            return ok("responseData", data);
        });
        server.on("Deal/CancelGreenCoinsOrder", form -> {
            Map<String, Object> o = coinOrder(store, form);
            if (o == null) {
                return fail("1", "订单不存在");
            }
            if (!"0".equals(o.get("CheckStatus"))) {
                return fail("1005", "该订单已审核，不能取消");
            }
            o.put("CheckStatus", "3");
            return ok(null, null);
        });
        server.on("Deal/DeleteGreenCoinsOrder", form -> {
            Map<String, Object> o = coinOrder(store, form);
            if (o == null) {
                return fail("1", "订单不存在");
            }
            if ("0".equals(o.get("CheckStatus"))) {
                return fail("1", "订单审核中，请先取消订单");
            }
            o.put("deleted", true);
            return ok(null, null);
        });
    }

    /** Self check-in of a paid order's guests on the day of arrival. */
    @SuppressWarnings("unchecked")
    private static void selfService(StandInServer server, Store store) {
        server.on("AbUser/GetAutoCheckInInfo", form -> {
            Map<String, Object> o = store.find("orders", "parentResvNo", plain(form.get("orderId")));
            if (o == null || !"1".equals(selfServiceFlag(o)) && !"3".equals(o.get("state"))) {
                return fail("1", "该订单暂不能自助入住");
            }
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> g : (List<Map<String, Object>>) o.getOrDefault("guests", new ArrayList<>())) {
                Map<String, Object> item = new LinkedHashMap<>(g);
                item.put("HotelName", o.get("hotelName"));
                item.put("ArriveDate", o.get("arrivedate"));
                item.put("Phone", o.get("phone"));
                item.put("RoomRemark", "1".equals(g.get("IsCanCheckIn")) ? "" : "请到前台办理入住");
                items.add(item);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("count", String.valueOf(items.size()));
            data.put("items", items);
            data.put("remark", new String[]{"请携带入住人身份证到店取房卡", "离店时间为次日12:00前"});
            return ok("responseData", data);
        });
        server.on("AbUser/AutoCheckIn", form -> {
            Map<String, Object> o = store.find("orders", "parentResvNo", plain(form.get("orderId")));
            String crs = plain(form.get("crsResvNo"));
            for (Map<String, Object> g : o == null ? new ArrayList<Map<String, Object>>()
                    : (List<Map<String, Object>>) o.getOrDefault("guests", new ArrayList<>())) {
                if (crs.equals(g.get("CRSResvNo")) && "1".equals(g.get("IsCanCheckIn"))) {
                    g.put("IsCheckIn", "1");
                    o.put("state", "3");
                    return ok(null, null);
                }
            }
            return fail("1", "该房间不能自助入住");
        });
    }

    /**
     * Extended stays: a room of a current stay (standin/stay.json's "stays") staying on for some
     * nights becomes an unpaid order of its own (kept in "orders" so that it is paid like any order,
     * with "extends" naming the stay); the room's extensions, one again, deleting an unpaid one.
     */
    @SuppressWarnings("unchecked")
    private static void extensions(StandInServer server, Store store) {
        server.on("Hotel/CreateOrder_Extension", form -> {
            String userId = plain(form.get("userId"));
            Map<String, Object> stay = store.find("stays", "parentResvNo", plain(form.get("parentResvNo")));
            Map<String, Object> room = null;
            for (Map<String, Object> r : stay == null || !userId.equals(stay.get("cardNo"))
                    ? new ArrayList<Map<String, Object>>() : (List<Map<String, Object>>) stay.get("rooms")) {
                if (plain(form.get("hotelOrderId")).equals(r.get("HotelOrderId"))) {
                    room = r;
                }
            }
            if (room == null) {
                return fail("1", "订单不存在");
            }
            if (!"入住中".equals(room.get("State"))) {
                return fail("1", "入住中的房间才能续住");
            }
            int days = Integer.parseInt(form.getOrDefault("days", "1"));
            Map<String, Object> hotel = store.find("hotels", "hotelCode", (String) stay.get("hotelCode"));
            int price = Endpoints.lowestPrice(hotel);
            for (Map<String, Object> r : (List<Map<String, Object>>) hotel.get("rooms")) {
                if (String.valueOf(stay.get("roomsDescription")).startsWith((String) r.get("roomName"))) {
                    price = (int) Store.number(r.get("memberPrice"));
                }
            }
            // The nights follow the stay's last extension (or the stay itself).
            String from = String.valueOf(stay.get("departureDate"));
            for (Map<String, Object> e : extensions(store, room)) {
                if (!"5".equals(e.get("state")) && String.valueOf(e.get("departureDate")).compareTo(from) > 0) {
                    from = (String) e.get("departureDate");
                }
            }
            List<Map<String, Object>> prices = new ArrayList<>();
            String night = from;
            for (int i = 0; i < days; i++) {
                Map<String, Object> p = new LinkedHashMap<>();
                p.put("date", night);
                p.put("price", String.valueOf(price));
                prices.add(p);
                night = nextDay(night);
            }
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("parentResvNo", "X" + (7000001 + store.list("orders").size()));
            o.put("userId", userId);
            o.put("extends", stay.get("parentResvNo"));
            o.put("hotelOrderId", room.get("HotelOrderId"));
            o.put("roomNo", room.get("RoomNo"));
            o.put("personName", room.get("PersonName"));
            o.put("phone", stay.get("hotelPhone"));
            o.put("hotelCode", stay.get("hotelCode"));
            o.put("hotelName", stay.get("hotelName"));
            o.put("roomsDescription", stay.get("roomsDescription"));
            o.put("state", "1");
            o.put("paymentState", "0");
            o.put("arrivedate", from);
            o.put("departureDate", night);
            o.put("days", String.valueOf(days));
            o.put("totalPrice", String.valueOf(price * days));
            o.put("priceList", prices);
            o.put("subject", stay.get("hotelName") + " 续住" + days + "晚");
            o.put("createTime", new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date()));
            o.put("effectiveTime", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm").format(new Date(System.currentTimeMillis() + 1800000)));
            store.list("orders").add(o);
            return ok("responseData", extension(o));
        });
        server.on("AbUser/GetResvExtensionOrderHis", form -> {
            Map<String, Object> stay = store.find("stays", "parentResvNo", plain(form.get("CRSResvNo")));
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> r : stay == null || !plain(form.get("userId")).equals(stay.get("cardNo"))
                    ? new ArrayList<Map<String, Object>>() : (List<Map<String, Object>>) stay.get("rooms")) {
                if (plain(form.get("hotelOrderId")).equals(r.get("HotelOrderId"))) {
                    for (Map<String, Object> e : extensions(store, r)) {
                        Map<String, Object> item = new LinkedHashMap<>();
                        item.put("ReOrderNo", e.get("parentResvNo"));
                        item.put("Name", e.get("personName"));
                        item.put("RoomNo", e.get("roomNo"));
                        item.put("CheckInTime", e.get("arrivedate"));
                        item.put("CheckOutTime", e.get("departureDate"));
                        item.put("Days", e.get("days"));
                        item.put("State", stateText(e));
                        item.put("Operatordate", e.get("createTime"));
                        items.add(item);
                    }
                }
            }
            return ok("responseData", items);
        });
        server.on("AbUser/GetResvExtensionOrderByNo", form -> {
            Map<String, Object> e = store.find("orders", "parentResvNo", plain(form.get("ReOrderNo")));
            if (e == null || e.get("extends") == null || !plain(form.get("userId")).equals(e.get("userId"))) {
                return fail("1", "续住订单不存在");
            }
            return "1".equals(e.get("state")) ? ok("responseData", extension(e)) : fail("1", "该续住订单" + stateText(e));
        });
        server.on("AbUser/CancelResvExtetionOrder", form -> {
            Map<String, Object> e = store.find("orders", "parentResvNo", plain(form.get("orderId")));
            if (e == null || e.get("extends") == null || !plain(form.get("userId")).equals(e.get("userId"))) {
                return fail("1", "续住订单不存在");
            }
            if ("2".equals(e.get("state"))) {
                return fail("1", "已支付的续住订单不能删除");
            }
            e.put("state", "5");
            e.put("deleted", true);
            return ok(null, null);
        });
    }

    /**
     * Reviews of stays: the member's stays that are over (left) and not yet reviewed, newest first;
     * a review of one of them is kept in "memberComments" (which the me tab counts); the member's own
     * reviews, newest first, one follow-up review each, deleting one (kept in "deletedComments": the stay
     * is not reviewed again).
     */
    private static void reviews(StandInServer server, Store store) {
        server.on("Topic/GetRegistCommentList", form -> {
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> o : page(waitingReview(store, plain(form.get("cardNo"))), form)) {
                Map<String, Object> hotel = store.find("hotels", "hotelCode", (String) o.get("hotelCode"));
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("HotelName", o.get("hotelName"));
                item.put("RoomName", o.get("roomsDescription"));
                item.put("Address", o.get("address"));
                item.put("ImageUrl", hotel == null ? "" : hotel.get("imageUrl"));
                item.put("HotelCode", o.get("hotelCode"));
                item.put("AccountNo", o.get("parentResvNo"));
                item.put("RoomTypeID", o.getOrDefault("roomTypeId", ""));
                items.add(item);
            }
            return ok("responseData", items);
        });
        server.on("Topic/AddHotelComment", form -> {
            Map<String, Object> o = store.find("orders", "parentResvNo", form.get("accountNo"));
            if (o == null || !plain(form.get("cardNo")).equals(o.get("userId")) || !"4".equals(o.get("state"))) {
                return fail("1", "只能点评已离店的订单");
            }
            if (reviewed(store, form.get("accountNo"))) {
                return fail("1", "该订单已点评");
            }
            String content = form.getOrDefault("content", "").trim();
            int score = Integer.parseInt(form.getOrDefault("score", "0"));
            if (content.isEmpty() || score < 1 || score > 5) {
                return fail("1", "请打分并填写点评内容");
            }
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("id", "C" + o.get("parentResvNo"));
            c.put("userId", o.get("userId"));
            c.put("accountNo", o.get("parentResvNo"));
            c.put("hotelCode", o.get("hotelCode"));
            c.put("score", String.valueOf(score));
            c.put("content", content);
            c.put("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            store.list("memberComments").add(c);
            return ok(null, null);
        });
        server.on("Deal/MyHistoryComment", form -> {
            String userId = plain(form.get("userId"));
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> c : store.list("memberComments")) {
                if (userId.equals(c.get("userId"))) {
                    mine.add(0, c);
                }
            }
            mine.sort((a, b) -> String.valueOf(b.get("date")).compareTo(String.valueOf(a.get("date"))));
            Map<String, String> paging = new LinkedHashMap<>();
            paging.put("pageindex", form.get("pageIndex"));
            paging.put("pagesize", form.get("pageSize"));
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> c : page(mine, paging)) {
                Map<String, Object> o = store.find("orders", "parentResvNo", (String) c.get("accountNo"));
                Map<String, Object> hotel = store.find("hotels", "hotelCode", (String) c.get("hotelCode"));
                List<?> appends = (List<?>) c.getOrDefault("appendList", new ArrayList<>());
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", c.get("id"));
                item.put("title", o == null ? "" : o.get("hotelName"));
                item.put("roomName", o == null ? "" : o.get("roomsDescription"));
                item.put("address", o == null ? "" : o.get("address"));
                item.put("imageUrl", hotel == null ? "" : hotel.get("imageUrl"));
                item.put("point", c.get("score"));
                item.put("comment", c.get("content"));
                item.put("createTime", String.valueOf(c.get("date")).replace('-', '/'));
                item.put("isAudit", "审核通过");
                item.put("state", appends.isEmpty() ? "0" : "1");
                item.put("replyContent", "");
                item.put("replyDate", "");
                item.put("appendList", appends);
                items.add(item);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("comments", items);
            return ok("responseData", data);
        });
        server.on("Topic/GetUserTitle", form -> {
            Map<String, Object> m = AccountEndpoints.member(store, plain(form.get("cardNo")));
            if (m == null) {
                return fail("2", "会员不存在");
            }
            int count = 0;
            for (Map<String, Object> c : store.list("memberComments")) {
                count += m.get("userId").equals(c.get("userId")) ? 1 : 0;
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("userTitle", m.get("cardTypeName"));
            data.put("commentCount", String.valueOf(count));
            data.put("registCount", String.valueOf(waitingReview(store, (String) m.get("userId")).size()));
            return ok("responseData", data);
        });
        server.on("Topic/DeleteHotelComment", form -> {
            Map<String, Object> c = store.find("memberComments", "id", form.get("id"));
            if (c == null || !plain(form.get("cardNo")).equals(c.get("userId"))) {
                return fail("1", "点评不存在");
            }
            store.list("memberComments").remove(c);
            store.list("deletedComments").add(c);
            return ok(null, null);
        });
        server.on("Topic/AddAppendComment", form -> {
            Map<String, Object> c = store.find("memberComments", "id", form.get("commentId"));
            if (c == null || !plain(form.get("cardNo")).equals(c.get("userId"))) {
                return fail("1", "点评不存在");
            }
            if (c.get("appendList") != null) {
                return fail("1", "该点评已追评");
            }
            String content = form.getOrDefault("content", "").trim();
            if (content.isEmpty()) {
                return fail("1", "请填写追评内容");
            }
            long days;
            try {
                days = (System.currentTimeMillis() - new SimpleDateFormat("yyyy-MM-dd").parse((String) c.get("date")).getTime())
                        / 86400000L;
            } catch (java.text.ParseException e) {
                throw new IllegalStateException(e);
            }
            Map<String, Object> append = new LinkedHashMap<>();
            append.put("days", String.valueOf(days));
            append.put("appendcontent", content);
            append.put("appendreplyContent", "");
            append.put("appendreplyDate", "");
            List<Map<String, Object>> appends = new ArrayList<>();
            appends.add(append);
            c.put("appendList", appends);
            return ok(null, null);
        });
    }

    /** The member's stays that are over (left) and not yet reviewed, newest first. */
    private static List<Map<String, Object>> waitingReview(Store store, String userId) {
        List<Map<String, Object>> waiting = new ArrayList<>();
        for (Map<String, Object> o : store.list("orders")) {
            if (userId.equals(o.get("userId")) && "4".equals(o.get("state")) && !reviewed(store, (String) o.get("parentResvNo"))) {
                waiting.add(o);
            }
        }
        waiting.sort((a, b) -> String.valueOf(b.get("departureDate")).compareTo(String.valueOf(a.get("departureDate"))));
        return waiting;
    }

    private static boolean reviewed(Store store, String accountNo) {
        return store.find("memberComments", "accountNo", accountNo) != null
                || store.find("deletedComments", "accountNo", accountNo) != null;
    }

    /**
     * Self check-out of a room of a current stay: the room's account (one room charge a night, paid
     * when the stay is paid or the room's bill was paid at check-out, kept in "roomPayments"), then
     * leaving, kept in "roomLeaves" (the stay itself is the trip job's). What is due is paid by Alipay
     * (the cashier's signed result is verified, then the room is paid and left) or WeChat (this
     * server never hears of a WeChat payment, so its query finds the room paid only when it is).
     */
    private static void checkOut(StandInServer server, Store store) {
        server.on("AbUser/getOrderAccounts", form -> {
            String roomOrder = plain(form.get("hotelOrderId"));
            Map<String, Object> stay = stayOf(store, roomOrder);
            return stay == null ? fail("1", "订单不存在") : ok("responseData", fees(store, stay, roomOrder));
        });
        server.on("AbUser/SelfHelpLeaveRoom", form -> {
            String roomOrder = plain(form.get("hotelOrderId"));
            Map<String, Object> stay = stayOf(store, roomOrder);
            if (stay == null || !plain(form.get("userId")).equals(stay.get("cardNo"))) {
                return fail("1", "订单不存在");
            }
            if (store.find("roomLeaves", "hotelOrderId", roomOrder) != null) {
                return fail("1", "该房间已退房");
            }
            if (due(store, stay, roomOrder) != null) {
                return fail("1", "请先结清房费");
            }
            leave(store, stay, roomOrder);
            return ok(null, null);
        });
        server.on("Alipay/Alipay_GetPayRoomParam", form -> {
            String roomOrder = plain(form.get("hotelOrderId"));
            Map<String, Object> stay = stayOf(store, roomOrder);
            String due = stay == null ? null : due(store, stay, roomOrder);
            if (due == null) {
                return fail("1", stay == null ? "订单不存在" : "账已结平");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("publicKey", "partner=\"2088000000000001\"&seller_id=\"pay@jalriro.example\"&out_trade_no=\""
                    + roomOrder + "\"&subject=\"" + stay.get("hotelName") + " 退房结账\"&total_fee=\"" + due
                    + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"&it_b_pay=\"30m\"");
            return ok("responseData", data);
        });
        // The Alipay result the app hands back: its sign must be the cashier's and it must pay this room's bill in full.
        server.on("Alipay/Alipay_VerifyCommParam", form -> {
            String roomOrder = plain(form.get("hotelOrderId"));
            Map<String, Object> stay = stayOf(store, roomOrder);
            String content = form.getOrDefault("content", "");
            String due = stay == null ? null : due(store, stay, roomOrder);
            if (due == null || !sha1(content).equals(form.get("sign")) || !content.contains("&success=\"true\"")
                    || !roomOrder.equals(field(content, "out_trade_no")) || !due.equals(field(content, "total_fee"))) {
                return fail("1", "支付验证失败");
            }
            Map<String, Object> payment = new LinkedHashMap<>();
            payment.put("hotelOrderId", roomOrder);
            payment.put("amount", due);
            payment.put("payType", "13");
            store.list("roomPayments").add(payment);
            if (store.find("roomLeaves", "hotelOrderId", roomOrder) == null) {
                leave(store, stay, roomOrder);
            }
            return ok(null, null);
        });
        server.on("WXPay/WXpay_GetPayRoomParamAndroid", form -> {
            String roomOrder = plain(form.get("hotelOrderId"));
            Map<String, Object> stay = stayOf(store, roomOrder);
            if (stay == null || due(store, stay, roomOrder) == null) {
                return fail("1", stay == null ? "订单不存在" : "账已结平");
            }
            return ok("responseData", BookingEndpoints.wxPayParams(roomOrder));
        });
        server.on("WXPay/WXpay_QueryPayCommResult", form -> {
            String roomOrder = plain(form.get("hotelOrderId"));
            Map<String, Object> stay = stayOf(store, roomOrder);
            if (stay == null || due(store, stay, roomOrder) != null) {
                return fail("1", stay == null ? "订单不存在" : "房费未支付");
            }
            if (store.find("roomLeaves", "hotelOrderId", roomOrder) == null) {
                leave(store, stay, roomOrder);
            }
            return ok(null, null);
        });
    }

    /** The room's account: a room charge a night of the stay, credited when paid. */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> fees(Store store, Map<String, Object> stay, String roomOrder) {
        Map<String, Object> hotel = store.find("hotels", "hotelCode", (String) stay.get("hotelCode"));
        int rooms = ((List<Object>) stay.get("rooms")).size();
        boolean paid = "1".equals(stay.get("paymentState")) || store.find("roomPayments", "hotelOrderId", roomOrder) != null;
        List<Map<String, Object>> fees = new ArrayList<>();
        String night = String.valueOf(stay.get("arrivedate"));
        while (night.compareTo(String.valueOf(stay.get("departureDate"))) < 0) {
            String price = String.format("%.2f", Store.number(stay.get("totalPrice")) / rooms
                    / Math.max(1, nights(stay)));
            Map<String, Object> fee = new LinkedHashMap<>();
            fee.put("feeType", "1");
            fee.put("feecode", "RM");
            fee.put("feeTypeDes", "房费");
            fee.put("description", hotel == null ? "" : hotel.get("hotelName"));
            fee.put("hotelOrderId", roomOrder);
            fee.put("hotelCode", stay.get("hotelCode"));
            fee.put("businessDate", night);
            fee.put("balanceAmount", price);
            fee.put("creditsAmount", paid ? price : "0");
            fees.add(fee);
            night = nextDay(night);
        }
        return fees;
    }

    /** What the room still owes ("0.00" form), or null when its account is settled. */
    private static String due(Store store, Map<String, Object> stay, String roomOrder) {
        double due = 0;
        for (Map<String, Object> fee : fees(store, stay, roomOrder)) {
            due += Store.number(fee.get("balanceAmount")) - Store.number(fee.get("creditsAmount"));
        }
        return due > 0.005 ? String.format("%.2f", due) : null;
    }

    private static void leave(Store store, Map<String, Object> stay, String roomOrder) {
        Map<String, Object> leave = new LinkedHashMap<>();
        leave.put("hotelOrderId", roomOrder);
        leave.put("parentResvNo", stay.get("parentResvNo"));
        leave.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        store.list("roomLeaves").add(leave);
    }

    private static String field(String content, String key) {
        Matcher m = Pattern.compile(key + "=\"([^\"]*)\"").matcher(content);
        return m.find() ? m.group(1) : "";
    }

    private static String sha1(String text) {
        try {
            return Base64.getEncoder().encodeToString(
                    MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> stayOf(Store store, String roomOrder) {
        for (Map<String, Object> s : store.list("stays")) {
            for (Map<String, Object> r : (List<Map<String, Object>>) s.get("rooms")) {
                if (roomOrder.equals(r.get("HotelOrderId"))) {
                    return s;
                }
            }
        }
        return null;
    }

    private static int nights(Map<String, Object> stay) {
        int n = 0;
        for (String d = String.valueOf(stay.get("arrivedate")); d.compareTo(String.valueOf(stay.get("departureDate"))) < 0;
                d = nextDay(d)) {
            n++;
        }
        return n;
    }

    private static List<Map<String, Object>> extensions(Store store, Map<String, Object> room) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : store.list("orders")) {
            if (o.get("extends") != null && room.get("HotelOrderId").equals(o.get("hotelOrderId"))
                    && !Boolean.TRUE.equals(o.get("deleted"))) {
                out.add(o);
            }
        }
        return out;
    }

    /** An extension order as ContinueCreateOrderBean and ContinueCreateHistoryOrderBean read it. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> extension(Map<String, Object> o) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("ReOrderNo", o.get("parentResvNo"));
        data.put("Phone", o.get("phone"));
        data.put("MemberID", o.get("userId"));
        data.put("DateTimeNow", String.valueOf(o.get("createTime")).replace(' ', 'T'));
        data.put("IsNeedPayBy30Minute", "1");
        data.put("DateTimeEndPay", o.get("effectiveTime"));
        data.put("TotalPrice", o.get("totalPrice"));
        data.put("CheckInTime", o.get("arrivedate"));
        data.put("CheckOutTime", o.get("departureDate"));
        data.put("Days", o.get("days"));
        data.put("Subject", o.get("subject"));
        data.put("RoomNo", o.get("roomNo"));
        data.put("Name", o.get("personName"));
        List<Map<String, Object>> prices = new ArrayList<>();
        for (Map<String, Object> p : (List<Map<String, Object>>) o.get("priceList")) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("PriceDate", p.get("date"));
            item.put("RoomPrice", p.get("price"));
            prices.add(item);
        }
        data.put("RoomDaysPrice", prices);
        return data;
    }

    private static String nextDay(String day) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            return f.format(new Date(f.parse(day).getTime() + 86400000L));
        } catch (java.text.ParseException e) {
            throw new IllegalArgumentException(day, e);
        }
    }

    private static Map<String, Object> own(Store store, Map<String, String> form) {
        Map<String, Object> o = store.find("orders", "parentResvNo", plain(form.get("orderId")));
        return o != null && plain(form.get("userId")).equals(o.get("userId")) ? o : null;
    }

    private static Map<String, Object> coinOrder(Store store, Map<String, String> form) {
        Map<String, Object> o = store.find("coinOrders", "NetRegNo", form.get("netRegNo"));
        return o != null && plain(form.get("userId")).equals(o.get("userId")) && !Boolean.TRUE.equals(o.get("deleted"))
                ? o : null;
    }

    static String stateText(Map<String, Object> o) {
        int s = Integer.parseInt(String.valueOf(o.getOrDefault("state", "1")));
        return s > 0 && s < STATES.length ? STATES[s] : "";
    }

    private static boolean isHistory(Map<String, Object> o) {
        return "4".equals(o.get("state")) || "5".equals(o.get("state"));
    }

    /** "1": paid and arriving today or earlier, may check in by itself; "2": staying, may check out. */
    private static String selfServiceFlag(Map<String, Object> o) {
        String today = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
        if ("2".equals(o.get("state")) && String.valueOf(o.get("arrivedate")).replace('-', '/').compareTo(today) <= 0) {
            return "1";
        }
        return "3".equals(o.get("state")) ? "2" : "0";
    }

    private static int size(Map<String, String> form) {
        String s = plain(form.get("pagesize"));
        return s.isEmpty() ? 10 : Integer.parseInt(s);
    }

    private static int pages(int count, Map<String, String> form) {
        return (count + size(form) - 1) / size(form);
    }

    private static <T> List<T> page(List<T> all, Map<String, String> form) {
        String p = plain(form.get("pageindex"));
        int index = p.isEmpty() ? 1 : Integer.parseInt(p);
        int from = Math.min(all.size(), (index - 1) * size(form));
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size(form))));
    }
}
