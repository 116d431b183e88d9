/*
 * Part of the server stand-in: booking and paying. Prices an order from the hotel's room,
 * the dates, the room count, and the room vouchers, free-room vouchers, K-coins and hotel goods
 * applied (Order/DealOrder); creates and keeps it (Hotel/createOrder_new) in store.list("orders");
 * lists the pay methods; pays an order from the member's stored-value card (PayCard/StoredCardPay_Comm)
 * or after a verified Alipay result or CMB notice; answers WeChat and JD queries from the order's state (unpaid
 * unless paid); and after payment the coupon draw, self-choose room (and its page) and nearby merchant coupons.
 * Its data is standin/booking.json.
 */
package com.jalriro.standin;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalriro.android.common.DesEncrypt;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.jalriro.standin.StandInServer.fail;
import static com.jalriro.standin.StandInServer.ok;

/**
 * Prices orders with price(), which throws Refused on bad input; each endpoint turns that into a
 * fail envelope. createOrder stores the priced order in the shared Store and marks the vouchers
 * and free-room vouchers it used, and spends the K-coins. The pay endpoints then look the order up
 * by parentResvNo and call markPaid. The draw and self-choose room endpoints act only once isPaid
 * holds. SMS codes are kept in the Store's smsCodes list, where codeMatches reads the most recent
 * one for the phone and purpose.
 */
final class BookingEndpoints {

    private BookingEndpoints() {
    }

    /** A refused request, thrown while pricing or paying and answered as its envelope. */
    private static final class Refused extends RuntimeException {
        final String code;

