/*
 * Page-host UI operations; WebApiHandler hands the current instance to every API object it builds.
 */
package com.tencent.portfolio.tradex.hs.webapi.extra;

import org.json.JSONObject;

public interface ContainerUIHandler {
    void showError();

    void screenshotShare(JSONObject data);

    void setRefresh(boolean canRefresh);

    void setTitle(String name, String logo);

    void refreshLoginToken();
}
