package com.netease.nis.quicklogin.helper;

import com.sdk.base.api.OnCustomViewListener;
import com.sdk.mobile.manager.login.manager.TextViewManager;
import com.sdk.mobile.manager.login.manager.UiConfig;
import com.sdk.mobile.manager.login.manager.ViewManager;
import com.sdk.mobile.manager.login.views.AppName;
import com.sdk.mobile.manager.login.views.Brand;
import com.sdk.mobile.manager.login.views.Loading;
import com.sdk.mobile.manager.login.views.LocalMobile;
import com.sdk.mobile.manager.login.views.LoginButton;
import com.sdk.mobile.manager.login.views.Logo;
import com.sdk.mobile.manager.login.views.NavigationBar;
import com.sdk.mobile.manager.login.views.OtherLogin;
import com.sdk.mobile.manager.login.views.Protocol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自定义登录UI配置，参照该类中方法的注释，根据自己的需求进行相应的配置。
 */
public class CULoginUiConfig {

    /**
     * Each setViews* call appends a new manager, even for names already listed, so a name can
     * appear in several managers.
     */
    private List<ViewManager> mViewManagers = new ArrayList<>(); //修改控件属性
    private List<CustomViewListenerHolder> mCustomViewListenerHolders = new ArrayList<>(); //为控件添加点击事件
    private UiConfig mUiConfig = new UiConfig(); //设置控件属性，可以单独设置某个控件
    private OnCustomViewListener mOtherLoginViewListener;



    /**
     * An empty list is turned into null, so callers only need a null check to know that nothing
     * was registered.
     */
    List<CustomViewListenerHolder> getCustomViewListenerHolders() {
        // When not null, the returned list is this object's own list, so any later call to
        // setCustomViewListener shows up in it.
        return mCustomViewListenerHolders.isEmpty() ? null : mCustomViewListenerHolders;
    }

    OnCustomViewListener getOtherLoginViewListener() {
        return mOtherLoginViewListener;
    }

    UiConfig getUiConfig() {
        return mUiConfig;
    }

    /**
     * Same rule as getCustomViewListenerHolders: empty gives null, otherwise the live list is
     * returned.
     */
    List<ViewManager> getViewManagers() {
        return mViewManagers.isEmpty() ? null : mViewManagers;
    }

    /**
     * 设置背景图片
     *
     * @param backgroundImageFile 背景图片
     * @return
     */
    public CULoginUiConfig setBackground(int backgroundImageFile) {
        mUiConfig.setBackground(backgroundImageFile);
        return this;
    }

    /**
     * 设置loading控件
     *
     * @param loadingTip loading提示
     * @return
     */
    public CULoginUiConfig setLoadingTip(String loadingTip) {
        // Only changes the loading text; the Loading style set through setLoading stays as it is.
        mUiConfig.setStarMessage(loadingTip);
        return this;
    }

    /**
     * 设置loading控件
     *
     * @param loadingTip loading提示
     * @param textColor  提示字体色
     * @param textSize   提示字体大小
     * @param pic        图标
     * @param isVisible  是否可见
     * @return
     */
    public CULoginUiConfig setLoading(String loadingTip, int textColor, int textSize, int pic,
                                      int isVisible) {
        // Every setLoading overload replaces the whole Loading object, so fields left out of the
        // shorter overloads lose any value set by an earlier, longer call.
        mUiConfig.setStarMessage(loadingTip);
        mUiConfig.setLoading(new Loading(textColor, textSize, pic, isVisible));
        return this;
    }

    /**
     * 设置loading控件
     *
     * @param loadingTip   loading提示
     * @param textColor    提示字体色
     * @param textSize     提示字体大小
     * @param pic          图标
     * @param isVisible    是否可见
     * @param hideOnFinish 是否在返回时隐藏
     * @return
     */
    public CULoginUiConfig setLoading(String loadingTip, int textColor, int textSize, int pic,
                                      int isVisible, boolean hideOnFinish) {
        mUiConfig.setStarMessage(loadingTip);
        mUiConfig.setLoading(new Loading(textColor, textSize, pic, isVisible, hideOnFinish));
        return this;
    }

