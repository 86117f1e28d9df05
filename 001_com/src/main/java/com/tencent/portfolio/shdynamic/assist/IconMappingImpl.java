/*
 * Maps a rich-text icon key to a resource id by delegating to Expression.getExpressionResId.
 */
package com.tencent.portfolio.shdynamic.assist;

import com.tencent.portfolio.social.common.Expression;
import com.tencent.sd.views.richtext.IconMapping;

public class IconMappingImpl implements IconMapping {

    @Override
    public int resId(String key) {
        return Expression.getExpressionResId(key);
    }
}
