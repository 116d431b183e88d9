/*
 * Stores each key's value in its own file under the app cache folder, named by the key's hashCode.
 * get returns one shared instance per folder path, so every caller locks on the same object in
 * read and write. Each file starts with an 8-byte expiry time in milliseconds (0 means never),
 * followed by the raw bytes. read checks and strips that header and deletes the file once it has
 * expired. Strings are stored as UTF-8 bytes and objects through ObjectOutputStream, and failures
 * are logged and returned as null rather than thrown.
 */
package com.jalriro.android.acache;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 本地缓存: one file per key in the "ACache" folder of the app's cache dir. Strings are kept as
 * UTF-8 text and objects as Java serialization, each behind the time it expires (0 = never); an
 * expired entry reads as null and is removed.
 */
public class ACache {

    private static final String TAG = "ACache";
    private static final String DIR = "ACache";
    /**
     * Keyed by absolute folder path and guarded by synchronizing on the map itself in get.
     */
    private static final Map<String, ACache> INSTANCES = new HashMap<String, ACache>();

    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
        // A failed mkdirs is only logged here; write tries to create the folder again before each
        // save.
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            Log.w(TAG, "cannot create " + cacheDir);
        }
    }

    /**
     * 获取缓存实例.
     */
    public static ACache get(Context context) {
        File dir = new File(context.getCacheDir(), DIR);
        synchronized (INSTANCES) {
            String path = dir.getAbsolutePath();
            ACache cache = INSTANCES.get(path);
            if (cache == null) {
                cache = new ACache(dir);
                INSTANCES.put(path, cache);
            }
            return cache;
        }
    }

    /**
     * 保存字符串.
     */
    public void put(String key, String value) {
        try {
            // A null string is stored as empty text, so it reads back as "" rather than null.
            // Strings are always stored without an expiry.
            write(key, (value == null ? "" : value).getBytes("UTF-8"), 0);
        } catch (IOException e) {
            Log.w(TAG, "put " + key, e);
        }
    }

    /**
     * 保存对象.
     */
    public void put(String key, Serializable value) {
        put(key, value, 0);
    }

    /**
     * 保存对象, saveTime 秒后过期.
     */
    public void put(String key, Serializable value, int saveTime) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            // saveTime is in seconds and is multiplied as a long, so large values do not overflow
            // int. E.g. 3600 saved at time T gives T + 3,600,000 ms; zero or a negative value
            // means no expiry.
            long expires = saveTime > 0 ? System.currentTimeMillis() + saveTime * 1000L : 0;
            write(key, bytes.toByteArray(), expires);
        } catch (IOException e) {
            Log.w(TAG, "put " + key, e);
        }
    }

    /**
     * 读取字符串, null when absent or expired.
     */
    public String getAsString(String key) {
        byte[] data = read(key);
        if (data == null) {
            return null;
        }
        try {
            return new String(data, "UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * 读取对象, null when absent, expired or not an object.
     */
    public Object getAsObject(String key) {
        byte[] data = read(key);
        // An empty body cannot hold a serialized object, so it is reported as absent without any
        // attempt to read it.
        if (data == null || data.length == 0) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new ByteArrayInputStream(data));
            return in.readObject();
        } catch (Exception e) {
            // Any failure, including bytes written by put(String, String) or a stored class that
            // no longer matches, gives null.
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                    // nothing to release
                }
            }
        }
    }

    /**
     * 删除缓存.
     */
    public boolean remove(String key) {
        return file(key).delete();
    }

    private File file(String key) {
        // The file name is the decimal hashCode of the key, so the same key always maps to the
        // same file; a null key throws.
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }

    private synchronized void write(String key, byte[] data, long expires) throws IOException {
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        // FileOutputStream truncates the file, so saving a key replaces both its previous value
        // and its expiry.
        DataOutputStream out = new DataOutputStream(new FileOutputStream(file(key)));
        try {
            // writeLong writes 8 bytes first, and read must consume exactly these with readLong
            // before the data.
            out.writeLong(expires);
            out.write(data);
        } finally {
            out.close();
        }
    }

    private synchronized byte[] read(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        DataInputStream in = null;
        try {
            in = new DataInputStream(new FileInputStream(f));
            long expires = in.readLong();
            // Expiry is checked only when a value is read. The stream is closed before remove so
            // the file is not held open while it is deleted.
            if (expires > 0 && System.currentTimeMillis() > expires) {
                in.close();
                in = null;
                remove(key);
                return null;
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // Everything after the header is copied whole. A file shorter than 8 bytes makes
            // readLong throw, which is logged and read as null.
            while ((n = in.read(buf)) != -1) {
                bytes.write(buf, 0, n);
            }
            return bytes.toByteArray();
        } catch (IOException e) {
            Log.w(TAG, "read " + key, e);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                    // nothing to release
                }
            }
        }
    }
}
