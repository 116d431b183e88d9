/*
 * Part of the server stand-in: the member centre (the me tab's card, counts, tasks, benefits and
 * birthday), the member card and its upgrade (by K-coins, or bought and paid through Alipay's notice),
 * the sign-in page, the questionnaire, member messages, the member code and card handbook pages, and
 * binding an agreement company (or the page on how a company signs up). Card kinds, tasks, questions
 * and companies are standin/member.json; the
 * member's card level and coins live on data.json's member; task clicks, sign-ins, questionnaire
 * answers, card purchases and company bindings are kept in the Store.
 */
package com.jalriro.standin;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.jalriro.standin.StandInServer.fail;
import static com.jalriro.standin.StandInServer.ok;

final class MemberEndpoints {

    /** Send type of Member/SendValidateCode for the code mailed to a work e-mail. */
    private static final String AGENT_EMAIL = "13";
    /** Task types whose state the server works out (MemberTaskAdapter's ActivityType). */
    private static final String PHONE = "1", EMAIL = "2", INVITE = "6", SIGN_IN = "10", BIRTHDAY = "11", QUESTIONNAIRE = "13";

    private MemberEndpoints() {
    }

    static void register(StandInServer server) {
        Store store = server.store;
        store.load("/standin/member.json");
        centre(server, store);
        tasks(server, store);
        card(server, store);
        agent(server, store);
    }

