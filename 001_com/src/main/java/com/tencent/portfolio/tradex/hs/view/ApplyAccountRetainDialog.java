/*
 * Shows a two-button dialog whose button text, colours and background image come from the
 * ApplyAccountRetainData passed to setData. A click on either button is forwarded, with the dialog
 * itself, to the OnRetainListener if one is set; the dialog does not dismiss itself. Colours
 * arrive as strings that Color.parseColor turns into ints, and each button gets a rounded
 * left-to-right gradient drawable with an optional border.
 */
package com.tencent.portfolio.tradex.hs.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonArray;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPDialog;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.tradex.hs.R;
import com.tencent.portfolio.tradex.hs.data.ApplyAccountRetainData;

public class ApplyAccountRetainDialog extends TPDialog {
    private static final String TAG = ApplyAccountRetainDialog.class.getSimpleName();

    private final TextView mLeftView;
    private final TextView mRightView;
    private final ImageView mRetainImageView;
    private OnRetainListener mOnRetainListener;


    public ApplyAccountRetainDialog(Context context) {
        super(context, R.style.popShareDialogTheme);
        setContentView(R.layout.tradex_apply_account_retain_dialog);

        mLeftView = findViewById(R.id.btn_left);
        mRightView = findViewById(R.id.btn_right);
        mRetainImageView = findViewById(R.id.retain_image);

        // The listeners read mOnRetainListener at click time, so setOnRetainListener may be called
        // at any point after construction.
        mLeftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnRetainListener != null) {
                    mOnRetainListener.onLeftClick(ApplyAccountRetainDialog.this);
                }
            }
        });
        mRightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnRetainListener != null) {
                    mOnRetainListener.onRightClick(ApplyAccountRetainDialog.this);
                }
            }
        });
    }


    public void setData(ApplyAccountRetainData data) {
        if (data == null) {
            return;
        }
        // A malformed colour throws and the rest of the styling is skipped: if the left button
        // fails, the right one is not styled either, but the image below still loads.
        try {
            updateButtonStyle(mLeftView, data.btnLeft);
            updateButtonStyle(mRightView, data.btnRight);
        } catch (Exception e) {
            QLog.e(TAG, e);
        }

        // The background image loads whether or not the button styling succeeded.
        Glide.with(getContext()).asBitmap()
                .load(data.backgroundImage)
                .into(mRetainImageView);
    }

    /**
     * A null button keeps the layout's own look. The text colour is parsed before the drawable is
     * built, so an invalid text colour leaves the old background in place.
     */
    private static void updateButtonStyle(TextView view, ApplyAccountRetainData.Button btn) {
        if (btn == null) {
            return;
        }
        view.setText(btn.text);
        view.setTextColor(Color.parseColor(btn.textColor));

        int[] backgroundColors = parseStringArrayToColors(btn.backgroundColor);
        int[] borderColors = parseStringArrayToColors(btn.borderColor);

        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        // Several colours give a left-to-right gradient; a missing or empty list leaves the
        // drawable with no fill colour.
        if (backgroundColors != null && backgroundColors.length > 0) {
            gd.setColors(backgroundColors);
        }
        if (borderColors != null && borderColors.length > 0) {
            // Only the first border colour is used, drawn as a 2-pixel stroke.
            gd.setStroke(2, borderColors[0]);
        }
        gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gd.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        // The radius is 24.5 dp, passed through JarEnv.dp2px before it is applied.
        gd.setCornerRadius(JarEnv.dp2px(24.5f));


        view.setBackground(gd);
    }


    /**
     * Returns null for a missing or empty array so callers can skip that setting. Every element
     * must be a string that Color.parseColor accepts; otherwise the call throws, and setData
     * catches and logs the exception.
     */
    private static int[] parseStringArrayToColors(JsonArray array) {
        if (array == null || array.size() == 0) {
            return null;
        }

        int[] colors = new int[array.size()];
        for (int i = 0; i < array.size(); i++) {
            colors[i] = Color.parseColor(array.get(i).getAsString());
        }
        return colors;
    }

    public void setOnRetainListener(OnRetainListener onRetainListener) {
        mOnRetainListener = onRetainListener;
    }

    public interface OnRetainListener {
        void onLeftClick(TPDialog dialog);

        void onRightClick(TPDialog dialog);
    }
}
