/*
 * Toggle row for the other-income list; a click listener set on it is forwarded to the inner
 * toggle view instead of the layout.
 */
package com.tencent.portfolio.stockdetails.profiles;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.portfolio.R;

public class ProfilesIncomesOtherToggleView extends LinearLayout {
    private View.OnClickListener clickListener;
    private View toggleView;

    public ProfilesIncomesOtherToggleView(Context context) {
        super(context);
        initView(context);
    }

    public ProfilesIncomesOtherToggleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ProfilesIncomesOtherToggleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.stockdetails_hs_profile_other_income_toggle_layout, this, true);
        toggleView = findViewById(R.id.hs_income_circular_view_income_other_toggle);
        // On a new view clickListener is normally still null here, so the listener usually arrives
        // later through setOnClickListener.
        if (clickListener != null) {
            toggleView.setOnClickListener(clickListener);
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        clickListener = l;
        if (toggleView != null) {
            toggleView.setOnClickListener(clickListener);
        }
    }
}
