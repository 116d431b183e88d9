/*
 * Holds a response made of a result and message pair plus one HomePageOperation record of ten
 * string settings: titles, content, image and jump addresses, a dialog type and several flags.
 * Flags such as IsOpen and IsSharkConfig are strings, not booleans, so callers compare them as
 * text. The outer class fixes its serialVersionUID at 1; the nested class declares none.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

public class HomePageOperationBean implements Serializable {
    /**
     * Fixed at 1 so that Java serialization uses this value instead of computing one from the
     * class shape. It has to be changed by hand if the field layout changes incompatibly.
     */
    private static final long serialVersionUID = 1L;

    private String result;
    private String message;
    /**
     * The field shares its name with the nested class and is null until set.
     */
    private HomePageOperation HomePageOperation;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public HomePageOperation getHomePageOperation() {
        return HomePageOperation;
    }

    public void setHomePageOperation(HomePageOperation HomePageOperation) {
        this.HomePageOperation = HomePageOperation;
    }

    /**
     * No serialVersionUID is declared here, so the serialization runtime derives one from the
     * class structure, and any field change alters it.
     */
    public static class HomePageOperation implements Serializable {

        private String ActivityContentConfig;
        private String ActivityTitleConfig;
        private String DialogType;
        private String ImgUrlConfig;
        private String IsSharkConfig;
        private String IsSharkHtml;
        private String JumpUrlConfig;
        private String JumpUrlHtml;
        private String PageUrlHtml;
        /**
         * IsOpen is held as a string, so a null value and any text other than what callers test
         * for both pass through unchanged.
         */
        private String IsOpen;

        public String getActivityContentConfig() {
            return ActivityContentConfig;
        }

        public void setActivityContentConfig(String ActivityContentConfig) {
            this.ActivityContentConfig = ActivityContentConfig;
        }

        public String getActivityTitleConfig() {
            return ActivityTitleConfig;
        }

        public void setActivityTitleConfig(String ActivityTitleConfig) {
            this.ActivityTitleConfig = ActivityTitleConfig;
        }

        public String getDialogType() {
            return DialogType;
        }

        public void setDialogType(String DialogType) {
            this.DialogType = DialogType;
        }

        public String getImgUrlConfig() {
            return ImgUrlConfig;
        }

        public void setImgUrlConfig(String ImgUrlConfig) {
            this.ImgUrlConfig = ImgUrlConfig;
        }

        public String getIsSharkConfig() {
            return IsSharkConfig;
        }

        public void setIsSharkConfig(String IsSharkConfig) {
            this.IsSharkConfig = IsSharkConfig;
        }

        public String getIsSharkHtml() {
            return IsSharkHtml;
        }

        public void setIsSharkHtml(String IsSharkHtml) {
            this.IsSharkHtml = IsSharkHtml;
        }

        public String getJumpUrlConfig() {
            return JumpUrlConfig;
        }

        public void setJumpUrlConfig(String JumpUrlConfig) {
            this.JumpUrlConfig = JumpUrlConfig;
        }

        public String getJumpUrlHtml() {
            return JumpUrlHtml;
        }

        public void setJumpUrlHtml(String JumpUrlHtml) {
            this.JumpUrlHtml = JumpUrlHtml;
        }

        public String getPageUrlHtml() {
            return PageUrlHtml;
        }

        public void setPageUrlHtml(String PageUrlHtml) {
            this.PageUrlHtml = PageUrlHtml;
        }

        public String getIsOpen() {
            return IsOpen;
        }

        public void setIsOpen(String isOpen) {
            IsOpen = isOpen;
        }
    }
}
