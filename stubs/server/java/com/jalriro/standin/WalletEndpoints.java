/*
 * Part of the server stand-in: the wallet. The member's balances (User/GetAccountInfos),
 * the stored-value card (open, recharge and its pay log, Alipay, CMB and union card payments, records,
 * hotel bills to pay, reset of the pay password, the web wallet's page), union cards and withdrawals, green coins and what
 * they buy (vouchers, video cards, merchant codes, the home tab's coins page), vouchers by code, rules and the food voucher's page,
 * shop goods (the home tab's too) and the shop's login and goods pages. Stored cards, vouchers and
 * free-room tickets are the lists of standin/booking.json; the rest is standin/wallet.json. A recharge
 * stays unpaid until a verified payment for it arrives (the billing stand-ins answer unpaid).
 */
package com.jalriro.standin;

import com.jalriro.android.common.DesEncrypt;

import java.security.MessageDigest;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import static com.jalriro.standin.StandInServer.fail;
import static com.jalriro.standin.StandInServer.ok;

final class WalletEndpoints {

    private static final Random RANDOM = new Random();

    private WalletEndpoints() {
    }

    static void register(StandInServer server) {
        Store store = server.store;
        store.load("/standin/wallet.json");
        balances(server, store);
        storedCard(server, store);
        recharge(server, store);
        bills(server, store);
        union(server, store);
        coins(server, store);
        vouchers(server, store);
        shop(server, store);
    }

