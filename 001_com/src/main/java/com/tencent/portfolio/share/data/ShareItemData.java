package com.tencent.portfolio.share.data;

import java.io.Serializable;

/**
 * 分享数据
 */
public class ShareItemData implements Serializable {
    /**
     * Fixed id keeps serialized instances compatible when fields change.
     */
    private static final long serialVersionUID = 8655136469083364197L;

    /**
     * Empty defaults keep callers that compare name with equals from hitting a null.
     */
    public String name = "";    // 分享渠道名称
    public String title = "";   // 分享渠道标题
    public int bgresId = 0;     // 分享渠道图标资源id
    public String subTitleName = "";  // 副标题
    public String iconBase64Str; //分享渠道base64数据
}
