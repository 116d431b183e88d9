/*
 * Replacement for the photo picker library (com.foamtrace.photopicker), which no registry serves:
 * the Intent that opens PhotoPreviewActivity; the photos left after preview come back in the
 * result extra "preview_result" (ArrayList<String>).
 */
package com.foamtrace.photopicker.intent;

import android.content.Context;
import android.content.Intent;

import com.foamtrace.photopicker.PhotoPreviewActivity;

import java.util.ArrayList;

/**
 * 打开图片预览页的 Intent，配合 startActivityForResult 使用。
 */
public class PhotoPreviewIntent extends Intent {

    private static final String EXTRA_CURRENT_ITEM = "current_item";
    private static final String EXTRA_PHOTO_PATHS = "photo_paths";

    public PhotoPreviewIntent(Context context) {
        super(context, PhotoPreviewActivity.class);
    }

    /** 打开时显示第几张（从 0 开始）。 */
    public void setCurrentItem(int currentItem) {
        putExtra(EXTRA_CURRENT_ITEM, currentItem);
    }

    /** 要预览的图片路径；为 null 时按空列表处理。 */
    public void setPhotoPaths(ArrayList<String> paths) {
        putStringArrayListExtra(EXTRA_PHOTO_PATHS, paths == null ? new ArrayList<String>() : paths);
    }
}
