/*
 * Performs blocking HTTP GETs with HttpURLConnection and reads the whole body into memory.
 * httpsGet decodes the body as UTF-8 text, while loadFileFromURL requests gzip and returns the
 * bytes as received. Both go through get, which returns null for any non-200 status or IOException
 * and always disconnects.
 */
package com.jalriro.android.tools;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 简单的 HTTP GET 工具，供不走接口框架的请求（IP 查询、天气、绿色小店）使用。
 * 会阻塞当前线程，必须在子线程调用。
 */
public class HttpUtil {
    private static final int CONNECT_TIMEOUT = 10 * 1000;
    private static final int READ_TIMEOUT = 15 * 1000;

    /**
     * GET 请求，按 UTF-8 返回响应文本（http 与 https 地址均可）。
     *
     * @return 响应文本；非 200 响应或网络异常时返回 null
     */
    public static String httpsGet(String url) {
        byte[] body = get(url, false);
        if (body == null) {
            return null;
        }
        try {
            // Java always supports UTF-8, so this catch is not expected to run.
            return new String(body, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * GET 请求，返回响应的原始字节。请求声明接受 gzip，且不做解压，
     * 调用方用 {@link GZipUtils#decompress(byte[])} 自行解压。
     *
     * @return 响应字节；非 200 响应或网络异常时返回 null
     */
    public static byte[] loadFileFromURL(String url) {
        return get(url, true);
    }

    private static byte[] get(String url, boolean gzip) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            // Caching is off, so each call goes to the network.
            conn.setUseCaches(false);
            if (gzip) {
                // Setting Accept-Encoding by hand means the connection does not unzip the body
                // itself, which is why the caller must decompress it.
                conn.setRequestProperty("Accept-Encoding", "gzip");
            }
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int len;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
                return out.toByteArray();
            } finally {
                // The inner finally closes the stream before the outer one disconnects, on both
                // the return path and the exception path.
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
