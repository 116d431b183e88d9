/*
 * Packs a single file, or the contents of a folder, into one zip file, walking subfolders
 * depth-first and naming each entry by its path below the source folder. ZipFolder opens the
 * output and always closes it. zipFile recurses, writing a "name/" entry for each folder before
 * its children.
 */
package com.jalriro.android.tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 压缩工具：把文件夹打包成 zip
 */
public class ZipUtils {
    private static final int BUFFER = 4096;

    /**
     * 把 srcFilePath 文件夹（或单个文件）中的内容压缩到 zipFilePath，已存在的 zip 会被覆盖。
     * 文件夹内的条目以相对该文件夹的路径命名。
     *
     * @throws Exception 源路径不存在或读写失败时
     */
    public static void ZipFolder(String srcFilePath, String zipFilePath) throws Exception {
        File src = new File(srcFilePath);
        if (!src.exists()) {
            throw new FileNotFoundException(srcFilePath);
        }
        // Opening the output stream creates the zip file, or truncates an existing one, before any
        // source file is read.
        ZipOutputStream outZip = new ZipOutputStream(new FileOutputStream(zipFilePath));
        try {
            if (src.isDirectory()) {
                File[] children = src.listFiles();
                if (children != null) {
                    for (File child : children) {
                        // The source folder itself gets no entry. A child file "a.txt" becomes
                        // entry "a.txt", and a file in subfolder "img" becomes "img/x.png".
                        zipFile(child, child.getName(), outZip);
                    }
                }
            } else {
                zipFile(src, src.getName(), outZip);
            }
            outZip.finish();
        } finally {
            outZip.close();
        }
    }

    private static void zipFile(File file, String entryName, ZipOutputStream outZip) throws IOException {
        if (file.isDirectory()) {
            // The trailing slash marks a folder entry, so empty folders still appear in the
            // archive.
            outZip.putNextEntry(new ZipEntry(entryName + "/"));
            outZip.closeEntry();
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    zipFile(child, entryName + "/" + child.getName(), outZip);
                }
            }
            return;
        }
        outZip.putNextEntry(new ZipEntry(entryName));
        FileInputStream in = new FileInputStream(file);
        try {
            byte[] buf = new byte[BUFFER];
            int len;
            while ((len = in.read(buf)) != -1) {
                outZip.write(buf, 0, len);
            }
        } finally {
            in.close();
        }
        outZip.closeEntry();
    }
}
