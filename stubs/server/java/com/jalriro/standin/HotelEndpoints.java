/*
 * Part of the server stand-in: one hotel (its static details, rooms and prices for the dates, hourly rooms,
 * new-member prices, description), its comments, its surroundings with their reviews, its
 * questions and answers, and the member's favourite and resident hotels. Extra data:
 * standin/hotel.json. Comments, answers, likes and favourites are kept per member in the Store.
 */
package com.jalriro.standin;

import com.google.gson.Gson;
import com.jalriro.android.common.DesEncrypt;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.jalriro.standin.StandInServer.fail;
import static com.jalriro.standin.StandInServer.ok;

final class HotelEndpoints {

    private static final Gson GSON = new Gson();

    private HotelEndpoints() {
    }

    static void register(StandInServer server) {
        Store store = server.store;
        store.load("/standin/hotel.json");
        details(server, store);
        comments(server, store);
        surroundings(server, store);
        questions(server, store);
        favourites(server, store);
    }

    /** The details page: static part, rooms for the dates, new-member prices, the description. */
    private static void details(StandInServer server, Store store) {
        // The hotel's hourly rooms (standin/booking.json "hourRooms"), at the member price for a member.
        server.on("LeisureRoom/getLeisureHotelActiveDetailNew", form -> {
            Map<String, Object> h = store.find("hotels", "hotelCode", form.get("hotelId"));
            if (h == null) {
                return fail("1", "酒店不存在");
            }
            boolean isMember = member(store, form.get("userId")) != null;
            List<Map<String, Object>> rooms = new ArrayList<>();
            for (Map<String, Object> r : store.list("hourRooms")) {
                if (h.get("hotelCode").equals(r.get("hotelCode"))) {
                    Map<String, Object> room = new LinkedHashMap<>();
                    room.put("roomType", r.get("roomCode"));
                    room.put("roomTypeName", r.get("roomName"));
                    room.put("price", r.get(isMember ? "memberPrice" : "price"));
                    room.put("isFullState", "0");
                    rooms.add(room);
                }
            }
            Map<String, Object> d = basics(store, h, form.get("userId"));
            d.put("rooms", rooms);
            return ok("responseData", d);
        });
        server.on("Hotel/GetHotelStaticPartDetail", form -> {
            Map<String, Object> h = store.find("hotels", "hotelCode", form.get("hotelId"));
            if (h == null) {
                return fail("1", "酒店不存在");
            }
            Map<String, Object> info = info(store, h);
            Map<String, Object> d = basics(store, h, form.get("userId"));
            d.put("addressLandmark", info.get("addressLandmark"));
            d.put("backPhone", info.get("backPhone"));
            d.put("hotelLabel", h.get("label"));
            d.put("openDate", info.get("openDate"));
            d.put("decorationdate", info.get("decorationdate"));
            d.put("totalScore", h.get("score"));
            d.put("scoreText", info.get("scoreText"));
            d.put("commentsCount", String.valueOf(store.list("hotelComments").stream()
                    .filter(c -> h.get("hotelCode").equals(c.get("hotelCode"))).count()));
            d.put("topicLabel", GSON.toJson(info.get("topicLabel")));
            d.put("service", info.get("service"));
            d.put("judge", info.get("judge"));
            d.put("supportMeetRoom", StayEndpoints.meetRooms(store, (String) h.get("hotelCode")).isEmpty() ? "0" : "1");
            d.put("supportLeisureRoom", "0");
            d.put("newHotelFacilities", GSON.toJson(info.get("facilities")));
            d.put("specialNoteList", GSON.toJson(info.get("specialNotes")));
            Map<String, Object> logo = new LinkedHashMap<>();
            logo.put("img", h.get("imageUrl"));
            logo.put("bigimg", h.get("imageUrl"));
            d.put("logoImage", new Object[] {logo});
            List<Map<String, Object>> images = new ArrayList<>();
            List<Map<String, Object>> pictures = new ArrayList<>();
            for (Map<String, Object> i : list(info.get("images"))) {
                Map<String, Object> pic = new LinkedHashMap<>();
                pic.put("img", i.get("url"));
                pic.put("bigimg", i.get("url"));
                pictures.add(pic);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("imageType", i.get("imageType"));
                item.put("name", i.get("name"));
                item.put("imageList", new Object[] {pic});
                images.add(item);
            }
            d.put("imageInfo", images);
            d.put("images", pictures);
            List<Map<String, Object>> qs = new ArrayList<>();
            for (Map<String, Object> q : store.list("questions")) {
                if (h.get("hotelCode").equals(q.get("HotelCode"))) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("QuestionID", q.get("QuestionID"));
                    item.put("ContentDes", q.get("ContentDes"));
                    item.put("AnswerCount", answersOf(store, q).size());
                    qs.add(item);
                }
            }
            Map<String, Object> faq = new LinkedHashMap<>();
            faq.put("Count", qs.size());
            faq.put("Questions", qs.subList(0, Math.min(2, qs.size())));
            d.put("QuestionsResponse", faq);
            return ok("responseData", d);
        });
        server.on("Hotel/GetHotelActivePartDetail", form -> rooms(store, form, 1));
        server.on("Hotel/GetHotelNewGuestPartDetail", form -> {
            Map<String, Object> h = store.find("hotels", "hotelCode", form.get("hotelId"));
            return h == null ? fail("1", "酒店不存在")
                    : rooms(store, form, Store.number(info(store, h).getOrDefault("newGuestDiscount", 1)));
        });
        // The hotel's mini-program code for the share picture (a placeholder picture).
        server.on("Hotel/GetSmallProgramCode", form -> store.find("hotels", "hotelCode", form.get("HotelCode")) == null
                ? fail("1", "酒店不存在") : StandInServer.PICTURE);
        // A room's description (standin/hotel.json "roomInfo") and its pictures, for the room dialog.
        server.on("Hotel/HoteldeDescription", form -> {
            Map<String, Object> h = store.find("hotels", "hotelCode", form.get("strHotelCode"));
            Map<String, Object> r = null;
            for (Map<String, Object> room : h == null ? new ArrayList<Map<String, Object>>() : list(h.get("rooms"))) {
                if (room.get("roomCode").equals(form.get("RoomType"))) {
                    r = room;
                }
            }
            if (r == null) {
                return fail("1", "房型不存在");
            }
            Map<String, Object> d = new LinkedHashMap<>();
            Map<String, Object> about = store.find("roomInfo", "roomCode", (String) r.get("roomCode"));
            if (about != null) {
                d.putAll(about);
                d.remove("roomCode");
            }
            List<Map<String, Object>> pictures = new ArrayList<>();
            for (Map<String, Object> i : list(info(store, h).get("images"))) {
                if (r.get("roomName").equals(i.get("name"))) {
                    Map<String, Object> pic = new LinkedHashMap<>();
                    pic.put("bigimg", i.get("url"));
                    pictures.add(pic);
                }
            }
            d.put("ImageList", GSON.toJson(pictures));
            return ok("responseData", d);
        });
        server.on("Hotel/getHotelIntroduce", form -> {
            Map<String, Object> h = store.find("hotels", "hotelCode", form.get("hotelId"));
            if (h == null) {
                return fail("1", "酒店不存在");
            }
            Map<String, Object> info = info(store, h);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("name", h.get("hotelName"));
            d.put("address", h.get("address"));
            d.put("phone", h.get("phone"));
            d.put("longitude", String.valueOf(h.get("longitude")));
            d.put("latitude", String.valueOf(h.get("latitude")));
            d.put("description", info.get("description"));
            d.put("specialNote", String.join("\n", strings(info.get("specialNotes"))));
            d.put("promotions", info.get("promotion"));
            d.put("newHotelFacilities", GSON.toJson(info.get("facilities")));
            return ok("responseData", d);
        });
    }

    /** Rooms and prices for the stay (startDate yyyy/MM/dd, endDate = nights); full on a date in "fullOn". */
    @SuppressWarnings("unchecked")
    private static Object rooms(Store store, Map<String, String> form, double factor) {
        Map<String, Object> h = store.find("hotels", "hotelCode", form.get("hotelId"));
        if (h == null) {
            return fail("1", "酒店不存在");
        }
        List<String> nights = nights(form.get("startDate"), form.get("endDate"));
        if (nights == null) {
            return fail("1", "入住日期有误");
        }
        Map<String, Object> fullOn = (Map<String, Object>) info(store, h).getOrDefault("fullOn", new LinkedHashMap<>());
        Map<String, Object> d = basics(store, h, form.get("userId"));
        String freeVoucher = "0";
        for (Map<String, Object> t : store.list("freeTickets")) {
            if (String.valueOf(t.get("userId")).equals(form.get("userId")) && !Boolean.TRUE.equals(t.get("used"))
                    && ("".equals(t.get("HotelCode")) || h.get("hotelCode").equals(t.get("HotelCode")))) {
                freeVoucher = "1";
            }
        }
        List<Map<String, Object>> rooms = new ArrayList<>();
        boolean allFull = true;
        for (Map<String, Object> r : list(h.get("rooms"))) {
            boolean full = false;
            for (String night : nights) {
                full |= strings(fullOn.get(r.get("roomCode"))).contains(night);
            }
            allFull &= full;
            String price = String.valueOf(Math.round(Store.number(r.get("memberPrice")) * factor));
            Map<String, Object> prices = new LinkedHashMap<>();
            prices.put("retailPrice", String.valueOf((int) Store.number(r.get("price"))));
            // One member price for every card (the room dialog then shows the member's card alone).
            for (String card : new String[] {"digitalCard", "platinumCard", "goldCard", "vipCard", "shellCard"}) {
                prices.put(card, price);
            }
            Map<String, Object> room = new LinkedHashMap<>();
            room.put("id", r.get("roomCode"));
            room.put("typeName", r.get("roomName"));
            room.put("price", price);
            room.put("isFull", String.valueOf(full));
            room.put("isFullState", full ? "1" : "0");
            room.put("availableRms", full ? "0" : "8");
            room.put("isOnlyMember", "false");
            room.put("discountDec", "");
            room.put("isShowFreeVoucher", freeVoucher);
            room.put("typeDescription", "");
            room.put("allPrice", prices);
            // A room that K-coins may pay (standin/booking.json "coinRooms"): its coins a night as roomReplace.
            Map<String, Object> coinRoom = store.find("coinRooms", "roomCode", (String) r.get("roomCode"));
            Map<String, Object> coins = new LinkedHashMap<>();
            coins.put("activityCode", coinRoom == null ? "" : coinRoom.get("activityCode"));
            coins.put("hotelCode", h.get("hotelCode"));
            coins.put("roomTypeId", r.get("roomCode"));
            coins.put("availRooms", coinRoom == null ? "" : coinRoom.get("availRooms"));
            coins.put("roomReplace", coinRoom == null ? "" : String.valueOf((int) Store.number(coinRoom.get("coins"))));
            room.put("greencoinrooms", coins);
            rooms.add(room);
        }
        d.put("isFull", String.valueOf(allFull));
        d.put("isHotelNewGuest", factor < 1 ? "1" : "0");
        Map<String, Object> m = member(store, form.get("userId"));
        d.put("cardKind", m == null ? null : m.get("cardType"));
        d.put("cardKindName", m == null ? null : m.get("cardTypeName"));
        Map<String, Object> kind = m == null ? null : store.find("cardKinds", "rank", String.valueOf(m.get("cardType")));
        d.put("jifenMultiple", kind == null ? null : kind.get("kMultiple"));
        d.put("rooms", rooms);
        return ok("responseData", d);
    }

    /** The nights of a stay, or null when the dates are not a stay from today on. */
    private static List<String> nights(String start, String count) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
        try {
            Date from = f.parse(start);
            int n = Integer.parseInt(count);
            Calendar today = Calendar.getInstance();
            today.add(Calendar.DAY_OF_MONTH, -1);
            if (n < 1 || from.before(today.getTime())) {
                return null;
            }
            List<String> out = new ArrayList<>();
            Calendar c = Calendar.getInstance();
            c.setTime(from);
            for (int i = 0; i < n; i++) {
                out.add(f.format(c.getTime()));
                c.add(Calendar.DAY_OF_MONTH, 1);
            }
            return out;
        } catch (Exception e) {
            return null;
        }
    }

    private static Map<String, Object> basics(Store store, Map<String, Object> h, String userId) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", h.get("hotelCode"));
        d.put("name", h.get("hotelName"));
        d.put("address", h.get("address"));
        d.put("phone", h.get("phone"));
        d.put("longitude", String.valueOf(h.get("longitude")));
        d.put("latitude", String.valueOf(h.get("latitude")));
        d.put("price", String.valueOf(Endpoints.lowestPrice(h)));
        d.put("hotelBrand", h.get("brand"));
        d.put("isCollectHotel", favourite(store, userId, (String) h.get("hotelCode")) != null ? "1" : "0");
        return d;
    }

    private static Map<String, Object> info(Store store, Map<String, Object> h) {
        Map<String, Object> info = store.find("hotelInfo", "hotelCode", (String) h.get("hotelCode"));
        return info != null ? info : new LinkedHashMap<>();
    }

    /** A hotel's comments, newest first (kept in data order), by page. */
    private static void comments(StandInServer server, Store store) {
        StandInServer.Endpoint list = form -> {
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> c : store.list("hotelComments")) {
                if (c.get("hotelCode").equals(form.get("hotelId"))) {
                    Map<String, Object> item = new LinkedHashMap<>(c);
                    item.remove("hotelCode");
                    all.add(item);
                }
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("comments", page(all, form.get("pageindex"), form.get("pagesize")));
            return ok("responseData", d);
        };
        server.on("Topic/getHotelCommentsNew_v1", list);
        server.on("Topic/getHotelCommentsNew_v2", list);
    }

    /** Merchants near a hotel (food, traffic, entertainment; hotels nearby), their details and reviews. */
    private static void surroundings(StandInServer server, Store store) {
        StandInServer.Endpoint near = form -> {
            Map<String, Object> h = store.find("hotels", "hotelCode", form.get("hotelCode"));
            if (h == null) {
                return fail("1", "酒店不存在");
            }
            double lat = Store.number(h.get("latitude"));
            double lng = Store.number(h.get("longitude"));
            String type = form.getOrDefault("MerchantType", "");
            List<Map<String, Object>> items = new ArrayList<>();
            List<Map<String, Object>> hotels = new ArrayList<>();
            if ("4".equals(type)) {
                for (Map<String, Object> o : store.list("hotels")) {
                    double km = Store.distance(lat, lng, Store.number(o.get("latitude")), Store.number(o.get("longitude")));
                    if (o != h && km <= Store.number(form.getOrDefault("distance", "5"))) {
                        Map<String, Object> item = new LinkedHashMap<>();
                        item.put("Id", o.get("hotelCode"));
                        item.put("Name", o.get("hotelName"));
                        item.put("Price", String.valueOf(Endpoints.lowestPrice(o)));
                        item.put("ImageUrl", o.get("imageUrl"));
                        item.put("Score", o.get("score"));
                        item.put("Distance", String.format("%.1f", km));
                        item.put("Latitude", String.valueOf(o.get("latitude")));
                        item.put("Longitude", String.valueOf(o.get("longitude")));
                        hotels.add(item);
                    }
                }
            } else {
                for (Map<String, Object> m : store.list("merchants")) {
                    if (h.get("hotelCode").equals(m.get("hotelCode")) && (type.isEmpty() || type.equals(m.get("MerchantType")))) {
                        items.add(merchant(m, lat, lng));
                    }
                }
            }
            List<Map<String, Object>> all = "4".equals(type) ? hotels : items;
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("TotalPage", String.valueOf(Math.max(1, (all.size() + 9) / 10)));
            d.put("TotalItems", String.valueOf(all.size()));
            d.put("Items", page(items, form.get("pageindex"), form.get("pagesize")));
            d.put("HotelItems", page(hotels, form.get("pageindex"), form.get("pagesize")));
            return ok("responseData", d);
        };
        server.on("hotel/GetHotelPeripheryDetail", near);
        server.on("MerChant/GetSurroundingList", near);
        server.on("Merchant/GetSurroundingDetail", form -> {
            Map<String, Object> m = store.find("merchants", "MerchantID", form.get("merchantID"));
            if (m == null) {
                return fail("1", "商户不存在");
            }
            List<Map<String, Object>> reviews = reviews(store, m);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("MerchantID", m.get("MerchantID"));
            d.put("MerchantType", m.get("MerchantType"));
            d.put("MerchantName", m.get("MerchantName"));
            d.put("MerchantDesc", m.get("desc"));
            d.put("MerchantAddress", m.get("address"));
            d.put("MerchantLat", String.valueOf(m.get("latitude")));
            d.put("MerchantLong", String.valueOf(m.get("longitude")));
            d.put("BusinessPhoneNum", m.get("phone"));
            d.put("BusinessTimeDescription", m.get("businessTime"));
            d.put("HotelDiscount", m.get("HotelDiscount"));
            d.put("ImageLogo", "{root}img/" + m.get("MerchantID") + ".png");
            d.put("Score", score(m, reviews));
            d.put("CommentCount", String.valueOf(reviews.size()));
            d.put("CommentList", reviews.subList(0, Math.min(3, reviews.size())));
            d.put("ImageList", new ArrayList<>());
            d.put("VoucherAmtArr", new ArrayList<>());
            d.put("IsVoucher", "0");
            return ok("responseData", d);
        });
        server.on("Merchant/GetCommentList", form -> {
            Map<String, Object> m = store.find("merchants", "MerchantID", form.get("merchantID"));
            if (m == null) {
                return fail("1", "商户不存在");
            }
            List<Map<String, Object>> reviews = reviews(store, m);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("TotalPage", String.valueOf(Math.max(1, (reviews.size() + 9) / 10)));
            d.put("TotalItems", String.valueOf(reviews.size()));
            d.put("Items", page(reviews, form.get("pageindex"), form.get("pagesize")));
            return ok("responseData", d);
        });
        server.on("Merchant/addMerchantComment", form -> {
            Map<String, Object> member = member(store, decrypt(form.get("userId")));
            if (member == null) {
                return fail("1101", "请重新登录");
            }
            Map<String, Object> m = store.find("merchants", "MerchantID", form.get("merchantID"));
            String text = form.getOrDefault("comment", "").trim();
            if (m == null || text.isEmpty()) {
                return fail("1", m == null ? "商户不存在" : "请填写点评内容");
            }
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("ID", String.valueOf(store.list("merchantComments").size() + 1));
            c.put("MerchantID", m.get("MerchantID"));
            c.put("CommentScore", form.getOrDefault("commentScore", "5"));
            c.put("Comment", text);
            c.put("CommentBy", masked((String) member.get("name")));
            c.put("CreatedDate", new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA).format(new Date()));
            c.put("RespondContent", "");
            c.put("RespondBy", "");
            c.put("RespondCreatedDate", "");
            store.list("merchantComments").add(0, c);
            return ok(null, null);
        });
    }

    private static Map<String, Object> merchant(Map<String, Object> m, double lat, double lng) {
        double km = Store.distance(lat, lng, Store.number(m.get("latitude")), Store.number(m.get("longitude")));
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("MerchantID", m.get("MerchantID"));
        item.put("MerchantName", m.get("MerchantName"));
        item.put("MerchantType", m.get("MerchantType"));
        item.put("ImageUrl", "{root}img/" + m.get("MerchantID") + ".png");
        item.put("Score", m.get("Score"));
        item.put("Distance", String.format("%.1f", km));
        item.put("HotelDiscount", m.get("HotelDiscount"));
        item.put("IsDetails", "true");
        item.put("VoucherAmtArr", new String[0]);
        item.put("MerchantLat", String.valueOf(m.get("latitude")));
        item.put("MerchantLong", String.valueOf(m.get("longitude")));
        return item;
    }

    private static List<Map<String, Object>> reviews(Store store, Map<String, Object> m) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : store.list("merchantComments")) {
            if (m.get("MerchantID").equals(c.get("MerchantID"))) {
                out.add(c);
            }
        }
        return out;
    }

    /** The average of the reviews' scores, or the merchant's own score when it has none. */
    private static String score(Map<String, Object> m, List<Map<String, Object>> reviews) {
        if (reviews.isEmpty()) {
            return String.valueOf(m.get("Score"));
        }
        double sum = 0;
        for (Map<String, Object> c : reviews) {
            sum += Store.number(c.get("CommentScore"));
        }
        return String.format("%.1f", sum / reviews.size());
    }

    /** A hotel's questions, one question with its answers; asking, answering, "same question", likes. */
    private static void questions(StandInServer server, Store store) {
        server.on("QuestionAnswer/GetQuestionList", form -> {
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> q : store.list("questions")) {
                if (q.get("HotelCode").equals(form.get("hotelCode"))) {
                    all.add(questionItem(store, q, form.get("userId")));
                }
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("Count", all.size());
            d.put("IsCheckInRoom", stayed(store, form.get("userId"), form.get("hotelCode")));
            d.put("ResponseData", page(all, form.get("pageIndex"), form.get("pageSize")));
            return ok("ResponseData", d);
        });
        server.on("QuestionAnswer/GetQuestionDetail", form -> {
            Map<String, Object> q = byId(store, "questions", "QuestionID", form.get("questionID"));
            if (q == null) {
                return fail("1", "问题不存在");
            }
            Map<String, Object> m = ok("ResponseData", questionItem(store, q, form.get("userId")));
            m.put("RemarkData", stayed(store, form.get("userId"), (String) q.get("HotelCode")));
            return m;
        });
        server.on("QuestionAnswer/SaveQuestion", form -> {
            String text = form.getOrDefault("content", "").trim();
            if (member(store, form.get("userId")) == null) {
                return fail("1101", "请重新登录");
            }
            if (text.isEmpty() || store.find("hotels", "hotelCode", form.get("hotelCode")) == null) {
                return saved(false, "请填写问题");
            }
            Map<String, Object> q = new LinkedHashMap<>();
            q.put("QuestionID", store.list("questions").size() + 1);
            q.put("HotelCode", form.get("hotelCode"));
            q.put("HotelName", form.get("hotelName"));
            q.put("ContentDes", text);
            q.put("CardNo", form.get("userId"));
            q.put("StrCreateTime", today());
            store.list("questions").add(0, q);
            return saved(true, "提问成功");
        });
        server.on("QuestionAnswer/SaveAnswer", form -> {
            Map<String, Object> member = member(store, form.get("userId"));
            Map<String, Object> q = byId(store, "questions", "QuestionID", form.get("questionID"));
            String text = form.getOrDefault("content", "").trim();
            if (member == null) {
                return fail("1101", "请重新登录");
            }
            if (q == null || text.isEmpty() || !stayed(store, form.get("userId"), (String) q.get("HotelCode"))) {
                return saved(false, q == null || text.isEmpty() ? "请填写回答" : "入住过的会员才能回答");
            }
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("AnswerID", store.list("answers").size() + 1);
            a.put("QuestionID", q.get("QuestionID"));
            a.put("ContentDes", text);
            a.put("CardNo", form.get("userId"));
            a.put("NickName", masked((String) member.get("name")));
            a.put("CardTypeDes", member.get("cardTypeName"));
            a.put("StrCreateTime", today());
            store.list("answers").add(a);
            return saved(true, "回答成功");
        });
        server.on("QuestionAnswer/SaveAnswerAlike", form -> like(store, "answerLikes", "AnswerID",
                byId(store, "answers", "AnswerID", form.get("answerID")), form.get("userId")));
        server.on("QuestionAnswer/SaveQuestionAlike", form -> like(store, "questionAlikes", "QuestionID",
                byId(store, "questions", "QuestionID", form.get("questionID")), form.get("userId")));
    }

    private static Map<String, Object> questionItem(Store store, Map<String, Object> q, String userId) {
        Map<String, Object> question = new LinkedHashMap<>(q);
        List<Map<String, Object>> answers = answersOf(store, q);
        question.put("AnswerCount", answers.size());
        question.put("AlikeCount", likes(store, "questionAlikes", "QuestionID", q.get("QuestionID"), null));
        question.put("AlikeID", likes(store, "questionAlikes", "QuestionID", q.get("QuestionID"), userId));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : answers) {
            Map<String, Object> item = new LinkedHashMap<>(a);
            item.put("AlikeCount", likes(store, "answerLikes", "AnswerID", a.get("AnswerID"), null));
            item.put("AlikeID", likes(store, "answerLikes", "AnswerID", a.get("AnswerID"), userId));
            out.add(item);
        }
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("Question", question);
        item.put("AnswerExtends", out);
        return item;
    }

    /** The item whose numeric id is given (the data file's ids read as 1.0, new ones as 1). */
    private static Map<String, Object> byId(Store store, String list, String key, String id) {
        for (Map<String, Object> item : store.list(list)) {
            if (number(String.valueOf(item.get(key))).equals(number(id))) {
                return item;
            }
        }
        return null;
    }

    private static List<Map<String, Object>> answersOf(Store store, Map<String, Object> q) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : store.list("answers")) {
            if (number(String.valueOf(a.get("QuestionID"))).equals(number(String.valueOf(q.get("QuestionID"))))) {
                out.add(a);
            }
        }
        return out;
    }

    /** Likes of an item, all of them (userId null) or the member's own (0 or 1). */
    private static int likes(Store store, String list, String key, Object id, String userId) {
        int n = 0;
        for (Map<String, Object> l : store.list(list)) {
            if (number(String.valueOf(l.get(key))).equals(number(String.valueOf(id)))
                    && (userId == null || userId.equals(l.get("userId")))) {
                n++;
            }
        }
        return n;
    }

    /** A member's like of an item, once each. */
    private static Object like(Store store, String list, String key, Map<String, Object> item, String userId) {
        if (member(store, userId) == null) {
            return fail("1101", "请重新登录");
        }
        if (item == null || likes(store, list, key, item.get(key), userId) > 0) {
            return saved(false, item == null ? "不存在" : "已经点过了");
        }
        Map<String, Object> l = new LinkedHashMap<>();
        l.put(key, item.get(key));
        l.put("userId", userId);
        store.list(list).add(l);
        return saved(true, "成功");
    }

    private static Map<String, Object> saved(boolean success, String message) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("IsSuccess", success);
        Map<String, Object> m = ok("ResponseData", d);
        m.put("responseData", d);
        m.put("message", message);
        return m;
    }

    /** Whether the member has stayed at the hotel (standin/stay.json's "stays", by card number). */
    private static boolean stayed(Store store, String userId, String hotelCode) {
        for (Map<String, Object> s : store.list("stays")) {
            if (String.valueOf(s.get("cardNo")).equals(userId) && String.valueOf(s.get("hotelCode")).equals(hotelCode)) {
                return true;
            }
        }
        return false;
    }

    /** The member's favourite hotels: add, list (by page), remove; resident hotels: remove. */
    private static void favourites(StandInServer server, Store store) {
        server.on("User/AddFavorite", form -> {
            if (member(store, form.get("userId")) == null) {
                return fail("1101", "请重新登录");
            }
            if (store.find("hotels", "hotelCode", form.get("hotelId")) == null) {
                return fail("1", "酒店不存在");
            }
            if (favourite(store, form.get("userId"), form.get("hotelId")) == null) {
                Map<String, Object> f = new LinkedHashMap<>();
                f.put("userId", form.get("userId"));
                f.put("hotelCode", form.get("hotelId"));
                store.list("favorites").add(0, f);
            }
            Map<String, Object> m = ok(null, null);
            m.put("message", "收藏成功");
            return m;
        });
        server.on("User/DeleteFavorite", form -> {
            Map<String, Object> f = favourite(store, form.get("userId"), form.get("hotelId"));
            if (f == null) {
                return fail("1", "该酒店不在收藏中");
            }
            store.list("favorites").remove(f);
            return ok(null, null);
        });
        server.on("User/GetFavoriteList", form -> {
            if (member(store, form.get("userId")) == null) {
                return fail("1101", "请重新登录");
            }
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> f : store.list("favorites")) {
                if (f.get("userId").equals(form.get("userId"))) {
                    all.add(hotelItem(store, store.find("hotels", "hotelCode", (String) f.get("hotelCode")), "true"));
                }
            }
            return hotelPage(all, form.get("pageindex"), form.get("pagesize"));
        });
        server.on("Permanent/getResidentList", form -> {
            if (member(store, form.get("userId")) == null) {
                return fail("1101", "请重新登录");
            }
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> r : store.list("residents")) {
                if (r.get("userId").equals(form.get("userId"))) {
                    Map<String, Object> h = store.find("hotels", "hotelCode", (String) r.get("hotelCode"));
                    all.add(hotelItem(store, h, favourite(store, form.get("userId"), (String) h.get("hotelCode")) != null ? "true" : "false"));
                }
            }
            return hotelPage(all, "1", String.valueOf(Math.max(1, all.size())));
        });
        server.on("Permanent/deleteResident", form -> {
            for (Iterator<Map<String, Object>> it = store.list("residents").iterator(); it.hasNext(); ) {
                Map<String, Object> r = it.next();
                if (r.get("userId").equals(form.get("userId")) && r.get("hotelCode").equals(form.get("hotelId"))) {
                    it.remove();
                    return ok(null, null);
                }
            }
            return fail("1", "该酒店不在常住列表中");
        });
    }

    private static Object hotelPage(List<Map<String, Object>> all, String index, String size) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("items", page(all, index, size));
        d.put("totalItems", String.valueOf(all.size()));
        d.put("totalPage", String.valueOf(Math.max(1, (all.size() + 9) / 10)));
        return ok("responseData", d);
    }

    private static Map<String, Object> hotelItem(Store store, Map<String, Object> h, String favourite) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", h.get("hotelCode"));
        item.put("name", h.get("hotelName"));
        item.put("price", String.valueOf(Endpoints.lowestPrice(h)));
        item.put("imageUrl", h.get("imageUrl"));
        item.put("isFavorite", favourite);
        item.put("service", info(store, h).getOrDefault("service", new ArrayList<>()));
        item.put("score", h.get("score"));
        return item;
    }

    private static Map<String, Object> favourite(Store store, String userId, String hotelCode) {
        for (Map<String, Object> f : store.list("favorites")) {
            if (f.get("userId").equals(userId) && f.get("hotelCode").equals(hotelCode)) {
                return f;
            }
        }
        return null;
    }

    private static Map<String, Object> member(Store store, String userId) {
        return userId == null || userId.isEmpty() ? null : store.find("members", "userId", userId);
    }

    private static String decrypt(String value) {
        try {
            return value == null ? "" : DesEncrypt.decrypt(value);
        } catch (Exception e) {
            return "";
        }
    }

    /** "张三" shows as "张*". */
    private static String masked(String name) {
        return name == null || name.isEmpty() ? "会员" : name.charAt(0) + "*";
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /** Gson reads the data file's numbers as doubles: 1 and "1" and 1.0 all become "1". */
    private static String number(String v) {
        try {
            return String.valueOf((long) Double.parseDouble(v));
        } catch (Exception e) {
            return String.valueOf(v);
        }
    }

    private static <T> List<T> page(List<T> all, String index, String size) {
        int i = 1;
        int n = 10;
        try {
            i = Math.max(1, Integer.parseInt(index));
            n = Math.max(1, Integer.parseInt(size));
        } catch (Exception e) {
            // page 1 of 10
        }
        int from = Math.min(all.size(), (i - 1) * n);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + n)));
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(Object v) {
        return v instanceof List ? (List<Map<String, Object>>) v : new ArrayList<>();
    }

    @SuppressWarnings("unchecked")
    private static List<String> strings(Object v) {
        return v instanceof List ? (List<String>) v : new ArrayList<>();
    }
}
