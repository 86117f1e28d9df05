/*
 * Plain serializable bean for one share entry, with its strings starting empty rather than null
 * and its image id at zero.
 */
package com.tencent.portfolio.common.data;

import java.io.Serializable;

/**
 * 标准的分享item对象bean,用于cell渲染，调起分享和上报kv数据，来自分享模块
 */
public class ShareItemData implements Serializable {

    /**
     * A fixed id keeps saved instances readable as long as this value stays the same.
     */
    private static final long serialVersionUID = 8655136469083364197L;

    public String name = "";//item对应分享item type
    public String title = "";//标题
    public int bgresId = 0;//图片资源id
    public String subTitleName = "";//子标题

}
