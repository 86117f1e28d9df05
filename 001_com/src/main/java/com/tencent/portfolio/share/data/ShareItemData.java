/*
 * Adds one field to the common share item: the channel's icon as Base64 text.
 */
package com.tencent.portfolio.share.data;

/**
 * 分享数据
 */
public class ShareItemData extends com.tencent.portfolio.common.data.ShareItemData {
    private static final long serialVersionUID = 8655136469083364197L;

    public String iconBase64Str; //分享渠道base64数据
}
