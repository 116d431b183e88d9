/*
 * Part of the server stand-in: finding a hotel (cities, keywords, the hotel search with its
 * filters, sort and pages, districts and business areas, late-night, hourly, overseas and new
 * hotels, the city news shown when nothing is found, the brand and new-store pages). Extra data: standin/search.json.
 */
package com.jalriro.standin;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.jalriro.standin.StandInServer.fail;
import static com.jalriro.standin.StandInServer.ok;

final class SearchEndpoints {

    private static final Gson GSON = new Gson();

    private SearchEndpoints() {
    }

    static void register(StandInServer server) {
        Store store = server.store;
        store.load("/standin/search.json");
        cities(server, store);
        keywords(server, store);
        hotels(server, store);
        // The home tab's brand pages: the brand's hotels here, and the goSearch link that opens them in the hotel list.
        StandInServer.Endpoint brand = form -> {
            String code = form.getOrDefault("brandId", "");
            Map<String, Object> b = store.find("brands", "code", code);
            String name = b == null ? "品牌详情" : (String) b.get("brand");
            long count = store.list("hotels").stream().filter(h -> code.equals(brandCode(store, h))).count();
            return StandInServer.page(name, "<p>" + (count > 0 ? "共" + count + "家酒店" : "该品牌暂无酒店")
                    + "</p><a href=\"javascript:appInterface.GreetreeHandler('{&quot;action&quot;:&quot;goSearch&quot;,&quot;brandID&quot;:&quot;"
                    + code + "&quot;,&quot;brandName&quot;:&quot;" + name + "&quot;}')\">查找酒店</a>");
        };
        server.on("Brand/Old", brand);
        server.on("Brand/New", brand);
    }

