/*
 * Wraps an AlertDialog that shows the plugin update prompt with a custom layout: title, message,
 * two buttons, a progress bar and a status line. The views exist only after show() inflates the
 * layout and looks them up, so every setter needs show() to have run first. Button clicks go to
 * the click listener and a cancel of the dialog goes to the cancel listener; both fields are read
 * when the event fires, so the listeners can be set after show().
 */
package com.tencent.portfolio.plugin.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.portfolio.R;

public class PluginDownloadDialog {

    /**
     * Read once in show(); changing it afterwards does not affect a dialog already shown.
     */
    protected boolean cancelOnTouchOutside = false;
    private Context context;
    private AlertDialog dialog;
    private TextView cancelButton;
    private TextView confirmButton;
    private TextView titleView;
    private TextView messageView;
    private ProgressBar progressBar;
    private TextView statusView;

    public PluginDownloadDialog(Context context) {
        this.context = context;
        // Themed with TPAlertDialog; the content view is set only later, in show().
        this.dialog = new AlertDialog.Builder(new ContextThemeWrapper(this.context, R.style.TPAlertDialog)).create();
    }

    public PluginDownloadDialog setTitle(String title) {
        // Throws NullPointerException if called before show(), as do all the other view setters.
        titleView.setText(title);
        return this;
    }

    public PluginDownloadDialog setMessage(String content) {
        messageView.setText(content);
        return this;
    }

    public PluginDownloadDialog setConfirmText(String confirmText) {
        confirmButton.setText(confirmText);
        return this;
    }

    public PluginDownloadDialog setCancelText(String cacncelText) {
        cancelButton.setText(cacncelText);
        return this;
    }

    public void setIndeterminate(boolean indeterminate) {
        progressBar.setIndeterminate(indeterminate);
    }

    public void setProgressVisibility(int visibility) {
        progressBar.setVisibility(visibility);
    }

    public void setProgress(int progress) {
        // Expects a percentage, since show() sets the bar's maximum to 100.
        progressBar.setProgress(progress);
    }

    public void setStatus(String text) {
        statusView.setText(text);
    }

    public void show() {
        this.dialog.show();
        View view = LayoutInflater.from(this.context).inflate(R.layout.plugin_upgrade_prompt,null);
        // Set after dialog.show() because AlertDialog installs its own layout when first shown,
        // which would replace a view set earlier.
        this.dialog.setContentView(view);
        this.dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        cancelButton = (TextView) this.dialog.findViewById(R.id.plugin_upgrade_negative_button);
        confirmButton = (TextView) this.dialog.findViewById(R.id.plugin_upgrade_positive_button);
        titleView = (TextView) this.dialog.findViewById(R.id.plugin_upgrade_title);
        messageView = (TextView) this.dialog.findViewById(R.id.plugin_upgrade_explain);
        progressBar = (ProgressBar)this.dialog.findViewById(R.id.plugin_upgrade_progress);
        statusView = (TextView)this.dialog.findViewById(R.id.plugin_upgrade_status);
        progressBar.setMax(100);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at click time, so one set after show() still receives
                // clicks, and once dismiss() clears it, clicks do nothing.
                if (clickListener != null) {
                    clickListener.onConfirm();
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onCancel();
                }
            }
        });
        // Fires on back press or, when enabled, a touch outside; a call to dismiss() does not
        // trigger it.
        this.dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (cancelListener != null) {
                    cancelListener.onDialogCancel();
                }
            }
        });
    }

    PluginDownloadDialog$OnDialogClickListener clickListener;
    PluginDownloadDialog$OnDialogCancelListener cancelListener;
    public PluginDownloadDialog setOnDialogClickListener(PluginDownloadDialog$OnDialogClickListener listener) {
        this.clickListener = listener;
        return this;
    }
    public PluginDownloadDialog setOnDialogCancelListener(PluginDownloadDialog$OnDialogCancelListener listener) {
        this.cancelListener = listener;
        return this;
    }

    public void dismiss() {
        if(this.dialog != null) {
            this.dialog.dismiss();
        }
        // Only the click listener is cleared; the cancel listener stays set.
        if (clickListener != null) {
            clickListener = null;
        }
    }
}
