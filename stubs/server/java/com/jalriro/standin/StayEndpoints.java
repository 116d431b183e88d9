/*
 * Part of the server stand-in: during a stay (the trip tab and its travel pages, room service calls,
 * in-room goods orders and their payment, breakfast vouchers, meeting rooms and their descriptions). The member's current stays, the hotels' service
 * items, goods, breakfast and meeting rooms are standin/stay.json; what the member creates (service
 * calls, goods orders, breakfast orders, meeting-room bookings) is kept in the Store's lists.
 */
package com.jalriro.standin;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalriro.android.common.DesEncrypt;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.jalriro.standin.StandInServer.fail;
import static com.jalriro.standin.StandInServer.ok;

final class StayEndpoints {

    private StayEndpoints() {
    }

    static void register(StandInServer server) {
        Store store = server.store;
        store.load("/standin/stay.json");
        trip(server, store);
        roomService(server, store);
        goods(server, store);
        breakfast(server, store);
        meetingRooms(server, store);
        services(server, store);
        weather(server, store);
    }

    /** The trip tab: the member's current stays, one stay in full, the rooms of a stay. */
    private static void trip(StandInServer server, Store store) {
        server.on("AbUser/GetTravelAssistantList", form -> {
            List<Map<String, Object>> trips = new ArrayList<>();
            for (Map<String, Object> s : stays(store, plain(form.get("cardNo")))) {
                Map<String, Object> t = new LinkedHashMap<>();
                t.put("ParentResvNo", s.get("parentResvNo"));
                t.put("HotelName", s.get("hotelName"));
                t.put("Arrivedate", s.get("arrivedate"));
                t.put("DepartureDate", s.get("departureDate"));
                trips.add(t);
            }
            return trips.isEmpty() ? fail("2", "暂无行程") : ok("responseData", trips);
        });
        server.on("AbUser/GetTravelAssistant", form -> {
            String card = plain(form.containsKey("cardNo") ? form.get("cardNo") : form.get("cardno"));
            String resvNo = form.get("parentResvNo");
            for (Map<String, Object> s : stays(store, card)) {
                if (resvNo == null || resvNo.isEmpty() || resvNo.equals(s.get("parentResvNo"))) {
                    Map<String, Object> data = new LinkedHashMap<>(s);
                    data.remove("rooms");
                    return ok("responseData", data);
                }
            }
            return fail("2", "暂无行程");
        });
        server.on("AbUser/getResvChildOrders", form -> {
            Map<String, Object> s = store.find("stays", "parentResvNo", plain(form.get("parentResvNo")));
            if (s == null || !String.valueOf(s.get("cardNo")).equals(plain(form.get("userId")))) {
                return fail("1", "订单不存在");
            }
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> r : rooms(s)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("HotelCode", des(s.get("hotelCode")));
                item.put("HotelOrderId", des(r.get("HotelOrderId")));
                item.put("PersonName", r.get("PersonName"));
                item.put("RoomNo", des(r.get("RoomNo")));
                item.put("DepartureTime", s.get("departureDate") + " 12:00");
                item.put("VoiceState", "0");
                item.put("State", des(r.get("State")));
                item.put("Operatordate", s.get("arrivedate"));
                item.put("Arrivedate", s.get("arrivedate"));
                item.put("Departuredate", s.get("departureDate"));
                items.add(item);
            }
            return ok("responseData", items);
        });
    }

    /** Room service: the hotel's service items, a call from a room, the calls of a room, follow-ups. */
    private static void roomService(StandInServer server, Store store) {
        server.on("ServiceOrder/GetRoomServiceItems", form -> {
            String hotel = plain(form.get("hotelCode"));
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> i : store.list("roomServiceItems")) {
                if (hotel.equals(i.get("hotelCode"))) {
                    Map<String, Object> item = new LinkedHashMap<>(i);
                    item.remove("hotelCode");
                    items.add(item);
                }
            }
            return ok("responseData", items);
        });
        server.on("ServiceOrder/Create_ServiceOrder", form -> {
            String hotel = plain(form.get("HotelCode"));
            Map<String, Object> good = null;
            for (Map<String, Object> i : store.list("roomServiceItems")) {
                if (hotel.equals(i.get("hotelCode")) && i.get("GoodId").equals(plain(form.get("GoodsId")))) {
                    good = i;
                }
            }
            if (good == null) {
                return fail("1", "该服务暂不提供");
            }
            List<Map<String, Object>> calls = store.list("serviceCalls");
            Map<String, Object> call = new LinkedHashMap<>();
            call.put("OrderId", "S" + (1001 + calls.size()));
            call.put("MemberID", plain(form.get("userId")));
            call.put("RoomNo", plain(form.get("RoomNo")));
            call.put("Operatordate", now());
            call.put("GoodsID", good.get("GoodId"));
            call.put("Note", plain(form.get("Note")));
            call.put("HotelCode", hotel);
            call.put("HotelOrderId", plain(form.get("HotelOrderId")));
            call.put("State", "R");
            call.put("GoodsTitle", good.get("Title"));
            String count = plain(form.get("GoodsCount"));
            call.put("GoodsCount", count.isEmpty() ? "0" : count);
            call.put("RoomServiceLog", new ArrayList<Map<String, Object>>());
            log(call, "1", "呼叫服务");
            calls.add(call);
            return ok(null, null);
        });
        server.on("ServiceOrder/ServiceOrderSearch", form -> {
            String user = plain(form.get("userId"));
            String order = plain(form.get("HotelOrderId"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : store.list("serviceCalls")) {
                if (user.equals(c.get("MemberID")) && order.equals(c.get("HotelOrderId"))) {
                    out.add(0, c);
                }
            }
            return ok("responseData", out);
        });
        // OperateType as the history screen sends it: "2" with the note 取消 cancels a call not yet
        // taken, "3" hurries it up, "4" with the note 确认送达 confirms the delivery.
        server.on("ServiceOrder/ServiceOrderOperation", form -> {
            String type = plain(form.get("OperateType"));
            String note = plain(form.get("Note"));
            Map<String, Object> c = store.find("serviceCalls", "OrderId", plain(form.get("OrderId")));
            if (c == null) {
                Map<String, Object> goods = store.find("basOrders", "OrderID", plain(form.get("OrderId")));
                if (goods == null) {
                    return fail("1", "订单不存在");
                }
                goodsLog(goods, type, note);
                return ok(null, null);
            }
            String state = (String) c.get("State");
            if ("2".equals(type) && "R".equals(state)) {
                c.put("State", "C");
            } else if ("4".equals(type) && "P".equals(state)) {
                c.put("State", "D");
            } else if (!"3".equals(type) || !("R".equals(state) || "P".equals(state))) {
                return fail("1", "该服务已结束");
            }
            log(c, type, note);
            return ok(null, null);
        });
    }

    /** In-room goods: the hotel's goods, an order charged to the room, the orders of a stay. */
    private static void goods(StandInServer server, Store store) {
        server.on("other/GetBasProductList", form -> {
            String hotel = plain(form.get("hotelCode"));
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> p : store.list("basProducts")) {
                if (hotel.equals(p.get("hotelCode"))) {
                    Map<String, Object> item = new LinkedHashMap<>(p);
                    item.remove("hotelCode");
                    item.put("Count", 0);
                    items.add(item);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("BasProductList", items);
            return ok("responseData", data);
        });
        server.on("other/CreateBasOrder", form -> {
            String hotel = plain(form.get("HotelCode"));
            List<Map<String, Object>> lines = new Gson().fromJson(form.getOrDefault("listinfo", "[]"),
                    new TypeToken<List<Map<String, Object>>>() { }.getType());
            List<Map<String, Object>> detail = new ArrayList<>();
            int count = 0;
            double amount = 0;
            for (Map<String, Object> line : lines) {
                Map<String, Object> p = null;
                for (Map<String, Object> b : store.list("basProducts")) {
                    if (Store.number(b.get("ProductCode")) == Store.number(line.get("BasCode"))) {
                        p = b;
                    }
                }
                int n = (int) Store.number(line.get("Count"));
                if (p == null || !hotel.equals(p.get("hotelCode")) || n <= 0) {
                    return fail("1", "商品不存在");
                }
                count += n;
                amount += n * Store.number(p.get("Price"));
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("BasName", p.get("Description"));
                d.put("Count", String.valueOf(n));
                detail.add(d);
            }
            if (detail.isEmpty()) {
                return fail("1", "您未添加商品！");
            }
            List<Map<String, Object>> orders = store.list("basOrders");
            Map<String, Object> order = new LinkedHashMap<>();
            String no = "B" + (5001 + orders.size());
            order.put("OrderID", no);
            order.put("CreateTime", now());
            order.put("TotalCount", count);
            order.put("TotalAmount", String.format("%.2f", amount));
            order.put("Status", "挂房账");
            order.put("DetailList", detail);
            order.put("ServiceLogList", new ArrayList<Map<String, Object>>());
            order.put("_cardNo", plain(form.get("CardNo")));
            order.put("_accountNo", form.get("AccountNo"));
            order.put("_roomNo", form.get("roomNo"));
            goodsLog(order, "1", "下单");
            orders.add(order);
            Map<String, Object> m = ok(null, null);
            // The app reads the new order number from the message.
            m.put("message", no);
            return m;
        });
        // Paying a goods order online instead of on the room bill: it waits for the payment; Alipay's verified
        // result pays it, WeChat pays outside this server.
        server.on("alipay/Alipay_GetRequestParam_BasOrder", form -> {
            Map<String, Object> o = basOrder(store, form.get("orderId"), form.get("cardNo"));
            if (o == null) {
                return fail("1", "订单不存在或已支付");
            }
            o.put("Status", "待支付");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("publicKey", BookingEndpoints.alipayOrder(o.get("OrderID"), "客房小商品", o.get("TotalAmount")));
            return ok("responseData", data);
        });
        server.on("alipay/Alipay_VerifyBasOrder", form -> {
            Map<String, Object> o = store.find("basOrders", "OrderID", form.get("orderNo"));
            if (o == null || !BookingEndpoints.alipayPaid(form, o.get("OrderID"), o.get("TotalAmount"))) {
                return fail("1", "支付验证失败");
            }
            o.put("Status", "已支付");
            goodsLog(o, "2", "支付宝支付");
            return ok(null, null);
        });
        server.on("WXPay/WXpay_GetParam_BasOrderAndroid", form -> {
            Map<String, Object> o = basOrder(store, form.get("orderNo"), form.get("userId"));
            if (o == null) {
                return fail("1", "订单不存在或已支付");
            }
            o.put("Status", "待支付");
            return ok("responseData", BookingEndpoints.wxPayParams(o.get("OrderID")));
        });
        server.on("WXPay/WXpay_CommBasPayResult", form -> {
            Map<String, Object> o = store.find("basOrders", "OrderID", form.get("resvNo"));
            return o != null && "已支付".equals(o.get("Status")) ? ok(null, null) : fail("1", "订单未支付");
        });
        server.on("other/GetBasOrderList", form -> {
            String card = plain(form.get("cardNo"));
            String account = form.getOrDefault("accountNo", "");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> o : store.list("basOrders")) {
                if (card.equals(o.get("_cardNo")) && (account.isEmpty() || account.equals(o.get("_accountNo")))) {
                    Map<String, Object> item = new LinkedHashMap<>(o);
                    item.keySet().removeIf(k -> k.startsWith("_"));
                    out.add(0, item);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("BasOrderList", out);
            return ok("responseData", data);
        });
    }

    /** Breakfast vouchers: the hotel's price, an order for days and a count a day, the orders, the tickets. */
    private static void breakfast(StandInServer server, Store store) {
        server.on("Hotel/GetHotelBreakfastPrice", form -> {
            Map<String, Object> b = store.find("breakfastHotels", "hotelCode", form.get("hotelId"));
            if (b == null) {
                return fail("1", "该酒店暂不提供早餐券");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("breakfastPrice", b.get("breakfastPrice"));
            data.put("imageInfo", b.get("imageInfo"));
            return ok("responseData", data);
        });
        server.on("BreakfastReservation/CreateBreakfastOrder", form -> {
            String hotel = plain(form.get("hotelCode"));
            Map<String, Object> b = store.find("breakfastHotels", "hotelCode", hotel);
            if (b == null) {
                return fail("1", "该酒店暂不提供早餐券");
            }
            if (!b.get("breakfastPrice").equals(plain(form.get("price")))) {
                return fail("1", "早餐价格已变化，请重新下单");
            }
            SimpleDateFormat day = new SimpleDateFormat("yyyy/MM/dd");
            day.setLenient(false);
            long days;
            int count;
            try {
                Date start = day.parse(plain(form.get("startDate")));
                Date end = day.parse(plain(form.get("endDate")));
                days = (end.getTime() - start.getTime()) / 86400000L + 1;
                count = Integer.parseInt(plain(form.get("countPerDay")));
            } catch (Exception e) {
                return fail("1", "请选择早餐日期");
            }
            if (days < 1 || count < 1) {
                return fail("1", "请选择早餐日期和份数");
            }
            List<Map<String, Object>> orders = store.list("breakfastOrders");
            String no = "BF" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%03d", orders.size() + 1);
            String total = String.format("%.2f", Store.number(b.get("breakfastPrice")) * days * count);
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("breakfastResvNo", no);
            order.put("cardNo", plain(form.get("userId")));
            order.put("hotelCode", hotel);
            Map<String, Object> h = store.find("hotels", "hotelCode", hotel);
            order.put("hotelName", h == null ? "" : h.get("hotelName"));
            order.put("startDate", plain(form.get("startDate")));
            order.put("endDate", plain(form.get("endDate")));
            order.put("countPerDay", String.valueOf(count));
            order.put("totalMoney", total);
            order.put("paymentState", "0");
            order.put("state", "待支付");
            order.put("tickets", new ArrayList<Map<String, Object>>());
            orders.add(order);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("breakfastResvNo", des(no));
            data.put("totalMoney", des(total));
            return ok("responseData", data);
        });
        // type "0": orders to pay or to use; "1": cancelled or used up.
        server.on("BreakfastReservation/GetBreakfastOrderList", form -> {
            String card = plain(form.get("cardNo"));
            boolean current = !"1".equals(form.get("type"));
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> o : store.list("breakfastOrders")) {
                boolean open = "待支付".equals(o.get("state")) || "已支付".equals(o.get("state"));
                if (card.equals(o.get("cardNo")) && open == current) {
                    Map<String, Object> item = new LinkedHashMap<>(o);
                    item.remove("cardNo");
                    item.remove("tickets");
                    mine.add(0, item);
                }
            }
            int size = Integer.parseInt(form.getOrDefault("pageSize", "10"));
            int page = Integer.parseInt(form.getOrDefault("pageIndex", "1"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("TotalPage", String.valueOf(Math.max(1, (mine.size() + size - 1) / size)));
            data.put("Items", mine.subList(Math.min(mine.size(), (page - 1) * size), Math.min(mine.size(), page * size)));
            return ok("responseData", data);
        });
        server.on("BreakfastReservation/CancelBreakfastOrder", form -> {
            Map<String, Object> o = store.find("breakfastOrders", "breakfastResvNo", plain(form.get("breakfastResvNo")));
            if (o == null || !String.valueOf(o.get("cardNo")).equals(plain(form.get("cardNo")))) {
                return fail("1", "订单不存在");
            }
            if (!"0".equals(o.get("paymentState")) || "已取消".equals(o.get("state"))) {
                return fail("1", "该订单不能取消");
            }
            o.put("state", "已取消");
            return fail("0", "订单已取消");
        });
        // The tickets of a breakfast order: type "0" all of them.
        server.on("BreakfastReservation/GetCurentDayBreakfast", form -> {
            Map<String, Object> o = store.find("breakfastOrders", "breakfastResvNo", plain(form.get("breakfastResvNo")));
            if (o == null || !String.valueOf(o.get("cardNo")).equals(plain(form.get("cardNo")))) {
                return fail("1", "暂无早餐券");
            }
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> t : tickets(o)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("HotelName", des(o.get("hotelName")));
                item.put("HotelCode", des(o.get("hotelCode")));
                for (String k : new String[] {"UseDate", "TicketNo", "PurchaseDate", "Price", "UseState"}) {
                    item.put(k, des(t.get(k)));
                }
                out.add(item);
            }
            return ok("responseData", out);
        });
        server.on("BreakfastReservation/DeleteBreakfastTicket", form -> {
            Map<String, Object> o = store.find("breakfastOrders", "breakfastResvNo", form.get("breakfastResvNo"));
            if (o == null || !String.valueOf(o.get("cardNo")).equals(plain(form.get("cardNo")))) {
                return fail("1", "订单不存在");
            }
            store.list("breakfastOrders").remove(o);
            return fail("0000", "删除成功");
        });
    }

    /**
     * PayCard/StoredCardPay_Comm with payFor "breakfast" (handed here by BookingEndpoints): a breakfast order
     * paid from the member's stored-value card; its tickets, countPerDay for each day, are issued.
     */
    static Object payBreakfast(Store store, Map<String, String> form) {
        String userId = plain(form.get("userId"));
        Map<String, Object> o = store.find("breakfastOrders", "breakfastResvNo", plain(form.get("operateNo")));
        Map<String, Object> card = store.find("storedCards", "cardNo", plain(form.get("cardNo")));
        if (o == null || !userId.equals(o.get("cardNo")) || "已取消".equals(o.get("state"))) {
            return fail("1", "订单不存在");
        }
        if (!"0".equals(o.get("paymentState"))) {
            return fail("1", "订单已支付");
        }
        if (card == null || !userId.equals(card.get("userId"))) {
            return fail("1", "储值卡不存在");
        }
        if (!BookingEndpoints.codeMatches(store, form.get("phone"), "storedcard", form.get("validate"))) {
            return fail("1", "验证码错误");
        }
        if (!String.valueOf(card.get("payPassword")).equals(plain(form.get("payPassword")))) {
            return fail("1", "支付密码错误");
        }
        double due = Store.number(o.get("totalMoney"));
        if (Math.abs(Store.number(plain(form.get("payMoney"))) - due) > 0.001) {
            return fail("1", "支付金额与订单不符");
        }
        double balance = Store.number(card.get("balance"));
        if (balance < due) {
            return fail("1", "储值卡余额不足");
        }
        card.put("balance", String.format("%.2f", balance - due));
        int issued = 0;
        for (Map<String, Object> other : store.list("breakfastOrders")) {
            issued += tickets(other).size();
        }
        SimpleDateFormat day = new SimpleDateFormat("yyyy/MM/dd");
        int count = Integer.parseInt((String) o.get("countPerDay"));
        try {
            Date end = day.parse((String) o.get("endDate"));
            for (Date d = day.parse((String) o.get("startDate")); !d.after(end); d = new Date(d.getTime() + 86400000L)) {
                for (int i = 0; i < count; i++) {
                    Map<String, Object> t = new LinkedHashMap<>();
                    t.put("TicketNo", "T" + (1001 + issued++));
                    t.put("UseDate", day.format(d));
                    t.put("PurchaseDate", day.format(new Date()));
                    t.put("UseState", "0");
                    tickets(o).add(t);
                }
            }
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
        for (Map<String, Object> t : tickets(o)) {
            t.put("Price", String.format("%.2f", due / tickets(o).size()));
        }
        o.put("paymentState", "1");
        o.put("state", "已支付");
        return ok(null, null);
    }

    /** Meeting rooms: the cities and hotels that have them, a hotel's rooms for a day and hours, a room. */
    private static void meetingRooms(StandInServer server, Store store) {
        server.on("MeetRoom/GetMinReserveTime", form -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("time", store.list("meetRoomRules").get(0).get("minHours"));
            return ok("responseData", data);
        });
        server.on("MeetRoom/GetMeetRoomCityInfo", form -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : store.list("cities")) {
                int n = 0;
                for (Map<String, Object> h : store.list("hotels")) {
                    if (c.get("cityId").equals(h.get("cityId")) && !meetRooms(store, (String) h.get("hotelCode")).isEmpty()) {
                        n++;
                    }
                }
                if (n > 0) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("CityId", c.get("cityId"));
                    item.put("CityName", c.get("cityName"));
                    item.put("HotelCount", String.valueOf(n));
                    out.add(item);
                }
            }
            return ok("responseData", out);
        });
        server.on("MeetRoom/GetMeetRoomHotelList", form -> {
            List<Map<String, Object>> out = new ArrayList<>();
            int page = Integer.parseInt(form.getOrDefault("pageIndex", "1"));
            for (Map<String, Object> h : store.list("hotels")) {
                List<Map<String, Object>> rooms = meetRooms(store, (String) h.get("hotelCode"));
                if (!h.get("cityId").equals(form.get("cityId")) || rooms.isEmpty() || page > 1) {
                    continue;
                }
                int lowest = Integer.MAX_VALUE;
                int most = 0;
                for (Map<String, Object> r : rooms) {
                    lowest = Math.min(lowest, Integer.parseInt((String) r.get("Baseprice")));
                    most = Math.max(most, Integer.parseInt((String) r.get("Maxpeoplenum")));
                }
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("HotelId", h.get("hotelCode"));
                item.put("HotelName", h.get("hotelName"));
                item.put("ZoneName", h.get("address"));
                item.put("PhotoUrl", h.get("imageUrl"));
                item.put("LowestPric", String.valueOf(lowest));
                item.put("MaxPeopleNum", String.valueOf(most));
                item.put("Score", h.get("score"));
                item.put("Service", new ArrayList<String>());
                item.put("Longitude", String.valueOf(h.get("longitude")));
                item.put("Latitude", String.valueOf(h.get("latitude")));
                out.add(item);
            }
            return ok("responseData", out);
        });
        // A meeting room's description, extras and picture, for the room dialog.
        server.on("MeetRoom/GetMeetRoomDetail", form -> {
            for (Map<String, Object> r : meetRooms(store, form.get("strHotelCode"))) {
                if (r.get("Mrno").equals(form.get("RoomType"))) {
                    Map<String, Object> d = new LinkedHashMap<>();
                    for (String k : new String[] {"Acreage", "Maxpeoplenum", "Floor", "Windownum", "Remark", "Merit", "Defect", "ExtraCharge"}) {
                        d.put(k, r.get(k));
                    }
                    Map<String, Object> photo = new LinkedHashMap<>();
                    photo.put("BigImageUrl", r.get("MeetRoomPhotoUrl"));
                    d.put("MeetingRoomPhoto", new Gson().toJson(java.util.Collections.singletonList(photo)));
                    return ok("responseData", d);
                }
            }
            return fail("1", "会议室不存在");
        });
        server.on("MeetRoom/GetMeetRoomList", form -> {
            Map<String, Object> h = store.find("hotels", "hotelCode", form.get("hotelId"));
            List<Map<String, Object>> rooms = h == null ? new ArrayList<>() : meetRooms(store, form.get("hotelId"));
            if (rooms.isEmpty()) {
                return fail("1", "该酒店暂无会议室");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            List<Map<String, Object>> photos = new ArrayList<>();
            int lowest = Integer.MAX_VALUE;
            for (Map<String, Object> r : rooms) {
                Map<String, Object> item = new LinkedHashMap<>(r);
                item.remove("hotelCode");
                item.put("ResvState", booked(store, r, form.get("startDate"), form.get("endDate")) ? "R" : "");
                list.add(item);
                Map<String, Object> photo = new LinkedHashMap<>();
                photo.put("SmallImageUrl", r.get("MeetRoomPhotoUrl"));
                photo.put("BigImageUrl", r.get("MeetRoomPhotoUrl"));
                photos.add(photo);
                lowest = Math.min(lowest, Integer.parseInt((String) r.get("Baseprice")));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("HotelCode", h.get("hotelCode"));
            data.put("HotelName", h.get("hotelName"));
            data.put("Address", h.get("address"));
            data.put("HotelTel", h.get("phone"));
            data.put("BackPhone", h.get("phone"));
            data.put("IsCollectHotel", "0");
            data.put("LowestPrice", String.valueOf(lowest));
            data.put("RoomTypeCount", String.valueOf(rooms.size()));
            data.put("RoomTypePhotoUrl", rooms.get(0).get("MeetRoomPhotoUrl"));
            data.put("MeetingRoomPhoto", photos);
            data.put("MeetingRoomList", list);
            return ok("responseData", data);
        });
    }

    /**
     * The weather service the app asks by the place it is in (the query "q" holds cityName, district
     * ...): a gzip'd JSONP body "callback({rtnCode, data:[{actual, forecast}]})", as the app unpacks it.
     */
    private static void weather(StandInServer server, Store store) {
        server.on("weather/Query", form -> {
            Map<String, String> q = new LinkedHashMap<>();
            for (String pair : form.getOrDefault("q", "").split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
            String city = q.getOrDefault("cityName", "");
            Map<String, Object> body = new LinkedHashMap<>();
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map<String, Object> w : store.list("weather")) {
                if (!city.isEmpty() && city.startsWith((String) w.get("city"))) {
                    Map<String, Object> day = new LinkedHashMap<>();
                    Map<String, Object> actual = new LinkedHashMap<>(w);
                    actual.remove("city");
                    actual.remove("forecast");
                    day.put("actual", actual);
                    day.put("forecast", w.get("forecast"));
                    data.add(day);
                }
            }
            body.put("rtnCode", data.isEmpty() ? "1" : "0");
            body.put("data", data);
            try {
                java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
                try (java.util.zip.GZIPOutputStream gz = new java.util.zip.GZIPOutputStream(bytes)) {
                    gz.write(("callback(" + new Gson().toJson(body) + ")").getBytes(java.nio.charset.StandardCharsets.UTF_8));
                }
                return bytes.toByteArray();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** Hotel services: the game page, the taxi page, the wifi portal and the wifi account of a member. */
    private static void services(StandInServer server, Store store) {
        String[] games = {"", "JJ比赛", "五秒大挑战", "绿色乐园", "疯狂的龙", "水果大亨"};
        server.on("Game/Play", form -> {
            int type;
            try {
                type = Integer.parseInt(form.getOrDefault("type", ""));
            } catch (NumberFormatException e) {
                type = 0;
            }
            if (type < 1 || type >= games.length) {
                return "<html><body><p>游戏不存在</p></body></html>";
            }
            String member = plain(form.get("cardNo"));
            return "<html><head><title>" + games[type] + "</title></head><body><h1>" + games[type] + "</h1><p>"
                    + (member.isEmpty() ? "游客" : "会员 " + member) + "</p></body></html>";
        });
        // The trip pages: planes, trains and cars (the car is the taxi page), and the travel lines that travel orders buy.
        server.on("Travel/PlaneAndCar", form -> StandInServer.page("机票火车用车", "<a href=\"{root}h5/taxi/index.htm\">用车</a>"));
        server.on("Travel/Index", form -> {
            StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>旅游度假</title></head><body><ul>");
            store.list("tripOrders").stream().map(o -> o.get("productName")).distinct()
                    .forEach(name -> page.append("<li>").append(name).append("</li>"));
            return page.append("</ul></body></html>").toString();
        });
        server.on("taxi/index.htm", form -> "<html><head><title>打车</title></head><body><p>上车地点 "
                + form.getOrDefault("latitude", "") + "," + form.getOrDefault("longitude", "") + "</p><p>目的地 "
                + form.getOrDefault("orderTo", "") + "</p></body></html>");
        // The wifi account of a member: the member number and a password, both DES as the portal takes them.
        server.on("other/getWifiDesEncrypt", form -> {
            Map<String, Object> m = store.find("members", "userId", plain(form.get("userId")));
            if (m == null) {
                return fail("1", "会员不存在");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("userId", des(m.get("userId")));
            data.put("password", des(DesEncrypt.MD5(String.valueOf(m.get("userId"))).substring(0, 8)));
            return ok("responseData", data);
        });
        server.on("pronline/Msg", form -> {
            Map<String, Object> out = new LinkedHashMap<>();
            Map<String, Object> m = store.find("members", "userId", plain(form.get("username")));
            boolean known = m != null
                    && DesEncrypt.MD5(String.valueOf(m.get("userId"))).substring(0, 8).equals(plain(form.get("password")));
            out.put("ret", known ? "0" : "1");
            out.put("message", known ? "认证成功" : "账号或密码错误");
            out.put("dateLine", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis() + 86400000L)));
            return out;
        });
    }

    /** The member's goods order that is not paid yet, or null. */
    private static Map<String, Object> basOrder(Store store, String orderNo, String cardNo) {
        Map<String, Object> o = store.find("basOrders", "OrderID", orderNo);
        return o == null || !plain(cardNo).equals(o.get("_cardNo")) || "已支付".equals(o.get("Status")) ? null : o;
    }

    static List<Map<String, Object>> meetRooms(Store store, String hotelCode) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : store.list("meetRooms")) {
            if (r.get("hotelCode").equals(hotelCode)) {
                out.add(r);
            }
        }
        return out;
    }

    /** Whether a booking of the room ("meetRoomBookings": Mrno, start, end as "yyyy/MM/dd HH:mm") overlaps the hours. */
    static boolean booked(Store store, Map<String, Object> room, String start, String end) {
        if (start == null || end == null) {
            return false;
        }
        for (Map<String, Object> b : store.list("meetRoomBookings")) {
            if (room.get("Mrno").equals(b.get("Mrno")) && room.get("hotelCode").equals(b.get("hotelCode"))
                    && start.compareTo((String) b.get("end")) < 0 && ((String) b.get("start")).compareTo(end) < 0) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> tickets(Map<String, Object> order) {
        return (List<Map<String, Object>>) order.get("tickets");
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> rooms(Map<String, Object> stay) {
        return (List<Map<String, Object>>) stay.get("rooms");
    }

    private static List<Map<String, Object>> stays(Store store, String cardNo) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> s : store.list("stays")) {
            if (String.valueOf(s.get("cardNo")).equals(cardNo)) {
                out.add(s);
            }
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private static void log(Map<String, Object> call, String type, String note) {
        Map<String, Object> l = new LinkedHashMap<>();
        List<Map<String, Object>> logs = (List<Map<String, Object>>) call.get("RoomServiceLog");
        l.put("Id", String.valueOf(logs.size() + 1));
        l.put("OrderId", call.get("OrderId"));
        l.put("Operatordate", now());
        l.put("OperateType", type);
        l.put("Operator", "会员");
        l.put("Description", note);
        logs.add(l);
    }

    @SuppressWarnings("unchecked")
    private static void goodsLog(Map<String, Object> order, String type, String note) {
        List<Map<String, Object>> logs = (List<Map<String, Object>>) order.get("ServiceLogList");
        Map<String, Object> l = new LinkedHashMap<>();
        l.put("Id", String.valueOf(logs.size() + 1));
        l.put("OrderId", order.get("OrderID"));
        l.put("Operatordate", now());
        l.put("OperateType", type);
        l.put("Operator", "会员");
        l.put("Description", note);
        logs.add(l);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /** A value the app may have DES-encoded: decoded, or as sent when it is plain. */
    static String plain(String v) {
        if (v == null) {
            return "";
        }
        try {
            String p = DesEncrypt.decrypt(v);
            return p == null ? v : p;
        } catch (Exception e) {
            return v;
        }
    }

    static String des(Object v) {
        try {
            return DesEncrypt.encrypt(String.valueOf(v));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
