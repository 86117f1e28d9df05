/*
 * Fragment that wraps one GroupsDisplaySettingModule, creating it on the first onCreateView and
 * reusing it when the view is recreated. It registers the module's receiver at each onCreateView,
 * unregisters it in onDestroy, and forwards appear and theme events.
 */
package com.tencent.portfolio.groups.minute;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.foundation.framework.TPBaseFragment;

public class GroupsDisplaySettingFragment extends TPBaseFragment {

    private GroupsDisplaySettingModule module;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (module == null) {
            // Tries the activity, then the container's context, then the inflater's.
            Context context = getActivity();
            if (context == null) {
                context = container.getContext();
            }
            if (context == null) {
                context = inflater.getContext();
            }
            if (context != null) {
                module = new GroupsDisplaySettingModule(context);
            }
        }

        if (module != null) {
            module.registerReceiver();
            return module.getRootView();
        } else {
            // With no context found, an empty View is returned so onCreateView still yields a
            // view.
            return new View(inflater.getContext());
        }
    }

    @Override
    public void onAppear() {
        super.onAppear();
        if (module != null) {
            module.onAppear();
        }
    }

    @Override
    public void onThemeUpdate() {
        super.onThemeUpdate();
        if (module != null) {
            module.refreshThemes();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (module != null) {
            module.unregisterReceiver();
        }
    }
}
