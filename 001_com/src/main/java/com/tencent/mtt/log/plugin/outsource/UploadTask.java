package com.tencent.mtt.log.plugin.outsource;

import com.tencent.mtt.log.access.Logs;
import com.tencent.mtt.log.access.UploadSetting;

/**
 * Uploads the logs under the short code the tester typed, so they can be found by it.
 */
class UploadTask implements Runnable {

    @Override
    public void run() {
        UploadSetting setting = new UploadSetting();
        setting.setSearchTag("outsource_" + OutSourcePlugin.getShortCode());
        setting.setUploadIgnoreNetwork(true);
        Logs.upload(setting, null);
    }
}
