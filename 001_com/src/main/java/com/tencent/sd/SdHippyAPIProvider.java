/*
 * Implements Hippy's HippyAPIProvider to declare which native modules and view controllers are
 * available to an engine. getNativeModules builds a map from each module class to a Provider that
 * constructs that module bound to the given engine context. getControllers builds a list of five
 * built-in view controller classes. When an SdHippyAPIFactory was passed to the constructor, its
 * modules and controllers are merged in after the built-ins, so the host can extend or override
 * them. No JavaScript modules are declared.
 */
package com.tencent.sd;

import com.tencent.mtt.hippy.HippyAPIProvider;
import com.tencent.mtt.hippy.HippyEngineContext;
import com.tencent.mtt.hippy.common.Provider;
import com.tencent.mtt.hippy.modules.javascriptmodules.HippyJavaScriptModule;
import com.tencent.mtt.hippy.modules.nativemodules.HippyNativeModuleBase;
import com.tencent.mtt.hippy.uimanager.HippyViewController;
import com.tencent.sd.jsbridge.module.SdAppModule;
import com.tencent.sd.jsbridge.module.SdCalendarModule;
import com.tencent.sd.jsbridge.module.SdCommunityStatusModule;
import com.tencent.sd.jsbridge.module.SdEventModule;
import com.tencent.sd.jsbridge.module.SdFontModule;
import com.tencent.sd.jsbridge.module.SdGdtAdModule;
import com.tencent.sd.jsbridge.module.SdLogModule;
import com.tencent.sd.jsbridge.module.SdLoginModule;
import com.tencent.sd.jsbridge.module.SdMemoryStorageModule;
import com.tencent.sd.jsbridge.module.SdNavigationBarModule;
import com.tencent.sd.jsbridge.module.SdNavigatorModule;
import com.tencent.sd.jsbridge.module.SdNewsStatusModule;
import com.tencent.sd.jsbridge.module.SdPasteboardModule;
import com.tencent.sd.jsbridge.module.SdPushModule;
import com.tencent.sd.jsbridge.module.SdReportModule;
import com.tencent.sd.jsbridge.module.SdSemiEditorModule;
import com.tencent.sd.jsbridge.module.SdShareModule;
import com.tencent.sd.jsbridge.module.SdSnapshotModule;
import com.tencent.sd.jsbridge.module.SdStockBrokerModule;
import com.tencent.sd.jsbridge.module.SdStockModule;
import com.tencent.sd.jsbridge.module.SdStorageModule;
import com.tencent.sd.jsbridge.module.SdTaskModule;
import com.tencent.sd.jsbridge.module.SdTipsModule;
import com.tencent.sd.network.module.SdNetworkModule;
import com.tencent.sd.network.module.SdSocketModule;
import com.tencent.sd.views.image.SdImageViewController;
import com.tencent.sd.views.overflow.SdOverFlowViewController;
import com.tencent.sd.views.richtext.SdRichTextController;
import com.tencent.sd.views.tabhost.SdTabHostController;
import com.tencent.sd.views.tabhost.SdTabViewController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no state apart from the optional factory, so one instance can serve repeated calls, each
 * returning newly built collections.
 */
public class SdHippyAPIProvider implements HippyAPIProvider {

    /**
     * Optional extension point that stays null when the no-argument constructor is used. It is
     * read only during the merge steps in getNativeModules and getControllers.
     */
    private SdHippyAPIFactory factory;

    /**
     * Leaves the factory null, so only the built-in modules and controllers are registered.
     */
    public SdHippyAPIProvider() {

    }

    /**
     * The factory is kept by reference and queried again on every getNativeModules and
     * getControllers call, not once at construction.
     */
    public SdHippyAPIProvider(SdHippyAPIFactory _factory) {
        factory = _factory;
    }

