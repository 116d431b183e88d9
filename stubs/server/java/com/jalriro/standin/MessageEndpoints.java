/*
 * Part of the server stand-in: the message centre. Hot activities and system messages are
 * standin/messages.json; which member has read or deleted which message is kept in the Store
 * (lists "messageReads" and "messageDeletes", items {userId, type, infoId}). News and activity
 * pages are there too (the news centre and a city's activities list them); their readings, and
 * each member's likes ("newsPraises"), are kept. A banner that covers many hotels ("cityActivities")
 * names its hotels and its introduction page.
 */
package com.jalriro.standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.jalriro.standin.StandInServer.fail;
import static com.jalriro.standin.StandInServer.ok;

final class MessageEndpoints {

    /** The type codes the app sends: "1" a hot activity, "0" a system message. */
    private static final String HOT = "1", SYSTEM = "0";

    private MessageEndpoints() {
    }

    static void register(StandInServer server) {
        Store store = server.store;
        store.load("/standin/messages.json");
        server.on("Other/GetHotActiveList", form -> list(store, form, HOT,
                "ActivityDescription", "ActivityTitle"));
        server.on("Other/GetSystemInfoList", form -> list(store, form, SYSTEM,
                "InformationDescription", "InformationTitle"));
        server.on("Other/AddInfoRead", form -> mark(store, form, "messageReads"));
        server.on("Other/CancelInfo", form -> {
            Map<String, Object> answer = mark(store, form, "messageDeletes");
            if ("0".equals(answer.get("result"))) {
                answer.put("message", "删除成功");
            }
            return answer;
        });
        server.on("Other/GetNewsList", form -> pages(store, "news", form, null));
        server.on("Other/GetActivityList", form -> pages(store, "activities", form, form.get("cityId")));
        server.on("other/getBannerDetail_Hotellist", form -> {
            Map<String, Object> activity = store.find("cityActivities", "bannerId", form.get("bannerId"));
            List<Map<String, Object>> hotels = new ArrayList<>();
            for (Object code : activity == null ? new ArrayList<>() : (List<?>) activity.get("hotelCodes")) {
                Map<String, Object> hotel = store.find("hotels", "hotelCode", String.valueOf(code));
                if (hotel != null) {
                    hotels.add(hotel);
                }
            }
            return SearchEndpoints.page(store, hotels, form);
        });
        server.on("other/GetCityActivityIntroduce", form -> {
            Map<String, Object> activity = store.find("cityActivities", "bannerId", form.get("bannerId"));
            if (activity == null) {
                return fail("2", "活动不存在");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("url", activity.get("introduceUrl"));
            return ok("responseData", data);
        });
        server.on("Other/GetNewsDetail", form -> detail(store, "news", form.get("newsId")));
        server.on("Other/GetActivityDetail", form -> detail(store, "activities", form.get("activityId")));
        server.on("Other/UpdatePraiseNumber", form -> praise(store, form));
    }

    /** How many messages of a type the member has neither read nor deleted (Other/GetInfoCount). */
    static int unread(Store store, String userId, String type) {
        int n = 0;
        for (Map<String, Object> m : messages(store, type)) {
            String id = String.valueOf(m.get("id"));
            if (!has(store, "messageReads", userId, type, id) && !has(store, "messageDeletes", userId, type, id)) {
                n++;
            }
        }
        return n;
    }

    /** A news or activity page; each opening counts one reading. */
    private static Map<String, Object> detail(Store store, String list, String id) {
        Map<String, Object> page = store.find(list, "Id", id);
        if (page == null) {
            return fail("2", "内容不存在");
        }
        page.put("ReadingNumber", String.valueOf((int) Store.number(page.getOrDefault("ReadingNumber", "0")) + 1));
        Map<String, Object> data = new LinkedHashMap<>();
        for (String key : new String[] {"Title", "From", "Date", "ImageUrl", "Content"}) {
            data.put(key, page.get(key));
        }
        return ok("responseData", data);
    }

    /**
     * One page of the news centre or of a city's activities (cityId null: all): the pages marked
     * "top" for the banner, then the list, newest first.
     */
    private static Map<String, Object> pages(Store store, String list, Map<String, String> form, String cityId) {
        int size = Math.max(1, (int) Store.number(form.getOrDefault("pagesize", "10")));
        int page = Math.max(1, (int) Store.number(form.getOrDefault("pageindex", "1")));
        List<Map<String, Object>> top = new ArrayList<>(), all = new ArrayList<>();
        for (Map<String, Object> p : store.list(list)) {
            if (cityId != null && !cityId.equals(String.valueOf(p.get("cityId")))) {
                continue;
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("Id", p.get("Id"));
            item.put("ImageUrl", p.get("ImageUrl"));
            if (Boolean.TRUE.equals(p.get("top"))) {
                top.add(new LinkedHashMap<>(item));
            }
            item.put("Title", p.get("Title"));
            item.put("Date", p.get("Date"));
            all.add(item);
        }
        all.sort((x, y) -> String.valueOf(y.get("Date")).compareTo(String.valueOf(x.get("Date"))));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("TotalItems", String.valueOf(all.size()));
        data.put("TotalPage", String.valueOf(Math.max(1, (all.size() + size - 1) / size)));
        data.put("TopItems", top);
        data.put("Items", all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size)));
        return ok("responseData", data);
    }

