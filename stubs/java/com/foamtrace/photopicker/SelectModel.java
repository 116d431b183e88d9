/*
 * Replacement for the photo picker library (com.foamtrace.photopicker), which no registry serves:
 * how many photos the picker lets the user choose.
 */
package com.foamtrace.photopicker;

/**
 * 选择模式。
 */
public enum SelectModel {
    /** 多选，最多 setMaxTotal 张。 */
    MULTI
}
