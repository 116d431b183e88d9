/*
 * Part of the server stand-in: the friends circle. Members' circle profiles, topics, moments,
 * likes and comments are standin/friends.json (lists "momentsUsers", "momentsTopics", "moments",
 * "momentLikes", "momentRemarks"); what members publish, like and sign is kept there too, and
 * which likes and comments on his moments the author has seen ("seen"). A
 * published moment waits for review (auditState "1") and is shown to its author only.
 */
package com.jalriro.standin;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.jalriro.standin.StandInServer.fail;
import static com.jalriro.standin.StandInServer.ok;

final class FriendsEndpoints {

    private FriendsEndpoints() {
    }

    static void register(StandInServer server) {
        Store store = server.store;
        store.load("/standin/friends.json");
        server.on("Moments/GetMomentsMessageList", form -> moments(store, form));
        server.on("Moments/PostMomentsLike", form -> like(store, form));
        server.on("Moments/GetMomentsUnreadMessageList", form -> unreadMessages(store, form));
        server.on("Moments/GetMomentsTopicList", form -> ok("data", topics(store)));
        server.on("Moments/PostMoments", form -> publish(store, form));
        server.on("Moments/ModifyMemberExtendInfo", form -> {
            String userId = decrypt(form.get("userId"));
            if (AccountEndpoints.member(store, userId) == null) {
                return fail("2", "请先登录");
            }
            profile(store, userId).put("signature", form.getOrDefault("signature", ""));
            Map<String, Object> answer = ok(null, null);
            answer.put("message", "修改成功");
            return answer;
        });
        server.on("Other/GetPaperWorkDetail", form -> ok("responseData", store.list("paperWorks")));
    }

