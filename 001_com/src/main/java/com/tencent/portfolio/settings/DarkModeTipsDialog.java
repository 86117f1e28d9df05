/*
 * Confirmation dialog that shows a tips layout on a white rounded card and reports the user's
 * choice through an ICloseGuardListener. Confirm calls onConfirm and then dismisses, while cancel
 * only dismisses. Any dismissal with a listener set calls onDialogDismissed, so after confirm the
 * listener sees onConfirm followed by onDialogDismissed. setCloseGuardListener only stores the
 * listener, so it must be set before the user taps.
 */
package com.tencent.portfolio.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.example.bizsettingmodule.R;
import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.widget.OrientationDetectDialog;

public class DarkModeTipsDialog extends OrientationDetectDialog {

    /**
     * Receives the confirm and dismiss events; may be null.
     */
    private ICloseGuardListener closeGuardListener;
    private Context mContext;

    public interface ICloseGuardListener {
        void onConfirm();

        void onDialogDismissed();
    }

    public DarkModeTipsDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        createContentView();
    }

    private void createContentView() {
        // Inflated with a null parent, so the root's layout_* attributes are ignored and the view
        // becomes the dialog content directly.
        View contentView = ((LayoutInflater) this.mContext.getSystemService("layout_inflater")).inflate(R.layout.setting_darkmode_tips_dialog, null);
        setContentView(contentView);
        // All eight radii entries (x and y for four corners) get the same 4dp value, and color -1
        // is opaque white, 0xFFFFFFFF.
        float radius = JarEnv.dip2pix(4.0f);
        float[] radii = {radius, radius, radius, radius, radius, radius, radius, radius};
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadii(radii);
        gradientDrawable.setColor(-1);
        contentView.setBackground(gradientDrawable);
        contentView.findViewById(R.id.confirm_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dismiss call sits inside the null check, so without a listener the confirm
                // button leaves the dialog open.
                if (DarkModeTipsDialog.this.closeGuardListener != null) {
                    DarkModeTipsDialog.this.closeGuardListener.onConfirm();
                    DarkModeTipsDialog.this.dismiss();
                }
            }
        });
        contentView.findViewById(R.id.cancel_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DarkModeTipsDialog.this.dismiss();
            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (DarkModeTipsDialog.this.closeGuardListener != null) {
                    DarkModeTipsDialog.this.closeGuardListener.onDialogDismissed();
                }
            }
        });
    }

    public void setCloseGuardListener(ICloseGuardListener closeGuardListener) {
        this.closeGuardListener = closeGuardListener;
    }
}
