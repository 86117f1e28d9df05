// Stand-in for the Hippy UI framework's HippyViewEvent: a named event a native view sends to the script
// side. It goes out only where the view's context has an engine context; in this build there is none,
// so nothing is sent.
package com.tencent.mtt.hippy.uimanager;

import android.content.Context;
import android.view.View;

import com.tencent.mtt.hippy.HippyEngineContext;
import com.tencent.mtt.hippy.HippyInstanceContext;
import com.tencent.mtt.hippy.modules.javascriptmodules.EventDispatcher;

public class HippyViewEvent {
    private final String mEventName;

    public HippyViewEvent(String eventName) {
        mEventName = eventName;
    }

    public void send(View view, Object param) {
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        if (!(context instanceof HippyInstanceContext)) {
            return;
        }
        send(view.getId(), ((HippyInstanceContext) context).getEngineContext(), param);
    }

    public void send(int id, HippyEngineContext engineContext, Object param) {
        if (engineContext == null || engineContext.getModuleManager() == null) {
            return;
        }
        EventDispatcher dispatcher = engineContext.getModuleManager().getJavaScriptModule(EventDispatcher.class);
        if (dispatcher != null) {
            dispatcher.receiveUIComponentEvent(id, mEventName, param);
        }
    }
}