    /**
     * 设置loading控件
     *
     * @param loadingTip      提示文字
     * @param textColor       提示字体色
     * @param textSize        提示字体大小
     * @param pic             图标
     * @param isVisible       是否可见
     * @param hideOnFinish    是否在返回时隐藏
     * @param secondTextColor 第二个提示文字颜色
     * @return
     */
    public CULoginUiConfig setLoading(String loadingTip, int textColor, int textSize, int pic,
                                      int isVisible, boolean hideOnFinish, int secondTextColor) {
        mUiConfig.setStarMessage(loadingTip);
        mUiConfig.setLoading(new Loading(textColor, textSize, pic, isVisible, hideOnFinish, secondTextColor));
        return this;
    }

    /**
     * 设置返回按钮
     *
     * @param width      宽度
     * @param height     高度
     * @param marginLeft 左边距
     * @param marginTop  上边距
     * @return
     */
    public CULoginUiConfig setNavigationBar(int width, int height, int marginLeft, int marginTop, boolean isBack, boolean close) {
        // Replaces the whole NavigationBar each time; the two overloads do not combine.
        mUiConfig.setNavigationBar(new NavigationBar(width, height, marginLeft, marginTop, isBack, close));
        return this;
    }

    /**
     * 设置返回按钮
     *
     * @param width      宽度
     * @param height     高度
     * @param marginLeft 左边距
     * @param marginTop  上边距
     * @return
     */
    public CULoginUiConfig setNavigationBar(int width, int height, int marginLeft, int marginTop,
                                            boolean gravityLeft, boolean gravityTop, boolean gravityBottom, boolean close) {
        mUiConfig.setNavigationBar(new NavigationBar(width, height, marginLeft, marginTop,
                gravityLeft, gravityTop, gravityBottom, close));
        return this;
    }

    /**
     * 运营商品牌标识控件设置
     *
     * @param offsetY         y偏移量
     * @param textColor       文字颜色
     * @param isResVisibility 是否可见
     * @return
     */
    public CULoginUiConfig setBrand(int offsetY, int textColor, boolean isResVisibility) {
        mUiConfig.setBrand(new Brand(offsetY, textColor, isResVisibility));
        return this;
    }



    /**
     * 设置APP应用名称控件
     *
     * @param offsetY   y偏移量
     * @param textColor 文字颜色
     * @return
     */
    public CULoginUiConfig setAppName(boolean isCenter, int offsetY, int textColor) {
        mUiConfig.setAppName(new AppName(isCenter, offsetY, textColor));
        return this;
    }

    /**
     * 设置APP应用名称控件
     *
     * @param offsetY         y偏移量
     * @param textColor       文字颜色
     * @param textSize        文字大小
     * @param isResVisibility 是否可见
     * @return
     */
    public CULoginUiConfig setAppName(boolean isCenter, int offsetY, int textColor, int textSize, boolean isResVisibility) {
        mUiConfig.setAppName(new AppName(isCenter, offsetY, textColor, textSize, isResVisibility));
        return this;
    }

    /**
     * logo图片
     *
     * @param width   logo控件宽度
     * @param height  logo控件高度
     * @param offsetY y偏移量
     * @param top     是否是居上显示
     * @param pic     图片
     * @return
     */
    public CULoginUiConfig setLogo(int width, int height, int offsetY, boolean top, int pic) {
        mUiConfig.setLogo(new Logo(width, height, offsetY, top, pic));
        return this;
    }

    /**
     * 设置号码显示
     *
     * @param offsetY   y偏移量
     * @param textColor 文字颜色
     * @return
     */
    public CULoginUiConfig setMobileMaskNumber(int offsetY, int textColor) {
        mUiConfig.setLocalMobile(new LocalMobile(offsetY, textColor));
        return this;
    }

    /**
     * 设置号码显示
     *
     * @param offsetY   y偏移量
     * @param textColor 文字颜色
     * @param textSize  文字大小
     * @return
     */
    public CULoginUiConfig setMobileMaskNumber(int offsetY, int textColor, int textSize) {
        mUiConfig.setLocalMobile(new LocalMobile(offsetY, textColor, textSize));
        return this;
    }

