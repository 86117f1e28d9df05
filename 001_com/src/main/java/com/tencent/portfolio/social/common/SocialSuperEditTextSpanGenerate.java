package com.tencent.portfolio.social.common;

import android.graphics.Bitmap;
import android.text.SpannableString;

/**
 * -------------支持 社区 富文本输入框 Interface--------------
 */
public interface SocialSuperEditTextSpanGenerate{
    // 创建表情丰富文本
    public SpannableString createFaceSpan(String faceName);

    // 根据输入参数，创建文本样式的图片
    public SpannableString createImageSpan(Bitmap image, String imgUrl);

    // 创建个股富文本
    public SpannableString createStockSpan(String stockCode, String stockName);

    // 创建链接富文本
    public SpannableString createLinkSpan(String linkType, String linkTitle, String linkUrl,
            String linkH5Url, String iconUrl, String iconMd5, String iconBase64);

    // 创建动态标签
    public SpannableString createTopicSpan(String topicName, String topicId);

    // 创建策略
    public SpannableString createStrategySpan(String strategyName, String strategyPrefix);

    // 创建@用户富文本
    public SpannableString createAtSpan(String userId, String userName);

}
