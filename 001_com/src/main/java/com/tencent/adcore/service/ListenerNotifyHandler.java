/*
 * On the main looper, installs the fetched document as the service's current config and then calls
 * each registered change listener in order. Listeners that read values in onConfigChange therefore
 * see the new document.
 */
package com.tencent.adcore.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.adcore.common.configservice.ConfigChangeListener;

class ListenerNotifyHandler extends Handler {
    final ConfigServiceImpl service;

    ListenerNotifyHandler(ConfigServiceImpl configServiceImpl, Looper looper) {
        super(looper);
        this.service = configServiceImpl;
    }

    public void handleMessage(Message message) {
        Object obj = message.obj;
        if (obj instanceof ConfigServiceImpl.ConfigData) {
            this.service.document = ((ConfigServiceImpl.ConfigData) obj).document;
            for (ConfigChangeListener listener : this.service.listeners) {
                listener.onConfigChange();
            }
        }
    }
}
