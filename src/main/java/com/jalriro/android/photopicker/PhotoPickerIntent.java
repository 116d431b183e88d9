/*
 * Subclasses the photo picker library's PhotoPickerIntent so that app code can create it from this
 * package without adding any behaviour.
 */
package com.jalriro.android.photopicker;

import android.content.Context;

/**
 * 打开选图页的Intent，沿用选图库的com.foamtrace.photopicker.intent.PhotoPickerIntent。
 */
public class PhotoPickerIntent extends com.foamtrace.photopicker.intent.PhotoPickerIntent {

    public PhotoPickerIntent(Context context) {
        super(context);
    }
}
