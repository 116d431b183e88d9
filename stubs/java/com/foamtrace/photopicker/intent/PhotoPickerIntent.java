/*
 * Replacement for the photo picker library (com.foamtrace.photopicker), which no registry serves:
 * the Intent that opens PhotoPickerActivity; the chosen paths come back in the result extra
 * "select_result" (ArrayList<String>).
 */
package com.foamtrace.photopicker.intent;

import android.content.Context;
import android.content.Intent;

import com.foamtrace.photopicker.PhotoPickerActivity;
import com.foamtrace.photopicker.SelectModel;

import java.util.ArrayList;

/**
 * 打开选图页的 Intent，配合 startActivityForResult 使用。
 */
public class PhotoPickerIntent extends Intent {

    private static final String EXTRA_SELECT_MODEL = "select_model";
    private static final String EXTRA_SHOW_CAMERA = "show_camera";
    private static final String EXTRA_MAX_TOTAL = "max_total";
    private static final String EXTRA_SELECTED_PATHS = "selected_paths";

    public PhotoPickerIntent(Context context) {
        super(context, PhotoPickerActivity.class);
    }

    public void setSelectModel(SelectModel model) {
        putExtra(EXTRA_SELECT_MODEL, model.name());
    }

    /** 是否在第一格显示拍照。 */
    public void setShowCarema(boolean showCamera) {
        putExtra(EXTRA_SHOW_CAMERA, showCamera);
    }

    /** 最多可选的张数，包括已选中的。 */
    public void setMaxTotal(int maxTotal) {
        putExtra(EXTRA_MAX_TOTAL, maxTotal);
    }

    /** 已选中的图片路径，打开时显示为选中状态。 */
    public void setSelectedPaths(ArrayList<String> paths) {
        putStringArrayListExtra(EXTRA_SELECTED_PATHS, paths);
    }
}
