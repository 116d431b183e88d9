/*
 * Part of the server stand-in: the member account (log in by password or SMS code, register,
 * reset the password, basic information, change the bound phone or email, link a third-party
 * login; the terms and privacy pages). Members are data.json's "members"; the SMS, e-mail and picture codes it issues are kept
 * in the lists "validateCodes" and "pictureCodes" (what the user would read on the phone or the
 * picture) and checked when they come back.
 */
package com.jalriro.standin;

import com.jalriro.android.common.DesEncrypt;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static com.jalriro.standin.StandInServer.fail;
import static com.jalriro.standin.StandInServer.ok;

final class AccountEndpoints {

    /** Send types of Member/SendValidateCode: register, old phone, new phone, reset, SMS login. */
    private static final String REGISTER = "1", OLD_PHONE = "2", NEW_PHONE = "3", RESET = "4", SMS_LOGIN = "8";
    /** Send type of a code to a new e-mail; the codes mailed for an e-mail are kept as EMAIL. */
    private static final String CHANGE_EMAIL = "5", EMAIL = "email";

    private static final Random RANDOM = new Random();

    private AccountEndpoints() {
    }

    static void register(StandInServer server) {
        Store store = server.store;
        store.load("/standin/account.json");
        codes(server, store);
        login(server, store);
        profile(server, store);
        phone(server, store);
        phoneByPicture(server, store);
        email(server, store);
        joint(server, store);
        // The terms and the privacy statement that the consent panel, the guide and registration link.
        server.on("Regist/Services", form -> StandInServer.page("服务条款",
                "<p>会员可通过本应用查询、预订和支付酒店客房，并使用会员卡、K币、代金券等会员服务。</p>"
                + "<p>订单以支付或酒店确认为准；取消和退款按订单所示的规则办理。</p>"));
        server.on("Regist/Privacy", form -> StandInServer.page("隐私声明",
                "<p>我们收集您的手机号、姓名和证件号用于预订与入住登记，位置仅用于查找附近的酒店。</p>"
                + "<p>未经您的同意，我们不会向第三方提供您的个人信息。</p>"));
    }

    /** SMS codes (after the slide captcha or its token), picture codes, the anti-fraud check, the IP lookups. */
    private static void codes(StandInServer server, Store store) {
        server.on("Member/SendValidateCode", form -> {
            String neType = form.getOrDefault("NEType", "");
            String neResult = form.getOrDefault("NEResult", "");
            boolean passed = "token".equals(neType) ? neResult.startsWith("WM_")
                    : "code".equals(neType) && neResult.startsWith("NECAPTCHA_VALIDATE_");
            if (!passed) {
                return fail("1002", "请完成滑动验证");
            }
            String phone = form.getOrDefault("phone", "");
            String account = phone.isEmpty() ? form.getOrDefault("email", "") : phone;
            String sendType = form.getOrDefault("sendType", "");
            if (account.isEmpty()) {
                return fail("1", "手机号或邮箱不能为空");
            }
            Map<String, Object> member = member(store, account);
            if ((REGISTER.equals(sendType) || NEW_PHONE.equals(sendType)) && member != null) {
                return fail("1", "该手机号或邮箱已注册");
            }
            if (RESET.equals(sendType) && member == null) {
                return fail("1", "该账号不存在");
            }
            if (OLD_PHONE.equals(sendType) && (member == null
                    || !String.valueOf(member.get("userId")).equals(form.get("userId")))) {
                return fail("1", "手机号与会员不符");
            }
            if (CHANGE_EMAIL.equals(sendType)) {
                // A new e-mail for the member: free, or already the member's own.
                if (member != null && !String.valueOf(member.get("userId")).equals(form.get("userId"))) {
                    return fail("1", "该邮箱已被其他会员使用");
                }
                sendType = EMAIL;
            }
            Map<String, Object> answer = ok(null, null);
            // No SMS or e-mail goes out in this stub. The code is only stored in validateCodes,
            // whereas a real send would deliver it to the phone or the mailbox.
            answer.put("version", issue(store, account, sendType));
            return answer;
        });
        StandInServer.Endpoint picture = form -> {
            String version = "P" + (store.list("pictureCodes").size() + 1);
            Map<String, Object> code = new LinkedHashMap<>();
            code.put("version", version);
            code.put("time", String.valueOf(System.currentTimeMillis()));
            code.put("code", String.format("%04d", RANDOM.nextInt(10000)));
            store.list("pictureCodes").add(code);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("time", code.get("time"));
            data.put("version", version);
            data.put("imgUrl", "{root}img/code/" + version + ".png");
            return ok("responseData", data);
        };
        server.on("User/GetPictureValidCode", picture);
        server.on("PictureCode/getPictureCode", picture);
        server.on("Member/TDAntifraudInvoke", form -> {
            boolean risky = false;
            for (Map<String, Object> r : store.list("riskAccounts")) {
                String a = String.valueOf(r.get("account"));
                risky |= a.equals(form.get("account_mobile")) || a.equals(form.get("account_email"))
                        || a.equals(form.get("account_login"));
            }
            Map<String, Object> answer = ok(null, null);
            answer.put("accept", risky ? "false" : "true");
            return answer;
        });
        // Where the phone asks for its public address (the sohu and taobao formats).
        server.on("ip/cityjson", form -> "var returnCitySN = {\"cip\": \"127.0.0.1\", \"cid\": \"310000\", \"cname\": \"上海市\"};");
        server.on("ip/getIpInfo.php", form -> "{\"code\":0,\"data\":{\"ip\":\"127.0.0.1\",\"city\":\"上海市\"}}");
    }

