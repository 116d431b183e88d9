/*
 * Part of the server stand-in: the endpoints, by the "Controller/Action" paths the app calls,
 * each computing its answer from the request's form fields and the Store.
 */
package com.jalriro.standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.jalriro.standin.StandInServer.fail;
import static com.jalriro.standin.StandInServer.ok;

final class Endpoints {

    private Endpoints() {
    }

    static void register(StandInServer server) {
        Store store = server.store;
        start(server, store);
        home(server, store);
        SearchEndpoints.register(server);
        AccountEndpoints.register(server);
        StayEndpoints.register(server);
        BoardEndpoints.register(server);
        ServiceEndpoints.register(server);
        HotelEndpoints.register(server);
        // Hotel/IsRewardCoupon and AbUser/GetSelfHelpChooseRoom answer for both app orders and stays.
        BookingEndpoints.register(server);
        OrderEndpoints.register(server);
        MemberEndpoints.register(server);
        WalletEndpoints.register(server);
        MessageEndpoints.register(server);
        FriendsEndpoints.register(server);
        InvoiceEndpoints.register(server);
        OtherEndpoints.register(server);
        pages(server, store);
    }

    /**
     * The web pages that banners, services, community entries, news, activities and messages link on this
     * server: plain HTML with the item's title and text, at the path's last two segments.
     */
    private static void pages(StandInServer server, Store store) {
        for (String list : new String[] {"banners", "services", "community", "news", "activities", "cityActivities",
                "hotMessages", "systemMessages"}) {
            for (Map<String, Object> item : store.list(list)) {
                for (Object v : item.values()) {
                    String url = String.valueOf(v);
                    if (!url.startsWith("{root}page/")) {
                        continue;
                    }
                    String path = url.substring("{root}".length());
                    String key = path.substring(path.lastIndexOf('/', path.lastIndexOf('/') - 1) + 1);
                    String title = String.valueOf(first(item, "Title", "title", "description", "活动详情"));
                    Object text = first(item, "Content", "Description", "description", "");
                    server.on(key, form -> StandInServer.page(title, "<p>" + text + "</p>"));
                }
            }
        }
    }

    /** The first of the item's fields that it has, else the last argument. */
    private static Object first(Map<String, Object> item, String... fields) {
        for (int i = 0; i < fields.length - 1; i++) {
            if (item.get(fields[i]) != null) {
                return item.get(fields[i]);
            }
        }
        return fields[fields.length - 1];
    }

