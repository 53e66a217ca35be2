/*
 * Stand-in for com.tencent.mmkv.MMKV (Tencent MMKV, whose native library is Android-only): a
 * key-value store with the members the project calls, kept for real. Each instance holds its
 * values in memory, loads them at first use from one file, <root dir>/<mmapID> (the default
 * instance is "mmkv.default"), and rewrites that file on each encode or removal. As with the
 * library, MMKV.initialize(...) must be called before an instance is fetched.
 */
package com.tencent.mmkv;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class MMKV {

    /** Loads the native library; the stand-in has none, so a loader handed in is never called. */
    public interface LibLoader {
        void loadLibrary(String libName);
    }

    private static final String DEFAULT_MMAP_ID = "mmkv.default";
    private static final int FILE_MAGIC = 0x4d4b5631; // "MKV1"

    private static final Map<String, MMKV> instances = new HashMap<>();
    private static String rootDir;

    private final File file;
    private Map<String, Object> values; // null until first use

    private MMKV(File file) {
        this.file = file;
    }

    public static String initialize(Context context, String rootDir, LibLoader loader, MMKVLogLevel logLevel) {
        synchronized (MMKV.class) {
            MMKV.rootDir = rootDir;
        }
        return rootDir;
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID(DEFAULT_MMAP_ID, null);
    }

    /** An instance kept in rootPath, or in the root dir given to initialize when rootPath is null. */
    public static MMKV mmkvWithID(String mmapID, String rootPath) {
        synchronized (MMKV.class) {
            if (rootDir == null) {
                throw new IllegalStateException("You should Call MMKV.initialize() first.");
            }
            File file = new File(rootPath != null ? rootPath : rootDir, mmapID).getAbsoluteFile();
            MMKV kv = instances.get(file.getPath());
            if (kv == null) {
                kv = new MMKV(file);
                instances.put(file.getPath(), kv);
            }
            return kv;
        }
    }

    public boolean encode(String key, boolean value) {
        return put(key, value);
    }

    public boolean encode(String key, int value) {
        return put(key, value);
    }

    public boolean encode(String key, long value) {
        return put(key, value);
    }

    /** A null value removes the key, as in the library. */
    public boolean encode(String key, String value) {
        return put(key, value);
    }

    /** A null value removes the key, as in the library; null items are left out. */
    public boolean encode(String key, Set<String> value) {
        if (value == null) {
            return put(key, null);
        }
        Set<String> copy = new HashSet<>(value);
        copy.remove(null);
        return put(key, copy);
    }

    public boolean decodeBool(String key) {
        return decodeBool(key, false);
    }

    /**
     * A value stored under another type gives the default in this stub, whereas the library keeps
     * no type with a value and reads the stored bytes as the type asked for.
     */
    public synchronized boolean decodeBool(String key, boolean defaultValue) {
        Object value = values().get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public synchronized int decodeInt(String key) {
        Object value = values().get(key);
        return value instanceof Integer || value instanceof Long ? ((Number) value).intValue() : 0;
    }

    public synchronized long decodeLong(String key) {
        Object value = values().get(key);
        return value instanceof Integer || value instanceof Long ? ((Number) value).longValue() : 0L;
    }

    public synchronized String decodeString(String key) {
        Object value = values().get(key);
        return value instanceof String ? (String) value : null;
    }

    @SuppressWarnings("unchecked")
    public synchronized Set<String> decodeStringSet(String key, Set<String> defaultValue) {
        Object value = values().get(key);
        return value instanceof Set ? new HashSet<>((Set<String>) value) : defaultValue;
    }

    public synchronized boolean containsKey(String key) {
        return values().containsKey(key);
    }

    public void removeValueForKey(String key) {
        put(key, null);
    }

    /** Like the library, refuses an empty key (decoding one then gives the default). */
    /** Drops the values held in memory; the next read loads them from the file again. */
    public synchronized void clearMemoryCache() {
        values = null;
    }

    private synchronized boolean put(String key, Object value) {
        if (key == null || key.isEmpty()) {
            return false;
        }
        if (value == null) {
            if (values().remove(key) == null) {
                return true;
            }
        } else {
            values().put(key, value);
        }
        return save();
    }

    private Map<String, Object> values() {
        if (values == null) {
            values = new HashMap<>();
            if (file.isFile()) {
                try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
                    read(in, values);
                } catch (IOException | RuntimeException e) {
                    values.clear(); // unreadable file: start empty, as the library does with a corrupt one
                }
            }
        }
        return values;
    }

    /** Writes all values to a temporary file, then moves it over the instance's file. */
    private boolean save() {
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        File tmp = new File(file.getPath() + ".tmp");
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(tmp)))) {
            write(out, values);
        } catch (IOException e) {
            tmp.delete();
            return false;
        }
        return tmp.renameTo(file);
    }

    private static void write(DataOutputStream out, Map<String, Object> values) throws IOException {
        out.writeInt(FILE_MAGIC);
        out.writeInt(values.size());
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            writeString(out, entry.getKey());
            Object value = entry.getValue();
            if (value instanceof Boolean) {
                out.writeByte('Z');
                out.writeBoolean((Boolean) value);
            } else if (value instanceof Integer) {
                out.writeByte('I');
                out.writeInt((Integer) value);
            } else if (value instanceof Long) {
                out.writeByte('J');
                out.writeLong((Long) value);
            } else if (value instanceof String) {
                out.writeByte('S');
                writeString(out, (String) value);
            } else {
                Set<?> set = (Set<?>) value;
                out.writeByte('T');
                out.writeInt(set.size());
                for (Object item : set) {
                    writeString(out, (String) item);
                }
            }
        }
    }

    private static void read(DataInputStream in, Map<String, Object> values) throws IOException {
        if (in.readInt() != FILE_MAGIC) {
            throw new IOException("not a stand-in MMKV file");
        }
        for (int count = in.readInt(); count > 0; count--) {
            String key = readString(in);
            byte type = in.readByte();
            switch (type) {
                case 'Z':
                    values.put(key, in.readBoolean());
                    break;
                case 'I':
                    values.put(key, in.readInt());
                    break;
                case 'J':
                    values.put(key, in.readLong());
                    break;
                case 'S':
                    values.put(key, readString(in));
                    break;
                case 'T':
                    Set<String> set = new HashSet<>();
                    for (int n = in.readInt(); n > 0; n--) {
                        set.add(readString(in));
                    }
                    values.put(key, set);
                    break;
                default:
                    throw new IOException("unknown value type " + type);
            }
        }
    }

    private static void writeString(DataOutputStream out, String s) throws IOException {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        out.writeInt(bytes.length);
        out.write(bytes);
    }

    private static String readString(DataInputStream in) throws IOException {
        byte[] bytes = new byte[in.readInt()];
        in.readFully(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
