/*
 * Wraps the private "gameProfile" preferences. Each instance keeps the SharedPreferences opened in
 * its constructor. getProfile builds a new Profile with "" for missing keys, saveProfile writes
 * both fields in one commit, and clearProfile wipes the file.
 */
package com.jalriro.android.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 小木龙消消乐游戏的登录资料，保存在本机；uid 为空表示未登录游戏。
 */
public class ProfileData {

    private final static String GAME_PROFILE = "gameProfile";
    private final static String UID = "uid";
    private final static String NAME = "name";

    private final SharedPreferences prefs;

    public ProfileData(Context context) {
        prefs = context.getSharedPreferences(GAME_PROFILE, Context.MODE_PRIVATE);
    }

    /** 游戏登录资料 */
    public static class Profile {
        public String uid;
        public String name;
    }

    public Profile getProfile() {
        Profile profile = new Profile();
        profile.uid = prefs.getString(UID, "");
        profile.name = prefs.getString(NAME, "");
        return profile;
    }

    public void saveProfile(Profile profile) {
        // Both fields go in one commit, so uid and name change together. A null field removes that
        // key.
        prefs.edit().putString(UID, profile.uid).putString(NAME, profile.name).commit();
    }

    public void clearProfile() {
        prefs.edit().clear().commit();
    }
}