    /** What the wait screen asks: the skin of the app's current activity, and the launch ad. */
    private static void start(StandInServer server, Store store) {
        server.on("Other/GetAppSkinInfo", form -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("AppSkins", store.list("skins"));
            return ok("ResponseData", data);
        });
        server.on("Other/GetAdvertisingList", form -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("advertisingList", store.list("advertising"));
            return ok("responseData", data);
        });
    }

    /** The home tab: banners, services, zones, nearby and new hotels, community. */
    private static void home(StandInServer server, Store store) {
        server.on("Other/GetBannerList", form -> {
            String cityId = form.get("cityId");
            List<Map<String, Object>> banners = new ArrayList<>();
            for (Map<String, Object> b : store.list("banners")) {
                String bc = (String) b.get("cityId");
                if (bc.isEmpty() || cityId == null || bc.equals(cityId)) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("bannerId", b.get("bannerId"));
                    item.put("bannerUrl", b.get("bannerUrl"));
                    item.put("description", b.get("description"));
                    item.put("type", b.get("type"));
                    item.put("value", b.get("url"));
                    item.put("manyhotels", b.get("manyhotels"));
                    banners.add(item);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("bannerList", banners);
            return ok("responseData", data);
        });
        // The ads of a page (pageid; "1" the pay result) for the chosen or the located city ("chosen,located").
        server.on("other/GetAdBanner", form -> {
            List<String> cities = java.util.Arrays.asList(form.getOrDefault("city", "").split(","));
            List<Map<String, Object>> ads = new ArrayList<>();
            for (Map<String, Object> a : store.list("adBanners")) {
                if (a.get("pageId").equals(form.get("pageid")) && ("".equals(a.get("cityId")) || cities.contains(a.get("cityId")))) {
                    Map<String, Object> ad = new LinkedHashMap<>(a);
                    ad.remove("pageId");
                    ad.remove("cityId");
                    ads.add(ad);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("AdbannerList", ads);
            return ok("ResponseData", data);
        });
        server.on("other/BannerClick", form -> {
            String id = form.get("bannerId");
            if (store.find("banners", "bannerId", id) == null) {
                return fail("1", "广告不存在");
            }
            store.bannerClicks.merge(id, 1, Integer::sum);
            return ok(null, null);
        });
        server.on("Other/GetService", form -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("ServiceList", store.list("services"));
            return ok("ResponseData", data);
        });
        server.on("Other/GetCommunity", form -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("CommunityList", store.list("community"));
            return ok("ResponseData", data);
        });
        server.on("Other/GetActivemanageListNew", form -> {
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> z : store.list("zones")) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("name", z.get("name"));
                item.put("activemanageList", z.get("items"));
                items.add(item);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("items", items);
            return ok("responseData", data);
        });
        server.on("City/GetCityIDbyName", form -> {
            Map<String, Object> city = store.city(form.get("city"));
            if (city == null) {
                city = store.city(form.get("county"));
            }
            if (city == null) {
                return ok("responseData", null);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("cityid", city.get("cityId"));
            data.put("cityname", city.get("cityName"));
            return ok("responseData", data);
        });
        server.on("Search/GetNearHotelList", form -> {
            double lat = Double.parseDouble(form.getOrDefault("strLat", "0"));
            double lng = Double.parseDouble(form.getOrDefault("strLng", "0"));
            double within = Double.parseDouble(form.getOrDefault("distance", "5"));
            List<Map<String, Object>> near = new ArrayList<>();
            for (Map<String, Object> h : store.list("hotels")) {
                double d = Store.distance(lat, lng, Store.number(h.get("latitude")), Store.number(h.get("longitude")));
                if (d <= within) {
                    near.add(nearHotel(h, d));
                }
            }
            String flag = "0";
            if (near.isEmpty()) {
                // Nothing near: the newly opened hotels instead.
                flag = "1";
                for (Map<String, Object> h : store.list("hotels")) {
                    if (Boolean.TRUE.equals(h.get("isNew"))) {
                        near.add(nearHotel(h, Store.distance(lat, lng,
                                Store.number(h.get("latitude")), Store.number(h.get("longitude")))));
                    }
                }
            }
            near.sort(Comparator.comparingDouble(m -> (Double) m.get("_km")));
            near.forEach(m -> m.remove("_km"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("Flag", flag);
            data.put("NearHotelList", near);
            return ok("responseData", data);
        });
        server.on("Hotel/GetNewStoreOpeningCount", form -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : store.list("cities")) {
                int count = 0;
                String image = "";
                for (Map<String, Object> h : store.list("hotels")) {
                    if (Boolean.TRUE.equals(h.get("isNew")) && c.get("cityId").equals(h.get("cityId"))) {
                        count++;
                        image = (String) h.get("imageUrl");
                    }
                }
                if (count > 0) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("CityId", c.get("cityId"));
                    item.put("CityName", c.get("cityName"));
                    item.put("ImagesUrl", image);
                    item.put("Count", String.valueOf(count));
                    out.add(item);
                }
            }
            return ok("responseData", out);
        });
        server.on("abuser/GetHomePageOperation", form -> {
            Map<String, Object> op = new LinkedHashMap<>();
            op.put("IsOpen", "0");
            Map<String, Object> m = ok(null, null);
            m.put("HomePageOperation", op);
            return m;
        });
        server.on("Other/GetInfoCount", form -> {
            Map<String, Object> data = new LinkedHashMap<>();
            int hot = MessageEndpoints.unread(store, form.get("userId"), "1");
            int system = MessageEndpoints.unread(store, form.get("userId"), "0");
            data.put("HotActiveCount", String.valueOf(hot));
            data.put("SystemInfoCount", String.valueOf(system));
            data.put("DynamicInfoCount", "0");
            int moments = FriendsEndpoints.unread(store, form.get("userId"));
            data.put("MomentsUnreadInfoCount", String.valueOf(moments));
            data.put("AllInfoCount", String.valueOf(hot + system + moments));
            return ok("responseData", data);
        });
    }

    private static Map<String, Object> nearHotel(Map<String, Object> h, double km) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("HotelCode", h.get("hotelCode"));
        item.put("HotelName", h.get("hotelName"));
        item.put("HotelLable", h.get("label"));
        item.put("ImageUrl", h.get("imageUrl"));
        item.put("Distance", String.format("%.1f", km));
        item.put("IsFull", "0");
        item.put("Price", String.valueOf(lowestPrice(h)));
        item.put("Latitude", String.valueOf(h.get("latitude")));
        item.put("Longitude", String.valueOf(h.get("longitude")));
        item.put("_km", km);
        return item;
    }

    @SuppressWarnings("unchecked")
    static int lowestPrice(Map<String, Object> hotel) {
        List<Integer> prices = new ArrayList<>();
        for (Map<String, Object> r : (List<Map<String, Object>>) hotel.get("rooms")) {
            prices.add((int) Store.number(r.get("memberPrice")));
        }
        return prices.isEmpty() ? 0 : Collections.min(prices);
    }
}