    /** Log in by member number, phone or e-mail and password; by SMS code; register. */
    private static void login(StandInServer server, Store store) {
        server.on("Member/Login", form -> {
            Map<String, Object> member = member(store, form.get("phone"));
            if (member == null) {
                return fail("1", "用户不存在");
            }
            if (!String.valueOf(member.get("password")).equals(decrypt(form.get("password")))) {
                return fail("1", "密码错误，请重新输入");
            }
            return ok("responseData", loginData(member));
        });
        server.on("Member/QuickLogin", form -> {
            String phone = form.getOrDefault("phone", "");
            if (!use(store, phone, SMS_LOGIN, form.get("validateCode"), form.get("version"))) {
                return fail("1003", "验证码错误");
            }
            Map<String, Object> member = member(store, phone);
            if (member == null) {
                return fail("1004", "该手机号尚未注册");
            }
            return ok("responseData", loginData(member));
        });
        server.on("Member/registerNew", form -> {
            String phone = form.getOrDefault("phone", "");
            String email = form.getOrDefault("email", "");
            String account = phone.isEmpty() ? email : phone;
            if (member(store, account) != null) {
                return fail("1", "该手机号或邮箱已注册");
            }
            if (!use(store, account, REGISTER, form.get("validateCode"), form.get("version"))) {
                return fail("1003", "验证码错误");
            }
            Map<String, Object> member = newMember(store, phone, email, account, decrypt(form.get("password")));
            member.put("activityCode", form.getOrDefault("activityCode", ""));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("userId", member.get("userId"));
            data.put("phone", account);
            return ok("responseData", data);
        });
        server.on("Member/resetPassword", form -> {
            String phone = form.getOrDefault("phone", "");
            String account = phone.isEmpty() ? form.getOrDefault("email", "") : phone;
            Map<String, Object> member = member(store, account);
            if (member == null) {
                return fail("1", "用户不存在");
            }
            if (!use(store, account, RESET, form.get("validateCode"), form.get("version"))) {
                return fail("1003", "验证码错误");
            }
            member.put("password", decrypt(form.get("password")));
            return ok(null, null);
        });
    }

    /** Basic information. */
    private static void profile(StandInServer server, Store store) {
        server.on("Member/changeUserInfo", form -> {
            Map<String, Object> member = store.find("members", "userId", form.get("userId"));
            if (member == null) {
                return fail("1", "用户不存在");
            }
            member.put("name", form.getOrDefault("name", ""));
            member.put("sex", form.getOrDefault("sex", ""));
            member.put("idCard", form.getOrDefault("idCard", ""));
            return ok("responseData", loginData(member));
        });
    }