    /**
     * 设置号码显示
     *
     * @param offsetY   y偏移量
     * @param textColor 文字颜色
     * @param textSize  文字大小
     * @param hidden    是否隐藏
     * @return
     */
    public CULoginUiConfig setMobileMaskNumber(int offsetY, int textColor, int textSize, boolean hidden) {
        mUiConfig.setLocalMobile(new LocalMobile(offsetY, textColor, textSize, hidden));
        return this;
    }

    /**
     * 设置登录按钮相关样式
     *
     * @param width   宽度
     * @param height  高度
     * @param offsetY y偏移量
     * @return
     */
    public CULoginUiConfig setLoginButton(int width, int height, int offsetY) {
        mUiConfig.setLoginButton(new LoginButton(width, height, offsetY));
        return this;
    }

    /**
     * 设置登录按钮相关样式
     *
     * @param width   宽度
     * @param height  高度
     * @param offsetY y偏移量
     * @param text    登录按钮文字
     * @return
     */
    public CULoginUiConfig setLoginButton(int width, int height, int offsetY, String text) {
        mUiConfig.setLoginButton(new LoginButton(width, height, offsetY, text));
        return this;
    }

    /**
     * 设置登录按钮相关样式
     *
     * @param width     宽度
     * @param height    高度
     * @param offsetY   y偏移量
     * @param text      登录按钮文字
     * @param textColor 登录按钮文字色
     * @param textSize  登录按钮文字大小
     * @return
     */
    public CULoginUiConfig setLoginButton(int width, int height, int offsetY, String text, int textColor, int textSize) {
        mUiConfig.setLoginButton(new LoginButton(width, height, offsetY, text, textColor, textSize));
        return this;
    }


    /**
     * 设置协议，协议勾选框默认勾选
     * @param offsetY               y偏移量
     * @param textLeftMargin        文字左外间距
     * @param checkLeftMargin       多选框左外间距
     * @param checkBoxStyle         多选框样式
     * @param protocol1_text1       协议相关的描述文字
     * @param customProtocol1_text1 第一条自定义协议文字
     * @param customProtocol1_text2 第一条自定义协议内容
     * @param text2                 协议相关的描述文字
     * @param customProtocol2_text1 第二条自定义协议文字
     * @param customProtocol2_text2 第二条自定义协议内容
     * @return
     */
    public CULoginUiConfig setProtocol(int offsetY, int textLeftMargin, int checkLeftMargin, int checkBoxStyle,
                                       String protocol1_text1, String customProtocol1_text1, String customProtocol1_text2,
                                       String text2, String customProtocol2_text1, String customProtocol2_text2) {
        // The constructor takes the second text of each custom protocol, and the first texts are
        // set on the object afterwards.
        Protocol protocol = new Protocol(offsetY, textLeftMargin, checkLeftMargin, protocol1_text1,
                customProtocol1_text2, text2, customProtocol2_text2);
        protocol.setCustomProtocol1_text(customProtocol1_text1);
        protocol.setCustomProtocol2_text(customProtocol2_text1);
        // The checkbox always starts checked; no overload in this class can make it start
        // unchecked.
        protocol.setIsCheck(true);
        protocol.setCheckBoxStyle(checkBoxStyle);
        mUiConfig.setProtocol(protocol);
        return this;
    }

    /**
     * Same as the overload above, except the checkbox style is not set, so the Protocol keeps its
     * own default style.
     */
    public CULoginUiConfig setProtocol(int offsetY, int textLeftMargin, int checkLeftMargin,
                                       String protocol1_text1, String customProtocol1_text1, String customProtocol1_text2,
                                       String text2, String customProtocol2_text1, String customProtocol2_text2) {
        Protocol protocol = new Protocol(offsetY, textLeftMargin, checkLeftMargin, protocol1_text1,
                customProtocol1_text2, text2, customProtocol2_text2);
        protocol.setCustomProtocol1_text(customProtocol1_text1);
        protocol.setCustomProtocol2_text(customProtocol2_text1);
        protocol.setIsCheck(true);
        mUiConfig.setProtocol(protocol);
        return this;
    }