        Refused(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final Random RANDOM = new Random();

    static void register(StandInServer server) {
        Store store = server.store;
        store.load("/standin/booking.json");
        fill(server, store);
        pay(server, store);
        afterPay(server, store);
    }

    /** What the order form asks while it is filled, and the order's creation. */
    private static void fill(StandInServer server, Store store) {
        server.on("Order/DealOrder", form -> {
            try {
                Map<String, Object> price = price(store, form);
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("totalPrice", money((Double) price.get("total")));
                data.put("priceList", price.get("priceList"));
                return ok("responseData", data);
            } catch (Refused r) {
                return fail(r.code, r.getMessage());
            }
        });
        server.on("Coupons/CanUseCouponsCount", form -> {
            String start = dateKey(form.get("start"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> c : store.list("roomCoupons")) {
                if (String.valueOf(form.get("cardNo")).equals(c.get("userId")) && !Boolean.TRUE.equals(c.get("used"))
                        && dateKey((String) c.get("endDate")).compareTo(start) >= 0) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("id", c.get("id"));
                    item.put("amount", c.get("amount"));
                    item.put("endDate", c.get("endDate"));
                    list.add(item);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("couponsList", list);
            return ok("responseData", data);
        });
        server.on("User/GetFreeTicketList", form -> {
            String hotel = form.getOrDefault("hotelCode", "");
            boolean all = "1".equals(form.get("isAll"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> t : store.list("freeTickets")) {
                if (String.valueOf(form.get("Cardno")).equals(t.get("userId")) && !Boolean.TRUE.equals(t.get("used"))
                        && (all || "".equals(t.get("HotelCode")) || hotel.equals(t.get("HotelCode")))) {
                    Map<String, Object> item = new LinkedHashMap<>(t);
                    item.remove("userId");
                    item.remove("used");
                    list.add(item);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("FreeTicketList", list);
            return ok("responseData", data);
        });
        server.on("Hotel/GetHotelGoods", form -> {
            List<Map<String, Object>> goods = new ArrayList<>();
            for (Map<String, Object> g : store.list("hotelGoods")) {
                if (String.valueOf(g.get("HotelCode")).equals(form.get("hotelCode"))) {
                    goods.add(g);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("HotelGoodInfos", goods);
            return ok("ResponseData", data);
        });
        server.on("Invoice/GetCommonInvoiceListNew", form -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> i : store.list("invoiceTitles")) {
                if (String.valueOf(i.get("userId")).equals(form.get("cardNo"))) {
                    Map<String, Object> item = new LinkedHashMap<>(i);
                    item.remove("userId");
                    list.add(item);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("InvoiceList", list);
            return ok("responseData", data);
        });
        // Hourly rooms (standin/booking.json "hourRooms"): one room for its hours from the chosen hour.
        server.on("LeisureRoom/dealLeisureOrder", form -> {
            try {
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("totalPrice", hourPrice(store, form).get("total"));
                return ok("responseData", data);
            } catch (Refused r) {
                return fail(r.code, r.getMessage());
            }
        });
        server.on("LeisureRoom/createLeisureOrder", form -> {
            try {
                return ok("responseData", createLeisureOrder(store, form));
            } catch (Refused r) {
                return fail(r.code, r.getMessage());
            }
        });
        // K币换房 and bookings without login confirm the phone by an SMS code.
        server.on("User/NonMemberSMS", form -> sendCode(store, form.get("phone"), "order"));
        server.on("Hotel/createOrder_new", form -> {
            try {
                return ok("responseData", createOrder(store, form));
            } catch (Refused r) {
                return fail(r.code, r.getMessage());
            }
        });
    }

    /** The pay methods and the payments. */
    private static void pay(StandInServer server, Store store) {
        server.on("Other/GetPaymentTypeInfos", form -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> p : store.list("payTypes")) {
                if (String.valueOf(p.get("BusType")).equals(form.get("busType")) && Store.number(p.get("IsValid")) == 1) {
                    Map<String, Object> item = new LinkedHashMap<>(p);
                    item.put("Id", (int) Store.number(p.get("Id")));
                    item.put("Sort", (int) Store.number(p.get("Sort")));
                    item.put("IsValid", 1);
                    list.add(item);
                }
            }
            return ok("responseData", list);
        });
        // The pay logs: the user picked a method for an order of theirs that is still unpaid.
        StandInServer.Endpoint payLog = form -> {
            Map<String, Object> order = store.find("orders", "parentResvNo", form.get("orderId"));
            if (order == null || !String.valueOf(order.get("userId")).equals(form.get("userId"))) {
                return fail("1", "订单不存在");
            }
            if (isPaid(order)) {
                return fail("1", "订单已支付");
            }
            order.put("lastPayType", form.get("payType"));
            return ok(null, null);
        };
        server.on("AliPay/GetRequestParam", payLog);
        server.on("Hotel/insertPaymentLogNew_v240", payLog);
        server.on("Alipay/Alipay_GetRequestParam_V2", form -> {
            Map<String, Object> order = store.find("orders", "parentResvNo", form.get("resvNo"));
            if (order == null) {
                return fail("1", "订单不存在");
            }
            if (isPaid(order)) {
                return fail("1", "订单已支付");
            }
            String orderString = "partner=\"2088000000000001\"&seller_id=\"pay@jalriro.example\"&out_trade_no=\""
                    + order.get("parentResvNo") + "\"&subject=\"" + order.get("subject") + "\"&body=\""
                    + form.getOrDefault("body", "") + "\"&total_fee=\"" + order.get("totalPrice")
                    + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"&it_b_pay=\"30m\"";
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("publicKey", orderString);
            return ok("responseData", data);
        });
        // The Alipay result the app hands back: its sign must be the cashier's and it must pay this order in full.
        server.on("Alipay/Alipay_VerifyParam", form -> {
            Map<String, Object> order = store.find("orders", "parentResvNo", form.get("orderNo"));
            if (order == null || !alipayPaid(form, order.get("parentResvNo"), order.get("totalPrice"))) {
                return fail("1", "支付验证失败");
            }
            if (!isPaid(order)) {
                markPaid(order, "13");
            }
            return ok(null, null);
        });
        server.on("WXPay/WXpay_GetPayRequestParamAndroid", form -> {
            Map<String, Object> order = store.find("orders", "parentResvNo", form.get("resvNo"));
            if (order == null) {
                return fail("1", "订单不存在");
            }
            if (isPaid(order)) {
                return fail("1", "订单已支付");
            }
            Map<String, Object> data = wxPayParams(order.get("parentResvNo"));
            order.put("prepayId", data.get("PrepayId"));
            return ok("responseData", data);
        });
        // WeChat and JD pay outside this server: the order is paid only once its state says so.
        server.on("WXPay/WXpay_QueryPayResult", form -> orderPaid(store, form.get("resvNo"), "订单未支付"));
        server.on("JDPay/UniOrder", form -> {
            Map<String, Object> order = store.find("orders", "parentResvNo", form.get("resvNo"));
            if (order == null) {
                return fail("1", "订单不存在");
            }
            return isPaid(order) ? fail("1", "订单已支付") : ok(null, null);
        });
        server.on("JDPay/JDPay_QueryPay", form -> orderPaid(store, form.get("resvNo"), "京东支付未完成，订单未支付"));

        // UnionPay bank card (billing): the bank sends its code, but the payment stays unpaid. A stored-value
        // recharge (type "1") is the wallet's.
        server.on("YlPay/UnionPay_Pay_Crypt_SendSms", form -> {
            if ("1".equals(form.get("type"))) {
                return WalletEndpoints.unionPayRecharge(store, form);
            }
            Map<String, Object> order = store.find("orders", "parentResvNo", form.get("resvNo"));
            if (order == null || isPaid(order)) {
                return fail("1", order == null ? "订单不存在" : "订单已支付");
            }
            return sendCode(store, plain(form.get("phone")), "unionpay");
        });
        server.on("YlPay/UnionPay_Pay_Crypt_Pay", form -> {
            if ("1".equals(form.get("type"))) {
                return WalletEndpoints.unionPayRecharge(store, form);
            }
            if (!codeMatches(store, plain(form.get("phone")), "unionpay", form.get("validateCode"))) {
                return fail("1", "验证码错误");
            }
            return fail("1", "银行未确认扣款，订单未支付");
        });
        // CMB 一网通 (billing): the request data its cashier takes for the order.
        server.on("NetcomPayment/NetcomPay_GetRequestParam", form -> {
            Map<String, Object> order = store.find("orders", "parentResvNo", form.get("resvNo"));
            if (order == null || isPaid(order)) {
                return fail("1", order == null ? "订单不存在" : "订单已支付");
            }
            Map<String, Object> req = new LinkedHashMap<>();
            req.put("dateTime", new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date()));
            req.put("branchNo", "0021");
            req.put("merchantNo", "000001");
            req.put("date", new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date()));
            req.put("orderNo", order.get("parentResvNo"));
            req.put("amount", String.format(Locale.ROOT, "%.2f", Store.number(order.get("totalPrice"))));
            req.put("expireTimeSpan", "30");
            req.put("payNoticeUrl", "{root}NetcomPayment/Notice");
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("version", "1.0");
            json.put("charset", "UTF-8");
            json.put("signType", "SHA-256");
            json.put("reqData", req);
            json.put("sign", sha1(new Gson().toJson(req)));
            return ok("responseData", new Gson().toJson(json));
        });
        // The CMB notice handed back (content "amount=..&branchNo=..&merchantNo=..&orderNo=.."): it must be for this
        // unpaid order, in full, to this merchant; then the order is paid.
        server.on("NetcomPayment/NetcomPay_VerifyParam", form -> {
            Map<String, String> notice = new LinkedHashMap<>();
            for (String pair : form.getOrDefault("content", "").split("&")) {
                int eq = pair.indexOf('=');
                notice.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
            }
            Map<String, Object> order = store.find("orders", "parentResvNo", form.get("resvNo"));
            if (order == null || isPaid(order) || !order.get("parentResvNo").equals(notice.get("orderNo"))
                    || !"0021".equals(notice.get("branchNo")) || !"000001".equals(notice.get("merchantNo"))
                    || !String.format(Locale.ROOT, "%.2f", Store.number(order.get("totalPrice"))).equals(notice.get("amount"))) {
                return fail("1", "支付验证失败");
            }
            markPaid(order, "26");
            return ok(null, null);
        });
        server.on("payCard/GetStoredCardInfoByCardNo", form -> {
            String userId = plain(form.get("userId"));
            String type = plain(form.get("cardType"));
            List<Map<String, Object>> cards = new ArrayList<>();
            for (Map<String, Object> c : store.list("storedCards")) {
                if (userId.equals(c.get("userId")) && ("-1".equals(type) || type.equals(c.get("cardType")))) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("CardNo", des((String) c.get("cardNo")));
                    item.put("CardType", des((String) c.get("cardType")));
                    item.put("AvailableMoney", des((String) c.get("balance")));
                    cards.add(item);
                }
            }
            if (cards.isEmpty()) {
                return fail("1", "未开通储值卡");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("StoredCardList", cards);
            return ok("responseData", data);
        });
        server.on("PayCard/payCardPaySMSValidateCode", form -> sendCode(store, form.get("phone"), "storedcard"));
        server.on("PayCard/StoredCardPay_Comm", form -> {
            if ("storepay".equals(form.get("payFor"))) {
                return WalletEndpoints.payBill(store, form);
            }
            if ("meetroom".equals(form.get("payFor"))) {
                return BoardEndpoints.pay(store, form);
            }
            if ("breakfast".equals(form.get("payFor"))) {
                return StayEndpoints.payBreakfast(store, form);
            }
            if (!"order".equals(form.get("payFor"))) {
                return fail("1", "没有这笔待付款");
            }
            Map<String, Object> order = store.find("orders", "parentResvNo", plain(form.get("operateNo")));
            String userId = plain(form.get("userId"));
            Map<String, Object> card = store.find("storedCards", "cardNo", plain(form.get("cardNo")));
            if (order == null || !userId.equals(order.get("userId"))) {
                return fail("1", "订单不存在");
            }
            if (isPaid(order)) {
                return fail("1", "订单已支付");
            }
            if (card == null || !userId.equals(card.get("userId"))) {
                return fail("1", "储值卡不存在");
            }
            if (!codeMatches(store, form.get("phone"), "storedcard", form.get("validate"))) {
                return fail("1", "验证码错误");
            }
            if (!String.valueOf(card.get("payPassword")).equals(plain(form.get("payPassword")))) {
                return fail("1", "支付密码错误");
            }
            double due = Store.number(order.get("totalPrice"));
            if (Math.abs(Store.number(plain(form.get("payMoney"))) - due) > 0.001) {
                return fail("1", "支付金额与订单不符");
            }
            double balance = Store.number(card.get("balance"));
            if (balance < due) {
                return fail("1", "储值卡余额不足");
            }
            card.put("balance", String.format(Locale.ROOT, "%.2f", balance - due));
            order.put("cardMoney", money(due));
            markPaid(order, "16");
            return ok(null, null);
        });
    }

    /** After payment. */
    @SuppressWarnings("unchecked")
    private static void afterPay(StandInServer server, Store store) {
        // A reward voucher comes with paying an order, drawn once. The trip tab asks the same for the
        // stays of standin/stay.json: a stay not paid yet comes with one.
        server.on("Hotel/IsRewardCoupon", form -> {
            String resvNo = plain(form.get("parentResvNo"));
            Map<String, Object> order = store.find("orders", "parentResvNo", resvNo);
            Map<String, Object> stay = store.find("stays", "parentResvNo", resvNo);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("isRewardCoupon", order != null ? (isPaid(order) && !order.containsKey("rewardCouponId") ? "1" : "0")
                    : stay != null && "0".equals(stay.get("paymentState")) ? "1" : "0");
            return ok("responseData", data);
        });
        // The draw: a room voucher for the member, bigger for a bigger order, once per order.
        server.on("Hotel/GetRewardCoupon", form -> {
            String userId = plain(form.get("userId"));
            Map<String, Object> order = store.find("orders", "parentResvNo", plain(form.get("parentResvNo")));
            if (order == null || !userId.equals(order.get("userId"))) {
                return fail("1", "订单不存在");
            }
            if (!isPaid(order)) {
                return fail("1", "订单未支付，不能抽奖");
            }
            if (order.containsKey("rewardCouponId")) {
                return fail("1", "该订单已抽过奖了");
            }
            double paid = Store.number(order.get("totalPrice"));
            Map<String, Object> prize = null;
            for (Map<String, Object> p : store.list("rewardPrizes")) {
                if (paid >= Store.number(p.get("minPaid"))) {
                    prize = p;
                    break;
                }
            }
            if (prize == null) {
                return fail("1", "很遗憾，没有抽中");
            }
            Map<String, Object> coupon = new LinkedHashMap<>();
            coupon.put("id", "C" + (2000 + store.list("roomCoupons").size()));
            coupon.put("userId", userId);
            coupon.put("amount", prize.get("amount"));
            coupon.put("endDate", "2099-12-31T2359");
            coupon.put("used", false);
            store.list("roomCoupons").add(coupon);
            order.put("rewardCouponId", prize.get("RewardCouponID"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("RewardCouponID", prize.get("RewardCouponID"));
            return ok("responseData", data);
        });
        // Self-choose room: for a paid order, from near the hotel (5 km); for the trip tab's stays, as the
        // stay allows. Either answers the rooms already chosen.
        server.on("AbUser/GetSelfHelpChooseRoom", form -> {
            String resvNo = plain(form.get("resvNo"));
            Map<String, Object> order = store.find("orders", "parentResvNo", resvNo);
            Map<String, Object> stay = store.find("stays", "parentResvNo", resvNo);
            Map<String, Object> m = ok(null, null);
            List<Object> rooms = new ArrayList<>();
            if (order != null) {
                Map<String, Object> hotel = store.find("hotels", "hotelCode", (String) order.get("hotelCode"));
                double km = Store.distance(Store.number(plain(form.get("lat"))), Store.number(plain(form.get("lng"))),
                        Store.number(hotel.get("latitude")), Store.number(hotel.get("longitude")));
                m.put("IsAllowSelfHelpChooseRoom", isPaid(order) && "1".equals(order.get("supportChooseRoom")) && km <= 5);
                rooms.addAll(chosenRooms(order));
            } else if (stay != null) {
                m.put("IsAllowSelfHelpChooseRoom", "1".equals(stay.get("supportChooseRoom")));
                rooms.addAll(chosenRooms(stay));
            } else {
                return fail("1", "订单不存在");
            }
            m.put("RoomNos", rooms);
            return m;
        });
        // The self-choose room page (ChooseRoomActivity: resv, hotelcode, cardNo and its DES as sign): the member's
        // order or stay, with the hotel to call (dialPhone, which the page's screen acts on). A paid order lists the
        // free rooms of its room type (standin/booking.json "roomNumbers", less those chosen by any order or stay)
        // until it has one per booked room; the form posts the tapped room back here, which records it.
        server.on("ChooseRoom/Index", form -> {
            String cardNo = form.getOrDefault("cardNo", "");
            Map<String, Object> order = store.find("orders", "parentResvNo", form.get("resv"));
            order = order != null ? order : store.find("stays", "parentResvNo", form.get("resv"));
            if (order == null || cardNo.isEmpty() || !cardNo.equals(plain(form.get("sign")))
                    || !cardNo.equals(order.getOrDefault("userId", order.get("cardNo")))) {
                return "<html><head><meta charset=\"utf-8\"></head><body><p>订单不存在</p></body></html>";
            }
            List<String> taken = new ArrayList<>();
            for (Map<String, Object> o : store.list("orders")) {
                taken.addAll(chosenRooms(o));
            }
            for (Map<String, Object> o : store.list("stays")) {
                taken.addAll(chosenRooms(o));
            }
            List<String> free = new ArrayList<>();
            for (Map<String, Object> r : store.list("roomNumbers")) {
                if (r.get("roomCode").equals(order.get("roomTypeId")) && !taken.contains(r.get("roomNo"))) {
                    free.add((String) r.get("roomNo"));
                }
            }
            List<String> chosen = chosenRooms(order);
            int wanted = count(String.valueOf(order.getOrDefault("roomCount", "1")));
            boolean open = isPaid(order) && chosen.size() < wanted;
            String note = "";
            String room = form.get("room");
            if (room != null) {
                if (open && free.remove(room)) {
                    List<String> kept = new ArrayList<>(chosen);
                    kept.add(room);
                    order.put("roomNos", kept);
                    chosen = kept;
                    open = chosen.size() < wanted;
                } else {
                    note = "<p>房间" + room + "已不可选</p>";
                }
            }
            StringBuilder body = new StringBuilder(note).append("<p>").append(order.get("roomsDescription")).append(' ')
                    .append(order.get("arrivedate")).append(" 至 ").append(order.get("departureDate")).append("</p>");
            body.append("<p>").append(chosen.isEmpty() ? "尚未选房" : "已选房间：" + String.join("、", chosen)).append("</p>");
            if (open) {
                body.append("<form method=\"post\"><p>可选房间</p>");
                for (String no : free) {
                    body.append("<button type=\"submit\" name=\"room\" value=\"").append(no).append("\">").append(no).append("</button>");
                }
                body.append(free.isEmpty() ? "<p>暂无可选房间</p></form>" : "</form>");
            }
            Map<String, Object> hotel = store.find("hotels", "hotelCode", (String) order.get("hotelCode"));
            body.append("<a href=\"javascript:appInterface.GreetreeHandler('{&quot;action&quot;:&quot;dialPhone&quot;,"
                    + "&quot;text&quot;:&quot;联系酒店&quot;,&quot;phoneNumber&quot;:&quot;").append(hotel.get("phone"))
                    .append("&quot;}')\">联系酒店</a>");
            return StandInServer.page(String.valueOf(order.get("hotelName")), body.toString());
        });
        server.on("MerChant/GetMerchantCouponList", form -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> m : store.list("merchantCoupons")) {
                if (String.valueOf(m.get("hotelCode")).equals(form.get("hotelCode"))) {
                    Map<String, Object> item = new LinkedHashMap<>(m);
                    item.remove("hotelCode");
                    list.add(item);
                }
            }
            return ok("responseData", list);
        });
    }

    /**
     * The price of the order the form describes: the room's price a night (the member price for a
     * member) times nights and rooms; less one room voucher a night (the chosen ones, or the member's
     * biggest when none are chosen), less the free-room vouchers chosen; plus hotel goods. A K-coin
     * room costs coins instead of money.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> price(Store store, Map<String, String> form) {
        String userId = plain(form.get("userId"));
        Map<String, Object> hotel = store.find("hotels", "hotelCode", plain(form.get("hotelId")));
        if (hotel == null) {
            throw new Refused("1", "酒店不存在");
        }
        String roomCode = plain(form.get("roomTypeId"));
        Map<String, Object> room = null;
        for (Map<String, Object> r : (List<Map<String, Object>>) hotel.get("rooms")) {
            if (roomCode.equals(r.get("roomCode"))) {
                room = r;
            }
        }
        if (room == null) {
            throw new Refused("1", "房型不存在");
        }
        int days = count(plain(form.get("days")));
        int rooms = count(plain(form.get("roomCount")));
        List<String> nights = nights(plain(form.get("checkinTime")), days);
        Map<String, Object> member = store.find("members", "userId", userId);
        double unit = Store.number(room.get(member != null ? "memberPrice" : "price"));
        double roomFee = unit * days * rooms;
        int coins = 0;
        if ("1".equals(form.get("isUseGreencion"))) {
            Map<String, Object> coinRoom = store.find("coinRooms", "roomCode", roomCode);
            if (member == null || coinRoom == null) {
                throw new Refused("1", "该房型不能用K币换房");
            }
            coins = (int) Store.number(coinRoom.get("coins")) * days * rooms;
            if (Store.number(member.get("coins")) < coins) {
                throw new Refused("1", "K币不足，需要" + coins + "K币");
            }
            roomFee = 0;
        }

        // Room vouchers: one a night; "0" for a night means none.
        List<Map<String, Object>> used = new ArrayList<>();
        List<Map<String, Object>> priceList = new ArrayList<>();
        List<Map<String, Object>> chosen = chosenCoupons(form.get("chosenCouponsjson"));
        List<Map<String, Object>> pool = new ArrayList<>();
        for (Map<String, Object> c : store.list("roomCoupons")) {
            if (userId.equals(c.get("userId")) && !Boolean.TRUE.equals(c.get("used"))
                    && dateKey((String) c.get("endDate")).compareTo(dateKey(nights.get(0))) >= 0) {
                pool.add(c);
            }
        }
        pool.sort((a, b) -> Double.compare(Store.number(b.get("amount")), Store.number(a.get("amount"))));
        boolean auto = chosen == null && "1".equals(form.get("isUseCoupons"));
        double couponTotal = 0;
        for (String night : nights) {
            Map<String, Object> coupon = null;
            if (roomFee > 0 && auto) {
                coupon = pool.isEmpty() ? null : pool.remove(0);
            } else if (roomFee > 0 && chosen != null) {
                for (Map<String, Object> c : chosen) {
                    if (dateKey(night).equals(dateKey((String) c.get("date")))) {
                        String id = plain((String) c.get("couponId"));
                        if (!"".equals(id) && !"0".equals(id)) {
                            coupon = store.find("roomCoupons", "id", id);
                            if (coupon == null || !pool.contains(coupon) || used.contains(coupon)) {
                                throw new Refused("1", "代金券不可用");
                            }
                        }
                    }
                }
            }
            double amount = coupon == null ? 0 : Math.min(unit, Store.number(coupon.get("amount")));
            couponTotal += amount;
            if (coupon != null) {
                used.add(coupon);
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("date", night);
            item.put("couponId", des(coupon == null ? "0" : (String) coupon.get("id")));
            item.put("amount", money(amount));
            item.put("price", money(unit));
            priceList.add(item);
        }

        // Free-room vouchers: ids joined by commas; they cover what is left of the room fee.
        List<Map<String, Object>> tickets = new ArrayList<>();
        double ticketTotal = 0;
        String codes = plain(form.get("freeVouchersCode"));
        if ("1".equals(form.get("isUserFreeCoupon")) && !"".equals(codes)) {
            for (String id : codes.split(",")) {
                Map<String, Object> t = store.find("freeTickets", "Id", id.trim());
                if (t == null || !userId.equals(t.get("userId")) || Boolean.TRUE.equals(t.get("used"))
                        || !("".equals(t.get("HotelCode")) || hotel.get("hotelCode").equals(t.get("HotelCode")))) {
                    throw new Refused("1", "免房券不可用");
                }
                tickets.add(t);
                ticketTotal += Store.number(t.get("Amount"));
            }
        }
        double roomDue = roomFee - couponTotal;
        ticketTotal = Math.min(ticketTotal, roomDue);

        double goods = 0;
        String goodsJson = form.get("goodsIdList");
        if (goodsJson != null && goodsJson.startsWith("[")) {
            for (Map<String, Object> g : new Gson().<List<Map<String, Object>>>fromJson(goodsJson,
                    new TypeToken<List<Map<String, Object>>>() { }.getType())) {
                Map<String, Object> good = store.find("hotelGoods", "GoodsId", String.valueOf(g.get("goodsId")));
                if (good != null) {
                    goods += Store.number(good.get("GoodsDiscountPrice")) * Store.number(g.get("count"));
                }
            }
        }

        Map<String, Object> out = new LinkedHashMap<>();
        out.put("hotel", hotel);
        out.put("room", room);
        out.put("member", member);
        out.put("nights", nights);
        out.put("days", days);
        out.put("rooms", rooms);
        out.put("coins", coins);
        out.put("coupons", used);
        out.put("tickets", tickets);
        out.put("priceList", priceList);
        out.put("total", roomDue - ticketTotal + goods);
        return out;
    }

    /** An hourly room: its price (the member price for a member), from an hour between 08 and 20, today or later. */
    private static Map<String, Object> hourPrice(Store store, Map<String, String> form) {
        Map<String, Object> room = store.find("hourRooms", "roomCode", plain(form.get("roomTypeId")));
        if (room == null || !room.get("hotelCode").equals(plain(form.get("hotelId")))) {
            throw new Refused("1", "该酒店没有这个钟点房");
        }
        String date = plain(form.get("checkinDate"));
        if (dateKey(date).length() < 8 || dateKey(date).compareTo(new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date())) < 0) {
            throw new Refused("1", "入住日期有误");
        }
        int hour;
        try {
            hour = Integer.parseInt(plain(form.get("checkinTime")));
        } catch (NumberFormatException e) {
            hour = -1;
        }
        if (hour < 8 || hour > 20) {
            throw new Refused("1", "钟点房请在08:00至20:00之间入住");
        }
        Map<String, Object> member = store.find("members", "userId", plain(form.get("userId")));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("room", room);
        out.put("member", member);
        out.put("date", after(date, 0));
        out.put("hour", hour);
        out.put("total", room.get(member != null ? "memberPrice" : "price"));
        return out;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> createLeisureOrder(Store store, Map<String, String> form) {
        String name = plain(form.get("checkinUserName"));
        String phone = plain(form.get("checkinUserPhone"));
        if ("".equals(name) || !phone.matches("1\\d{10}")) {
            throw new Refused("1", "请填写入住人姓名和正确的手机号");
        }
        Map<String, Object> price = hourPrice(store, form);
        Map<String, Object> member = (Map<String, Object>) price.get("member");
        if (member == null && !codeMatches(store, phone, "order", plain(form.get("validate")))) {
            throw new Refused("1", "验证码错误");
        }
        Map<String, Object> room = (Map<String, Object>) price.get("room");
        Map<String, Object> hotel = store.find("hotels", "hotelCode", (String) room.get("hotelCode"));
        int hour = (Integer) price.get("hour");
        Map<String, Object> order = newOrder(store, hotel, member, "leisure");
        order.put("roomTypeId", room.get("roomCode"));
        order.put("roomName", room.get("roomName"));
        order.put("roomCount", "1");
        order.put("roomsDescription", room.get("roomName") + " 1间（" + hour + ":00起" + room.get("hours") + "小时）");
        order.put("days", "0");
        order.put("arrivedate", price.get("date"));
        order.put("departureDate", price.get("date"));
        order.put("checkinHour", String.valueOf(hour));
        order.put("personName", name);
        order.put("phone", phone);
        order.put("comment", plain(form.get("comment")));
        order.put("totalPrice", String.valueOf(price.get("total")));
        List<Map<String, Object>> priceList = new ArrayList<>();
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("date", price.get("date"));
        item.put("price", String.valueOf(price.get("total")));
        priceList.add(item);
        order.put("priceList", priceList);
        order.put("subject", hotel.get("hotelName") + " " + room.get("roomName"));
        order.put("jifen", String.valueOf((int) Store.number(price.get("total"))));
        store.list("orders").add(order);
        return created(order);
    }

    /** A new unpaid order of the hotel with the fields every kind of order has. */
    private static Map<String, Object> newOrder(Store store, Map<String, Object> hotel, Map<String, Object> member, String type) {
        Date now = new Date();
        Calendar due = Calendar.getInstance();
        due.add(Calendar.MINUTE, 30);
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("parentResvNo", new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(now)
                + String.format(Locale.ROOT, "%04d", store.list("orders").size() + 1));
        order.put("userId", member == null ? "" : member.get("userId"));
        order.put("orderType", type);
        order.put("state", "1");
        order.put("paymentState", "0");
        order.put("payType", "");
        order.put("cancelFlg", "1");
        order.put("supportChooseRoom", "1");
        order.put("hotelCode", hotel.get("hotelCode"));
        order.put("hotelName", hotel.get("hotelName"));
        order.put("address", hotel.get("address"));
        order.put("hotelPhone", hotel.get("phone"));
        order.put("hotelLatitude", String.valueOf(hotel.get("latitude")));
        order.put("hotelLongitude", String.valueOf(hotel.get("longitude")));
        order.put("unionMoney", "0");
        order.put("usedMoney", "0");
        order.put("cardMoney", "0");
        order.put("effectiveTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(due.getTime()));
        order.put("activeId", "");
        order.put("otherFlag", "0");
        order.put("createTime", new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.ROOT).format(now));
        return order;
    }

    /** The answer of a created order (CreateOrderBean's responseData). */
    private static Map<String, Object> created(Map<String, Object> order) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("orderId", order.get("parentResvNo"));
        for (String key : new String[] {"totalPrice", "unionMoney", "usedMoney", "subject", "effectiveTime", "jifen",
                "cardMoney"}) {
            data.put(key, order.get(key));
        }
        return data;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> createOrder(Store store, Map<String, String> form) {
        String name = plain(form.get("checkinUserName"));
        String phone = plain(form.get("checkinUserPhone"));
        if ("".equals(name)) {
            throw new Refused("1", "请填写入住人姓名");
        }
        if (!phone.matches("1\\d{10}")) {
            throw new Refused("1", "请输入正确的手机号");
        }
        Map<String, Object> price = price(store, form);
        Map<String, Object> member = (Map<String, Object>) price.get("member");
        if (member == null || "1".equals(form.get("isUseGreencion"))) {
            // Without a member, or paying in K-coins: the SMS code sent to the phone.
            if (!codeMatches(store, phone, "order", plain(form.get("validate")))) {
                throw new Refused("1", "验证码错误");
            }
        }
        Map<String, Object> hotel = (Map<String, Object>) price.get("hotel");
        Map<String, Object> room = (Map<String, Object>) price.get("room");
        List<String> nights = (List<String>) price.get("nights");
        int coins = (Integer) price.get("coins");
        double total = (Double) price.get("total");
        for (Map<String, Object> c : (List<Map<String, Object>>) price.get("coupons")) {
            c.put("used", true);
        }
        for (Map<String, Object> t : (List<Map<String, Object>>) price.get("tickets")) {
            t.put("used", true);
        }
        if (coins > 0) {
            member.put("coins", String.valueOf((int) Store.number(member.get("coins")) - coins));
        }

        List<Map<String, Object>> priceList = new ArrayList<>();
        for (Map<String, Object> p : (List<Map<String, Object>>) price.get("priceList")) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("date", p.get("date"));
            item.put("price", p.get("price"));
            priceList.add(item);
        }
        List<String> couponIds = new ArrayList<>();
        for (Map<String, Object> c : (List<Map<String, Object>>) price.get("coupons")) {
            couponIds.add((String) c.get("id"));
        }
        List<String> ticketIds = new ArrayList<>();
        for (Map<String, Object> t : (List<Map<String, Object>>) price.get("tickets")) {
            ticketIds.add((String) t.get("Id"));
        }
        Map<String, Object> order = newOrder(store, hotel, member, "1".equals(plain(form.get("isMorningRoom"))) ? "night" : "hotel");
        order.put("roomTypeId", room.get("roomCode"));
        order.put("roomName", room.get("roomName"));
        order.put("roomCount", String.valueOf(price.get("rooms")));
        order.put("roomsDescription", room.get("roomName") + " " + price.get("rooms") + "间");
        order.put("days", String.valueOf(price.get("days")));
        order.put("arrivedate", nights.get(0));
        order.put("departureDate", after(nights.get(nights.size() - 1), 1));
        order.put("personName", name);
        order.put("phone", phone);
        order.put("email", plain(form.get("checkinUserEmail")));
        order.put("comment", plain(form.get("comment")));
        order.put("totalPrice", money(total));
        order.put("priceList", priceList);
        order.put("couponIds", couponIds);
        order.put("freeTicketIds", ticketIds);
        order.put("coins", String.valueOf(coins));
        order.put("goodsIdList", form.getOrDefault("goodsIdList", ""));
        order.put("invoiceTitle", plain(form.get("Name")));
        order.put("invoiceType", plain(form.get("InvoiceType")));
        order.put("subject", hotel.get("hotelName") + " " + room.get("roomName"));
        order.put("jifen", String.valueOf((int) total));
        order.put("activeId", plain(form.get("activityId")));
        // The guests the form names (separated as OrderWriteActivity counts them), each a room reservation to check in.
        List<Map<String, Object>> guests = new ArrayList<>();
        for (String guest : name.split("[,，\\s]+")) {
            Map<String, Object> g = new LinkedHashMap<>();
            g.put("Name", guest);
            g.put("CRSResvNo", "C" + order.get("parentResvNo") + (guests.size() + 1));
            g.put("RoomTypeName", room.get("roomName"));
            g.put("IsCanCheckIn", "1");
            g.put("IsCheckIn", "0");
            guests.add(g);
        }
        order.put("guests", guests);
        if (total <= 0) {
            markPaid(order, coins > 0 ? "coins" : "voucher");
        }
        store.list("orders").add(order);
        if (coins > 0) {
            // A K-coin room is also a K币换房 order, waiting for the hotel's check ("0").
            Map<String, Object> coinOrder = new LinkedHashMap<>();
            coinOrder.put("NetRegNo", order.get("parentResvNo"));
            coinOrder.put("userId", member.get("userId"));
            coinOrder.put("HotelName", hotel.get("hotelName"));
            coinOrder.put("PhotoUrl", hotel.get("imageUrl"));
            coinOrder.put("Operatordate", order.get("createTime"));
            coinOrder.put("Checkin", order.get("arrivedate") + " 14:00:00");
            coinOrder.put("Checkout", order.get("departureDate") + " 12:00:00");
            coinOrder.put("RoomTypeName", room.get("roomName"));
            coinOrder.put("RoomNum", String.valueOf(price.get("rooms")));
            coinOrder.put("CheckStatus", "0");
            coinOrder.put("Point", String.valueOf(coins));
            store.list("coinOrders").add(0, coinOrder);
        }

        return created(order);
    }

    /** The room numbers chosen for an order (roomNos) or, where chosen ("0"), a stay's rooms. */
    @SuppressWarnings("unchecked")
    static List<String> chosenRooms(Map<String, Object> order) {
        List<String> rooms = new ArrayList<>();
        if (order.containsKey("roomNos")) {
            rooms.addAll((List<String>) order.get("roomNos"));
        } else if ("0".equals(order.get("selfChooseRoom"))) {
            for (Map<String, Object> r : (List<Map<String, Object>>) order.get("rooms")) {
                rooms.add((String) r.get("RoomNo"));
            }
        }
        return rooms;
    }

    private static boolean isPaid(Map<String, Object> order) {
        return "1".equals(order.get("paymentState"));
    }

    private static void markPaid(Map<String, Object> order, String payType) {
        order.put("paymentState", "1");
        order.put("state", "2");
        order.put("payType", payType);
        order.put("payTime", new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.ROOT).format(new Date()));
    }

    private static Object orderPaid(Store store, String orderId, String unpaid) {
        Map<String, Object> order = store.find("orders", "parentResvNo", orderId);
        if (order == null) {
            return fail("1", "订单不存在");
        }
        return isPaid(order) ? ok(null, null) : fail("1", unpaid);
    }

    /** Sends a 6-digit code to the phone (kept in "smsCodes"); the answer's version goes back with it. */
    private static Object sendCode(Store store, String phone, String purpose) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            return fail("1", "请输入正确的手机号");
        }
        Map<String, Object> sms = new LinkedHashMap<>();
        sms.put("phone", phone);
        sms.put("purpose", purpose);
        sms.put("code", String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000)));
        sms.put("version", "V" + (store.list("smsCodes").size() + 1));
        store.list("smsCodes").add(sms);
        Map<String, Object> m = ok(null, null);
        m.put("message", "验证码已发送");
        m.put("version", sms.get("version"));
        return m;
    }

    /** The code is the last one sent to the phone for this purpose. */
    static boolean codeMatches(Store store, String phone, String purpose, String code) {
        Map<String, Object> last = null;
        for (Map<String, Object> sms : store.list("smsCodes")) {
            if (String.valueOf(phone).equals(sms.get("phone")) && purpose.equals(sms.get("purpose"))) {
                last = sms;
            }
        }
        return last != null && last.get("code").equals(code);
    }

    private static List<Map<String, Object>> chosenCoupons(String json) {
        if (json == null || !json.trim().startsWith("[")) {
            return null;
        }
        return new Gson().fromJson(json, new TypeToken<List<Map<String, Object>>>() { }.getType());
    }

    private static List<String> nights(String checkin, int days) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < days; i++) {
            out.add(after(checkin, i));
        }
        return out;
    }

    private static String after(String date, int days) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy/MM/dd", Locale.ROOT);
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(f.parse(date.replace('-', '/')));
            c.add(Calendar.DAY_OF_MONTH, days);
            return f.format(c.getTime());
        } catch (Exception e) {
            throw new Refused("1", "入住日期有误");
        }
    }

    /** "2026/12/14", "2026-12-14", "2099-12-31T2359" compare as "20261214". */
    private static String dateKey(String date) {
        String digits = date == null ? "" : date.replaceAll("[^0-9]", "");
        return digits.length() >= 8 ? digits.substring(0, 8) : digits;
    }

    private static int count(String value) {
        try {
            int n = Integer.parseInt(value.trim());
            if (n > 0) {
                return n;
            }
        } catch (NumberFormatException e) {
            // refused below
        }
        throw new Refused("1", "入住晚数和房间数须大于0");
    }

    private static String money(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.format(Locale.ROOT, "%.2f", v);
    }

    /** Alipay's order string (what its cashier signs and pays) for a trade of this server. */
    static String alipayOrder(Object tradeNo, Object subject, Object amount) {
        return "partner=\"2088000000000001\"&seller_id=\"pay@jalriro.example\"&out_trade_no=\"" + tradeNo
                + "\"&subject=\"" + subject + "\"&total_fee=\"" + amount
                + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"&it_b_pay=\"30m\"";
    }

    /** Whether the Alipay result handed back (content and sign) is signed by the cashier and pays the trade in full. */
    static boolean alipayPaid(Map<String, String> form, Object tradeNo, Object amount) {
        String content = form.getOrDefault("content", "");
        // Alipay signs the result it hands back with RSA under its own key. This stub instead
        // accepts any sign equal to the Base64 SHA-1 of the content string, so the sign check here
        // only proves the content was not changed.
        return sha1(content).equals(form.get("sign")) && content.contains("&success=\"true\"")
                && String.valueOf(tradeNo).equals(field(content, "out_trade_no"))
                && String.valueOf(amount).equals(field(content, "total_fee"));
    }

    /** WeChat's pay parameters for a trade, as WXpayBean reads them; WeChat pays outside this server. */
    static Map<String, Object> wxPayParams(Object tradeNo) {
        String nonce = Long.toHexString(RANDOM.nextLong());
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String prepay = "wx" + tradeNo + time;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("AppId", "wxjalriro0000001");
        data.put("PartnerId", "1900000001");
        data.put("PrepayId", prepay);
        data.put("PackageValue", "Sign=WXPay");
        data.put("NonceStr", nonce);
        data.put("TimeStamp", time);
        // WeChat Pay's app sign is an MD5 over all the pay fields, sorted as key=value pairs, with
        // the merchant key appended. This stub's MD5 covers only the prepay id, the nonce and the
        // timestamp, joined without keys.
        data.put("Sign", DesEncrypt.MD5(prepay + nonce + time).toUpperCase(Locale.ROOT));
        return data;
    }

    static String field(String content, String key) {
        Matcher m = Pattern.compile(key + "=\"([^\"]*)\"").matcher(content);
        return m.find() ? m.group(1) : "";
    }

    private static String sha1(String text) {
        try {
            return Base64.getEncoder().encodeToString(
                    MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** What the app sent DES-encoded, in plain text; a value that is not DES stays as it is. */
    static String plain(String value) {
        if (value == null) {
            return "";
        }
        try {
            return DesEncrypt.decrypt(value);
        } catch (Exception e) {
            return value;
        }
    }

    static String des(String value) {
        try {
            return DesEncrypt.encrypt(value);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
