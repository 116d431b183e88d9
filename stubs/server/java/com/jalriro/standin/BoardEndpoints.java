/*
 * Part of the server stand-in: booking a meeting room and the member's breakfast vouchers (the
 * "my breakfast" list). A booking is kept in the Store's "meetRoomBookings" (which StayEndpoints reads
 * to mark a room taken for the hours), paid from the stored-value card through PayCard/StoredCardPay_Comm
 * (payFor "meetroom", handed here by BookingEndpoints) and listed in the member's meeting-room orders.
 */
package com.jalriro.standin;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.jalriro.standin.StandInServer.fail;
import static com.jalriro.standin.StandInServer.ok;
import static com.jalriro.standin.StayEndpoints.des;
import static com.jalriro.standin.StayEndpoints.now;
import static com.jalriro.standin.StayEndpoints.plain;

final class BoardEndpoints {

    private BoardEndpoints() {
    }

    static void register(StandInServer server) {
        Store store = server.store;
        // A booking of one room for hours of one day: Baseprice an hour, at least the minimum hours.
        server.on("MeetRoom/CreateMeetRoomResv", form -> {
            String userId = plain(form.get("userId"));
            Map<String, Object> member = store.find("members", "userId", userId);
            if (member == null) {
                return fail("1", "请先登录");
            }
            Map<String, Object> room = null;
            for (Map<String, Object> r : store.list("meetRooms")) {
                if (r.get("hotelCode").equals(form.get("hotelCode")) && r.get("Mrno").equals(form.get("mrno"))) {
                    room = r;
                }
            }
            if (room == null) {
                return fail("1", "会议室不存在");
            }
            String start = form.getOrDefault("arriveTime", "");
            String end = form.getOrDefault("departureTime", "");
            SimpleDateFormat f = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.ROOT);
            f.setLenient(false);
            double hours;
            try {
                Date s = f.parse(start);
                Date e = f.parse(end);
                hours = (e.getTime() - s.getTime()) / 3600000.0;
                if (e.getTime() < System.currentTimeMillis()) {
                    return fail("1", "使用时间已过，请重新选择");
                }
            } catch (ParseException e) {
                return fail("1", "请选择使用时间");
            }
            if (hours < Store.number(store.list("meetRoomRules").get(0).get("minHours"))) {
                return fail("1", "预订时长不能少于" + store.list("meetRoomRules").get(0).get("minHours") + "小时");
            }
            if (form.getOrDefault("memberName", "").isEmpty() || form.getOrDefault("subject", "").isEmpty()) {
                return fail("1", "请填写联系人和会议主题");
            }
            if (StayEndpoints.booked(store, room, start, end)) {
                return fail("1", "该时段已被预订，请选择其他时段");
            }
            List<Map<String, Object>> bookings = store.list("meetRoomBookings");
            String no = "MR" + new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date())
                    + String.format(Locale.ROOT, "%03d", bookings.size() + 1);
            String total = String.format(Locale.ROOT, "%.2f", Store.number(room.get("Baseprice")) * hours);
            Map<String, Object> h = store.find("hotels", "hotelCode", (String) room.get("hotelCode"));
            Map<String, Object> b = new LinkedHashMap<>();
            b.put("Mrno", room.get("Mrno"));
            b.put("hotelCode", room.get("hotelCode"));
            b.put("start", start);
            b.put("end", end);
            b.put("userId", userId);
            b.put("MrResvNo", no);
            b.put("HotelCode", room.get("hotelCode"));
            b.put("HotelName", h == null ? "" : h.get("hotelName"));
            b.put("HotelAddress", h == null ? "" : h.get("address"));
            b.put("MrNo", room.get("Mrno"));
            b.put("MrnameCA", room.get("MrnameCA"));
            b.put("MemberID", userId);
            b.put("MemberName", form.get("memberName"));
            b.put("Mobile", form.get("mobile"));
            b.put("Subject", form.get("subject"));
            b.put("Note", form.getOrDefault("note", ""));
            b.put("resvInvoiceInfo", form.getOrDefault("invoiceTitle", ""));
            b.put("RoomPrice", room.get("Baseprice"));
            b.put("TotalPrice", total);
            b.put("ArriveTime", start);
            b.put("DepartureTime", end);
            b.put("PhotoUrl", room.get("MeetRoomPhotoUrl"));
            b.put("Operatordate", now());
            b.put("State", "待支付");
            b.put("IsPayed", "0");
            b.put("PayType", "");
            b.put("PayTypeDisPlay", "");
            b.put("CanCancelOrder", "1");
            bookings.add(b);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("MrResvNo", no);
            data.put("TotalPrice", total);
            return ok("responseData", data);
        });
        // The pay method chosen for a booking (16: stored-value card), with the amount it is to pay.
        server.on("MeetRoom/InsertMeetRoomPayLog", form -> {
            Map<String, Object> b = store.find("meetRoomBookings", "MrResvNo", form.get("mrResvNo"));
            if (b == null) {
                return fail("1", "会议室订单不存在");
            }
            if ("1".equals(b.get("IsPayed"))) {
                return fail("1", "该订单已支付");
            }
            if (Math.abs(Store.number(form.get("payAmount")) - Store.number(b.get("TotalPrice"))) > 0.001) {
                return fail("1", "支付金额与订单不符");
            }
            b.put("PayType", form.get("payType"));
            return ok(null, null);
        });
        // The member's bookings, newest first, ten a page.
        server.on("MeetRoom/GetMeetRoomResvList", form -> {
            String userId = plain(form.get("userId"));
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> b : store.list("meetRoomBookings")) {
                if (userId.equals(b.get("userId"))) {
                    Map<String, Object> item = new LinkedHashMap<>(b);
                    for (String k : new String[] {"Mrno", "hotelCode", "start", "end", "userId"}) {
                        item.remove(k);
                    }
                    mine.add(0, item);
                }
            }
            int page = Integer.parseInt(form.getOrDefault("pageIndex", "1"));
            int size = 10;
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("TotalItem", String.valueOf(mine.size()));
            data.put("TotalPage", String.valueOf(Math.max(1, (mine.size() + size - 1) / size)));
            data.put("reservationList", mine.subList(Math.min(mine.size(), (page - 1) * size), Math.min(mine.size(), page * size)));
            return ok("responseData", data);
        });
        // Every breakfast voucher of the member's paid orders, DES as the old "my breakfast" list reads them.
        server.on("BreakfastReservation/GetMyBreakfastList", form -> {
            String card = plain(form.get("cardNo"));
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> o : store.list("breakfastOrders")) {
                if (!card.equals(String.valueOf(o.get("cardNo")))) {
                    continue;
                }
                @SuppressWarnings("unchecked")
                List<Map<String, Object>> tickets = (List<Map<String, Object>>) o.get("tickets");
                for (Map<String, Object> t : tickets) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("hotelName", des(o.get("hotelName")));
                    item.put("hotelcode", des(o.get("hotelCode")));
                    item.put("ticketNo", des(t.get("TicketNo")));
                    item.put("paymoney", des(t.get("Price")));
                    item.put("effectiveDate", des(((String) t.get("UseDate")).replace('/', '-') + "T00:00:00"));
                    item.put("createtime", des(((String) t.get("PurchaseDate")).replace('/', '-') + "T00:00:00"));
                    item.put("status", des(t.get("UseState")));
                    items.add(item);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("Items", items);
            return ok("responseData", data);
        });
    }

    /** PayCard/StoredCardPay_Comm with payFor "meetroom": a booking paid from the member's stored-value card. */
    static Object pay(Store store, Map<String, String> form) {
        String userId = plain(form.get("userId"));
        Map<String, Object> b = store.find("meetRoomBookings", "MrResvNo", plain(form.get("operateNo")));
        Map<String, Object> card = store.find("storedCards", "cardNo", plain(form.get("cardNo")));
        if (b == null || !userId.equals(b.get("userId"))) {
            return fail("1", "会议室订单不存在");
        }
        if ("1".equals(b.get("IsPayed"))) {
            return fail("1", "该订单已支付");
        }
        if (card == null || !userId.equals(card.get("userId"))) {
            return fail("1", "储值卡不存在");
        }
        Map<String, Object> last = null;
        for (Map<String, Object> sms : store.list("smsCodes")) {
            if (String.valueOf(form.get("phone")).equals(sms.get("phone")) && "storedcard".equals(sms.get("purpose"))) {
                last = sms;
            }
        }
        if (last == null || !last.get("code").equals(form.get("validate"))) {
            return fail("1", "验证码错误");
        }
        if (!String.valueOf(card.get("payPassword")).equals(plain(form.get("payPassword")))) {
            return fail("1", "支付密码错误");
        }
        double due = Store.number(b.get("TotalPrice"));
        double balance = Store.number(card.get("balance"));
        if (balance < due) {
            return fail("1", "储值卡余额不足");
        }
        card.put("balance", String.format(Locale.ROOT, "%.2f", balance - due));
        b.put("IsPayed", "1");
        b.put("State", "已支付");
        b.put("PayType", "16");
        b.put("PayTypeDisPlay", "储值卡");
        b.put("UsedMoney", b.get("TotalPrice"));
        return ok(null, null);
    }
}
