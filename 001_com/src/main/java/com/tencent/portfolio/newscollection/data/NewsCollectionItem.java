/*
 * A serializable record of one collected news article, stored in per-user files and passed to the
 * add request. Two items are equal exactly when their mNewsId values are equal, including when
 * both are null.
 */
package com.tencent.portfolio.newscollection.data;

import java.io.Serializable;

public class NewsCollectionItem implements Serializable
{

    /**
     * A fixed value keeps stored item lists readable as long as the class stays
     * serialization-compatible.
     */
    private static final long serialVersionUID = 6417384734466168674L;

    public String mNewsId;  // 新闻唯一ID
    public String mUin;     // 用户标识
    public String mTimeStamp;//时间戳
    public String mFlag;    //是否删除标识
    public String mUrl;     // 新闻内容地址
    public String mCreateTime;
    public String mNewsDatetime;  //新闻时间
    public String mTitle;  // 新闻标题
    public String mNewSource;
    public String mStockId;        //股票ID
    public String mType;        // 相关类型
    public String mStockName;  // 股票名称
    public String mContenttype;  // 频道

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        // Hashes only mNewsId, matching equals; a null id gives 31 * 1 + 0 = 31.
        result = prime * result + ((mNewsId == null) ? 0 : mNewsId.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        // Other fields are ignored, so list contains and remove match an item with the same id
        // even when its title or times differ.
        NewsCollectionItem other = (NewsCollectionItem) obj;
        if (mNewsId == null)
        {
            if (other.mNewsId != null)
                return false;
        }
        else if (!mNewsId.equals(other.mNewsId))
            return false;
        return true;
    }

}
