/*
 * Part of the server stand-in: feedback, the version check and the app's call statistics. The released versions of the app
 * are standin/other.json's "appVersions" (the last is the newest); each feedback a user sends is kept in the Store (list
 * "feedbacks", items {userId, type, content}), each call the app times in "interfaceLogs".
 */
package com.jalriro.standin;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.jalriro.standin.StandInServer.fail;
import static com.jalriro.standin.StandInServer.ok;

final class OtherEndpoints {

    private OtherEndpoints() {
    }

    static void register(StandInServer server) {
        Store store = server.store;
        store.load("/standin/other.json");
        server.on("Start/versionCheck", form -> {
            List<Map<String, Object>> versions = store.list("appVersions");
            Map<String, Object> released = versions.get(versions.size() - 1);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("Version", released.get("version"));
            data.put("Url", released.get("url"));
            data.put("Content", released.get("content"));
            return ok("responseData", data);
        });
        server.on("Other/addFeedback", form -> {
            String content = form.get("content");
            if (content == null || content.trim().isEmpty()) {
                return fail("1", "请填写反馈内容");
            }
            Map<String, Object> feedback = new LinkedHashMap<>();
            feedback.put("userId", AccountEndpoints.decrypt(form.get("userId")));
            feedback.put("type", form.get("type"));
            feedback.put("content", content);
            store.list("feedbacks").add(feedback);
            return ok(null, null);
        });
        // How long a call took (InterfaceUtil): kept as the app sent it.
        server.on("Other/InsertInterfaceLog", form -> {
            store.list("interfaceLogs").add(new LinkedHashMap<String, Object>(form));
            return ok(null, null);
        });
    }
}
