/*
 * Process-wide singleton over Android SharedPreferences. init(Context) must run first: it stores
 * the context, opens the fixed preferences file and creates the one editor that all put methods
 * share. Until then the typed put and get methods throw UninitException. Each put commits at once.
 * A second group of methods works on other named preference files through reflection:
 * putObjectToShare copies an object's public String, Integer, Float, Long and Boolean fields in,
 * and getObjectFromShare rebuilds an instance from them. These, like the private file helpers, use
 * the stored context, so they also depend on init.
 */
package com.quatetix.swvpn;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.quatetix.swvpn.exception.UninitException;
import com.quatetix.swvpn.utils.XLog;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The editor is created in init but committed only in the put methods, which the lint check cannot
 * connect.
 */
@SuppressLint("CommitPrefEdits")
public class SaveManager {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile SaveManager mInstance;

    /**
     * Shared file name is fixed to "quatetix_ssl_vpn" and opened in private mode.
     */
    private SharedPreferences mPreferences;
    /**
     * One editor serves every put. Committing right after each put writes that key before the
     * method returns.
     */
    private SharedPreferences.Editor mEditor;
    private final String name = "quatetix_ssl_vpn";

    private boolean openSecondEncrypt = false;
    private String oriID;
    byte[] aesKey ;
    byte[] iaesIv = {0x01,0x23,0x45,0x67,(byte)0x8A,(byte)0xAC,(byte)0xCE,(byte)0xF0,
            0x01,0x23,0x45,0x67,(byte)0x8A,(byte)0xAC,(byte)0xCE,(byte)0xF0};
    private String keyAlias;
    private Context mContext;

    private SaveManager() {

    }

    /**
     * Can be called again: it replaces the context, the preferences and the editor used by all
     * later calls.
     */
    public void init(Context context) {
        this.mContext = context;
        mPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        mEditor = mPreferences.edit();
    }

    /**
     * The unlocked read is the fast path. The second null check inside the lock stops two threads
     * that both saw null from creating two instances.
     */
    public static SaveManager getInstance() {
        if (mInstance != null) {
            return mInstance;
        }
        synchronized (SaveManager.class) {
            if (mInstance == null) {
                mInstance = new SaveManager();
            }
            return mInstance;
        }
    }

    /**
     * put string preferences
     *
     * @param key 键
     * @param value  值
     */
    public boolean putString(String key, String value) throws UninitException {
        // A null editor means init has not run. The boolean from commit is ignored, so the method
        // returns true whenever init has run.
        if (mEditor != null) {
            mEditor.putString(key, value);
            mEditor.commit();
            return true;
        }
        throw new UninitException();
    }

    /**
     * put int preferences
     *
     * @param key 键
     * @param value    值
     */
    public boolean putInt(String key, int value) throws UninitException {
        if (mEditor != null) {
            mEditor.putInt(key, value);
            mEditor.commit();
            return true;
        }
        throw new UninitException();
    }

    /**
     * put long preferences
     *
     * @param key 键
     * @param value   值
     */
    public boolean putLong(String key, long value) throws UninitException {
        if (mEditor != null) {
            mEditor.putLong(key, value);
            mEditor.commit();
            return true;
        }
        throw new UninitException();
    }


    /**
     * put float preferences
     *
     * @param key 键
     * @param value 值
     */
    public boolean putFloat(String key, float value) throws UninitException {
        if (mEditor != null) {
            mEditor.putFloat(key, value);
            mEditor.commit();
            return true;
        }
        throw new UninitException();
    }

    /**
     * put boolean preferences
     *
     * @param key 键
     * @param value 值
     */
    public boolean putBoolean(String key, boolean value) throws UninitException {
        if (mEditor != null) {
            mEditor.putBoolean(key, value);
            mEditor.commit();
            return true;
        }
        throw new UninitException();
    }



    /**
     * put short preferences
     *
     * @param key 键
     * @param value    值
     */
    public boolean putShort(String key, short value) throws UninitException {
        if (mEditor != null) {
            // SharedPreferences has no short type, so the value is widened to int. getShort
            // narrows it back.
            mEditor.putInt(key, value);
            mEditor.commit();
            return true;
        }
        throw new UninitException();
    }

    /**
     * get short preferences
     *
     * @param key      键
     * @param defValue 默认值
     */
    public short getShort(String key, short defValue) throws UninitException {
        if (mPreferences != null) {
            // The cast keeps only the low 16 bits. If an int of 70000 was stored under this key by
            // putInt, it reads back as 4464.
            return (short) mPreferences.getInt(key, defValue);
        }
        throw new UninitException();
    }

    /**
     * get string preferences
     *
     * @param key          键
     * @param defaultValue 默认值
     * @return 值
     */
    public String getString(String key, String defaultValue) throws UninitException {
        if (mPreferences != null)
            return mPreferences.getString(key, defaultValue);
        throw new UninitException();
    }

    /**
     * get int preferences
     *
     * @param key          键
     * @param defaultValue 默认值
     * @return 值
     */
    public int getInt(String key, int defaultValue) throws UninitException {
        if (mPreferences != null)
            return mPreferences.getInt(key, defaultValue);

        throw new UninitException();
    }

