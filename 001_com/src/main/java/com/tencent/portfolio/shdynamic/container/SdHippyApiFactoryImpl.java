/*
 * Supplies the Hippy engine with this app's native extensions through SdHippyAPIFactory.
 * getNativeModules maps one module class, SdDropDownMenuModule, to a provider that builds it
 * around the engine context it was given. getViewControllers lists thirteen view controller
 * classes covering charts, a synchronized scroll view, players, Lottie, tab hosts, pagers and a
 * vertical pager. Each call builds and returns a new collection.
 */
package com.tencent.portfolio.shdynamic.container;

import com.tencent.mtt.hippy.HippyEngineContext;
import com.tencent.mtt.hippy.common.Provider;
import com.tencent.mtt.hippy.modules.nativemodules.HippyNativeModuleBase;
import com.tencent.mtt.hippy.uimanager.HippyViewController;
import com.tencent.portfolio.shdynamic.adapter.dropmenu.SdDropDownMenuModule;
import com.tencent.portfolio.shdynamic.widget.chart.SdChartViewController;
import com.tencent.portfolio.shdynamic.widget.lottie.HippyLottieViewController;
import com.tencent.portfolio.shdynamic.widget.newtabhost.SdNewTabHostController;
import com.tencent.portfolio.shdynamic.widget.newtabhost.SdNewTabScrollViewController;
import com.tencent.portfolio.shdynamic.widget.newtabhost.SdNewTabViewController;
import com.tencent.portfolio.shdynamic.widget.newtabhost.SdSegmentHeaderViewController;
import com.tencent.portfolio.shdynamic.widget.newtabhost.SdViewPagerController;
import com.tencent.portfolio.shdynamic.widget.player.SdCommonPlayerController;
import com.tencent.portfolio.shdynamic.widget.player.live.SdLivePlayerController;
import com.tencent.portfolio.shdynamic.widget.scrollView.SdSyncScrollViewController;
import com.tencent.portfolio.shdynamic.widget.simpletabhost.SdSimpleTabHostController;
import com.tencent.portfolio.shdynamic.widget.simpletabhost.SdSimpleTabViewController;
import com.tencent.portfolio.shdynamic.widget.swiper.SdVerticalViewPagerController;
import com.tencent.sd.SdHippyAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SdHippyApiFactoryImpl implements SdHippyAPIFactory {
    @Override
    public Map<Class<? extends HippyNativeModuleBase>, Provider<? extends HippyNativeModuleBase>> getNativeModules(HippyEngineContext engineContext) {
        // Keyed by module class, with a Provider as each value.
        Map<Class<? extends HippyNativeModuleBase>, Provider<? extends HippyNativeModuleBase>> nativeModules =
                new HashMap<>();
        // register native modules
        nativeModules.put(SdDropDownMenuModule.class, new Provider<HippyNativeModuleBase>() {
            @Override
            public HippyNativeModuleBase get() {
                // get returns a fresh module instance on every call; nothing here caches one.
                return createModule();
            }

            public HippyNativeModuleBase createModule() {
                // engineContext is captured from the enclosing method, so each module is tied to
                // the engine that asked for the map.
                return new SdDropDownMenuModule(engineContext);
            }
        });
        return nativeModules;
    }

    @Override
    public List<Class<? extends HippyViewController>> getViewControllers() {
        // Built fresh on each call, in the order the classes are added below.
        List<Class<? extends HippyViewController>> components = new ArrayList<>();

        // register native views
        components.add(SdChartViewController.class);
        components.add(SdSyncScrollViewController.class);
        components.add(SdLivePlayerController.class);
        components.add(HippyLottieViewController.class);
        components.add(SdNewTabHostController.class);
        components.add(SdNewTabViewController.class);
        components.add(SdNewTabScrollViewController.class);
        components.add(SdSegmentHeaderViewController.class);
        components.add(SdViewPagerController.class);
        components.add(SdVerticalViewPagerController.class);
        components.add(SdCommonPlayerController.class);
        components.add(SdSimpleTabHostController.class);
        components.add(SdSimpleTabViewController.class);
        return components;
    }
}