    /**
     * A new HashMap is built on each call, keyed by module class, so registration order carries no
     * meaning and each class holds at most one provider. The context parameter is captured by
     * every anonymous Provider below.
     */
    @Override
    public Map<Class<? extends HippyNativeModuleBase>, Provider<? extends HippyNativeModuleBase>> getNativeModules(HippyEngineContext context) {
        // 注册原生模块
        Map<Class<? extends HippyNativeModuleBase>, Provider<? extends HippyNativeModuleBase>> nativeModules = new HashMap<>();

        // Each Provider constructs a fresh module bound to the captured context whenever its get
        // method is called. No module object exists until then, and two get calls yield two
        // separate instances.
        nativeModules.put(SdNetworkModule.class, new Provider<SdNetworkModule>() {
            @Override
            public SdNetworkModule get() {
                return new SdNetworkModule(context);
            }
        });

        nativeModules.put(SdSocketModule.class, new Provider<SdSocketModule>() {
            @Override
            public SdSocketModule get() {
                return new SdSocketModule(context);
            }
        });

        nativeModules.put(SdNavigatorModule.class, new Provider<SdNavigatorModule>() {
            @Override
            public SdNavigatorModule get() {
                return new SdNavigatorModule(context);
            }
        });

        nativeModules.put(SdLoginModule.class, new Provider<SdLoginModule>() {
            @Override
            public SdLoginModule get() {
                return new SdLoginModule(context);
            }
        });

        nativeModules.put(SdStorageModule.class, new Provider<SdStorageModule>() {
            @Override
            public SdStorageModule get() {
                return new SdStorageModule(context);
            }
        });

        nativeModules.put(SdMemoryStorageModule.class, new Provider<SdMemoryStorageModule>() {
            @Override
            public SdMemoryStorageModule get() {
                return new SdMemoryStorageModule(context);
            }
        });
        nativeModules.put(SdPasteboardModule.class, new Provider<SdPasteboardModule>() {
            @Override
            public SdPasteboardModule get() {
                return new SdPasteboardModule(context);
            }
        });
        nativeModules.put(SdAppModule.class, new Provider<SdAppModule>() {
            @Override
            public SdAppModule get() {
                return new SdAppModule(context);
            }
        });
        nativeModules.put(SdTipsModule.class, new Provider<SdTipsModule>() {
            @Override
            public SdTipsModule get() {
                return new SdTipsModule(context);
            }
        });
        nativeModules.put(SdNavigationBarModule.class, new Provider<SdNavigationBarModule>() {
            @Override
            public SdNavigationBarModule get() {
                return new SdNavigationBarModule(context);
            }
        });

        nativeModules.put(SdShareModule.class, new Provider<SdShareModule>() {
            @Override
            public SdShareModule get() {
                return new SdShareModule(context);
            }
        });

        nativeModules.put(SdReportModule.class, new Provider<SdReportModule>() {
            @Override
            public SdReportModule get() {
                return new SdReportModule(context);
            }
        });

        nativeModules.put(SdLogModule.class, new Provider<SdLogModule>() {
            @Override
            public SdLogModule get() {
                return new SdLogModule(context);
            }
        });

        nativeModules.put(SdEventModule.class, new Provider<SdEventModule>() {
            @Override
            public SdEventModule get() {
                return new SdEventModule(context);
            }
        });

        nativeModules.put(SdCalendarModule.class, new Provider<SdCalendarModule>() {
            @Override
            public SdCalendarModule get() {
                return new SdCalendarModule(context);
            }
        });

        nativeModules.put(SdFontModule.class, new Provider<SdFontModule>() {
            @Override
            public SdFontModule get() {
                return new SdFontModule(context);
            }
        });

        // 股票
        nativeModules.put(SdStockModule.class, new Provider<SdStockModule>() {
            @Override
            public SdStockModule get() {
                return new SdStockModule(context);
            }
        });

        // 广点通
        nativeModules.put(SdGdtAdModule.class, new Provider<SdGdtAdModule>() {
            @Override
            public SdGdtAdModule get() {
                return new SdGdtAdModule(context);
            }
        });

        // 半编辑器
        nativeModules.put(SdSemiEditorModule.class, new Provider<SdSemiEditorModule>() {
            @Override
            public SdSemiEditorModule get() {
                return new SdSemiEditorModule(context);
            }
        });

        // 券商
        nativeModules.put(SdStockBrokerModule.class, new Provider<SdStockBrokerModule>() {
            @Override
            public SdStockBrokerModule get() {
                return new SdStockBrokerModule(context);
            }
        });
        // 新闻状态
        nativeModules.put(SdNewsStatusModule.class, new Provider<SdNewsStatusModule>() {
            @Override
            public SdNewsStatusModule get() {
                return new SdNewsStatusModule(context);
            }
        });
        // 社区状态
        nativeModules.put(SdCommunityStatusModule.class, new Provider<SdCommunityStatusModule>() {
            @Override
            public SdCommunityStatusModule get() {
                return new SdCommunityStatusModule(context);
            }
        });
        // 任务
        nativeModules.put(SdTaskModule.class, new Provider<SdTaskModule>() {
            @Override
            public SdTaskModule get() {
                return new SdTaskModule(context);
            }
        });
        // 快照
        nativeModules.put(SdSnapshotModule.class, new Provider<SdSnapshotModule>() {
            @Override
            public SdSnapshotModule get() {
                return new SdSnapshotModule(context);
            }
        });
        // push
        nativeModules.put(SdPushModule.class, new Provider<SdPushModule>() {
            @Override
            public SdPushModule get() {
                return new SdPushModule(context);
            }
        });

        // Merging after the built-ins lets the factory override them: an entry keyed by
        // SdLogModule.class replaces the built-in SdLogModule provider because the later put wins.
        // HashMap.putAll throws NullPointerException for a null argument, so the factory must
        // return a map, even if empty.
        if (factory != null) {
            nativeModules.putAll(factory.getNativeModules(context));
        }

        // There are 25 distinct built-in keys, so the map holds 25 plus each factory key not
        // already present. For example, a factory with 3 entries, one keyed SdLogModule.class,
        // gives 27.
        return nativeModules;
    }

    @Override
    public List<Class<? extends HippyViewController>> getControllers() {
        // Classes, not instances, are listed; no controller object is created here.
        List<Class<? extends HippyViewController>> controllers = new ArrayList<>();
        controllers.add(SdImageViewController.class);
        controllers.add(SdTabHostController.class);
        controllers.add(SdTabViewController.class);
        controllers.add(SdRichTextController.class);
        controllers.add(SdOverFlowViewController.class);

        // Unlike the module map, this list does not collapse duplicates, so a factory that returns
        // SdImageViewController.class again makes it appear twice. A null list from the factory
        // would make addAll throw NullPointerException.
        if (factory != null) {
            controllers.addAll(factory.getViewControllers());
        }

        return controllers;
    }

    /**
     * No JavaScript modules are declared, and the result is null rather than an empty list, so any
     * reader of it has to allow for null.
     */
    @Override
    public List<Class<? extends HippyJavaScriptModule>> getJavaScriptModules() {
        return null;
    }
}
