/*
 * Wraps a java.util.Properties table backed by one file, with typed getters and setters over
 * string values and explicit load and save steps. Callers must call loadProps before reading
 * stored values and saveProps after setting them, because changes live only in memory until saved.
 * With the lock flag set, each load and save holds a lock obtained through a sibling ".lock" file
 * for the duration of the read or write.
 */
package com.tencent.rfix.loader.entity;

import com.tencent.rfix.loader.log.RFixLog;
import com.tencent.rfix.loader.utils.FileLockHelper;
import com.tencent.rfix.loader.utils.PatchFileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Properties;

/**
 * RFix补丁存储信息的基础类.
 *
 */
public class AbsProperties {
    private static final String TAG = "RFix.AbsProperties";
    // 属性文件
    private final File file;
    // 属性Map
    private final Properties props;
    // 是否带文件锁
    private final boolean withLock;

    // AbsProperties的构造方法
    public AbsProperties(File file) {
        // Without the flag, loads and saves take no lock.
        this.file = file;
        this.withLock = false;
        this.props = new Properties();
    }

    // AbsProperties的构造方法
    public AbsProperties(File file, boolean withLock) {
        this.file = file;
        this.withLock = withLock;
        this.props = new Properties();
    }

    // 加载存储属性内容
    public boolean loadProps() {
        FileLockHelper fileLock = null;
        FileInputStream inputStream = null;
        try {
            if (withLock) {
                // The lock is taken on a separate path, for example info.properties gives
                // info.properties.lock, and is held until the finally block closes it.
                fileLock = FileLockHelper.getFileLock(new File(file.getAbsolutePath() + ".lock"));
            }
            inputStream = new FileInputStream(file);
            // Properties.load adds to the existing table, so in-memory keys absent from the file
            // are kept.
            props.load(inputStream);
            return true;
        } catch (FileNotFoundException e) {
            // Properties File may not exist.
        } catch (Exception e) {
            RFixLog.e(TAG, "loadProps fail!", e);
        } finally {
            PatchFileUtils.closeQuietly(fileLock);
            PatchFileUtils.closeQuietly(inputStream);
        }
        // Reached on a missing file or any read failure, so false means the file was not fully
        // read.
        return false;
    }

    // 保存存储属性内容
    public boolean saveProps() {
        // A null comment writes only the timestamp header that Properties.store adds.
        return saveProps(null);
    }

    // 保存存储属性内容
    public boolean saveProps(String comments) {
        FileLockHelper fileLock = null;
        FileOutputStream outputStream = null;
        try {
            if (withLock) {
                fileLock = FileLockHelper.getFileLock(new File(file.getAbsolutePath() + ".lock"));
            }
            File parentFile = file.getParentFile();
            // Missing parent directories are created so the first save can create the file.
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
            // FileOutputStream truncates the file, so the whole table replaces its previous
            // contents.
            outputStream = new FileOutputStream(file);
            props.store(outputStream, comments);
            return true;
        } catch (Exception e) {
            RFixLog.e(TAG, "saveProps fail!", e);
        } finally {
            PatchFileUtils.closeQuietly(fileLock);
            PatchFileUtils.closeQuietly(outputStream);
        }
        return false;
    }

    // 获取String属性内容
    public String getString(String name) {
        // Returns null when the key is absent.
        return props.getProperty(name);
    }

    // 获取int属性内容
    public int getInt(String name, int defaultValue) {
        if (containsKey(name)) {
            // The default applies only to a missing key; a present non-numeric value makes
            // parseInt throw NumberFormatException.
            return Integer.parseInt(props.getProperty(name));
        }
        return defaultValue;
    }

    // 获取long属性内容
    public long getLong(String name, long defaultValue) {
        if (containsKey(name)) {
            return Long.parseLong(props.getProperty(name));
        }
        return defaultValue;
    }

    // 获取布尔型属性内容
    public boolean getBoolean(String name, boolean defaultValue) {
        if (containsKey(name)) {
            // Only "true", ignoring case, yields true; any other present value yields false, not
            // the default.
            return Boolean.parseBoolean(props.getProperty(name));
        }
        return defaultValue;
    }

    // 设置属性内容
    public void setProperty(String name, String value) {
        // Null becomes an empty string because Properties rejects null values.
        props.setProperty(name, (null == value ? "" : value));
    }

    // 设置属性内容
    public void setIntProperty(String name, int value) {
        props.setProperty(name, String.valueOf(value));
    }

    // 设置属性内容
    public void setLongProperty(String name, long value) {
        props.setProperty(name, String.valueOf(value));
    }

    // 设置属性内容
    public void setBooleanProperty(String name, boolean value) {
        props.setProperty(name, String.valueOf(value));
    }

    public boolean containsKey(String name) {
        return props.containsKey(name);
    }

    public void removeProperty(String name) {
        // Removal affects only memory until saveProps rewrites the file.
        props.remove(name);
    }
}
