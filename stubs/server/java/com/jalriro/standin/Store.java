/*
 * Part of the server stand-in: the data it answers from (standin/data.json: members, cities,
 * hotels with rooms, home-page content) and what the app's jobs create, kept for this run.
 * The server answers each call holding this store's lock; a reader that doesn't hold it (a test on
 * the app's thread) is handed a copy taken under the lock, so it never meets a list being written.
 */
package com.jalriro.standin;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Store {

    private final Map<String, Object> data;

    /** Banner clicks by banner id. */
    public final Map<String, Integer> bannerClicks = new java.util.HashMap<>();

    Store() {
        try (Reader r = new InputStreamReader(
                Store.class.getResourceAsStream("/standin/data.json"), StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(r, new TypeToken<Map<String, Object>>() { }.getType());
        } catch (Exception e) {
            throw new IllegalStateException("standin/data.json", e);
        }
    }

    /** Adds the lists of another data file (a job area's own data) to the store. */
    @SuppressWarnings("unchecked")
    public void load(String resource) {
        try (Reader r = new InputStreamReader(Store.class.getResourceAsStream(resource), StandardCharsets.UTF_8)) {
            Map<String, Object> more = new Gson().fromJson(r, new TypeToken<Map<String, Object>>() { }.getType());
            for (Map.Entry<String, Object> e : more.entrySet()) {
                Object have = data.get(e.getKey());
                if (have instanceof List && e.getValue() instanceof List) {
                    ((List<Object>) have).addAll((List<Object>) e.getValue());
                } else {
                    data.put(e.getKey(), e.getValue());
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(resource, e);
        }
    }

    @SuppressWarnings("unchecked")
    public List<Map<String, Object>> list(String name) {
        if (!Thread.holdsLock(this)) {
            synchronized (this) {
                return (List<Map<String, Object>>) copy(list(name));
            }
        }
        Object v = data.get(name);
        if (v == null) {
            v = new ArrayList<Map<String, Object>>();
            data.put(name, v);
        }
        return (List<Map<String, Object>>) v;
    }

    /** The first item of the list whose field equals the value, or null. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> find(String list, String field, String value) {
        if (!Thread.holdsLock(this)) {
            synchronized (this) {
                return (Map<String, Object>) copy(find(list, field, value));
            }
        }
        for (Map<String, Object> item : list(list)) {
            if (value != null && value.equals(String.valueOf(item.get(field)))) {
                return item;
            }
        }
        return null;
    }

    /** A copy of a value of the store, its lists and maps copied all the way down. */
    private static Object copy(Object v) {
        if (v instanceof Map) {
            Map<Object, Object> m = new java.util.LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                m.put(e.getKey(), copy(e.getValue()));
            }
            return m;
        }
        if (v instanceof List) {
            List<Object> l = new ArrayList<>();
            for (Object o : (List<?>) v) {
                l.add(copy(o));
            }
            return l;
        }
        return v;
    }

    /** The city whose name or id is given; "上海市" finds "上海". */
    public Map<String, Object> city(String nameOrId) {
        if (nameOrId == null) {
            return null;
        }
        Map<String, Object> c = find("cities", "cityId", nameOrId);
        if (c != null) {
            return c;
        }
        for (Map<String, Object> item : list("cities")) {
            String name = (String) item.get("cityName");
            if (!nameOrId.isEmpty() && (nameOrId.startsWith(name) || name.startsWith(nameOrId))) {
                return item;
            }
        }
        return null;
    }

    /** Kilometres between two points (haversine). */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    public static double number(Object v) {
        return v instanceof Number ? ((Number) v).doubleValue() : Double.parseDouble(String.valueOf(v));
    }
}