    /** The city picker's hot cities, overseas countries. */
    private static void cities(StandInServer server, Store store) {
        server.on("City/GetCityList", form -> {
            List<Map<String, Object>> hot = new ArrayList<>();
            for (Map<String, Object> c : store.list("cities")) {
                if (Boolean.TRUE.equals(c.get("hot"))) {
                    hot.add(city(c));
                }
            }
            List<Map<String, Object>> foreign = new ArrayList<>();
            for (Map<String, Object> c : store.list("foreignCities")) {
                foreign.add(city(c));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("hot", hot);
            data.put("hotForeign", foreign);
            return ok("responseData", data);
        });
        server.on("City/GetCountryList", form -> ok("responseData", store.list("countries")));
        // Both lists start with the 不限 row (no filter) that the hotel list's filter takes as its row 0.
        server.on("Search/GetXZQclass", form -> {
            List<Map<String, Object>> out = new ArrayList<>();
            Map<String, Object> any = new LinkedHashMap<>();
            any.put("XZName", "不限");
            any.put("XZId", "-1");
            out.add(any);
            for (Map<String, Object> d : store.list("districts")) {
                if (d.get("cityId").equals(form.get("cityId"))) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("XZName", d.get("XZName"));
                    item.put("XZId", d.get("XZId"));
                    out.add(item);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("GetXZQList", out);
            return ok("responseData", data);
        });
        server.on("Search/GetHotPointClass", form -> {
            List<Map<String, Object>> out = new ArrayList<>();
            Map<String, Object> any = new LinkedHashMap<>();
            any.put("hotPointClassId", "");
            any.put("hotPointId", "-1");
            any.put("hotPointName", "不限");
            any.put("bmapPointx", "");
            any.put("bmapPointy", "");
            out.add(any);
            for (Map<String, Object> p : store.list("hotPoints")) {
                if (p.get("cityId").equals(form.get("cityId"))) {
                    out.add(hotPoint(p));
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("getHotPointList", out);
            return ok("responseData", data);
        });
    }

    /** Type-ahead and keyword groups: districts ("yekxz"), business areas ("yeksq"), hotels ("yekhc"). */
    private static void keywords(StandInServer server, Store store) {
        server.on("Search/all_Search", form -> {
            String cityId = form.get("cityId");
            List<Map<String, Object>> groups = new ArrayList<>();
            List<Map<String, Object>> xz = new ArrayList<>();
            for (Map<String, Object> d : store.list("districts")) {
                if (d.get("cityId").equals(cityId)) {
                    xz.add(key("yekxz" + d.get("XZId"), d.get("XZName")));
                }
            }
            List<Map<String, Object>> sq = new ArrayList<>();
            for (Map<String, Object> p : store.list("hotPoints")) {
                if (p.get("cityId").equals(cityId)) {
                    sq.add(key("yeksq" + p.get("hotPointId"), p.get("hotPointName")));
                }
            }
            List<Map<String, Object>> hc = new ArrayList<>();
            for (Map<String, Object> h : store.list("hotels")) {
                if (h.get("cityId").equals(cityId)) {
                    hc.add(key("yekhc" + h.get("hotelCode"), h.get("hotelName")));
                }
            }
            groups.add(group("行政区", xz));
            groups.add(group("商圈", sq));
            groups.add(group("门店", hc));
            return ok("responseData", groups);
        });
        server.on("Search/KeySearch", form -> {
            String word = form.getOrDefault("keyValue", "").trim();
            List<Map<String, Object>> out = new ArrayList<>();
            if (!word.isEmpty()) {
                for (Map<String, Object> h : store.list("hotels")) {
                    if (h.get("cityId").equals(form.get("cityId")) && matches(h, store, word)) {
                        Map<String, Object> item = new LinkedHashMap<>();
                        item.put("showName", h.get("hotelName"));
                        item.put("hotelName", h.get("hotelName"));
                        item.put("hotelCode", h.get("hotelCode"));
                        out.add(item);
                    }
                }
                for (Map<String, Object> p : store.list("hotPoints")) {
                    if (p.get("cityId").equals(form.get("cityId")) && ((String) p.get("hotPointName")).contains(word)) {
                        Map<String, Object> item = new LinkedHashMap<>();
                        item.put("showName", p.get("hotPointName"));
                        item.put("hotelName", "");
                        item.put("hotelCode", "");
                        out.add(item);
                    }
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("getKeySearchList", out);
            return ok("responseData", data);
        });
        server.on("Search/HomeSearch", form -> {
            String word = form.getOrDefault("searchword", "").trim();
            List<String> keys = new ArrayList<>();
            List<Map<String, Object>> hotels = new ArrayList<>();
            List<Map<String, Object>> areas = new ArrayList<>();
            if (!word.isEmpty()) {
                for (Map<String, Object> h : store.list("hotels")) {
                    if (matches(h, store, word)) {
                        Map<String, Object> item = new LinkedHashMap<>();
                        item.put("HotelCode", h.get("hotelCode"));
                        item.put("HotelName", h.get("hotelName"));
                        hotels.add(item);
                    }
                }
                for (Map<String, Object> p : store.list("hotPoints")) {
                    Map<String, Object> c = store.city((String) p.get("cityId"));
                    if (((String) p.get("hotPointName")).contains(word) || ((String) c.get("cityName")).contains(word)) {
                        Map<String, Object> item = new LinkedHashMap<>();
                        item.put("BusinessPointId", p.get("hotPointId"));
                        item.put("BusinessName", p.get("hotPointName"));
                        item.put("CityID", c.get("cityId"));
                        item.put("CityName", c.get("cityName"));
                        areas.add(item);
                    }
                }
                keys.add(word);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("KeyValues", keys);
            data.put("HotelSearchList", hotels);
            data.put("ModelSearchList", areas);
            return ok("responseData", data);
        });
    }

    private static void hotels(StandInServer server, Store store) {
        server.on("Search/GetHotelList", form -> page(store, search(store, form), form));
        server.on("Search/GetForeignHotelList", form -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> h : store.list("hotels")) {
                String code = form.getOrDefault("hotelcode", "");
                if (String.valueOf(h.get("countryId")).equals(form.get("countryId"))
                        && (code.isEmpty() || code.equals(h.get("hotelCode")))) {
                    out.add(h);
                }
            }
            return page(store, out, form);
        });
        server.on("Other/GetNewStoreOpening", form -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> h : store.list("hotels")) {
                if (Boolean.TRUE.equals(h.get("isNew"))) {
                    out.add(h);
                }
            }
            return page(store, out, form);
        });
        // The home tab's 新店特惠 page of a city: its new hotels, each opening the hotel's details (openNative 13).
        server.on("Hotel/NewOpening", form -> {
            StringBuilder page = new StringBuilder();
            for (Map<String, Object> h : store.list("hotels")) {
                if (Boolean.TRUE.equals(h.get("isNew")) && h.get("cityId").equals(form.get("cityId"))) {
                    page.append("<p><a href=\"javascript:appInterface.GreetreeHandler('{&quot;action&quot;:&quot;openNative&quot;,")
                            .append("&quot;nativePageId&quot;:&quot;13&quot;,&quot;nativePageValue&quot;:{&quot;hotelCode&quot;:&quot;")
                            .append(h.get("hotelCode")).append("&quot;}}')\">").append(h.get("hotelName")).append("</a> ")
                            .append(h.get("address")).append(" ¥").append(Endpoints.lowestPrice(h)).append("起</p>");
                }
            }
            return StandInServer.page("新店特惠", page.toString());
        });
        server.on("LeisureRoom/searchLeisureHotel", form -> {
            Map<String, String> search = new LinkedHashMap<>(form);
            search.put("strLat", form.getOrDefault("latitude", ""));
            search.put("strLng", form.getOrDefault("longitude", ""));
            search.put("hotelDistance", form.getOrDefault("cityId", "").isEmpty() ? "5" : "");
            keyId(search, form.getOrDefault("keyword", ""));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> h : search(store, search)) {
                if (Boolean.TRUE.equals(place(store, h).get("hourly"))) {
                    out.add(h);
                }
            }
            return page(store, out, form);
        });
        server.on("MorningRoom/searchmorningHotel", form -> {
            Map<String, String> search = new LinkedHashMap<>(form);
            search.put("strLat", form.getOrDefault("latitude", ""));
            search.put("strLng", form.getOrDefault("longitude", ""));
            search.put("hotelDistance", form.getOrDefault("cityId", "").isEmpty() ? "5" : "");
            keyId(search, form.getOrDefault("keyword", ""));
            search.put("sourceType", "2");
            return page(store, search(store, search), form);
        });
        // The nearby screens (map and list): normal, hourly ("LeisureRoom") and late-night ("MorningRoom").
        server.on("Search/SearchHotelByGPS", form -> nearby(store, form, null));
        server.on("LeisureRoom/searchLeisureHotelByGPS", form -> nearby(store, form, "hourly"));
        server.on("MorningRoom/searchRoomHotelByGPS", form -> nearby(store, form, "night"));
        server.on("ServerTime/GetCurrentTime", form -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("date", java.time.LocalTime.now(java.time.ZoneId.of("Asia/Shanghai"))
                    .format(java.time.format.DateTimeFormatter.ofPattern("HH:mm:ss")));
            return ok("responseData", data);
        });
        server.on("Hotel/GetScreeningList", form -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("Screen", store.list("screening"));
            return ok("responseData", data);
        });
        server.on("Search/activityMessage", form -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> sale : store.list("screening")) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("ActivityCode", sale.get("ActivityCode"));
                item.put("ActivityName", sale.get("Name"));
                item.put("ActivityType", sale.get("ActivityType"));
                out.add(item);
            }
            return ok("responseData", out);
        });
        server.on("Other/GetHotNews_V2", form -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> n : store.list("news")) {
                String cityId = form.getOrDefault("cityId", "");
                if (cityId.isEmpty() || cityId.equals(n.get("cityId"))) {
                    Map<String, Object> item = new LinkedHashMap<>(n);
                    item.remove("cityId");
                    out.add(item);
                }
            }
            int size = parse(form.get("pagesize"), 10);
            int index = parse(form.get("pageindex"), 1);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("TotalItems", String.valueOf(out.size()));
            data.put("Items", out.subList(Math.min(out.size(), (index - 1) * size), Math.min(out.size(), index * size)));
            return ok("responseData", data);
        });
        server.on("Other/UpdateReadingNumber", form -> {
            Map<String, Object> n = store.find("news", "Id", form.get("newsId"));
            if (n == null) {
                return fail("1", "资讯不存在");
            }
            n.put("ReadingNumber", String.valueOf(parse((String) n.get("ReadingNumber"), 0) + 1));
            return ok(null, null);
        });
    }

    /** The hotels within "range" km of the position, nearest first, with the rooms the kind asks for. */
    private static Map<String, Object> nearby(Store store, Map<String, String> form, String kind) {
        double[] from;
        try {
            from = new double[]{Double.parseDouble(form.get("latitude")), Double.parseDouble(form.get("longitude"))};
        } catch (RuntimeException e) {
            return fail("1", "无法获取您的位置");
        }
        double range = parse(form.get("range"), 3);
        List<Map<String, Object>> near = new ArrayList<>();
        for (Map<String, Object> h : store.list("hotels")) {
            if (km(h, from) <= range && (kind == null || Boolean.TRUE.equals(place(store, h).get(kind)))) {
                near.add(h);
            }
        }
        near.sort(Comparator.comparingDouble(h -> km(h, from)));
        int size = parse(form.get("pagesize"), 10);
        int index = parse(form.get("pageindex"), 1);
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> h : near.subList(Math.min(near.size(), (index - 1) * size), Math.min(near.size(), index * size))) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("Id", h.get("hotelCode"));
            item.put("Name", h.get("hotelName"));
            item.put("Price", String.valueOf(Endpoints.lowestPrice(h)));
            item.put("Address", h.get("address"));
            item.put("Distance", String.format("%.1f", km(h, from)));
            item.put("ImageUrl", h.get("imageUrl"));
            item.put("IsFull", "false");
            item.put("Latitude", String.valueOf(h.get("latitude")));
            item.put("Longitude", String.valueOf(h.get("longitude")));
            items.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("TotalPage", String.valueOf(Math.max(1, (near.size() + size - 1) / size)));
        data.put("TotalItems", String.valueOf(near.size()));
        data.put("Items", items);
        return ok("responseData", data);
    }

    /** A keyword id of the keyword screen ("yekxz", "yeksq", "yekhc" and the id) as a search field. */
    private static void keyId(Map<String, String> search, String key) {
        String id = key.length() > 5 ? key.substring(5) : "";
        if (key.startsWith("yekxz")) {
            search.put("XZId", id);
        } else if (key.startsWith("yeksq")) {
            search.put("hotPointId", id);
        } else if (key.startsWith("yekhc")) {
            search.put("hotelcode", id);
        }
    }

    /** The hotels that the search form asks for, sorted as asked. */
    static List<Map<String, Object>> search(Store store, Map<String, String> form) {
        String cityId = form.getOrDefault("cityId", "");
        double[] from = point(form);
        double within = parse(form.get("hotelDistance"), 0);
        String code = form.getOrDefault("hotelcode", "");
        String xz = form.getOrDefault("XZId", "");
        String hotPoint = form.getOrDefault("hotPointId", "");
        List<String> brands = strings(form.get("brandjson"));
        List<String> tags = keyIds(form.get("facilityjson"));
        List<String> sales = keyIds(form.get("ScreeningJson"));
        for (String activity : values(form.get("activityJson"), "ActivityCode")) {
            Map<String, Object> sale = store.find("screening", "ActivityCode", activity);
            sales.add(sale == null ? activity : (String) sale.get("ID"));
        }
        String word = keyword(form.get("keySearchJson"));
        String wordCode = keywordHotel(form.get("keySearchJson"));
        double min = parse(form.get("minPrice"), 0);
        String maxText = form.getOrDefault("maxPrice", "");
        double max = maxText.isEmpty() || maxText.endsWith("+") ? Double.MAX_VALUE : parse(maxText, Integer.MAX_VALUE);
        boolean night = "2".equals(form.get("sourceType"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> h : store.list("hotels")) {
            Map<String, Object> place = place(store, h);
            double km = from == null ? -1 : km(h, from);
            if (!cityId.isEmpty() && !cityId.equals(h.get("cityId"))) {
                continue;
            }
            if (cityId.isEmpty() && (from == null || within <= 0 || km > within)) {
                continue;
            }
            if (!code.isEmpty() && !code.equals(h.get("hotelCode"))) {
                continue;
            }
            if (!xz.isEmpty() && !"-1".equals(xz) && !xz.equals(place.get("XZId"))) {
                continue;
            }
            if (!hotPoint.isEmpty() && !"-1".equals(hotPoint) && !hotPoint.equals(place.get("hotPointId"))) {
                continue;
            }
            if (!brands.isEmpty() && !brands.contains("-1") && !brands.contains(brandCode(store, h))) {
                continue;
            }
            if (!tags.isEmpty() && !tags.contains("-1") && !asList(place.get("tags")).containsAll(tags)) {
                continue;
            }
            if (!sales.isEmpty() && !asList(place.get("sales")).containsAll(sales)) {
                continue;
            }
            if (!wordCode.isEmpty() ? !wordCode.equals(h.get("hotelCode")) : !word.isEmpty() && !matches(h, store, word)) {
                continue;
            }
            int price = Endpoints.lowestPrice(h);
            if (price < min || price > max) {
                continue;
            }
            if (night && !Boolean.TRUE.equals(place.get("night"))) {
                continue;
            }
            out.add(h);
        }
        String sort = form.getOrDefault("hotelSortRule", "1");
        Comparator<Map<String, Object>> by = null;
        if ("2".equals(sort)) {
            by = Comparator.comparingInt((Map<String, Object> h) -> Endpoints.lowestPrice(h)).reversed();
        } else if ("3".equals(sort)) {
            by = Comparator.comparingInt(Endpoints::lowestPrice);
        } else if ("4".equals(sort)) {
            by = Comparator.comparingDouble((Map<String, Object> h) -> Store.number(h.get("score"))).reversed();
        } else if ("5".equals(sort) && from != null) {
            by = Comparator.comparingDouble(h -> km(h, from));
        }
        if (by != null) {
            out.sort(by);
        }
        return out;
    }

    /** One page of hotels in SearchHotelBean's shape. */
    static Map<String, Object> page(Store store, List<Map<String, Object>> hotels, Map<String, String> form) {
        int size = parse(form.get("pagesize"), 10);
        int index = parse(form.get("pageindex"), 1);
        double[] from = point(form);
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> h : hotels.subList(Math.min(hotels.size(), (index - 1) * size),
                Math.min(hotels.size(), index * size))) {
            items.add(item(store, h, from));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("TotalPage", String.valueOf(Math.max(1, (hotels.size() + size - 1) / size)));
        data.put("TotalItems", String.valueOf(hotels.size()));
        data.put("Items", items);
        return ok("responseData", data);
    }

    private static Map<String, Object> item(Store store, Map<String, Object> h, double[] from) {
        int member = Endpoints.lowestPrice(h);
        int price = member;
        for (Map<String, Object> r : asMaps(h.get("rooms"))) {
            if ((int) Store.number(r.get("memberPrice")) == member) {
                price = (int) Store.number(r.get("price"));
            }
        }
        // The row prints Price after its "￥" and strikes FinalPrice through as the price before the member's.
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("Id", h.get("hotelCode"));
        item.put("Name", h.get("hotelName"));
        item.put("Price", String.valueOf(member));
        item.put("FinalPrice", String.valueOf(price));
        item.put("ImageUrl", h.get("imageUrl"));
        item.put("Score", h.get("score"));
        // The reviews the score rests on (standin/hotel.json "hotelComments").
        item.put("TopicCount", String.valueOf(store.list("hotelComments").stream()
                .filter(c -> h.get("hotelCode").equals(c.get("hotelCode"))).count()));
        Map<String, Object> label = new LinkedHashMap<>();
        label.put("HotelCode", h.get("hotelCode"));
        label.put("ID", "L" + h.get("hotelCode"));
        label.put("LabelCode", "");
        label.put("LabelName", h.get("label"));
        label.put("LabelType", "店名下方(定位类)");
        item.put("HotelLable", GSON.toJson(java.util.Collections.singletonList(label)));
        item.put("Distance", from == null ? "" : String.format("%.1f", km(h, from)));
        item.put("AddressLandmark", h.get("address"));
        item.put("IsFull", "0");
        item.put("IsPromotion", "0");
        item.put("ActivityId", "");
        item.put("Opendate", "");
        item.put("Latitude", String.valueOf(h.get("latitude")));
        item.put("Longitude", String.valueOf(h.get("longitude")));
        return item;
    }

    /** The hotel's district, business area, late-night/hourly rooms, tags and sales (search.json). */
    static Map<String, Object> place(Store store, Map<String, Object> hotel) {
        Map<String, Object> p = store.find("hotelPlaces", "hotelCode", (String) hotel.get("hotelCode"));
        return p != null ? p : new LinkedHashMap<>();
    }

    private static boolean matches(Map<String, Object> h, Store store, String word) {
        Map<String, Object> country = store.find("countries", "CountryId", String.valueOf(h.get("countryId")));
        if (((String) h.get("hotelName")).contains(word) || ((String) h.get("address")).contains(word)
                || country != null && ((String) country.get("CountryName")).contains(word)) {
            return true;
        }
        Map<String, Object> place = place(store, h);
        Map<String, Object> d = store.find("districts", "XZId", (String) place.get("XZId"));
        Map<String, Object> p = store.find("hotPoints", "hotPointId", (String) place.get("hotPointId"));
        return d != null && ((String) d.get("XZName")).contains(word) || p != null && ((String) p.get("hotPointName")).contains(word);
    }

    private static String brandCode(Store store, Map<String, Object> h) {
        Map<String, Object> b = store.find("brands", "brand", (String) h.get("brand"));
        return b == null ? "" : (String) b.get("code");
    }

    private static double[] point(Map<String, String> form) {
        String lat = form.getOrDefault("strLat", "");
        String lng = form.getOrDefault("strLng", "");
        if (lat.isEmpty() || lng.isEmpty()) {
            return null;
        }
        try {
            return new double[]{Double.parseDouble(lat), Double.parseDouble(lng)};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static double km(Map<String, Object> h, double[] from) {
        return Store.distance(from[0], from[1], Store.number(h.get("latitude")), Store.number(h.get("longitude")));
    }

    /** A JSON array of strings, or an empty list. */
    private static List<String> strings(String json) {
        try {
            List<String> l = GSON.fromJson(json, new TypeToken<List<String>>() { }.getType());
            return l == null ? new ArrayList<>() : l;
        } catch (RuntimeException e) {
            return new ArrayList<>();
        }
    }

    /** The "KeyID" (facilities) or "ID" (sales) of each object of a JSON array. */
    private static List<String> keyIds(String json) {
        List<String> out = values(json, "KeyID");
        out.addAll(values(json, "ID"));
        return out;
    }

    /** The field of each object of a JSON array. */
    private static List<String> values(String json, String field) {
        List<String> out = new ArrayList<>();
        try {
            List<Map<String, Object>> l = GSON.fromJson(json, new TypeToken<List<Map<String, Object>>>() { }.getType());
            if (l != null) {
                for (Map<String, Object> m : l) {
                    Object id = m.get(field);
                    if (id != null) {
                        out.add(String.valueOf(id));
                    }
                }
            }
        } catch (RuntimeException e) {
            // not a list: no filter
        }
        return out;
    }

    /** The word of a keySearchJson (a KeyBaiDuWordBean item). */
    private static String keyword(String json) {
        Map<String, Object> m = keyItem(json);
        return m == null || m.get("showName") == null ? "" : String.valueOf(m.get("showName"));
    }

    private static String keywordHotel(String json) {
        Map<String, Object> m = keyItem(json);
        return m == null || m.get("hotelCode") == null ? "" : String.valueOf(m.get("hotelCode"));
    }

    private static Map<String, Object> keyItem(String json) {
        try {
            return GSON.fromJson(json, new TypeToken<Map<String, Object>>() { }.getType());
        } catch (RuntimeException e) {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    private static List<String> asList(Object v) {
        List<String> out = new ArrayList<>();
        if (v instanceof List) {
            for (Object o : (List<Object>) v) {
                out.add(String.valueOf(o));
            }
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> asMaps(Object v) {
        return v instanceof List ? (List<Map<String, Object>>) v : new ArrayList<>();
    }

    private static int parse(String s, int otherwise) {
        try {
            return (int) Double.parseDouble(s);
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private static Map<String, Object> city(Map<String, Object> c) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("cityId", c.get("cityId"));
        item.put("cityName", c.get("cityName"));
        return item;
    }

    private static Map<String, Object> hotPoint(Map<String, Object> p) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("hotPointClassId", p.get("hotPointClassId"));
        item.put("hotPointId", p.get("hotPointId"));
        item.put("hotPointName", p.get("hotPointName"));
        item.put("bmapPointx", String.valueOf(p.get("longitude")));
        item.put("bmapPointy", String.valueOf(p.get("latitude")));
        return item;
    }

    private static Map<String, Object> key(String id, Object name) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("keyId", id);
        item.put("keyName", name);
        return item;
    }

    private static Map<String, Object> group(String name, List<Map<String, Object>> items) {
        Map<String, Object> g = new LinkedHashMap<>();
        g.put("groupName", name);
        g.put("items", items);
        return g;
    }
}
