/*
 * Serializable name and share fields for private placement funds. All five strings start empty,
 * not null.
 */
package com.tencent.portfolio.remotecontrol.data;

import java.io.Serializable;

// 私募基金接口
public class PrivatePlacementSelectInfos implements Serializable
{
    private static final long serialVersionUID = 1503145686828242818L;
    public String mName = "";
    public String mShareTitle = "";
    public String mShareUrl = "";
    public String mShareDesc = "";
    public String mShareImg = "";
}
