/*
 * One grid cell for picture choosing. An empty img_path marks the add cell.
 */
package com.jalriro.android.activity.friends;

import java.io.Serializable;

/**
 * 选图面板的一格：img_path为空时是“添加”格子。
 */
public class AddImageEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /** 本地图片路径 */
    public String img_path;
}