    /** The me tab: card, counts, benefits, review count, K-coins given, member messages. */
    private static void centre(StandInServer server, Store store) {
        server.on("User/IsRegistration", form -> {
            Map<String, Object> m = AccountEndpoints.member(store, form.get("userId"));
            if (m == null) {
                return fail("2", "会员不存在");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("Card_kind", kind(store, m).get("name"));
            data.put("Expmoney1", m.get("coins"));
            data.put("Card_Money", m.get("storedValue"));
            data.put("ExperienceCardExpirationDate", "");
            return ok("responseData", data);
        });
        server.on("User/GetMemberHotelTopicCoinAmount", form -> {
            Map<String, Object> m = member(store, form.get("userId"));
            if (m == null) {
                return fail("2", "会员不存在");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("CoinAmount", m.get("coins"));
            data.put("CollectHotelAmount", String.valueOf(count(store, "favorites", m)));
            data.put("ResidentHotelAmount", String.valueOf(count(store, "residents", m)));
            data.put("TopicAmount", String.valueOf(count(store, "memberComments", m)));
            return ok("ResponseData", data);
        });
        // The me tab's 会员码 page: the member's number and card, shown at the front desk.
        server.on("Member/Code", form -> {
            Map<String, Object> m = AccountEndpoints.member(store, form.get("userId"));
            if (m == null) {
                return "<html><body><p>请先登录</p></body></html>";
            }
            return StandInServer.page("会员码", "<p>" + kind(store, m).get("name") + "</p><p>卡号：" + m.get("cardNo")
                    + "</p><img src=\"{root}img/membercode/" + m.get("cardNo") + ".png\"><p>到店出示此码办理入住</p>");
        });
        // The member card's handbook: each card kind with its discount and benefits, the asked one first.
        server.on("Member/Handbook", form -> {
            StringBuilder page = new StringBuilder();
            List<Map<String, Object>> kinds = new ArrayList<>(store.list("cardKinds"));
            kinds.sort((a, b) -> Boolean.compare(b.get("name").equals(form.get("cardKind")), a.get("name").equals(form.get("cardKind"))));
            for (Map<String, Object> k : kinds) {
                page.append("<h2>").append(k.get("name")).append(" ").append(k.get("discount")).append("</h2><ul>");
                for (Object title : (List<?>) k.get("interests")) {
                    page.append("<li>").append(title).append("</li>");
                }
                page.append("</ul>");
            }
            return StandInServer.page("会员卡手册", page.toString());
        });
        server.on("Member/GetMember_Interests", form -> {
            List<Map<String, Object>> kinds = new ArrayList<>();
            for (Map<String, Object> k : store.list("cardKinds")) {
                List<Map<String, Object>> interests = new ArrayList<>();
                for (Object title : (List<?>) k.get("interests")) {
                    Map<String, Object> i = new LinkedHashMap<>();
                    i.put("Title", title);
                    interests.add(i);
                }
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("CardName", k.get("name"));
                item.put("DisCount", k.get("discount"));
                item.put("Interest", interests);
                kinds.add(item);
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("memberInterest", kinds);
            return answer;
        });
        // Stays waiting for a review (hotels stayed at, not yet reviewed).
        server.on("Topic/GetRegistCommentCount", form -> {
            Map<String, Object> m = AccountEndpoints.member(store, form.get("cardNo"));
            if (m == null) {
                return fail("2", "会员不存在");
            }
            int waiting = count(store, "stays", m) - count(store, "memberComments", m);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("Count", String.valueOf(Math.max(waiting, 0)));
            return ok("responseData", data);
        });
        // K-coins given for reviews, and the members who took part.
        server.on("Topic/GetKCoinSum", form -> {
            int coins = 0;
            List<Object> members = new ArrayList<>();
            for (Map<String, Object> r : store.list("commentRewards")) {
                coins += (int) Store.number(r.get("coins"));
                if (!members.contains(r.get("userId"))) {
                    members.add(r.get("userId"));
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("Count", String.valueOf(coins));
            data.put("Total", String.valueOf(members.size()));
            return ok("responseData", data);
        });
        server.on("Other/GetDynamicInfo", form -> {
            List<Map<String, Object>> infos = new ArrayList<>();
            for (Map<String, Object> d : store.list("dynamicInfos")) {
                if (d.get("userId").equals(form.get("userId"))) {
                    Map<String, Object> item = new LinkedHashMap<>(d);
                    item.remove("userId");
                    item.put("MemberCode", d.get("userId"));
                    infos.add(item);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("DynamicInfoList", infos);
            return ok("ResponseData", data);
        });
        server.on("Other/DeleteDynamicInfo", form -> {
            Map<String, Object> d = store.find("dynamicInfos", "InfoId", form.get("infoId"));
            if (d == null) {
                return fail("1", "消息不存在");
            }
            store.list("dynamicInfos").remove(d);
            return ok(null, null);
        });
    }

    /** Member tasks with their states, task clicks, birthday, the questionnaire. */
    private static void tasks(StandInServer server, Store store) {
        server.on("User/GetMemberprivileges", form -> {
            Map<String, Object> m = member(store, form.get("userid"));
            if (m == null) {
                return fail("2", "会员不存在");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            int open = 0;
            for (Map<String, Object> t : store.list("memberTasks")) {
                boolean done = taskDone(store, m, (String) t.get("type"));
                if (!done) {
                    open++;
                }
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("ActivityType", t.get("type"));
                item.put("ActivityTitle", t.get("title"));
                item.put("ActivityContent", t.get("content"));
                item.put("ActiveState", done ? "1" : "0");
                item.put("ActivitySuccess", "0");
                list.add(item);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("Surplus", String.valueOf(open));
            data.put("IsBirthday", birthdayMonth(m) ? "1" : "0");
            data.put("MemberPrivilegesInfolist", list);
            return ok("responseData", data);
        });
        // A click on a task (clicks "1") or taking part in one (participatein "1"); a sign-in is kept for the day.
        server.on("User/PrivilegesCount", form -> {
            Map<String, Object> m = member(store, form.get("userId"));
            if (m == null) {
                return fail("2", "会员不存在");
            }
            Map<String, Object> click = new LinkedHashMap<>();
            click.put("userId", m.get("userId"));
            click.put("activitytype", form.getOrDefault("activitytype", ""));
            click.put("participatein", form.getOrDefault("participatein", "0"));
            click.put("clicks", form.getOrDefault("clicks", "0"));
            click.put("date", today());
            store.list("taskClicks").add(click);
            return ok(null, null);
        });
        // The sign-in page: it asks the app who the member is (getAppInfo, answered by calling its getAppInfo with
        // userId and sign, the DES of userId), then comes back with them and keeps the day's sign-in.
        server.on("Member/Sign", form -> {
            String head = "<html><head><meta charset=\"utf-8\"><title>每日签到</title>";
            Map<String, Object> m = AccountEndpoints.member(store, form.get("userId"));
            if (m == null || !m.get("userId").equals(AccountEndpoints.decrypt(form.get("sign")))) {
                return head + "<script>function getAppInfo(info){location.href='{root}h5/Member/Sign?userId='+info.userId"
                        + "+'&sign='+encodeURIComponent(info.sign);}</script></head><body onload=\"appInterface.GreetreeHandler("
                        + "'{&quot;action&quot;:&quot;getAppInfo&quot;}')\"><p>签到中…</p></body></html>";
            }
            if (!taskDone(store, m, SIGN_IN)) {
                Map<String, Object> sign = new LinkedHashMap<>();
                sign.put("userId", m.get("userId"));
                sign.put("activitytype", SIGN_IN);
                sign.put("participatein", "1");
                sign.put("clicks", "0");
                sign.put("date", today());
                store.list("taskClicks").add(sign);
                // The day's reward as the sign-in task tells it ("每日奖励5K币").
                String reward = (String) store.find("memberTasks", "type", SIGN_IN).get("content");
                WalletEndpoints.addCoins(store, m, Integer.parseInt(reward.replaceAll("\\D", "")), "签到奖励");
            }
            return head + "</head><body><p>" + today() + " 签到成功</p></body></html>";
        });
        server.on("User/GetBirthdayInfo", form -> {
            Map<String, Object> m = member(store, form.get("userid"));
            if (m == null) {
                return fail("2", "会员不存在");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("cashCoupon", birthdayMonth(m) ? "1" : "0");
            return ok("responseData", data);
        });
        server.on("User/GetQuestionnaireQuestions", form -> {
            Map<String, List<Map<String, Object>>> byCategory = new LinkedHashMap<>();
            for (Map<String, Object> q : store.list("questionnaire")) {
                List<Map<String, Object>> answers = new ArrayList<>();
                for (Object a : (List<?>) q.get("answers")) {
                    answers.add(new LinkedHashMap<>((Map<String, Object>) a));
                }
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("Category", q.get("Category"));
                item.put("QuestionsID", q.get("QuestionsID"));
                item.put("Title", q.get("Title"));
                item.put("AnswerType", "1");
                item.put("AnswerList", answers);
                byCategory.computeIfAbsent((String) q.get("Categorystr"), c -> new ArrayList<>()).add(item);
            }
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map.Entry<String, List<Map<String, Object>>> e : byCategory.entrySet()) {
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("Categorystr", e.getKey());
                c.put("questionnaireQuestions", e.getValue());
                data.add(c);
            }
            return ok("responseData", data);
        });
        server.on("User/InsertQuestionnaireResults", form -> {
            Map<String, Object> m = member(store, form.get("userId"));
            if (m == null) {
                return fail("2", "会员不存在");
            }
            List<Map<String, Object>> results = new com.google.gson.Gson().fromJson(form.getOrDefault("results", "[]"),
                    new com.google.gson.reflect.TypeToken<List<Map<String, Object>>>() { }.getType());
            for (Map<String, Object> q : store.list("questionnaire")) {
                boolean answered = false;
                for (Map<String, Object> r : results) {
                    answered |= q.get("QuestionsID").equals(r.get("QuestionsID"));
                }
                if (!answered) {
                    return fail("1", "请回答全部问题");
                }
            }
            if (store.find("questionnaireResults", "userId", (String) m.get("userId")) != null) {
                return fail("1", "您已参与过本次问卷");
            }
            Map<String, Object> kept = new LinkedHashMap<>();
            kept.put("userId", m.get("userId"));
            kept.put("results", results);
            store.list("questionnaireResults").add(kept);
            return ok(null, null);
        });
    }

    /** The member card: its kind and coins, what it can be upgraded to, upgrade by coins or by payment. */
    private static void card(StandInServer server, Store store) {
        server.on("User/JudgeIsCanUpgrade", form -> {
            Map<String, Object> m = AccountEndpoints.member(store, form.get("cardNo"));
            if (m == null) {
                return fail("2", "会员不存在");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("CardTypeName", kind(store, m).get("name"));
            data.put("Coin", m.get("coins"));
            return ok("responseData", data);
        });
        server.on("User/GetMemberUpgradeList", form -> {
            Map<String, Object> m = AccountEndpoints.member(store, form.get("cardNo"));
            if (m == null) {
                return fail("2", "会员不存在");
            }
            double rank = Store.number(kind(store, m).get("rank"));
            int coins = (int) Store.number(m.get("coins"));
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> k : store.list("cardKinds")) {
                String needCoin = (String) k.get("needCoinOnly");
                if (Store.number(k.get("rank")) <= rank || ((String) k.get("needMoney")).isEmpty()) {
                    continue;
                }
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("Rank", k.get("rank"));
                item.put("CardKindName", k.get("name"));
                item.put("Discount", k.get("discount"));
                item.put("NeedMoney", k.get("needMoney"));
                item.put("NeedCoinOnly", needCoin);
                item.put("NeedCoin", needCoin);
                item.put("NeedCheckInTimes", k.get("needCheckInTimes"));
                item.put("IsCanUpgradeCoin", !needCoin.isEmpty() && coins >= Integer.parseInt(needCoin) ? "1" : "0");
                item.put("IsCanUpgradeCheckInTimes", "0");
                items.add(item);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("CheckInTime", String.valueOf(count(store, "stays", m)));
            data.put("Item", items);
            return ok("responseData", data);
        });
        // What the member would have saved in a year at the next card's discount: the message is the amount.
        server.on("User/GetCardONPlatinumInfo", form -> {
            Map<String, Object> m = AccountEndpoints.member(store, form.get("cardNo"));
            if (m == null) {
                return fail("2", "会员不存在");
            }
            double spent = 0;
            for (Map<String, Object> o : store.list("orders")) {
                if (m.get("userId").equals(o.get("userId")) && o.get("totalPrice") != null) {
                    spent += Store.number(o.get("totalPrice"));
                }
            }
            return fail("0", String.format("%.0f", spent * 0.1));
        });
        server.on("User/UpgradeMemberCardKind", form -> {
            Map<String, Object> m = AccountEndpoints.member(store, form.get("cardNo"));
            Map<String, Object> k = store.find("cardKinds", "rank", form.get("cardKind"));
            if (m == null || k == null) {
                return fail("1", "会员卡种不存在");
            }
            if (Store.number(k.get("rank")) <= Store.number(kind(store, m).get("rank"))) {
                return fail("1", "您已是" + kind(store, m).get("name"));
            }
            String needCoin = (String) k.get("needCoinOnly");
            int coins = (int) Store.number(m.get("coins"));
            if (needCoin.isEmpty() || coins < Integer.parseInt(needCoin)) {
                return fail("1", "K币不足，无法升级");
            }
            m.put("coins", String.valueOf(coins - Integer.parseInt(needCoin)));
            upgrade(m, k);
            return ok(null, null);
        });
        server.on("PurchaseMembershipCard/Alipay_GetRequestParam_PayUpgradeCard", form -> {
            Map<String, Object> order = purchase(store, form);
            if (order == null) {
                return fail("1", "会员卡种不存在");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("publicKey", BookingEndpoints.alipayOrder(order.get("orderNo"), form.getOrDefault("subject", ""),
                    order.get("needMoney")) + "&notify_url=\"{root}PurchaseMembershipCard/Alipay_Notify\"");
            data.put("purchaseOrderNo", order.get("orderNo"));
            return ok("responseData", data);
        });
        // Alipay's notice of a paid purchase (the cashier's signed result): the purchase is paid and the card changes.
        server.on("PurchaseMembershipCard/Alipay_Notify", form -> {
            String content = form.getOrDefault("content", "");
            Map<String, Object> order = store.find("cardPurchases", "orderNo", BookingEndpoints.field(content, "out_trade_no"));
            if (order == null || !BookingEndpoints.alipayPaid(form, order.get("orderNo"), order.get("needMoney"))) {
                return "fail";
            }
            if (!Boolean.TRUE.equals(order.get("paid"))) {
                order.put("paid", true);
                upgrade(AccountEndpoints.member(store, (String) order.get("userId")),
                        store.find("cardKinds", "rank", (String) order.get("newCardKind")));
            }
            return "success";
        });
        server.on("PurchaseMembershipCard/WXpay_Android_PayUpgradeCard", form -> {
            Map<String, Object> order = purchase(store, form);
            if (order == null) {
                return fail("1", "会员卡种不存在");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("appId", "wx_standin");
            data.put("partnerId", "1900000001");
            data.put("prepayId", "wx" + order.get("orderNo"));
            data.put("packageValue", "Sign=WXPay");
            data.put("nonceStr", String.valueOf(order.get("orderNo")));
            data.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            // The sign here is only the hex of the order number's Java hashCode, and appId,
            // partnerId and prepayId are fixed or built from the order number; WeChat Pay's app
            // payment instead takes a prepay id issued by WeChat Pay and a signature computed over
            // the request fields with the merchant's key.
            data.put("sign", Integer.toHexString(String.valueOf(order.get("orderNo")).hashCode()));
            data.put("purchaseOrderNo", order.get("orderNo"));
            return ok("responseData", data);
        });
        // The card is upgraded once the billing service reports the purchase paid; until then it stays unpaid.
        server.on("PurchaseMembershipCard/GetPurchaseOrderInfo", form -> {
            Map<String, Object> order = store.find("cardPurchases", "orderNo", form.get("orderNo"));
            if (order == null) {
                return fail("1", "订单不存在");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("PayState", Boolean.TRUE.equals(order.get("paid")) ? "1" : "0");
            return ok("ResponseData", data);
        });
    }

    /** Binding an agreement company: check the company, the work e-mail, bind (by e-mail code or staff photos), the binding. */
    private static void agent(StandInServer server, Store store) {
        // 企业认证: how a company that is not an agreement company yet applies for one.
        server.on("Enterprise/Index", form -> StandInServer.page("企业认证",
                "<p>贵单位尚未签约协议价。请单位联系人拨打 <a href=\"tel:4000123456\">4000-123-456</a> 申请签约，"
                + "签约后员工即可在“绑定协议单位”中以单位名称或协议号绑定。</p>"));
        server.on("Agent/CheckHasBindAgentNo", form -> {
            Map<String, Object> b = store.find("agentBindings", "userId", form.get("cardno"));
            Map<String, Object> answer = ok(null, null);
            if (b == null) {
                answer.put("isBindAgentNo", "-1");
                return answer;
            }
            Map<String, Object> a = store.find("agents", "agentNo", (String) b.get("agentNo"));
            answer.put("isBindAgentNo", "1".equals(b.get("staffState")) ? "1" : "0");
            answer.put("agentNo", a.get("agentNo"));
            answer.put("agentName", a.get("agentName"));
            answer.put("discountDescribe", a.get("discountDescribe"));
            return answer;
        });
        // By number or name: "0" = verify a work e-mail, "3001" = the company checks staff photos instead.
        server.on("Agent/CheckAgentNo", form -> {
            String typed = form.getOrDefault("agentNo", "").trim();
            Map<String, Object> a = store.find("agents", "agentNo", typed);
            if (a == null) {
                a = store.find("agents", "agentName", typed);
            }
            if (a == null) {
                return fail("1", "未找到该协议单位，请核对协议号或单位名称");
            }
            Map<String, Object> answer = ok("responseData", a.get("agentNo"));
            if (((String) a.get("emailSuffix")).isEmpty()) {
                answer.put("result", "3001");
            }
            return answer;
        });
        server.on("Agent/CheckAgentEmailSuffix", form -> {
            Map<String, Object> a = store.find("agents", "agentNo", form.get("agentNo"));
            if (a == null) {
                return fail("1", "协议单位不存在");
            }
            String suffix = (String) a.get("emailSuffix");
            if (suffix.isEmpty()) {
                return fail("3001", "请上传工牌照片");
            }
            if (!form.getOrDefault("email", "").toLowerCase().endsWith(suffix)) {
                return fail("1", "请使用" + a.get("agentName") + "的工作邮箱（" + suffix + "）");
            }
            return ok(null, null);
        });
        // Success is "1" here (AgentBindActivity, AgentEmailCodeActivity).
        server.on("Agent/BindMyAgentNo", form -> {
            String userId = form.get("cardno");
            Map<String, Object> a = store.find("agents", "agentNo", form.get("agentNo"));
            if (AccountEndpoints.member(store, userId) == null || a == null) {
                return fail("2", "协议单位不存在");
            }
            boolean photos = "1".equals(form.get("needphotosFlg"));
            if (!photos && !useEmailCode(store, form.get("email"), form.get("validcode"), form.get("version"))) {
                return fail("2", "邮箱验证码错误");
            }
            Map<String, Object> b = store.find("agentBindings", "userId", userId);
            if (b == null) {
                b = new LinkedHashMap<>();
                b.put("userId", userId);
                store.list("agentBindings").add(b);
            }
            b.put("agentNo", a.get("agentNo"));
            b.put("email", form.getOrDefault("email", ""));
            // Staff photos wait for the company's review; a verified work e-mail binds at once.
            b.put("staffState", photos ? "0" : "1");
            b.put("photos", photos);
            return fail("1", photos ? "提交成功，请等待审核" : "绑定成功");
        });
        server.on("Agent/GetMyAgentDetail", form -> {
            Map<String, Object> b = store.find("agentBindings", "userId", form.get("cardno"));
            if (b == null) {
                return fail("1", "您还未绑定协议单位");
            }
            Map<String, Object> a = store.find("agents", "agentNo", (String) b.get("agentNo"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("StaffState", b.get("staffState"));
            data.put("AgentName", a.get("agentName"));
            data.put("AgentNo", a.get("agentNo"));
            data.put("StaffPhotos", Boolean.TRUE.equals(b.get("photos"))
                    ? new String[]{"{root}img/agent/" + b.get("userId") + ".png"} : new String[0]);
            data.put("DiscountDescribe", a.get("discountDescribe"));
            data.put("DiscountLevel", a.get("discountLevel"));
            data.put("CheckRemark", "");
            return ok("data", data);
        });
    }

    /** The member by a DES-encoded (or plain) member number. */
    private static Map<String, Object> member(Store store, String userId) {
        String plain = AccountEndpoints.decrypt(userId);
        return AccountEndpoints.member(store, plain.isEmpty() ? userId : plain);
    }

    private static Map<String, Object> kind(Store store, Map<String, Object> member) {
        Map<String, Object> k = store.find("cardKinds", "rank", String.valueOf(member.get("cardType")));
        return k != null ? k : store.list("cardKinds").get(0);
    }

    private static void upgrade(Map<String, Object> member, Map<String, Object> kind) {
        member.put("cardType", kind.get("rank"));
        member.put("cardTypeName", kind.get("name"));
    }

    private static int count(Store store, String list, Map<String, Object> member) {
        int n = 0;
        for (Map<String, Object> item : store.list(list)) {
            n += member.get("userId").equals(item.get("userId")) ? 1 : 0;
        }
        return n;
    }

    private static boolean taskDone(Store store, Map<String, Object> m, String type) {
        switch (type) {
            case PHONE:
                return m.get("phone") != null && !String.valueOf(m.get("phone")).isEmpty();
            case EMAIL:
                return "1".equals(m.get("emailActive"));
            case INVITE:
                return store.find("members", "inviter", (String) m.get("userId")) != null;
            case SIGN_IN:
                for (Map<String, Object> c : store.list("taskClicks")) {
                    if (m.get("userId").equals(c.get("userId")) && SIGN_IN.equals(c.get("activitytype"))
                            && "1".equals(c.get("participatein")) && today().equals(c.get("date"))) {
                        return true;
                    }
                }
                return false;
            case BIRTHDAY:
                return !birthdayMonth(m);
            case QUESTIONNAIRE:
                return store.find("questionnaireResults", "userId", (String) m.get("userId")) != null;
            default:
                return false;
        }
    }

    /** The birth month from the ID card number (digits 11-12). */
    private static boolean birthdayMonth(Map<String, Object> m) {
        String idCard = String.valueOf(m.get("idCard"));
        return idCard.length() >= 12
                && Integer.parseInt(idCard.substring(10, 12)) == Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    private static String today() {
        Calendar c = Calendar.getInstance();
        return String.format("%d-%02d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    /** A card purchase waiting for payment: the member, the kind bought, the price. */
    private static Map<String, Object> purchase(Store store, Map<String, String> form) {
        Map<String, Object> m = AccountEndpoints.member(store, form.get("cardNo"));
        Map<String, Object> k = store.find("cardKinds", "rank", form.get("newCardKind"));
        if (m == null || k == null || ((String) k.get("needMoney")).isEmpty()) {
            return null;
        }
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("orderNo", "MC" + (20260000 + store.list("cardPurchases").size() + 1));
        order.put("userId", m.get("userId"));
        order.put("newCardKind", k.get("rank"));
        order.put("needMoney", k.get("needMoney"));
        order.put("paid", false);
        store.list("cardPurchases").add(order);
        return order;
    }

    /** The code mailed to the work e-mail (Member/SendValidateCode, send type 13), used once. */
    private static boolean useEmailCode(Store store, String email, String typed, String version) {
        for (Map<String, Object> c : store.list("validateCodes")) {
            if (String.valueOf(c.get("account")).equalsIgnoreCase(email) && AGENT_EMAIL.equals(c.get("sendType"))
                    && String.valueOf(c.get("code")).equals(typed) && !Boolean.TRUE.equals(c.get("used"))
                    && (version == null || version.isEmpty() || version.equals(c.get("version")))) {
                c.put("used", true);
                return true;
            }
        }
        return false;
    }
}
