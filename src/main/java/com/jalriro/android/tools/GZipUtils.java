/*
 * Inflates a gzip byte array entirely in memory, reading it through GZIPInputStream into a
 * ByteArrayOutputStream.
 */
package com.jalriro.android.tools;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

/**
 * GZIP 解压工具（天气接口返回 gzip 压缩的数据）
 */
public class GZipUtils {
    private static final int BUFFER = 1024;

    /**
     * 解压 gzip 数据
     *
     * @throws IOException 数据不是合法的 gzip 格式或已损坏时
     */
    public static byte[] decompress(byte[] data) throws IOException {
        // The constructor reads the gzip header at once, so bad or empty input throws here, before
        // the try block.
        GZIPInputStream gis = new GZIPInputStream(new ByteArrayInputStream(data));
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            byte[] buf = new byte[BUFFER];
            int count;
            while ((count = gis.read(buf, 0, BUFFER)) != -1) {
                bos.write(buf, 0, count);
            }
        } finally {
            gis.close();
        }
        // The byte array stream holds no system resource and needs no close.
        return bos.toByteArray();
    }
}