    /** A member likes ("1") or unlikes ("0") a news page; the page's like count follows. */
    private static Map<String, Object> praise(Store store, Map<String, String> form) {
        String userId = decrypt(form.get("userId"));
        Map<String, Object> page = store.find("news", "Id", form.get("newsId"));
        if (AccountEndpoints.member(store, userId) == null) {
            return fail("2", "请先登录");
        }
        if (page == null) {
            return fail("2", "内容不存在");
        }
        boolean had = has(store, "newsPraises", userId, "news", form.get("newsId"));
        boolean like = "1".equals(form.get("praiseState"));
        int count = (int) Store.number(page.getOrDefault("PraiseNumber", "0"));
        if (like && !had) {
            Map<String, Object> mark = new LinkedHashMap<>();
            mark.put("userId", userId);
            mark.put("type", "news");
            mark.put("infoId", form.get("newsId"));
            store.list("newsPraises").add(mark);
            count++;
        } else if (!like && had) {
            store.list("newsPraises").removeIf(m -> m.get("userId").equals(userId) && m.get("infoId").equals(form.get("newsId")));
            count--;
        }
        page.put("PraiseNumber", String.valueOf(count));
        return ok(null, null);
    }

    /** One page of the member's messages of a type, newest first, without the deleted ones. */
    private static Map<String, Object> list(Store store, Map<String, String> form, String type,
            String urlKey, String titleKey) {
        String userId = form.get("userId");
        int size = Math.max(1, (int) Store.number(form.getOrDefault("pagesize", "10")));
        int page = Math.max(1, (int) Store.number(form.getOrDefault("pageindex", "1")));
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> m : messages(store, type)) {
            String id = String.valueOf(m.get("id"));
            if (!has(store, "messageDeletes", userId, type, id)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("ID", id);
                item.put("IsRead", has(store, "messageReads", userId, type, id) ? "1" : "0");
                item.put(urlKey, m.get("url"));
                item.put(titleKey, m.get("title"));
                item.put("PictureUrl", m.get("pictureUrl"));
                all.add(item);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("Items", all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size)));
        return ok("responseData", data);
    }

    /** Keeps that the member read or deleted a message; a message that is not there is refused. */
    private static Map<String, Object> mark(Store store, Map<String, String> form, String what) {
        String userId = form.get("userId"), type = form.get("type"), id = form.get("infoId");
        if (AccountEndpoints.member(store, userId) == null) {
            return fail("2", "请先登录");
        }
        Map<String, Object> message = null;
        for (Map<String, Object> m : messages(store, type)) {
            if (String.valueOf(m.get("id")).equals(id)) {
                message = m;
            }
        }
        if (message == null || has(store, "messageDeletes", userId, type, id)) {
            return fail("2", "消息不存在");
        }
        if (!has(store, what, userId, type, id)) {
            Map<String, Object> mark = new LinkedHashMap<>();
            mark.put("userId", userId);
            mark.put("type", type);
            mark.put("infoId", id);
            store.list(what).add(mark);
        }
        return ok(null, null);
    }

    private static String decrypt(String value) {
        try {
            return com.jalriro.android.common.DesEncrypt.decrypt(value);
        } catch (Exception e) {
            return null;
        }
    }

    private static List<Map<String, Object>> messages(Store store, String type) {
        return store.list(HOT.equals(type) ? "hotMessages" : SYSTEM.equals(type) ? "systemMessages" : "noMessages");
    }

    private static boolean has(Store store, String list, String userId, String type, String id) {
        for (Map<String, Object> m : store.list(list)) {
            if (m.get("userId").equals(userId) && m.get("type").equals(type) && m.get("infoId").equals(id)) {
                return true;
            }
        }
        return false;
    }
}
