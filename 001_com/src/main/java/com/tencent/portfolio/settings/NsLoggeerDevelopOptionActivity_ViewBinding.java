/*
 * A ButterKnife binder for the NsLogger settings activity. Its constructor finds the three input
 * views by id, stores them in the activity's fields, and makes the close button call the
 * activity's click(). unbind() reverses all of this and may run only once.
 */
package com.tencent.portfolio.settings;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.portfolio.R;

public class NsLoggeerDevelopOptionActivity_ViewBinding implements Unbinder {

    private NsLoggeerDevelopOptionActivity activity;

    private View closeButton;

    public NsLoggeerDevelopOptionActivity_ViewBinding(NsLoggeerDevelopOptionActivity activity, View view) {
        this.activity = activity;

        activity.mIpEditText = Utils.findRequiredViewAsType(view, R.id.ip_edit_text, "field 'mIpEditText'", EditText.class);
        activity.mPortEditText = Utils.findRequiredViewAsType(view, R.id.port_edit_text, "field 'mPortEditText'", EditText.class);
        activity.mConfirmButton = Utils.findRequiredViewAsType(view, R.id.nslogger_network_confirm_button, "field 'mConfirmButton'", Button.class);

        // The close button is kept in a field only so unbind() can remove its listener later; a
        // missing view makes this lookup throw.
        closeButton = Utils.findRequiredView(view, R.id.developers_options__close_button, "method 'click'");

        // The debouncing listener drops repeated taps that arrive before the first one finishes,
        // so click() runs once per burst.
        closeButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.click();
            }
        });
    }

    @Override
    public void unbind() {
        NsLoggeerDevelopOptionActivity activity = this.activity;
        // A second unbind() finds the field already null and throws.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The field is cleared before the views are released, so any later call takes the throw
        // path above.
        this.activity = null;

        activity.mIpEditText = null;
        activity.mPortEditText = null;
        activity.mConfirmButton = null;

        // Removing the listener drops the only reference the close button holds to the activity.
        closeButton.setOnClickListener(null);
        closeButton = null;
    }
}