    /**
     * One page of moments, newest first: all of them, or one (momentsId), a topic's (topicId), or
     * one member's (queryCardNo, encrypted). Each tells whether the asking member likes it.
     */
    private static Map<String, Object> moments(Store store, Map<String, String> form) {
        String viewer = decrypt(form.get("userId"));
        if (AccountEndpoints.member(store, viewer) == null) {
            return fail("2", "请先登录");
        }
        String momentsId = form.get("momentsId");
        String topicId = form.get("topicId");
        String author = form.get("queryCardNo") == null ? null : decrypt(form.get("queryCardNo"));
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> m : store.list("moments")) {
            if ("1".equals(m.get("auditState")) && !viewer.equals(m.get("userId"))) {
                continue;
            }
            if ((momentsId != null && !momentsId.equals(m.get("momentsId")))
                    || (author != null && !author.equals(m.get("userId")))
                    || (topicId != null && !"0".equals(topicId) && !topicIds(m).contains(topicId))) {
                continue;
            }
            found.add(m);
        }
        found.sort((a, b) -> String.valueOf(b.get("createTime")).compareTo(String.valueOf(a.get("createTime"))));
        int size = Math.max(1, (int) Store.number(form.getOrDefault("pageSize", "10")));
        int page = Math.max(1, (int) Store.number(form.getOrDefault("pageIndex", "1")));
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> m : found.subList(Math.min(found.size(), (page - 1) * size),
                Math.min(found.size(), page * size))) {
            items.add(item(store, m, viewer));
        }
        return ok("data", items);
    }

    /** A moment as the app's CircleItem reads it. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> item(Store store, Map<String, Object> m, String viewer) {
        String id = (String) m.get("momentsId");
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("momentsId", id);
        item.put("type", "2");
        item.put("content", m.get("content"));
        item.put("createTime", m.get("createTime"));
        item.put("hotelCode", m.get("hotelCode"));
        item.put("hotelName", m.get("hotelName"));
        item.put("longitude", m.get("longitude"));
        item.put("latitude", m.get("latitude"));
        item.put("auditState", m.get("auditState"));
        item.put("momentsUser", user(store, (String) m.get("userId")));
        List<Map<String, Object>> pictures = new ArrayList<>();
        for (Object url : (List<Object>) m.get("pictures")) {
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("url", url);
            p.put("width", 640);
            p.put("height", 480);
            pictures.add(p);
        }
        item.put("pictureData", pictures);
        item.put("pictureTotalCount", pictures.size());
        List<Map<String, Object>> likes = new ArrayList<>();
        boolean liked = false;
        for (Map<String, Object> l : store.list("momentLikes")) {
            if (id.equals(l.get("momentsId"))) {
                Map<String, Object> f = new LinkedHashMap<>();
                f.put("user", user(store, (String) l.get("userId")));
                likes.add(f);
                liked |= viewer.equals(l.get("userId"));
            }
        }
        item.put("isLike", liked ? 1 : 0);
        item.put("likeUserData", likes);
        item.put("likeUserTotalCount", likes.size());
        item.put("likeUserCount", likes.size());
        List<Map<String, Object>> remarks = new ArrayList<>();
        for (Map<String, Object> r : store.list("momentRemarks")) {
            if (id.equals(r.get("momentsId"))) {
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("content", r.get("content"));
                c.put("fromUser", user(store, (String) r.get("userId")));
                String to = (String) r.get("toUserId");
                c.put("toUser", to == null || to.isEmpty() ? null : user(store, to));
                remarks.add(c);
            }
        }
        item.put("remarkData", remarks);
        item.put("remarkTotalCount", remarks.size());
        item.put("remarkCount", remarks.size());
        List<Map<String, Object>> topics = new ArrayList<>();
        for (Map<String, Object> t : topics(store)) {
            if (topicIds(m).contains(String.valueOf(t.get("topicId")))) {
                topics.add(t);
            }
        }
        item.put("topicData", topics);
        return item;
    }

    /** The topics with their participation (moments that carry them), most taken up first. */
    private static List<Map<String, Object>> topics(Store store) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : store.list("momentsTopics")) {
            String id = String.valueOf((int) Store.number(t.get("topicId")));
            int count = 0;
            for (Map<String, Object> m : store.list("moments")) {
                if (topicIds(m).contains(id)) {
                    count++;
                }
            }
            Map<String, Object> topic = new LinkedHashMap<>();
            topic.put("topicId", Integer.parseInt(id));
            topic.put("topicName", t.get("topicName"));
            topic.put("imgPath", t.get("imgPath"));
            topic.put("likeCount", count);
            out.add(topic);
        }
        out.sort((a, b) -> (Integer) b.get("likeCount") - (Integer) a.get("likeCount"));
        return out;
    }

    /** A member likes ("1") or stops liking ("0") a moment. */
    private static Map<String, Object> like(Store store, Map<String, String> form) {
        String userId = decrypt(form.get("userId"));
        String id = form.get("momentsId");
        if (AccountEndpoints.member(store, userId) == null) {
            return fail("2", "请先登录");
        }
        if (store.find("moments", "momentsId", id) == null) {
            return fail("2", "该动态不存在");
        }
        store.list("momentLikes").removeIf(l -> id.equals(l.get("momentsId")) && userId.equals(l.get("userId")));
        if ("1".equals(form.get("isLike"))) {
            Map<String, Object> l = new LinkedHashMap<>();
            l.put("momentsId", id);
            l.put("userId", userId);
            l.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            store.list("momentLikes").add(l);
        }
        return ok(null, null);
    }

    /**
     * One page of what others did on the member's moments that he has not seen: their likes and
     * comments, newest first. Once answered they are seen (the app keeps them on the phone).
     */
    private static Map<String, Object> unreadMessages(Store store, Map<String, String> form) {
        String userId = decrypt(form.get("userId"));
        if (AccountEndpoints.member(store, userId) == null) {
            return fail("2", "请先登录");
        }
        List<Map<String, Object>> unseen = unseen(store, userId);
        int size = Math.max(1, (int) Store.number(form.getOrDefault("pageSize", "10")));
        int page = Math.max(1, (int) Store.number(form.getOrDefault("pageIndex", "1")));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> done : unseen.subList(Math.min(unseen.size(), (page - 1) * size),
                Math.min(unseen.size(), page * size))) {
            Map<String, Object> who = profile(store, (String) done.get("userId"));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("MomentsId", done.get("momentsId"));
            row.put("HeaderImgUrl", who.get("headerImgUrl"));
            row.put("Nickname", who.get("nickname"));
            row.put("Content", done.containsKey("content") ? done.get("content") : "赞了你的动态");
            row.put("CreateTime", done.get("createTime"));
            rows.add(row);
            done.put("seen", true);
        }
        return ok("userMessageData", rows);
    }

    /** How many likes and comments of others on the member's moments he has not seen (Other/GetInfoCount). */
    static int unread(Store store, String userId) {
        return unseen(store, userId).size();
    }

    /** Others' likes and comments on the member's moments that he has not seen, newest first. */
    private static List<Map<String, Object>> unseen(Store store, String userId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String list : new String[] {"momentLikes", "momentRemarks"}) {
            for (Map<String, Object> done : store.list(list)) {
                Map<String, Object> m = store.find("moments", "momentsId", (String) done.get("momentsId"));
                if (m != null && m.get("userId").equals(userId) && !done.get("userId").equals(userId)
                        && !Boolean.TRUE.equals(done.get("seen"))) {
                    out.add(done);
                }
            }
        }
        out.sort((a, b) -> String.valueOf(b.get("createTime")).compareTo(String.valueOf(a.get("createTime"))));
        return out;
    }

    /**
     * A member publishes a moment: text (at most 100 characters), a place (a hotel by hotelCode,
     * or an address with coordinates) and the chosen topics (a JSON array; each found by its
     * name, as a topic offered by a home entry comes without an id). The pictures come as a zip
     * in the "file" part, which the stand-in keeps under /img/ (their addresses in the field).
     */
    private static Map<String, Object> publish(Store store, Map<String, String> form) {
        String userId = decrypt(form.get("userId"));
        if (AccountEndpoints.member(store, userId) == null) {
            return fail("2", "请先登录");
        }
        String content = form.getOrDefault("content", "");
        if (content.trim().length() > 100) {
            return fail("2", "内容不能超过100字");
        }
        String hotelName = form.getOrDefault("hotelName", "");
        if (hotelName.isEmpty()) {
            return fail("2", "请选择地址");
        }
        String hotelCode = form.getOrDefault("hotelCode", "");
        Map<String, Object> hotel = store.find("hotels", "hotelCode", hotelCode);
        List<Object> topicIds = new ArrayList<>();
        if (form.get("topics") != null) {
            List<Map<String, Object>> chosen = new Gson().fromJson(form.get("topics"),
                    new TypeToken<List<Map<String, Object>>>() { }.getType());
            for (Map<String, Object> c : chosen) {
                Map<String, Object> t = store.find("momentsTopics", "topicName", (String) c.get("topicName"));
                if (t != null) {
                    topicIds.add(t.get("topicId"));
                }
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("momentsId", "M" + (1001 + store.list("moments").size()));
        m.put("userId", userId);
        m.put("content", content);
        m.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        m.put("hotelCode", hotel == null ? "" : hotelCode);
        m.put("hotelName", hotelName);
        m.put("longitude", hotel == null ? form.getOrDefault("longitude", "") : String.valueOf(hotel.get("longitude")));
        m.put("latitude", hotel == null ? form.getOrDefault("latitude", "") : String.valueOf(hotel.get("latitude")));
        m.put("auditState", "1");
        List<String> pictures = new ArrayList<>(Arrays.asList(form.getOrDefault("file", "").split(",")));
        pictures.remove("");
        m.put("pictures", pictures);
        m.put("topicIds", topicIds);
        store.list("moments").add(m);
        Map<String, Object> answer = ok(null, null);
        answer.put("message", "发表成功");
        return answer;
    }

    /** The member as a moment shows him: encrypted card number, circle name and photo. */
    private static Map<String, Object> user(Store store, String userId) {
        Map<String, Object> p = profile(store, userId);
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("cardNo", encrypt(userId));
        u.put("nickname", p.get("nickname"));
        u.put("headerImgUrl", p.get("headerImgUrl"));
        return u;
    }

    /** The member's circle profile, made from his member name the first time it is needed. */
    private static Map<String, Object> profile(Store store, String userId) {
        Map<String, Object> p = store.find("momentsUsers", "userId", userId);
        if (p == null) {
            Map<String, Object> member = AccountEndpoints.member(store, userId);
            p = new LinkedHashMap<>();
            p.put("userId", userId);
            p.put("nickname", member == null ? userId : member.get("name"));
            p.put("headerImgUrl", "");
            p.put("signature", "");
            store.list("momentsUsers").add(p);
        }
        return p;
    }

    /** The ids of a moment's topics, as text. */
    @SuppressWarnings("unchecked")
    private static List<String> topicIds(Map<String, Object> m) {
        List<String> ids = new ArrayList<>();
        for (Object id : (List<Object>) m.get("topicIds")) {
            ids.add(String.valueOf((int) Store.number(id)));
        }
        return ids;
    }

    private static String decrypt(String value) {
        try {
            return com.jalriro.android.common.DesEncrypt.decrypt(value);
        } catch (Exception e) {
            return null;
        }
    }

    private static String encrypt(String value) {
        try {
            return com.jalriro.android.common.DesEncrypt.encrypt(value);
        } catch (Exception e) {
            return "";
        }
    }
}
