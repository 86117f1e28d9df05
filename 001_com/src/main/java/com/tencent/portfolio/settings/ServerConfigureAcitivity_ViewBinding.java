/*
 * Fills ServerConfigureAcitivity's two annotated view fields from the source view when
 * constructed, and clears them on unbind.
 */
package com.tencent.portfolio.settings;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.portfolio.R;

public class ServerConfigureAcitivity_ViewBinding implements Unbinder {
    private ServerConfigureAcitivity target;

    public ServerConfigureAcitivity_ViewBinding(ServerConfigureAcitivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the given field description if the id is missing or
        // the view has another type.
        target.mRefreshListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mRefreshListView'", ListView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'mTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        ServerConfigureAcitivity target = this.target;
        // target is nulled on the first unbind, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mRefreshListView = null;
        target.mTitle = null;
    }
}
