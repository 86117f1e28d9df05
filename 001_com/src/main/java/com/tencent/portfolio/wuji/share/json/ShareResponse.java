/*
 * Gson response wrapper whose data list holds the share config entries.
 */
package com.tencent.portfolio.wuji.share.json;

import java.util.List;

public class ShareResponse {
    public List<ShareConfig> data;
}
