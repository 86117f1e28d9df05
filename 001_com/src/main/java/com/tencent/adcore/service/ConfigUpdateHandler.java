/*
 * Turns a fetched ConfigData into the stored config on a background looper. It requires nodes at
 * /root/config/expiredtime and /root/server/config, writes the raw bytes to a randomly named .tmp
 * file, renames that over file "1", and only then forwards the data to mHandler. That order puts
 * the file in place before the in-memory swap. Any failed step logs a warning and drops the
 * update, so the previous document stays in use.
 */
package com.tencent.adcore.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.adcore.utility.SLog;
import com.tencent.adcore.utility.XmlParser;

import java.io.File;
import java.util.Random;

import org.w3c.dom.Document;

class ConfigUpdateHandler extends Handler {
    final ConfigServiceImpl service;

    ConfigUpdateHandler(ConfigServiceImpl configServiceImpl, Looper looper) {
        super(looper);
        this.service = configServiceImpl;
    }

    public void handleMessage(Message message) {
        Object obj = message.obj;
        if (obj instanceof ConfigServiceImpl.ConfigData) {
            ConfigServiceImpl.ConfigData configData = (ConfigServiceImpl.ConfigData) obj;
            SLog.d(ConfigServiceImpl.TAG, "setConfig");
            if (configData == null || configData.document == null) {
                SLog.w(ConfigServiceImpl.TAG, "fail to write config: pg is null or pg.doc is null");
                return;
            }
            boolean checkDoc;
            Document document = configData.document;
            // Only a null result rejects the document; a node with empty text still passes.
            if (XmlParser.getNodeTextValue(document, "/root/config/expiredtime") == null || XmlParser.getNodeTextValue(document, "/root/server/config") == null) {
                SLog.w(ConfigServiceImpl.TAG, "checkDoc failed");
                checkDoc = false;
            } else {
                checkDoc = true;
            }
            if (!checkDoc) {
                SLog.w(ConfigServiceImpl.TAG, "fail to write config: check doc failed");
                return;
            }
            File configDir = this.service.getConfigDir();
            if (configDir == null) {
                SLog.w(ConfigServiceImpl.TAG, "fail to write config: config dir is null");
                return;
            }
            // The random generator is seeded with the current time, so nextInt -123 gives
            // "-123.tmp". Writing under a temporary name first means a failed write leaves file
            // "1" untouched.
            File file = new File(configDir, new Random(System.currentTimeMillis()).nextInt() + ".tmp");
            if (this.service.writeConfigToFile(configData, file)) {
                File configFile = this.service.getConfigFile();
                // If the rename fails, listeners are not notified, though writeConfigToFile has
                // already updated ConfigPrefs.
                if (configFile == null || !file.renameTo(configFile)) {
                    SLog.w(ConfigServiceImpl.TAG, "fail to rename config file to:" + configFile);
                    return;
                }
                Handler handler = this.service.mHandler;
                handler.sendMessage(handler.obtainMessage(0, configData));
                return;
            }
            SLog.w(ConfigServiceImpl.TAG, "fail to write config to:" + file);
        }
    }
}
