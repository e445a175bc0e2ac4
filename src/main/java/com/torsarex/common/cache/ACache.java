/*
 * Stores strings and serialized objects as one file per key under a shared cache directory. get
 * returns one instance per directory path, so every caller locks on the same object. Writes and
 * reads go through private write and read methods that are synchronized, create the directory
 * lazily and print errors rather than throw them. The typed put and get methods only turn values
 * into bytes and back.
 */
package com.torsarex.common.cache;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * 本地磁盘缓存：每个 key 一个文件，存放在应用缓存目录下的 ACache 目录中。
 * 字符串按 UTF-8 保存，对象按 Java 序列化保存。
 */
public class ACache {
    /**
     * Keyed by absolute directory path and guarded by its own lock, so concurrent get calls end up
     * sharing one instance.
     */
    private static final Map<String, ACache> INSTANCES = new HashMap<>();
    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        synchronized (INSTANCES) {
            ACache cache = INSTANCES.get(dir.getAbsolutePath());
            if (cache == null) {
                cache = new ACache(dir);
                INSTANCES.put(dir.getAbsolutePath(), cache);
            }
            return cache;
        }
    }

    private File file(String key) {
        // The file name is the key's hashCode in decimal, so the key "a" is stored in a file named
        // 97.
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }

    private synchronized void write(String key, byte[] data) {
        if (!cacheDir.exists()) {
            // The directory is created on first write, so read relies on the exists check rather
            // than on the directory existing.
            cacheDir.mkdirs();
        }
        // Opening without append truncates the file, so a second put replaces the old value
        // entirely.
        try (FileOutputStream out = new FileOutputStream(file(key))) {
            out.write(data);
        } catch (IOException e) {
            // An IO failure is only printed, and the caller cannot tell that the put did not
            // happen.
            e.printStackTrace();
        }
    }

    /**
     * Any failure (a missing file, an unreadable one, a null key) reads as "nothing cached".
     */
    private synchronized byte[] read(String key) {
        try {
            File f = file(key);
            if (!f.exists()) {
                return null;
            }
            return readFile(f);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private byte[] readFile(File f) throws IOException {
        try (FileInputStream in = new FileInputStream(f)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    public void put(String key, String value) {
        write(key, value.getBytes(StandardCharsets.UTF_8));
    }

    public String getAsString(String key) {
        byte[] data = read(key);
        // Null means nothing is stored, or the read failed.
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }

    public void put(String key, Serializable value) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            // Closing before toByteArray flushes the stream's buffered bytes, without which the
            // stored object would be cut short.
            out.close();
            write(key, bytes.toByteArray());
        } catch (IOException e) {
            // A NotSerializableException is an IOException, so an object with a non-serializable
            // field is dropped silently here.
            e.printStackTrace();
        }
    }

    public Object getAsObject(String key) {
        byte[] data = read(key);
        if (data == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public synchronized boolean remove(String key) {
        // Returns false when no file exists for the key.
        return file(key).delete();
    }
}
