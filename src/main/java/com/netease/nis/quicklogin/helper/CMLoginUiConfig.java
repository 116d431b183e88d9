package com.netease.nis.quicklogin.helper;

import android.view.View;

import com.cmic.sso.sdk.AuthRegisterViewConfig;
import com.cmic.sso.sdk.AuthThemeConfig;
import com.cmic.sso.sdk.utils.rglistener.CustomInterface;

/**
 * 自定义登录UI配置，参照该类中方法的注释，根据自己的需求进行相应的配置。
 * 包括 AuthThemeConfig方式的配置，以及AuthRegisterViewConfig方式的配置。
 */
public class CMLoginUiConfig {

    /**
     * When set, this full config takes the place of everything collected in mConfigBuilder; the
     * builder is then never read.
     */
    private AuthThemeConfig mAuthThemeConfig;
    private CustomViewHolder mCustomViewHolder;

    /**
     * Every setter below writes into this one builder, so calling the same setter twice keeps only
     * the later values for the fields it touches.
     */
    private AuthThemeConfig.Builder mConfigBuilder = new AuthThemeConfig.Builder();

    /**
     * Returns the directly supplied config if there is one; otherwise it builds a fresh
     * AuthThemeConfig from the builder on each call, so later setter calls show up in the next
     * result.
     */
    AuthThemeConfig getAuthThemeConfig() {
        return mAuthThemeConfig != null ? mAuthThemeConfig : mConfigBuilder.build();
    }

    /**
     * Stays null until setCustomView is called; callers must handle the null case.
     */
    CustomViewHolder getCustomViewHolder() {
        return mCustomViewHolder;
    }


    /**
     * 对引导授权页面logo区域的一些控件进行设置
     *
     * @param logoImgPath        图标
     * @param width              图标宽度
     * @param height             图标高度
     * @param isHidden           隐藏图标
     * @param logoOffsetY        相对状态栏的y偏移量，下同
     * @param logoOffsetY_relate 相对标题栏的y偏移量，下同
     * @return
     */
    public CMLoginUiConfig setLogo(String logoImgPath,
                                   int width,
                                   int height,
                                   boolean isHidden,
                                   int logoOffsetY,
                                   int logoOffsetY_relate) {

        // The two offsets are both passed on; which one the page layout uses is up to
        // AuthThemeConfig, this method does not pick one.
        mConfigBuilder.setLogoImgPath(logoImgPath)   //图标
                .setLogoWidthDip(width)               //图标宽度
                .setLogoHeightDip(height)             //图标高度
                .setLogoHidden(isHidden)              //隐藏图标
                .setLogoOffsetY(logoOffsetY)    //图标相对状态栏的y偏移量
                .setLogoOffsetY_B(logoOffsetY_relate);

        return this;
    }

    /**
     * 直接设置完整的AuthThemeConfig，设置后优先于其他方法的配置
     */
    public CMLoginUiConfig setAuthThemeConfig(AuthThemeConfig authThemeConfig) {
        // Passing null here brings back the builder-based config in getAuthThemeConfig.
        mAuthThemeConfig = authThemeConfig;
        return this;
    }

    /**
     * 设置授权页背景图片
     *
     * @param backgroundImagePath 背景图片
     * @return
     */
    public CMLoginUiConfig setBackgroundImagePath(String backgroundImagePath) {
        mConfigBuilder.setAuthBGImgPath(backgroundImagePath);
        return this;
    }

