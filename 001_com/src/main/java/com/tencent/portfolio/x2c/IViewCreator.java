package com.tencent.portfolio.x2c;

import android.content.Context;
import android.view.View;

/**
 * Desc: View生成接口
 */

public interface IViewCreator {

    /**
     * Desc: 创建一个View
     * @param context Context
     * @return View View
     */
    View createView(Context context);
}
