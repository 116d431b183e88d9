/*
 * Deletes a file or a whole directory tree, recursing into the children before deleting the path
 * itself.
 */
package com.jalriro.android.tools;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * 删除目录及其中的全部文件和子目录；传入普通文件时只删除该文件。
     *
     * @return 删除后该路径不再存在时返回 true
     */
    public static boolean deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return true;
        }
        if (dir.isDirectory()) {
            File[] children = dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteDir(child);
                }
            }
        }
        // The children's results are ignored; if any child survived, this delete fails and false
        // is returned.
        return dir.delete();
    }
}