    /**
     * 对引导隐私协议的控件设置
     *
     * @param baseColor        隐私协议基础文字颜色
     * @param clauseColor      隐私协议名称文字颜色
     * @param checkedImgPath   隐私协议checkbox控件选择时的图片
     * @param uncheckedImgPath 隐私协议checkbox控件未选择时的图片
     * @param privacyOffsetY   隐私协议相对状态栏的y偏移
     * @param privacyOffsetY_B 隐私协议相对标题栏的y偏移
     * @return
     */
    public CMLoginUiConfig setClause(int baseColor,
                                     int clauseColor,
                                     String checkedImgPath,
                                     String uncheckedImgPath,
                                     int privacyOffsetY,
                                     int privacyOffsetY_B) {

        // This overload leaves any clause names and URLs already set on the builder as they were.
        mConfigBuilder.setClauseColor(baseColor, clauseColor)        //隐私协议文字字体颜色
                .setCheckedImgPath(checkedImgPath)    //隐私协议checkbox控件选择时的图片
                .setUncheckedImgPath(uncheckedImgPath) //隐私协议checkbox控件未选择时的图片
                .setPrivacyOffsetY(privacyOffsetY)    //隐私条款相对状态栏的y偏移
                .setPrivacyOffsetY_B(privacyOffsetY_B); //隐私协议相对标题栏的y偏移

        return this;
    }

    /**
     * 自定义隐私协议
     *
     * @param protocolOneName  第一条协议名称
     * @param protocolOneURL   第一条协议url
     * @param protocolTwoName  第二条协议名称
     * @param protocolTwoURL   第二条协议url
     * @param baseColor        隐私协议基础文字颜色
     * @param clauseColor      隐私协议名称文字颜色
     * @param checkedImgPath   隐私协议checkbox控件选择时的图片
     * @param uncheckedImgPath 隐私协议checkbox控件未选择时的图片
     * @param privacyOffsetY   隐私协议相对状态栏的y偏移
     * @param privacyOffsetY_B 隐私协议相对标题栏的y偏移
     * @return
     */
    public CMLoginUiConfig setClause(String protocolOneName, String protocolOneURL,
    		String protocolTwoName, String protocolTwoURL,
    		int baseColor,
    		int clauseColor,
    		String checkedImgPath,
    		String uncheckedImgPath,
    		int privacyOffsetY,
    		int privacyOffsetY_B) {
        // Shares the builder with the shorter setClause, so whichever overload is called last
        // decides the colors, images and offsets.
        mConfigBuilder.setClauseOne(protocolOneName, protocolOneURL) //隐私条款1名称及URL
                .setClauseTwo(protocolTwoName, protocolTwoURL) //隐私条款2名称及URL
                .setClauseColor(baseColor, clauseColor)        //隐私协议文字字体颜色
                .setCheckedImgPath(checkedImgPath)    //隐私协议checkbox控件选择时的图片
                .setUncheckedImgPath(uncheckedImgPath) //隐私协议checkbox控件未选择时的图片
                .setPrivacyOffsetY(privacyOffsetY)    //隐私条款相对状态栏的y偏移
                .setPrivacyOffsetY_B(privacyOffsetY_B); //隐私协议相对标题栏的y偏移

        return this;
    }

    /**
     * 自定义控件
     *
     * @param layout         自定义布局控件
     * @param layoutId       自定义控件名称
     * @param layoutLayoutId 根布局Id
     * @param mViewListner   自定义控件点击时触发的回调
     * @return
     */
    public CMLoginUiConfig setCustomView(View layout, String layoutId, int layoutLayoutId,
                                         CustomInterface mViewListner) {

        // The layoutId name is not part of the view config; it is kept next to it in
        // CustomViewHolder so the caller can use it as the view's key.
        AuthRegisterViewConfig viewConfig = new AuthRegisterViewConfig.Builder()
                .setView(layout) // 设置自定义布局控件
                .setRootViewId(layoutLayoutId) // 设置根布局Id
                .setCustomInterface(mViewListner) //设置自布局控件点击事件声明的接口
                .build();
        // Only one custom view is held; a second call replaces the first.
        mCustomViewHolder = new CustomViewHolder(viewConfig, layoutId);
        return this;
    }

    /**
     * 免密登录页的标题栏
     *
     * @param navColor             导航栏颜色
     * @param navigationText       导航文字
     * @param navigationTextColor  导航文字颜色
     * @param returnImgPath        导航返回图标
     * @param isAuthNavTransparent 导航栏是否透明
     * @return
     */
    public CMLoginUiConfig setNavigationBar(int navColor,
                                            String navigationText,
                                            int navigationTextColor,

                                            String returnImgPath,
                                            boolean isAuthNavTransparent) {

        mConfigBuilder.setNavColor(navColor)    //导航栏颜色
                .setNavText(navigationText)  //导航文字
                .setNavTextColor(navigationTextColor) //导航文字颜色
                .setNavReturnImgPath(returnImgPath)//导航返回图标
                .setAuthNavTransparent(isAuthNavTransparent);   //导航栏是否透明

        return this;
    }

