/*
 * Supplies extra native modules and view controllers that SdHippyAPIProvider adds after its
 * built-ins; a module under an already-registered class replaces the built-in one.
 */
package com.tencent.sd;

import com.tencent.mtt.hippy.HippyEngineContext;
import com.tencent.mtt.hippy.common.Provider;
import com.tencent.mtt.hippy.modules.nativemodules.HippyNativeModuleBase;
import com.tencent.mtt.hippy.uimanager.HippyViewController;

import java.util.List;
import java.util.Map;

public interface SdHippyAPIFactory {


    Map<Class<? extends HippyNativeModuleBase>, Provider<? extends HippyNativeModuleBase>> getNativeModules(final HippyEngineContext context);

    List<Class<? extends HippyViewController>> getViewControllers();
}
