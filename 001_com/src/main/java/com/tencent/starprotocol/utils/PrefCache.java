/*
 * Keeps a cached file and a SharedPreferences record of its timestamp and checksum for one user
 * id, and checks them before they are used. validate reads the file, fills paths and stored values
 * through load, and wipes both the preferences and the file when verify fails. toJson runs
 * validate first and then puts the surviving values into a JSON object. File and preference names
 * come from StringTable byte entries passed through StringDecoder, each followed by "_" and the
 * user id, so every id gets separate storage.
 */
package com.tencent.starprotocol.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.starprotocol.soload.StringDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 缓存文件的信息：时间戳、本地路径，并校验文件签名
 *
 */
public class PrefCache {

    public SharedPreferences prefs;
    public long timestamp;
    public String checksum;

    public Context context;
    public String filePath;
    public String uin_;

    public PrefCache(Context context, String uin) {
        prefs = null;
        timestamp = 0;
        checksum = "";
        filePath = "";
        this.context = null;
        uin_ = "";
        try {
            this.context = context;
            uin_ = uin;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public JSONObject toJson() {
        JSONObject info = new JSONObject();
        try {
            // Because validate runs first, timestamp and checksum are either stored values that
            // passed verification or 0 and "" after a reset; a JSONException makes the method
            // return null.
            validate();

            info.put(StringTable.getKey(24), 1);
            info.put(StringTable.getKey(27), timestamp);
            info.put(StringTable.getKey(28), checksum);

            info.put(StringTable.getKey(26), "");
            info.put(StringTable.getKey(25), "");
        } catch (JSONException e) {
            info = null;
            e.printStackTrace();
        }
        return info;
    }

    public final void load(Context context) {
        //文件缓存
        filePath = context.getFilesDir().toString() + StringDecoder.decode(StringTable.pathKeys[3]) + "_" + uin_;

        //属性缓存
        prefs = context.getSharedPreferences(StringDecoder.decode(StringTable.pathKeys[0]) + "_" + uin_, 0);
        timestamp = prefs.getLong(StringDecoder.decode(StringTable.pathKeys[1]), 0);
        // Missing entries default to 0 and the empty string, and verify rejects an empty checksum.
        checksum = prefs.getString(StringDecoder.decode(StringTable.pathKeys[2]), "");
    }

    /**
     * Both checks must pass: SignVerifier over the raw bytes with a null second argument, and a
     * case-insensitive match between the given checksum and HashUtil.digestHex of the same bytes.
     * Null or empty content and an empty checksum fail before either check runs.
     */
    public boolean verify(byte[] rawContent, String checksum) {
        if (rawContent == null || rawContent.length <= 0) return false;
        if (TextUtils.isEmpty(checksum)) return false;

        boolean signVerify = (SignVerifier.verify(rawContent, null));
        String calculatedChecksum = HashUtil.digestHex(rawContent);
        boolean checksumVerify = checksum.equalsIgnoreCase(calculatedChecksum);

        return signVerify && checksumVerify;
    }

    public final byte[] readFile() {
        if (TextUtils.isEmpty(filePath)) return null;
        FileInputStream in = null;
        try {
            File file = new File(filePath);
            // Returns null for an empty path, a missing file or any exception.
            if (file.exists()) {
                byte[] data = new byte[(int) file.length()];
                in = new FileInputStream(file);
                in.read(data);
                in.close();
                return data;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Closes the stream when an exception struck after it was opened.
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public final void validate() {
        //读取本地文件内容
        try {
            byte[] content = readFile();
            //获取本地信息
            load(context);
            // On failure the preferences are cleared with a synchronous commit and the file is
            // deleted, so the next load starts from defaults.
            if (!verify(content, checksum)) {
                SharedPreferences.Editor editor = prefs.edit();

                // 清除sp
                editor.clear();
                editor.commit();

                // 清除磁盘文件
                File pkgFile = new File(filePath);
                if (pkgFile.exists()) {
                    pkgFile.delete();
                }

                // The in-memory fields are reset as well, so toJson then reports 0 and an empty
                // checksum.
                checksum = "";
                timestamp = 0;
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }
}