    /** The wallet tab's balances and shop goods. */
    private static void balances(StandInServer server, Store store) {
        server.on("User/GetAccountInfos", form -> {
            String userId = plain(form.get("userId"));
            Map<String, Object> m = store.find("members", "userId", userId);
            if (m == null) {
                return fail("1", "会员不存在");
            }
            Map<String, Object> acc = account(store, userId);
            Map<String, Object> cash = card(store, userId, "0");
            int coupons = 0;
            for (Map<String, Object> c : store.list("roomCoupons")) {
                coupons += userId.equals(c.get("userId")) && !Boolean.TRUE.equals(c.get("used")) ? 1 : 0;
            }
            int tickets = 0;
            for (Map<String, Object> t : store.list("freeTickets")) {
                tickets += userId.equals(t.get("userId")) && !Boolean.TRUE.equals(t.get("used")) ? 1 : 0;
            }
            int bills = 0;
            for (Map<String, Object> b : store.list("tradePays")) {
                bills += userId.equals(b.get("userId")) && "待支付".equals(b.get("PayState")) ? 1 : 0;
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("Card_Money", String.valueOf(m.get("coins")));
            data.put("Expmoney1", acc.get("expmoney"));
            data.put("Union_money", acc.get("unionMoney"));
            data.put("Total_coupon", String.valueOf(coupons));
            data.put("AvailableMoney", des(cash == null ? "0" : String.valueOf(cash.get("balance"))));
            data.put("MaillCoin", acc.get("mallCoin"));
            data.put("FreeTicket", String.valueOf(tickets));
            data.put("StoredCardTradePay", String.valueOf(bills));
            return ok("responseData", data);
        });
        server.on("Other/GetStoreBanner", form -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("StoreBanners", store.list("storeBanners"));
            return ok("responseData", data);
        });
        // The web wallet (WalletPayActivity): the server time it signs with, and its page for the member.
        server.on("ServerTime/GetTimeNow", form -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("thetime", now());
            return ok("responseData", data);
        });
        server.on("Pay/Index", form -> {
            String[] info = plain(form.get("userInfo")).split("\\|");
            StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>钱包支付</title></head><body>");
            boolean any = false;
            for (Map<String, Object> c : store.list("storedCards")) {
                if (info[0].equals(c.get("userId"))) {
                    any = true;
                    html.append("<p class=\"card\">储值卡 ").append(c.get("cardNo")).append(" 余额 ")
                            .append(c.get("balance")).append("元</p>");
                }
            }
            if (!any) {
                return "<html><body><p>储值卡功能未开通</p></body></html>";
            }
            html.append("<a href=\"javascript:JSInterface.changeActivity('2')\">充值</a> ")
                    .append("<a href=\"javascript:JSInterface.changeActivity('1')\">重置支付密码</a> ")
                    .append("<a href=\"javascript:JSInterface.changeActivity('3')\">返回</a></body></html>");
            return html.toString();
        });
        server.on("getDailyRecommend", form -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("success", true);
            m.put("data", store.list("dailyRecommend"));
            return m;
        });
    }

    /**
     * The green shop (GreenShopActivity). Its login page takes the member in params (the shop's DES of
     * {"uname": userId, "pwd": the DES password the login gave}) and sends the member on to the page asked for
     * (url); its front page lists the daily recommended goods, each page shows one by id.
     */
    private static void shop(StandInServer server, Store store) {
        server.on("GreenShop/Login", form -> {
            Map<String, Object> member = null;
            try {
                Map<?, ?> login = new com.google.gson.Gson().fromJson(shopPlain(form.get("params")), Map.class);
                member = store.find("members", "userId", (String) login.get("uname"));
                if (member != null && !String.valueOf(member.get("password")).equals(plain((String) login.get("pwd")))) {
                    member = null;
                }
            } catch (Exception e) {
                member = null;
            }
            if (member == null) {
                return "<html><body><p>登录失败，请重新登录</p></body></html>";
            }
            String url = form.getOrDefault("url", "").replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
            return "<html><head><meta charset=\"utf-8\"><meta http-equiv=\"refresh\" content=\"0;url=" + url
                    + "\"><title>绿色小店</title></head><body><p>" + member.get("name") + "，欢迎来到绿色小店</p><a href=\""
                    + url + "\">进入</a></body></html>";
        });
        server.on("GreenShop/Spike", form -> {
            StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>绿色小店</title></head><body>");
            for (Map<String, Object> item : store.list("dailyRecommend")) {
                Map<?, ?> goods = (Map<?, ?>) item.get("goods");
                page.append("<p><a href=\"{root}shop/mobile1/common/goodsDetails.html?id=").append(item.get("goodsid"))
                        .append("\">").append(item.get("brandcname")).append(goods.get("name")).append(" ¥ ")
                        .append(goods.get("minPrice")).append("</a></p>");
            }
            return page.append("</body></html>").toString();
        });
        // The home tab's shop goods: today's sale (from 10:00 to midnight) of the daily recommended goods.
        server.on("GreenShop/IndexGoods", form -> {
            List<Map<String, Object>> goodsList = new ArrayList<>();
            for (Map<String, Object> item : store.list("dailyRecommend")) {
                Map<?, ?> goods = (Map<?, ?>) item.get("goods");
                Map<String, Object> g = new LinkedHashMap<>();
                g.put("brandcname", item.get("brandcname"));
                g.put("goodsname", goods.get("name"));
                g.put("model", "");
                g.put("mainpic", "{root}img/shop/" + goods.get("mainpic"));
                g.put("minprice", String.valueOf((int) Store.number(goods.get("minPrice"))));
                g.put("discountprice", "¥" + (int) Store.number(goods.get("discountPrice")));
                goodsList.add(g);
            }
            java.util.Calendar day = java.util.Calendar.getInstance();
            day.set(java.util.Calendar.HOUR_OF_DAY, 10);
            day.set(java.util.Calendar.MINUTE, 0);
            Map<String, Object> plan = new LinkedHashMap<>();
            plan.put("stratdate", String.valueOf(day.getTimeInMillis()));
            plan.put("enddate", String.valueOf(day.getTimeInMillis() + 14 * 3600 * 1000L));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("goodsList", goodsList);
            data.put("plan", plan);
            data.put("nowdate", String.valueOf(System.currentTimeMillis()));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("success", "true");
            answer.put("data", data);
            return answer;
        });
        // The wallet's quick-buy goods (storeBanners, whose links name them by id).
        server.on("GreenShop/Goods", form -> {
            for (Map<String, Object> b : store.list("storeBanners")) {
                if (String.valueOf(b.get("ImageLinkUrl")).endsWith("?id=" + form.get("id"))) {
                    return StandInServer.page(String.valueOf(b.get("goods_title")), "<p class=\"price\">¥ " + b.get("promotionPrice")
                            + " <del>¥ " + b.get("originalPrice") + "</del></p><img src=\"" + b.get("ImageUrl") + "\">");
                }
            }
            return "<html><body><p>商品不存在或已下架</p></body></html>";
        });
        server.on("common/goodsDetails.html", form -> {
            Map<String, Object> item = store.find("dailyRecommend", "goodsid", form.get("id"));
            if (item == null) {
                return "<html><body><p>商品不存在或已下架</p></body></html>";
            }
            Map<?, ?> goods = (Map<?, ?>) item.get("goods");
            String name = item.get("brandcname") + "" + goods.get("name");
            return "<html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><h1>" + name
                    + "</h1><p class=\"price\">¥ " + goods.get("minPrice") + "</p><img src=\"{root}img/shop/"
                    + goods.get("mainpic") + "\"></body></html>";
        });
    }

    /** The shop's login params in plain text (DES/CBC with the shop's key as the IV, Base64). */
    private static String shopPlain(String value) throws Exception {
        byte[] key = "GrnShop6".getBytes(StandardCharsets.US_ASCII);
        javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(javax.crypto.Cipher.DECRYPT_MODE, javax.crypto.SecretKeyFactory.getInstance("DES")
                .generateSecret(new javax.crypto.spec.DESKeySpec(key)), new javax.crypto.spec.IvParameterSpec(key));
        return new String(cipher.doFinal(java.util.Base64.getDecoder().decode(value)), StandardCharsets.UTF_8);
    }

    /** Whether the card is open, opening it, its records and rules, resetting its password. */
    private static void storedCard(StandInServer server, Store store) {
        server.on("PayCard/IsOpenStoredCard", form -> {
            String userId = plain(form.get("userId"));
            List<Map<String, Object>> cards = new ArrayList<>();
            double total = 0;
            for (Map<String, Object> c : store.list("storedCards")) {
                if (userId.equals(c.get("userId"))) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("CardNo", des((String) c.get("cardNo")));
                    item.put("CardType", des((String) c.get("cardType")));
                    item.put("AvailableMoney", des((String) c.get("balance")));
                    cards.add(item);
                    total += Store.number(c.get("balance"));
                }
            }
            if (cards.isEmpty()) {
                return fail("1", "储值卡功能未开通");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("AvailableMoney", des(money(total)));
            data.put("StoredCardList", cards);
            return ok("responseData", data);
        });
        server.on("PayCard/StoredCardRegist", form -> sendCode(store, form.get("phone"), "storeopen"));
        server.on("PayCard/OpenStoredCard", form -> {
            String userId = plain(form.get("userId"));
            String phone = plain(form.get("phone"));
            Map<String, Object> m = store.find("members", "userId", userId);
            if (m == null) {
                return fail("1", "会员不存在");
            }
            if (card(store, userId, "0") != null) {
                return fail("1", "储值卡已开通");
            }
            if (!phone.equals(m.get("phone"))) {
                return fail("1000", "请使用会员绑定的手机号开通");
            }
            if (!codeMatches(store, phone, "storeopen", plain(form.get("validateCode")))) {
                return fail("1", "验证码错误");
            }
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("userId", userId);
            c.put("cardNo", "66008" + userId);
            c.put("cardType", "0");
            c.put("balance", "0.00");
            c.put("payPassword", plain(form.get("payPassword")));
            store.list("storedCards").add(c);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("OperateDate", now());
            data.put("OperateMoney", "0");
            data.put("OperateNo", "O" + (store.list("storedCards").size()));
            data.put("OperateRemark", "开通储值卡");
            data.put("OperateType", "0");
            data.put("ResvNo", "");
            return ok("responseData", data);
        });
        server.on("PayCard/GetStoredCardDetailNew", form -> {
            String userId = plain(form.get("userId"));
            int size = (int) Store.number(form.getOrDefault("pagesize", "10"));
            int page = (int) Store.number(form.getOrDefault("pageIndex", "1"));
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> r : store.list("storedCardRecords")) {
                if (userId.equals(r.get("userId")) && String.valueOf(form.get("cardNo")).equals(r.get("cardNo"))) {
                    mine.add(0, r);
                }
            }
            List<Map<String, Object>> items = new ArrayList<>();
            for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
                Map<String, Object> r = mine.get(i);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("OperateNo", r.get("OperateNo"));
                item.put("OperateMoney", des(String.valueOf(r.get("OperateMoney"))));
                item.put("OperateDate", des(String.valueOf(r.get("OperateDate"))));
                item.put("PointOperateComent", des(String.valueOf(r.get("PointOperateComent"))));
                item.put("OperateRemark", des(String.valueOf(r.get("OperateRemark"))));
                items.add(item);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("Items", items);
            return ok("responseData", data);
        });
        server.on("PayCard/DeleteStoredCardDetail", form -> {
            String userId = plain(form.get("userId"));
            for (Map<String, Object> r : store.list("storedCardRecords")) {
                if (userId.equals(r.get("userId")) && String.valueOf(form.get("operateNo")).equals(r.get("OperateNo"))) {
                    store.list("storedCardRecords").remove(r);
                    return ok(null, null);
                }
            }
            return fail("1", "记录不存在");
        });
        server.on("PayCard/storecardinfocharge", form -> text(store, "storedCardUse"));
        server.on("Coupons/GetCouponRuleContent", form -> text(store, "couponRule"));
        server.on("PayCard/payCardResetSMSValidateCode", form -> sendCode(store, form.get("phone"), "storereset"));
        server.on("PayCard/ResetStoredCardPassword", form -> {
            String userId = plain(form.get("userId"));
            String phone = plain(form.get("phone"));
            Map<String, Object> m = store.find("members", "userId", userId);
            if (m == null || !phone.equals(m.get("phone"))) {
                return fail("1", "手机号与会员不符");
            }
            if (!codeMatches(store, phone, "storereset", plain(form.get("validateCode")))) {
                return fail("1", "验证码错误");
            }
            boolean any = false;
            for (Map<String, Object> c : store.list("storedCards")) {
                if (userId.equals(c.get("userId"))) {
                    c.put("payPassword", plain(form.get("payPassword")));
                    any = true;
                }
            }
            return any ? ok(null, null) : fail("1", "储值卡功能未开通");
        });
    }

    /** A recharge: limits, the request, the pay log, the Alipay order and its verification. */
    @SuppressWarnings("unchecked")
    private static void recharge(StandInServer server, Store store) {
        server.on("PayCard/GetStoredCardRechargeLimit", form -> ok("responseData", limit(store)));
        // The staff member who recommends a recharge, by number.
        server.on("User/GetEmployeeInfo", form -> {
            Map<String, Object> e = store.find("employees", "employeeNo", form.get("employeeNo"));
            if (e == null) {
                return fail("1", "员工编号不存在");
            }
            Map<String, Object> m = ok(null, null);
            m.put("name", e.get("name"));
            return m;
        });
        server.on("PayCard/StoredPayRechargeRequest", form -> {
            String userId = plain(form.get("cardNo"));
            if (card(store, userId, "0") == null) {
                return fail("1", "储值卡功能未开通");
            }
            Map<String, Object> limit = limit(store);
            String hotel = form.getOrDefault("hotelCode", "");
            boolean staff = !hotel.isEmpty() && !form.getOrDefault("recommendCardNo", "").isEmpty();
            double amount;
            try {
                amount = Double.parseDouble(plain(form.get("operateMoney")));
            } catch (NumberFormatException e) {
                amount = 0;
            }
            double factor = Store.number(limit.get(staff ? "HotelRechargeFactor" : "CenterRechargeFactor"));
            if (amount <= 0 || amount % factor != 0) {
                return fail("1", "充值金额须为" + (int) factor + "元的倍数");
            }
            Map<String, Object> employee = store.find("employees", "employeeNo", form.get("recommendCardNo"));
            if (staff && (employee == null || !hotel.equals(employee.get("hotelCode")))) {
                return fail("1", "推荐员工不存在");
            }
            if (staff && amount < Store.number(limit.get("HotelRechargeMin"))) {
                return fail("1", "员工推荐储值须" + limit.get("HotelRechargeMin") + "元以上");
            }
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("operateNo", "CZ" + String.format(Locale.ROOT, "%06d", store.list("recharges").size() + 1));
            r.put("userId", userId);
            r.put("money", money(amount));
            r.put("remark", "储值卡充值" + money(amount) + "元");
            r.put("hotelCode", hotel);
            r.put("recommendCardNo", form.getOrDefault("recommendCardNo", ""));
            r.put("paid", false);
            store.list("recharges").add(r);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("OperateMoney", des((String) r.get("money")));
            data.put("OperateRemark", des((String) r.get("remark")));
            data.put("OperateNo", des((String) r.get("operateNo")));
            return ok("responseData", data);
        });
        server.on("payCard/AddStoredCardPaymentLog", form -> {
            Map<String, Object> r = store.find("recharges", "operateNo", plain(form.get("operateNo")));
            if (r == null) {
                return fail("1", "充值单不存在");
            }
            if (Boolean.TRUE.equals(r.get("paid"))) {
                return fail("1", "充值单已支付");
            }
            r.put("lastPayType", plain(form.get("payType")));
            return ok(null, null);
        });
        // CMB 一网通 (billing): the request data its cashier takes for the recharge.
        server.on("PayCard/StoredPayRechargeRequest_NetCom", form -> {
            Map<String, Object> r = store.find("recharges", "operateNo", plain(form.get("operateNo")));
            if (r == null || Boolean.TRUE.equals(r.get("paid"))) {
                return fail("1", r == null ? "充值单不存在" : "充值单已支付");
            }
            r.put("lastPayType", form.get("payType"));
            Map<String, Object> req = new LinkedHashMap<>();
            req.put("dateTime", new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date()));
            req.put("branchNo", "0021");
            req.put("merchantNo", "000001");
            req.put("date", new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date()));
            req.put("orderNo", r.get("operateNo"));
            req.put("amount", r.get("money"));
            req.put("expireTimeSpan", "30");
            req.put("payNoticeUrl", "{root}NetcomPayment/Notice");
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("version", "1.0");
            json.put("charset", "UTF-8");
            json.put("signType", "SHA-256");
            json.put("reqData", req);
            json.put("sign", sha1(new com.google.gson.Gson().toJson(req)));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("PublicKey", new com.google.gson.Gson().toJson(json));
            return ok("responseData", data);
        });
        // The UnionPay log of a recharge: message "true" with the member's bound card, else "false".
        server.on("YlPay/UnionPay_Pay_Crypt_StoredCardRechargelog", form -> {
            String userId = plain(form.get("userId"));
            Map<String, Object> r = store.find("recharges", "operateNo", plain(form.get("orderId")));
            if (r == null || !userId.equals(r.get("userId")) || Boolean.TRUE.equals(r.get("paid"))) {
                return fail("1", r == null ? "充值单不存在" : "充值单已支付");
            }
            r.put("lastPayType", plain(form.get("payType")));
            List<Map<String, Object>> cards = new ArrayList<>();
            for (Map<String, Object> c : store.list("unionCards")) {
                if (userId.equals(c.get("userId"))) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("Phone", des((String) c.get("phone")));
                    item.put("BankCardNo", des((String) c.get("bankCardNo")));
                    item.put("BankName", des((String) c.get("bankName")));
                    item.put("CardType", des((String) c.get("cardType")));
                    cards.add(item);
                }
            }
            Map<String, Object> m = ok("responseData", cards.isEmpty() ? null : cards);
            m.put("message", cards.isEmpty() ? "false" : "true");
            return m;
        });
        server.on("Alipay/Alipay_GetRequestParam_StoredCardRecharge", form -> {
            Map<String, Object> r = store.find("recharges", "operateNo", plain(form.get("operateNo")));
            if (r == null || Boolean.TRUE.equals(r.get("paid"))) {
                return fail("1", r == null ? "充值单不存在" : "充值单已支付");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("publicKey", "partner=\"2088000000000001\"&seller_id=\"pay@jalriro.example\"&out_trade_no=\""
                    + r.get("operateNo") + "\"&subject=\"" + r.get("remark") + "\"&total_fee=\"" + r.get("money")
                    + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"");
            return ok("responseData", data);
        });
        // The Alipay result handed back: signed by the cashier, paying this recharge in full.
        server.on("PayCard/StoredCardVerifyParam", form -> {
            // StorePayFormActivity cuts the result text just before sign_type, so the "&" that joined them comes too.
            String content = form.getOrDefault("content", "").replaceFirst("&$", "");
            Map<String, Object> r = store.find("recharges", "operateNo", form.get("operateNo"));
            if (r == null || !sha1(content).equals(form.get("sign")) || !content.contains("success=\"true\"")
                    || !content.contains("out_trade_no=\"" + r.get("operateNo") + "\"")
                    || !content.contains("total_fee=\"" + r.get("money") + "\"")) {
                return fail("1", "支付验证失败");
            }
            credit(store, r, "支付宝充值");
            return ok(null, null);
        });
        // The CMB notice handed back (content "amount=..&branchNo=..&merchantNo=..&orderNo=.."): it must
        // be for this recharge, in full, to this merchant; then the recharge is paid.
        server.on("NetcomPayment/NetcomPay_VerifyCom", form -> {
            Map<String, String> notice = new LinkedHashMap<>();
            for (String pair : form.getOrDefault("content", "").split("&")) {
                int eq = pair.indexOf('=');
                notice.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
            }
            Map<String, Object> r = store.find("recharges", "operateNo", form.get("resvNo"));
            if (r == null || !"StoredCard".equals(form.get("bussType")) || !r.get("operateNo").equals(notice.get("orderNo"))
                    || !"0021".equals(notice.get("branchNo")) || !"000001".equals(notice.get("merchantNo"))
                    || !r.get("money").equals(notice.get("amount"))) {
                return fail("1", "支付验证失败");
            }
            credit(store, r, "招行一网通充值");
            return ok(null, null);
        });
    }

    /** Pays a recharge once: the card gets the money and a record. */
    private static void credit(Store store, Map<String, Object> r, String how) {
        if (Boolean.TRUE.equals(r.get("paid"))) {
            return;
        }
        r.put("paid", true);
        Map<String, Object> cash = card(store, (String) r.get("userId"), "0");
        cash.put("balance", money(Store.number(cash.get("balance")) + Store.number(r.get("money"))));
        Map<String, Object> rec = new LinkedHashMap<>();
        rec.put("userId", r.get("userId"));
        rec.put("cardNo", cash.get("cardNo"));
        rec.put("OperateNo", r.get("operateNo"));
        rec.put("OperateMoney", r.get("money"));
        rec.put("OperateDate", now());
        rec.put("PointOperateComent", how);
        rec.put("OperateRemark", r.get("remark"));
        store.list("storedCardRecords").add(rec);
    }

    /**
     * A recharge paid with a union card (YlPay/UnionPay_Pay_Crypt_SendSms, then _Pay with the code, type "1";
     * BookingEndpoints hands them here): the bank texts its code to the card's phone, but the bank is billing and
     * does not confirm the charge, so the recharge stays unpaid.
     */
    static Object unionPayRecharge(Store store, Map<String, String> form) {
        Map<String, Object> r = store.find("recharges", "operateNo", form.get("resvNo"));
        if (r == null || !plain(form.get("memberCardNo")).equals(r.get("userId"))) {
            return fail("1", "充值单不存在");
        }
        if (Boolean.TRUE.equals(r.get("paid"))) {
            return fail("1", "充值单已支付");
        }
        if (Math.abs(Store.number(form.getOrDefault("totalPrice", "0")) - Store.number(r.get("money"))) > 0.001) {
            return fail("1", "支付金额与充值单不符");
        }
        String phone = plain(form.get("phone"));
        if (!form.containsKey("validateCode")) {
            return sendCode(store, phone, "unionpay");
        }
        if (!codeMatches(store, phone, "unionpay", form.get("validateCode"))) {
            return fail("1", "验证码错误");
        }
        return fail("1", "银行未确认扣款，充值未到账");
    }

    /** The hotel bills waiting to be paid from the stored-value card. */
    private static void bills(StandInServer server, Store store) {
        server.on("PayCard/GetStoredCardTradePayList", form -> {
            String userId = plain(form.get("userId"));
            boolean unpaid = "1".equals(form.get("type"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> b : store.list("tradePays")) {
                if (userId.equals(b.get("userId")) && unpaid == "待支付".equals(b.get("PayState"))) {
                    Map<String, Object> item = new LinkedHashMap<>(b);
                    item.remove("userId");
                    list.add(item);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("StoredCardTradePayList", list);
            data.put("totalcount", String.valueOf(list.size()));
            return ok("responseData", data);
        });
        server.on("PayCard/GetStoredCardTradePayDetail", form -> {
            Map<String, Object> b = store.find("tradePays", "TradeNo", form.get("tradeNo"));
            if (b == null || !plain(form.get("userId")).equals(b.get("userId"))) {
                return fail("1", "订单不存在");
            }
            Map<String, Object> item = new LinkedHashMap<>(b);
            item.remove("userId");
            return ok("responseData", item);
        });
    }

    /** Paying a hotel bill from the stored-value card (PayCard/StoredCardPay_Comm with payFor "storepay"). */
    static Object payBill(Store store, Map<String, String> form) {
        String userId = plain(form.get("userId"));
        Map<String, Object> bill = store.find("tradePays", "TradeNo", form.get("tradeNo"));
        Map<String, Object> card = store.find("storedCards", "cardNo", plain(form.get("cardNo")));
        if (bill == null || !userId.equals(bill.get("userId"))) {
            return fail("1", "没有这笔待付款");
        }
        if (!"待支付".equals(bill.get("PayState"))) {
            return fail("1", "该笔款项已支付");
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
        double due = Store.number(bill.get("TotalMoney")) - Store.number(bill.get("DiscountMoney"));
        double balance = Store.number(card.get("balance"));
        if (balance < due) {
            return fail("1", "储值卡余额不足");
        }
        card.put("balance", money(balance - due));
        bill.put("PayState", "已支付");
        bill.put("StateUpdateTime", now());
        Map<String, Object> rec = new LinkedHashMap<>();
        rec.put("userId", userId);
        rec.put("cardNo", card.get("cardNo"));
        rec.put("OperateNo", bill.get("OperateNo"));
        rec.put("OperateMoney", money(-due));
        rec.put("OperateDate", now());
        rec.put("PointOperateComent", bill.get("HotelName"));
        rec.put("OperateRemark", bill.get("ResvTitle"));
        store.list("storedCardRecords").add(rec);
        return ok(null, null);
    }

    /** Union cards, withdrawing the union money, the bank cards used before. */
    private static void union(StandInServer server, Store store) {
        server.on("YlPay/UnionPay_GetBindCards", form -> {
            String userId = plain(form.get("memberCardNo"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> c : store.list("unionCards")) {
                if (userId.equals(c.get("userId"))) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("Phone", des((String) c.get("phone")));
                    item.put("BankCardNo", des((String) c.get("bankCardNo")));
                    item.put("BankName", des((String) c.get("bankName")));
                    item.put("CardType", des((String) c.get("cardType")));
                    list.add(item);
                }
            }
            return ok("responseData", list);
        });
        server.on("YlPay/UnionPay_Close", form -> {
            String userId = plain(form.get("memberCardNo"));
            String bankCardNo = plain(form.get("bankCardNo"));
            for (Map<String, Object> c : store.list("unionCards")) {
                if (userId.equals(c.get("userId")) && bankCardNo.equals(c.get("bankCardNo"))) {
                    store.list("unionCards").remove(c);
                    return ok(null, null);
                }
            }
            return fail("1", "银联卡未绑定");
        });
        server.on("Coupons/ExtractCash", form -> {
            String userId = plain(form.get("cardNo"));
            Map<String, Object> acc = account(store, userId);
            double cash;
            try {
                cash = Double.parseDouble(plain(form.get("cashMoney")));
            } catch (NumberFormatException e) {
                cash = 0;
            }
            double have = Store.number(acc.get("unionMoney"));
            if (cash <= 0 || cash > have) {
                return fail("1", "提现金额超出可提现余额");
            }
            acc.put("unionMoney", money(have - cash));
            Map<String, Object> bank = new LinkedHashMap<>();
            bank.put("userId", userId);
            bank.put("bankAccount", plain(form.get("accountNumber")));
            bank.put("local", "");
            bank.put("bankname", plain(form.get("splitBankName")));
            bank.put("subbranchname", plain(form.get("bankFullName")));
            if (bankCard(store, userId, (String) bank.get("bankAccount")) == null) {
                store.list("bankCards").add(bank);
            }
            Map<String, Object> m = ok(null, null);
            m.put("responseData", money(have - cash));
            return m;
        });
        server.on("Coupons/GetBankCardInfo", form -> {
            String userId = plain(form.get("cardNo"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> b : store.list("bankCards")) {
                if (userId.equals(b.get("userId"))) {
                    Map<String, Object> item = new LinkedHashMap<>(b);
                    item.remove("userId");
                    list.add(item);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("bankCardInfoList", list);
            return ok("ResponseData", data);
        });
    }

    /** Coin records, the exchange page's banners, and what coins buy. */
    private static void coins(StandInServer server, Store store) {
        server.on("User/GetCardMoneyDetail", form -> {
            String userId = plain(form.get("cardNo"));
            Map<String, Object> m = store.find("members", "userId", userId);
            if (m == null) {
                return fail("1", "会员不存在");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> r : store.list("coinRecords")) {
                if (userId.equals(r.get("userId"))) {
                    list.add(0, r);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("Card_Money", String.valueOf(m.get("coins")));
            data.put("Items", list);
            return ok("responseData", data);
        });
        server.on("User/DeleteCardMoneyDetail", form -> {
            String userId = plain(form.get("cardNo"));
            for (Map<String, Object> r : store.list("coinRecords")) {
                if (userId.equals(r.get("userId")) && String.valueOf(form.get("logId")).equals(r.get("LogId"))) {
                    store.list("coinRecords").remove(r);
                    return ok(null, null);
                }
            }
            return fail("1", "记录不存在");
        });
        // The home tab's 积分兑好礼 page: what K-coins buy, and the way to the wallet where they are exchanged.
        server.on("page/coins", form -> {
            StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>积分兑好礼</title></head><body><ul>");
            for (Map<String, Object> k : store.list("coinCoupons")) {
                page.append("<li>").append(k.get("Name")).append(" ").append(k.get("CardMoney")).append("K币</li>");
            }
            return page.append("</ul><a href=\"javascript:appInterface.GoAppWallet()\">去兑换</a></body></html>").toString();
        });
        server.on("Other/GetActBannerList", form -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("bannerList", store.list("actBanners"));
            return ok("responseData", data);
        });
        // Coins buy vouchers of a value (couponsType / ID), count of them.
        StandInServer.Endpoint buyVouchers = form -> {
            String userId = plain(form.get("cardNo"));
            String id = plain(form.containsKey("ID") ? form.get("ID") : form.get("couponsType"));
            int count = (int) Store.number(plain(form.getOrDefault("count", "1")));
            Map<String, Object> kind = store.find("coinCoupons", "ID", id);
            Map<String, Object> m = store.find("members", "userId", userId);
            if (kind == null || m == null || count < 1) {
                return fail("1", "兑换的代金券不存在");
            }
            int cost = (int) Store.number(kind.get("CardMoney")) * count;
            if (!spend(store, m, cost, "兑换" + kind.get("Name") + "×" + count)) {
                return fail("1", "绿币不足");
            }
            for (int i = 0; i < count; i++) {
                addCoupon(store, userId, String.valueOf(kind.get("amount")));
            }
            Map<String, Object> ans = ok(null, null);
            ans.put("message", "兑换成功");
            return ans;
        };
        server.on("Deal/greencoinchange", buyVouchers);
        server.on("Deal/greencoinchangenew", buyVouchers);
        // Coins buy a merchant's redeem code, texted to the member's phone (kept in "smsCodes").
        server.on("User/GetLaiyifenRedeemCode", form -> {
            Map<String, Object> m = store.find("members", "userId", plain(form.get("cardNo")));
            Map<String, Object> kind = store.list("merchantCodes").get(0);
            if (m == null) {
                return fail("1", "请先登录");
            }
            if (!spend(store, m, (int) Store.number(kind.get("coins")), "兑换" + kind.get("name"))) {
                return fail("1", "绿币不足，需" + kind.get("coins") + "绿币");
            }
            Map<String, Object> sms = new LinkedHashMap<>();
            sms.put("phone", m.get("phone"));
            sms.put("purpose", "merchantCode");
            sms.put("code", String.format(Locale.ROOT, "RC%08d", RANDOM.nextInt(100000000)));
            store.list("smsCodes").add(sms);
            Map<String, Object> ans = ok(null, null);
            ans.put("message", "兑换成功，兑换码已发送到您的手机");
            return ans;
        });
        server.on("User/BoolHasExchangedIqiyiVip", form -> {
            String userId = plain(form.get("cardNo"));
            Map<String, Object> kind = store.find("iqiyiCards", "cardType", plain(form.get("cardType")));
            Map<String, Object> m = store.find("members", "userId", userId);
            if (kind == null || m == null) {
                return fail("1", "没有这种会员卡");
            }
            for (Map<String, Object> e : store.list("iqiyiExchanges")) {
                if (userId.equals(e.get("userId")) && kind.get("cardType").equals(e.get("CardType"))) {
                    return fail("1", "您已兑换过" + kind.get("name"));
                }
            }
            if (Store.number(m.get("coins")) < Store.number(kind.get("coins"))) {
                return fail("1", "绿币不足，需" + kind.get("coins") + "绿币");
            }
            return ok(null, null);
        });
        server.on("User/ExchangeIqiyiVipByKb", form -> {
            String userId = plain(form.get("cardNo"));
            Map<String, Object> kind = store.find("iqiyiCards", "cardType", plain(form.get("cardType")));
            Map<String, Object> m = store.find("members", "userId", userId);
            if (kind == null || m == null) {
                return fail("1", "没有这种会员卡");
            }
            if (!spend(store, m, (int) Store.number(kind.get("coins")), "兑换" + kind.get("name"))) {
                return fail("1", "绿币不足");
            }
            String code = String.format(Locale.ROOT, "IQ%010d", (long) RANDOM.nextInt(Integer.MAX_VALUE));
            Map<String, Object> e = new LinkedHashMap<>();
            e.put("userId", userId);
            e.put("CardType", kind.get("cardType"));
            e.put("ExchangeTime", now());
            e.put("SerialNumber", "SN" + (store.list("iqiyiExchanges").size() + 1));
            e.put("ActivationCode", des(code));
            store.list("iqiyiExchanges").add(e);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("ActivationCode", e.get("ActivationCode"));
            return ok("responseData", data);
        });
        server.on("User/GetIqiyiExchangeRecords", form -> {
            String userId = plain(form.get("cardNo"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> e : store.list("iqiyiExchanges")) {
                if (userId.equals(e.get("userId"))) {
                    Map<String, Object> item = new LinkedHashMap<>(e);
                    item.remove("userId");
                    list.add(0, item);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("iqiyiExchangeRecordsList", list);
            return ok("responseData", data);
        });
    }

    /** My vouchers, the vouchers coins buy, a voucher (or gift card) by its code. */
    private static void vouchers(StandInServer server, Store store) {
        // The vouchers' rules page (the voucher exchange's 规则说明 and the order form's rules).
        server.on("Coupon/Rules", form -> {
            Map<String, Object> t = store.find("walletTexts", "key", "couponRule");
            return StandInServer.page("代金券规则", "<p>" + String.valueOf(t.get("content")).replace("\n", "</p><p>") + "</p>");
        });
        // A food voucher's page to show at the restaurant: its value, code and end date.
        server.on("Voucher/Code", form -> {
            Map<String, Object> c = store.find("foodCoupons", "id", form.get("id"));
            if (c == null || !String.valueOf(c.get("userId")).equals(form.get("userId"))) {
                return "<html><body><p>代金券不存在</p></body></html>";
            }
            return StandInServer.page("代金券", "<p>￥" + c.get("amount") + "餐饮代金券</p><p>券号：" + c.get("id") + "</p><p>有效期至"
                    + String.valueOf(c.get("endDate")).substring(0, 10) + "</p><p>" + (Boolean.TRUE.equals(c.get("used")) ? "已使用" : "结账时出示此券号") + "</p>");
        });
        server.on("User/GetMyCouponsList", form -> {
            String userId = plain(form.get("userId"));
            boolean hotel = !"2".equals(form.get("couponsType"));
            int size = (int) Store.number(form.getOrDefault("pagesize", "10"));
            int page = (int) Store.number(form.getOrDefault("pageindex", "1"));
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> c : store.list(hotel ? "roomCoupons" : "foodCoupons")) {
                if (userId.equals(c.get("userId")) && !Boolean.TRUE.equals(c.get("used"))) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("Id", c.get("id"));
                    item.put("Name", "￥" + c.get("amount") + (hotel ? "住房代金券" : "餐饮代金券"));
                    item.put("BeginTime", "2024-01-01");
                    item.put("EffectiveTime", String.valueOf(c.get("endDate")).substring(0, 10));
                    item.put("Description", hotel ? "预订绿岛酒店客房时抵扣房费" : "酒店餐厅消费时抵扣");
                    item.put("CouponsState", "0");
                    item.put("Logo", "");
                    item.put("UseRule", "每间夜限用一张");
                    item.put("IsRemarks", "0");
                    mine.add(item);
                }
            }
            List<Map<String, Object>> items = new ArrayList<>();
            for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
                items.add(mine.get(i));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("TotalPage", String.valueOf(Math.max(1, (mine.size() + size - 1) / size)));
            data.put("TotalItems", String.valueOf(mine.size()));
            data.put("Items", items);
            return ok("responseData", data);
        });
        server.on("Deal/getcardmoneycoupons", form -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> k : store.list("coinCoupons")) {
                Map<String, Object> item = new LinkedHashMap<>(k);
                item.remove("amount");
                list.add(item);
            }
            return ok("responseData", list);
        });
        server.on("User/ExchangeCouponByCode", form -> {
            String userId = plain(form.get("userId"));
            Map<String, Object> code = store.find("voucherCodes", "code", form.get("code"));
            if (code == null) {
                return fail("1", "代金券编码不存在");
            }
            if (Boolean.TRUE.equals(code.get("used"))) {
                return fail("1", "该编码已兑换");
            }
            code.put("used", true);
            code.put("userId", userId);
            if (!"1".equals(code.get("isGiftCard"))) {
                addCoupon(store, userId, String.valueOf(code.get("amount")));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("IsGiftCard", code.get("isGiftCard"));
            return ok("responseData", data);
        });
        server.on("User/GetGiftCardInfo", form -> {
            Map<String, Object> code = store.find("voucherCodes", "code", form.get("code"));
            if (code == null || !"1".equals(code.get("isGiftCard"))) {
                return fail("1", "点数卡不存在");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("Awards", code.get("awards"));
            return ok("ResponseData", data);
        });
    }

    /** The member's wallet sums (union money, 果团券, shop coupons); a new member's are all 0. */
    private static Map<String, Object> account(Store store, String userId) {
        Map<String, Object> acc = store.find("walletAccounts", "userId", userId);
        if (acc == null) {
            acc = new LinkedHashMap<>();
            acc.put("userId", userId);
            acc.put("expmoney", "0");
            acc.put("unionMoney", "0");
            acc.put("mallCoin", "0");
            store.list("walletAccounts").add(acc);
        }
        return acc;
    }

    private static Map<String, Object> card(Store store, String userId, String type) {
        for (Map<String, Object> c : store.list("storedCards")) {
            if (userId.equals(c.get("userId")) && type.equals(c.get("cardType"))) {
                return c;
            }
        }
        return null;
    }

    private static Map<String, Object> bankCard(Store store, String userId, String account) {
        for (Map<String, Object> b : store.list("bankCards")) {
            if (userId.equals(b.get("userId")) && account.equals(b.get("bankAccount"))) {
                return b;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> limit(Store store) {
        return (Map<String, Object>) store.list("rechargeLimit").get(0);
    }

    /** Takes coins from the member and records it; false when there are not enough. */
    private static boolean spend(Store store, Map<String, Object> m, int coins, String remark) {
        if (coins > (int) Store.number(m.get("coins"))) {
            return false;
        }
        addCoins(store, m, -coins, remark);
        return true;
    }

    /** Gives (or, when negative, takes) the member coins and records it in the coin records. */
    static void addCoins(Store store, Map<String, Object> m, int coins, String remark) {
        m.put("coins", String.valueOf((int) Store.number(m.get("coins")) + coins));
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("LogId", "L" + (store.list("coinRecords").size() + 1000));
        r.put("userId", m.get("userId"));
        r.put("Amount", (coins > 0 ? "+" : "") + coins);
        r.put("OperateDate", now());
        r.put("Remark", remark);
        store.list("coinRecords").add(r);
    }

    private static void addCoupon(Store store, String userId, String amount) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("id", "C" + (3000 + store.list("roomCoupons").size()));
        c.put("userId", userId);
        c.put("amount", amount);
        c.put("endDate", "2099-12-31T2359");
        c.put("used", false);
        store.list("roomCoupons").add(c);
    }

    private static Object text(Store store, String key) {
        Map<String, Object> t = store.find("walletTexts", "key", key);
        Map<String, Object> m = ok(null, null);
        m.put("content", t == null ? "" : t.get("content"));
        return m;
    }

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

    private static boolean codeMatches(Store store, String phone, String purpose, String code) {
        Map<String, Object> last = null;
        for (Map<String, Object> sms : store.list("smsCodes")) {
            if (String.valueOf(phone).equals(sms.get("phone")) && purpose.equals(sms.get("purpose"))) {
                last = sms;
            }
        }
        return last != null && last.get("code").equals(code);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date());
    }

    private static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    private static String sha1(String text) {
        try {
            return java.util.Base64.getEncoder().encodeToString(
                    MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** What the app sent DES-encoded, in plain text; a value that is not DES stays as it is. */
    private static String plain(String value) {
        if (value == null) {
            return "";
        }
        try {
            return DesEncrypt.decrypt(value);
        } catch (Exception e) {
            return value;
        }
    }

    private static String des(String value) {
        try {
            return DesEncrypt.encrypt(value);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
