/*
 * Manages activity skin images in one external-storage directory. It builds the directory path,
 * checks for the directory or for a named file in it, deletes the directory's contents, and
 * downloads a URL into a named file there. downloadImg creates the directory when needed, and
 * every method works on the same path from getActivityImgPath.
 */
package com.jalriro.android.tools;

import android.os.Environment;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 活动皮肤图片的下载与本地保存。图片保存在 {@link #getActivityImgPath()} 目录下，文件名取图片地址的最后一段。
 */
public class DonwloadSaveImgUtils {
    private static final String ACTIVITY_DIR = "JalriRo" + File.separator + "activity" + File.separator;
    private static final int TIMEOUT = 15 * 1000;

    /**
     * 活动图片目录，以分隔符结尾，可直接拼接文件名
     */
    public static String getActivityImgPath() {
        // The path is resolved on each call from Environment.getExternalStorageDirectory, so it
        // follows whatever storage root the platform reports.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + ACTIVITY_DIR;
    }

    /**
     * 活动图片目录是否存在
     */
    public static boolean checkDirFile() {
        File dir = new File(getActivityImgPath());
        return dir.exists() && dir.isDirectory();
    }

    /**
     * 活动图片目录下是否已有该文件
     */
    public static boolean checkFileExist(String fileName) {
        // A null or empty name returns false rather than testing the directory itself.
        if (fileName == null || fileName.length() == 0) {
            return false;
        }
        File file = new File(getActivityImgPath(), fileName);
        return file.exists() && file.isFile();
    }

    /**
     * 删除活动图片目录下的全部文件
     */
    public static void deleteAllActivityFile() {
        File dir = new File(getActivityImgPath());
        File[] files = dir.listFiles();
        // listFiles returns null when the directory is missing or is not a directory, so there is
        // nothing to delete; the directory itself is always kept.
        if (files == null) {
            return;
        }
        for (File file : files) {
            FileUtils.deleteDir(file);
        }
    }

    /**
     * 下载图片并以 fileName 保存到活动图片目录；阻塞调用，须在子线程执行。
     * 失败时不留下残缺的文件。
     *
     * @return 下载并写入成功返回 true
     */
    public static boolean downloadImg(String url, String fileName) {
        File dir = new File(getActivityImgPath());
        // mkdirs also creates missing parents; if the directory can't be made, the download is not
        // attempted.
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        File file = new File(dir, fileName);
        HttpURLConnection conn = null;
        InputStream in = null;
        FileOutputStream out = null;
        boolean ok = false;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            // Any non-200 status, redirects included, returns false; the finally block still runs
            // and cleans up.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            in = conn.getInputStream();
            // An existing file with the same name is overwritten.
            out = new FileOutputStream(file);
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            ok = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(in);
            closeQuietly(out);
            if (conn != null) {
                conn.disconnect();
            }
            // The streams are closed before this delete, so the partial file is no longer held
            // open; on success ok is true and the file stays.
            if (!ok) {
                file.delete();
            }
        }
        return ok;
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
