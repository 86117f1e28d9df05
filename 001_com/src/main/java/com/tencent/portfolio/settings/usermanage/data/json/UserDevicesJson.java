/*
 * Parsed response model whose data object wraps a deviceList of UserDevice entries, reached as
 * data.deviceList.
 */
package com.tencent.portfolio.settings.usermanage.data.json;

import com.tencent.portfolio.connect.TPJSONModelBase;
import com.tencent.portfolio.settings.usermanage.data.UserDevice;

import java.util.List;

public class UserDevicesJson extends TPJSONModelBase {
    public UserDevicesData data;

    public static class UserDevicesData {
        public List<UserDevice> deviceList;
    }
}