    /**
     * get float preferences
     *
     * @param key          键
     * @param defaultValue 默认值
     * @return 值
     */
    public Float getFloat(String key, float defaultValue) throws UninitException {
        // The float is boxed into a Float on return, and the same holds for getLong and
        // getBoolean.
        if (mPreferences != null)
            return mPreferences.getFloat(key, defaultValue);
        throw new UninitException();
    }

    /**
     * get long preferences
     *
     * @param key          键
     * @param defaultValue 默认值
     * @return 值
     */
    public Long getLong(String key, long defaultValue) throws UninitException {
        if (mPreferences != null)
            return mPreferences.getLong(key, defaultValue);
        throw new UninitException();
    }

    /**
     * get boolean preferences
     *
     * @param key          键
     * @param defaultValue 默认值
     * @return 值
     */
    public Boolean getBoolean(String key, boolean defaultValue) throws UninitException {
        if (mPreferences != null)
            return mPreferences.getBoolean(key, defaultValue);
        throw new UninitException();
    }

    private void createFile(String name, String value) {
        FileOutputStream outputStream;
        try {
            // MODE_PRIVATE replaces the existing file content instead of appending. Bytes use the
            // platform default charset.
            outputStream = mContext.openFileOutput(name, Context.MODE_PRIVATE);
            outputStream.write(value.getBytes());
            outputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private String readinfo(String filename) {
        try {
            // Reads 1024-byte chunks until read returns -1, then decodes the whole content with
            // the default charset.
            FileInputStream in = mContext.openFileInput(filename);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = in.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            baos.close();
            byte[] content = baos.toByteArray();
            return new String(content);
        } catch (FileNotFoundException e) {
            XLog.i("e.getmessage = " + e.getMessage());
        } catch (IOException e) {
            XLog.i("e.getmessage = " + e.getMessage());
        }
        // Reached only after a missing file or a read error, so null means the file could not be
        // read, not that it was empty.
        return null;
    }

    /**
     * getFields returns public fields only, inherited ones included. Object.class gives null
     * rather than an empty list.
     */
    public static <T> List<Field> getPublicFields(Class<?> clazz) {
        if (clazz.equals(Object.class))
            return null;
        List<Field> list = new ArrayList<>();
        Field[] fields = clazz.getFields();
        for (int i = 0; i < fields.length; i++) {
            list.add(fields[i]);
        }
        return list;
    }

    /**
     * 对象存储到sharedpreferences中
     * @param spName  sharedpreferences的名称
     * @param obj  需要被存储的对象实例
     */
    public void putObjectToShare(String spName, Object obj){
        SharedPreferences sp = mContext.getSharedPreferences(spName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Wiping and committing first means keys left from an earlier object do not survive into
        // the new contents.
        editor.clear();
        editor.commit();
        Class<? extends Object> clazz = obj.getClass();
        List<Field> fields = getPublicFields(clazz);

        // Only String, Integer, Float, Long and Boolean values are stored. Null fields and other
        // types are skipped, so the next read leaves them at their default values.
        for (Field field : fields) {
            String name = field.getName();
            Object value = null;
            try {
                value = field.get(obj);
                if (value instanceof String) {
                    editor.putString(name, (String) value);
                } else if (value instanceof Integer) {
                    editor.putInt(name, (Integer) value);
                } else if (value instanceof Float) {
                    editor.putFloat(name, (Float) value);
                } else if (value instanceof Long) {
                    editor.putLong(name, (Long) value);
                } else if (value instanceof Boolean) {
                    editor.putBoolean(name, (Boolean) value);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs once per field, so each stored field is written to disk before the next one is
            // handled.
            editor.commit();
        }
    }

    /**
     * Reverses putObjectToShare. The class needs an accessible no-arg constructor for newInstance.
     */
    public  <T> T getObjectFromShare(String spName, Class<T> clazz){
        SharedPreferences sp = mContext.getSharedPreferences(spName, Context.MODE_PRIVATE);
        T obj = null;
        try {
            Map<String, ?> map = sp.getAll();
            List<Field> fields = getPublicFields(clazz);
            // An empty file or a class with no public fields leaves obj null, and null is
            // returned.
            if (map.size() > 0 && fields.size() > 0) {
                obj = clazz.newInstance(); // 创建对应类类型实例

                Iterator<?> it = map.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, Object> entry = (Map.Entry<String, Object>) it.next();
                    String key = entry.getKey();
                    Object value = entry.getValue();

                    for (Field field : fields) {
                        // Names match case-insensitively and the first matching field wins. Keys
                        // with no matching field are ignored.
                        if (field.getName().equalsIgnoreCase(key)) {
                            field.setAccessible(true);
                            // A stored value whose type does not fit the field throws, which is
                            // caught below and null is returned.
                            field.set(obj, value);
                            break;
                        }
                    }
                }

            }
        } catch (Exception e) {
            // A failure in newInstance or in any set discards the partly filled object, so the
            // caller gets null, not a mix.
            e.printStackTrace();
            obj = null;
        }

        return obj;
    }

}