    /** Change the bound phone: the old phone's code, then the new phone's code. */
    private static void phone(StandInServer server, Store store) {
        server.on("User/CheckIsSupportFaceCheck", form -> {
            Map<String, Object> data = new LinkedHashMap<>();
            // The stand-in's face check compares the name and ID card with the member's.
            data.put("isSupportFaceChack", "1");
            return ok("responseData", data);
        });
        server.on("User/GetFaceCheckParameter", form -> {
            Map<String, Object> member = store.find("members", "userId", decrypt(form.get("cardNo")));
            if (member == null) {
                return fail("1", "用户不存在");
            }
            if (!String.valueOf(member.get("name")).equals(form.get("name"))
                    || !String.valueOf(member.get("idCard")).equalsIgnoreCase(decrypt(form.get("idCard")))) {
                return fail("1", "人脸核验未通过");
            }
            member.put("faceChecked", true);
            return ok(null, null);
        });
        server.on("User/PhoneChange", form -> {
            Map<String, Object> member = store.find("members", "userId", decrypt(form.get("cardNo")));
            if (member == null || !Boolean.TRUE.equals(member.get("faceChecked"))) {
                return fail("1", "请先完成人脸核验");
            }
            String phone = form.getOrDefault("phone", "");
            if (!use(store, phone, NEW_PHONE, decrypt(form.get("code")), form.get("codeId"))) {
                return fail("1003", "验证码错误");
            }
            member.remove("faceChecked");
            member.put("phone", phone);
            return ok(null, null);
        });
        server.on("Other/AddPhoneChangeFeedback", form -> {
            Map<String, Object> member = store.find("members", "userId", decrypt(form.get("cardNo")));
            if (member == null) {
                return fail("1", "用户不存在");
            }
            Map<String, Object> appeal = new LinkedHashMap<>();
            appeal.put("userId", member.get("userId"));
            appeal.put("name", form.getOrDefault("name", ""));
            appeal.put("idCard", form.getOrDefault("idCard", ""));
            appeal.put("newPhone", form.getOrDefault("newPhone", ""));
            appeal.put("content", form.getOrDefault("content", ""));
            store.list("phoneAppeals").add(appeal);
            return ok(null, null);
        });
        server.on("AbUser/VerifyOldCardPhone", form -> {
            Map<String, Object> member = store.find("members", "userId", decrypt(form.get("cardNo")));
            if (member == null) {
                return fail("1", "用户不存在");
            }
            Map<String, Object> code = code(store, String.valueOf(member.get("phone")), OLD_PHONE,
                    decrypt(form.get("code")), form.get("codeId"));
            if (code == null) {
                return fail("1003", "验证码错误");
            }
            code.put("verified", true);
            return ok(null, null);
        });
        server.on("AbUser/UpdateCardPhoneNo_V2", form -> {
            Map<String, Object> member = store.find("members", "userId", decrypt(form.get("cardNo")));
            if (member == null) {
                return fail("1", "用户不存在");
            }
            Map<String, Object> old = code(store, String.valueOf(member.get("phone")), OLD_PHONE,
                    decrypt(form.get("oldcode")), form.get("oldcodeId"));
            if (old == null || !Boolean.TRUE.equals(old.get("verified"))) {
                return fail("1", "请先验证原手机号");
            }
            String phone = form.getOrDefault("phone", "");
            if (!use(store, phone, NEW_PHONE, decrypt(form.get("code")), form.get("codeId"))) {
                return fail("1003", "验证码错误");
            }
            old.put("used", true);
            member.put("phone", phone);
            return ok(null, null);
        });
    }

