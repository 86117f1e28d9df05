/*
 * Shows a menu screen with three rows that open the color, text and dialog style screens, plus a
 * close button that finishes it. onCreate first sets the layout, then binds the annotated fields,
 * then attaches click listeners. That order matters: binding needs the inflated layout, and the
 * listeners need the bound fields to be non-null.
 */
package com.tencent.portfolio.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.R;

public class DesignSpecificationActivity extends TPBaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate; left package-private so the binding class in this
     * package can assign it directly.
     */
    @BindView(R.id.cell_color)
    RelativeLayout colorLayout;

    @BindView(R.id.cell_font_style)
    RelativeLayout fontLayout;

    @BindView(R.id.cell_dialog_style)
    RelativeLayout dialogLayout;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_design_specification_activity);
        // Must follow setContentView, since binding looks up ids in the inflated layout. The
        // returned Unbinder is not stored, so these fields stay set for the activity's lifetime.
        ButterKnife.bind(this);

        // Looked up directly instead of through @BindView. findViewById returns null for a missing
        // id, which would fail at setOnClickListener, and the cast throws if the view is not an
        // ImageView.
        ImageView closeButton = (ImageView) findViewById(R.id.developers_options__close_button);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TPActivityHelper.closeActivity(DesignSpecificationActivity.this);
            }
        });

        //点击进入颜色规范
        colorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extras are passed (null); all three rows use the same arguments apart from
                // the target activity class.
                TPActivityHelper.showActivity(
                        DesignSpecificationActivity.this, DesignSpecificationColorActivity.class, null, 102, 110);

            }
        });

        //点击进入文字规范
        fontLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TPActivityHelper.showActivity(
                        DesignSpecificationActivity.this, DesignSpecificationTextActivity.class, null, 102, 110);

            }
        });

        dialogLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TPActivityHelper.showActivity(
                        DesignSpecificationActivity.this, DesignSpecificationDialogActivity.class, null, 102, 110);

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Only the base class teardown runs; this class holds nothing that needs releasing.
        super.onDestroy();
    }
}
