/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves: one entry of
 * the share board, handed to ShareBoardlistener when it is picked.
 */
package com.umeng.socialize.shareboard;

/**
 * 分享面板上的一项。
 */
public class SnsPlatform {

    /** 显示的文字：自定义按钮为 addButton 的 showWord，平台为平台名。 */
    public String mShowWord;
}