    /**
     * 设置其他登录
     *
     * @param text            文本
     * @param textColor       文本颜色
     * @param isResVisibility 是否可见
     * @return
     */
    public CULoginUiConfig setOtherLogin(String text, int textColor, boolean isResVisibility, boolean hasshow) {
        // hasshow is passed straight to OtherLogin; its meaning depends on that class.
        mUiConfig.setOtherLogin(new OtherLogin(text, textColor, isResVisibility, hasshow));
        return this;
    }

    /**
     * 设置其他登录
     *
     * @param text            文本
     * @param textColor       文本颜色
     * @param isResVisibility 是否可见
     * @param offsetY         y偏移量
     * @return
     */
    public CULoginUiConfig setOtherLogin(String text, int textColor, boolean isResVisibility, boolean hasshow, int offsetY) {
        mUiConfig.setOtherLogin(new OtherLogin(text, textColor, isResVisibility, hasshow, offsetY));
        return this;
    }


    /**
     * 用户自定义控件属性/自定义自己的控件
     *
     * @param names
     * @param values
     */
    public CULoginUiConfig setViewsText(String[] names, String[] values) {
        // Keys are view names. If a name appears twice, the later value replaces the earlier one,
        // e.g. names {"a","a"} with values {"x","y"} gives a→"y".
        Map<String, String> map = new HashMap<>();
        // Both arrays are read at the same index, so unequal lengths are rejected before anything
        // is stored. A null array makes the length check throw NullPointerException.
        if (names.length != values.length) {
            throw new RuntimeException("viewNames's length must be equal texts's length");
        }
        for (int i = 0; i < names.length; i++) {
            map.put(names[i], values[i]);
        }
        // Text changes go in a TextViewManager, while background, offset and visibility changes go
        // in a plain ViewManager.
        TextViewManager viewManager = new TextViewManager();
        viewManager.setViewsText(map);
        mViewManagers.add(viewManager);
        return this;
    }

    /**
     * 用户自定义控件属性/自定义自己的控件
     *
     * @param names
     * @param values
     */
    public CULoginUiConfig setViewsTextSize(String[] names, int[] values) {
        // Same rules as setViewsText: lengths must be equal and duplicate names keep the last
        // value.
        Map<String, Integer> map = new HashMap<>();
        if (names.length != values.length) {
            throw new RuntimeException("viewNames's length must be equal textSizes's length");
        }
        for (int i = 0; i < names.length; i++) {
            map.put(names[i], values[i]);
        }
        TextViewManager viewManager = new TextViewManager();
        viewManager.setViewsTextSize(map);
        mViewManagers.add(viewManager);
        return this;
    }

    /**
     * 用户自定义控件属性/自定义自己的控件
     *
     * @param names
     * @param values
     */
    public CULoginUiConfig setViewsTextColor(String[] names, int[] values) {
        // Same rules as setViewsText: lengths must be equal and duplicate names keep the last
        // value.
        Map<String, Integer> map = new HashMap<>();
        if (names.length != values.length) {
            throw new RuntimeException("viewNames's length must be equal textColors's length");
        }
        for (int i = 0; i < names.length; i++) {
            map.put(names[i], values[i]);
        }
        TextViewManager viewManager = new TextViewManager();
        viewManager.setViewsTextColor(map);
        mViewManagers.add(viewManager);
        return this;
    }

    /**
     * 用户自定义控件属性/自定义自己的控件
     *
     * @param names
     * @param values
     */
    public CULoginUiConfig setViewsBackgroundResource(String[] names, int[] values) {
        // Uses a plain ViewManager, because a background can go on any view, not only a text view.
        Map<String, Integer> map = new HashMap<>();
        if (names.length != values.length) {
            throw new RuntimeException("viewNames's length must be equal resIds's length");
        }
        for (int i = 0; i < names.length; i++) {
            map.put(names[i], values[i]);
        }
        ViewManager viewManager = new ViewManager();
        viewManager.setViewsBackgroundResource(map);
        mViewManagers.add(viewManager);
        return this;
    }