    /** Change the phone when the old one cannot be reached: a picture code, then the new phone's code. */
    private static void phoneByPicture(StandInServer server, Store store) {
        server.on("Member/getModifyPhoneValidateCode", form -> {
            if (!picture(store, form.get("version"), form.get("validate"))) {
                return fail("1", "附加码错误");
            }
            String phone = form.getOrDefault("phone", "");
            if (store.find("members", "userId", form.get("userId")) == null || member(store, phone) != null) {
                return fail("1", "该手机号不可用");
            }
            Map<String, Object> answer = ok(null, null);
            answer.put("version", issue(store, phone, NEW_PHONE));
            return answer;
        });
        server.on("Member/modifyPhone", form -> {
            Map<String, Object> member = store.find("members", "userId", form.get("userId"));
            String phone = form.getOrDefault("phone", "");
            if (member == null) {
                return fail("1", "用户不存在");
            }
            if (!use(store, phone, NEW_PHONE, form.get("validcode"), form.get("version"))) {
                return fail("1003", "验证码错误");
            }
            member.put("phone", phone);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("phone", phone);
            return ok("responseData", data);
        });
    }

    /** Activate or change the e-mail: a picture code, then the mailed code. */
    private static void email(StandInServer server, Store store) {
        server.on("Member/getModifyEmailValidateCode", form -> {
            if (!picture(store, form.get("version"), form.get("validate"))) {
                return fail("1", "附加码错误");
            }
            String email = form.getOrDefault("email", "");
            Map<String, Object> other = member(store, email);
            if (store.find("members", "userId", form.get("userId")) == null
                    || other != null && !String.valueOf(other.get("userId")).equals(form.get("userId"))) {
                return fail("1", "该邮箱不可用");
            }
            Map<String, Object> answer = ok(null, null);
            answer.put("version", issue(store, email, EMAIL));
            return answer;
        });
        server.on("User/GetEmailInfo", form -> {
            Map<String, Object> member = store.find("members", "userId", form.get("userId"));
            String email = form.getOrDefault("email", "");
            if (member == null) {
                return fail("1", "用户不存在");
            }
            if (!use(store, email, EMAIL, form.get("validcode"), form.get("version"))) {
                return fail("1003", "验证码错误");
            }
            member.put("email", email);
            member.put("emailActive", "1");
            return ok("responseData", loginData(member));
        });
    }

    /** Third-party logins (WeChat, QQ) linked to members. */
    private static void joint(StandInServer server, Store store) {
        server.on("Uniteland/unionBoundLogin", form -> {
            Map<String, Object> member = member(store, form.get("cardNo"));
            if (member == null || !String.valueOf(member.get("password")).equals(decrypt(form.get("password")))) {
                return fail("1", "账号或密码错误");
            }
            link(store, member, form);
            return ok("responseData", jointData(member));
        });
        server.on("Uniteland/unionregisterNew", form -> {
            String phone = form.getOrDefault("phone", "");
            Map<String, Object> member = member(store, phone);
            if (!use(store, phone, REGISTER, form.get("validateCode"), form.get("version"))) {
                return fail("1003", "验证码错误");
            }
            if (member == null) {
                member = newMember(store, phone, "", form.getOrDefault("name", phone), decrypt(form.get("password")));
            }
            link(store, member, form);
            return ok("responseData", jointData(member));
        });
    }

    private static void link(Store store, Map<String, Object> member, Map<String, String> form) {
        Map<String, Object> link = new LinkedHashMap<>();
        link.put("userId", member.get("userId"));
        link.put("openId", form.getOrDefault("openId", ""));
        link.put("unionId", form.getOrDefault("unionId", ""));
        link.put("uniteType", form.getOrDefault("uniteType", ""));
        store.list("jointLogins").add(link);
    }

    /**
     * A new member, with what every member has: the next member number, the first card kind (贵宾卡),
     * no K-coins and no stored value yet.
     */
    private static Map<String, Object> newMember(Store store, String phone, String email, String name, String password) {
        long next = 80000001;
        for (Map<String, Object> m : store.list("members")) {
            next = Math.max(next, Long.parseLong(String.valueOf(m.get("userId"))) + 1);
        }
        Map<String, Object> member = new LinkedHashMap<>();
        member.put("userId", String.valueOf(next));
        member.put("cardNo", String.valueOf(next));
        member.put("phone", phone);
        member.put("email", email);
        member.put("password", password);
        member.put("name", name);
        member.put("sex", "女");
        member.put("idCard", "");
        member.put("cardType", "1");
        member.put("cardTypeName", "贵宾卡");
        member.put("coins", "0");
        member.put("storedValue", "0");
        store.list("members").add(member);
        return member;
    }