    /**
     * 引导授权页号码栏相关设置
     *
     * @param numberColor        号码栏字体颜色
     * @param numberSize         号码栏字号
     * @param numFieldOffsetY    相对状态栏的y偏移
     * @param numFieldOffsetY_B2 相对导航栏的y偏移
     * @return
     */
    public CMLoginUiConfig setMobileMaskNumber(int numberColor,
                                               int numberSize,
                                               int numFieldOffsetY,
                                               int numFieldOffsetY_B2) {

        mConfigBuilder.setNumberColor(numberColor)  //号码栏字体颜色
                .setNumberSize(numberSize)    //号码栏字号
                .setNumFieldOffsetY(numFieldOffsetY) //号码栏相对状态栏的y偏移
                .setNumFieldOffsetY_B(numFieldOffsetY_B2);

        return this;
    }

    /**
     * 引导授权页号码栏下标语栏相关设置
     *
     * @param sloganTextColor      slogan字体颜色
     * @param sloganOffsetY        相对状态栏的y偏移量
     * @param sloganOffsetY_relate 相对标题栏的y偏移量
     * @return
     */
    public CMLoginUiConfig setSlogan(int sloganTextColor, int sloganOffsetY, int sloganOffsetY_relate) {

        mConfigBuilder.setSloganTextColor(sloganTextColor)
                .setSloganOffsetY(sloganOffsetY)
                .setSloganOffsetY_B(sloganOffsetY_relate);

        return this;
    }

    /**
     * 引导授权页登录按钮相关样式设置
     *
     * @param loginBtnText         登录按钮文字
     * @param loginBtnTextColor    登录按钮文字颜色
     * @param loginBtnBgPath       登录按钮的背景
     * @param logBtnOffsetY        相对状态栏的y偏移
     * @param logBtnOffsetY_relate 相对标题栏的y偏移
     * @return
     */
    public CMLoginUiConfig setLoginButton(String loginBtnText,
                                          int loginBtnTextColor,
                                          String loginBtnBgPath,
                                          int logBtnOffsetY,
                                          int logBtnOffsetY_relate) {

        mConfigBuilder.setLogBtnText(loginBtnText) //登录按钮文字
                .setLogBtnTextColor(loginBtnTextColor) //登录按钮文字颜色
                .setLogBtnImgPath(loginBtnBgPath)   //登录按钮的背景
                .setLogBtnOffsetY(logBtnOffsetY)
                .setLogBtnOffsetY_B(logBtnOffsetY_relate);

        return this;
    }

    /**
     * 引导授权页切换账号按钮相关设置
     *
     * @param switchAccTextColor   切换按钮字体颜色
     * @param isSwitchAccHidden    隐藏切换账号按钮
     * @param switchOffsetY        相对状态栏的y偏移
     * @param switchOffsetY_relate 相对标题栏的y偏移
     * @return
     */
    public CMLoginUiConfig setSwitchAccount(int switchAccTextColor,
                                            boolean isSwitchAccHidden,
                                            int switchOffsetY,
                                            int switchOffsetY_relate) {

        mConfigBuilder.setSwitchAccTextColor(switchAccTextColor) //切换按钮字体颜色
                .setSwitchAccHidden(isSwitchAccHidden)  //隐藏切换账号按钮
                .setSwitchOffsetY(switchOffsetY)
                .setSwitchOffsetY_B(switchOffsetY_relate);

        return this;
    }


    /**
     * Pairs a built register-view config with the name it was registered under.
     */
    class CustomViewHolder {

        AuthRegisterViewConfig config;
        String viewName;

        public CustomViewHolder(AuthRegisterViewConfig config, String viewName) {
            this.config = config;
            this.viewName = viewName;
        }
    }
}