    /**
     * 用户自定义控件属性/自定义自己的控件
     *
     * @param names
     * @param values
     */
    public CULoginUiConfig setViewsOffsetY(String[] names, int[] values) {
        // Same rules as setViewsText; the values are y offsets for the named views.
        Map<String, Integer> map = new HashMap<>();
        if (names.length != values.length) {
            throw new RuntimeException("viewNames's length must be equal offsetValues's length");
        }
        for (int i = 0; i < names.length; i++) {
            map.put(names[i], values[i]);
        }
        ViewManager viewManager = new ViewManager();
        viewManager.setViewsOffsetY(map);
        mViewManagers.add(viewManager);
        return this;
    }

    /**
     * 用户自定义控件属性/自定义自己的控件
     *
     * @param names
     * @param values
     */
    public CULoginUiConfig setViewsVisibility(String[] names, boolean[] values) {
        // Same rules as setViewsText; duplicate names keep the last visibility value.
        Map<String, Boolean> map = new HashMap<>();
        if (names.length != values.length) {
            throw new RuntimeException("viewNames's length must be equal visibilityValues's length");
        }
        for (int i = 0; i < names.length; i++) {
            map.put(names[i], values[i]);
        }
        ViewManager viewManager = new ViewManager();
        viewManager.setViewsVisibility(map);
        mViewManagers.add(viewManager);
        return this;
    }

    /**
     * 用户自定义控件属性/自定义自己的控件
     *
     * @param names
     * @param values
     */
    public CULoginUiConfig setViewsBold(String[] names, boolean[] values) {
        // Bold is a text property, so this uses a TextViewManager.
        Map<String, Boolean> map = new HashMap<>();
        if (names.length != values.length) {
            throw new RuntimeException("viewNames's length must be equal boldValues's length");
        }
        for (int i = 0; i < names.length; i++) {
            map.put(names[i], values[i]);
        }
        TextViewManager viewManager = new TextViewManager();
        viewManager.setViewsBold(map);
        mViewManagers.add(viewManager);
        return this;
    }

    
    /**
     * 为自定义控件添加事件回调
     *
     * @param name
     * @param listener
     */
    public CULoginUiConfig setCustomViewListener(String name, OnCustomViewListener listener) {
        // Holders are only appended, so the same name can be registered more than once; this
        // method does not remove duplicates.
        CustomViewListenerHolder holder = new CustomViewListenerHolder(name, listener);
        mCustomViewListenerHolders.add(holder);
        return this;
    }

    /**
     * 其他登录方式回调接口
     *
     * @param listener
     * @return
     */
    public CULoginUiConfig setOtherLoginListener(OnCustomViewListener listener) {
        // Only one listener is kept; a later call replaces it, and null clears it.
        mOtherLoginViewListener = listener;
        return this;
    }

    /**
     * 设置是否显示协议勾选框
     *
     * @param isShowProtocolBox
     * @return
     */
    public CULoginUiConfig setShowProtocolBox(boolean isShowProtocolBox) {
        mUiConfig.setShowProtocolBox(isShowProtocolBox);
        return this;
    }


    /**
     * 设置是否显示loading
     *
     * @param isShowLoading
     * @return
     */
    public CULoginUiConfig setShowLoading(boolean isShowLoading) {
        mUiConfig.setShowLoading(isShowLoading);
        return this;
    }

    /**
     * 设置UiConfig
     *
     * @param uiConfig
     * @return
     */
    public CULoginUiConfig setUiConfig(UiConfig uiConfig) {
        // Replaces the whole UiConfig, throwing away everything the mUiConfig-based setters did
        // before. Setters called after this change the new object. A null here makes later setters
        // throw NullPointerException.
        mUiConfig = uiConfig;
        return this;
    }


    /**
     * Links a view name to its click callback; getCustomViewListenerHolders hands these out.
     */
    class CustomViewListenerHolder {

        String viewName;
        OnCustomViewListener listener;

        public CustomViewListenerHolder(String viewName, OnCustomViewListener listener) {
            this.viewName = viewName;
            this.listener = listener;
        }
    }
}
