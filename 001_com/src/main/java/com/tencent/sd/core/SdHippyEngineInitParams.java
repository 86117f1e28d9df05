/*
 * Fills the Hippy engine init fields for one bundle key: an image loader, a fixed core bundle in
 * assets, logging off, an exception handler labelled with the key, and a single API provider. The
 * two constructors differ only in whether SdHippyAPIProvider is built with a caller's
 * SdHippyAPIFactory.
 */
package com.tencent.sd.core;

import android.content.Context;

import com.tencent.mtt.hippy.HippyAPIProvider;
import com.tencent.mtt.hippy.HippyEngine;
import com.tencent.sd.SdHippyAPIFactory;
import com.tencent.sd.SdHippyAPIProvider;
import com.tencent.sd.jsbridge.adapterImpl.SdImageLoaderAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 初始化参数
 */
final class SdHippyEngineInitParams extends HippyEngine.EngineInitParams {

    /**
     * key becomes the label on every error the exception handler reports for this engine.
     */
    SdHippyEngineInitParams(Context context, String key) {
        //hippy执行的context
        this.context = context;
        //hippy图片加载库
        imageLoader = new SdImageLoaderAdapter();
        //是否开启调试，打印js运行时耗时，开启会影响性能
        enableLog = false;
        //基础 jsbundle 包在 assets 目录中的路径
        coreJSAssetsPath = "jsbundle/base.android.jsbundle";
        //设置异常监听处理器
        exceptionHandler = new SdHippyExceptionHandler(context, key);

        // A new list per instance holding only the SD provider, so no other API modules are
        // registered through these params.
        List<HippyAPIProvider> providers = new ArrayList<>();
        providers.add(new SdHippyAPIProvider());
        this.providers = providers;
    }

    SdHippyEngineInitParams(Context context, String key, SdHippyAPIFactory sdHippyAPIFactory) {
        //hippy执行的context
        this.context = context;
        //hippy图片加载库
        imageLoader = new SdImageLoaderAdapter();
        //是否开启调试，打印js运行时耗时，开启会影响性能
        enableLog = false;
        //基础 jsbundle 包在 assets 目录中的路径
        coreJSAssetsPath = "jsbundle/base.android.jsbundle";
        //设置异常监听处理器
        exceptionHandler = new SdHippyExceptionHandler(context, key);

        List<HippyAPIProvider> providers = new ArrayList<>();
        providers.add(new SdHippyAPIProvider(sdHippyAPIFactory));
        this.providers = providers;
    }
}