    /** The member whose number, phone or e-mail is given, or null. */
    static Map<String, Object> member(Store store, String account) {
        if (account == null || account.isEmpty()) {
            return null;
        }
        for (Map<String, Object> m : store.list("members")) {
            if (account.equals(m.get("userId")) || account.equals(m.get("cardNo"))
                    || account.equals(m.get("phone")) || account.equalsIgnoreCase(String.valueOf(m.get("email")))) {
                return m;
            }
        }
        return null;
    }

    /** Checks a picture code against the picture of that version; a picture serves once. */
    private static boolean picture(Store store, String version, String typed) {
        Map<String, Object> picture = store.find("pictureCodes", "version", version);
        if (picture == null || Boolean.TRUE.equals(picture.get("used"))) {
            return false;
        }
        picture.put("used", true);
        return String.valueOf(picture.get("code")).equalsIgnoreCase(typed);
    }

    /** Issues a six-digit code to the account and answers its version. */
    private static String issue(Store store, String account, String sendType) {
        List<Map<String, Object>> codes = store.list("validateCodes");
        Map<String, Object> code = new LinkedHashMap<>();
        code.put("account", account);
        code.put("sendType", sendType);
        code.put("code", String.format("%06d", RANDOM.nextInt(1000000)));
        code.put("version", "V" + (codes.size() + 1));
        code.put("used", false);
        codes.add(code);
        return (String) code.get("version");
    }

    /** The unused code sent to the account for the purpose, matching the typed code and its version. */
    private static Map<String, Object> code(Store store, String account, String sendType, String typed, String version) {
        for (Map<String, Object> c : store.list("validateCodes")) {
            if (c.get("account").equals(account) && c.get("sendType").equals(sendType) && c.get("code").equals(typed)
                    && (version == null || version.isEmpty() || version.equals(c.get("version")))
                    && !Boolean.TRUE.equals(c.get("used"))) {
                return c;
            }
        }
        return null;
    }

    /** Checks the code and uses it up. */
    private static boolean use(Store store, String account, String sendType, String typed, String version) {
        Map<String, Object> c = code(store, account, sendType, typed, version);
        if (c != null) {
            c.put("used", true);
        }
        return c != null;
    }

    /** LoginBean's responseData: the member's fields DES-encrypted, the picture plain. */
    private static Map<String, Object> loginData(Map<String, Object> member) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userId", encrypt(member.get("userId")));
        data.put("name", encrypt(member.get("name")));
        data.put("sex", encrypt(member.getOrDefault("sex", "男")));
        data.put("phone", encrypt(member.get("phone")));
        data.put("email", encrypt(member.get("email")));
        data.put("idCard", encrypt(member.get("idCard")));
        data.put("password", encrypt(member.get("password")));
        data.put("imgUrl", "{root}img/member/" + member.get("userId") + ".png");
        return data;
    }

    /** JointLoginBean's responseData (the member card's own field names). */
    private static Map<String, Object> jointData(Map<String, Object> member) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("Card_No", encrypt(member.get("userId")));
        data.put("Card_sj", encrypt(member.get("phone")));
        data.put("email", encrypt(member.get("email")));
        data.put("name", encrypt(member.get("name")));
        data.put("sexDisplay", encrypt(member.getOrDefault("sex", "男")));
        data.put("password", encrypt(member.get("password")));
        data.put("zjno", encrypt(member.get("idCard")));
        return data;
    }

    static String encrypt(Object value) {
        try {
            return DesEncrypt.encrypt(value == null ? "" : String.valueOf(value));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String decrypt(String value) {
        try {
            return value == null ? "" : DesEncrypt.decrypt(value);
        } catch (Exception e) {
            return "";
        }
    }
}
