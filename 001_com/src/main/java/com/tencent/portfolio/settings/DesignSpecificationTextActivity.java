/*
 * Shows a screen of DesignSpecificationTextView samples with a close button. onCreate inflates the
 * layout and makes the close image finish the screen through TPActivityHelper. It then calls
 * setSpecificationHeight() on nine sample views looked up by ID, so each of those IDs must exist
 * in the layout and be a DesignSpecificationTextView, or the cast or the call fails.
 */
package com.tencent.portfolio.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.tencent.basedesignspecification.DesignSpecificationTextView;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.R;

public class DesignSpecificationTextActivity extends TPBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, because every lookup in onCreate
        // reads from it.
        setContentView(R.layout.activity_design_specification_text_activity);

        // This ID has a double underscore. The image it finds gets the click handler at once, so
        // it must be present in this layout.
        ImageView backImage = (ImageView) findViewById(R.id.developers_options__close_button);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TPActivityHelper.closeActivity(DesignSpecificationTextActivity.this);
            }
        });

        ((DesignSpecificationTextView) findViewById(R.id.DesignSpecificationTextView_1)).setSpecificationHeight();
        ((DesignSpecificationTextView) findViewById(R.id.DesignSpecificationTextView_xs2)).setSpecificationHeight();
        ((DesignSpecificationTextView) findViewById(R.id.DesignSpecificationTextView_2)).setSpecificationHeight();
        ((DesignSpecificationTextView) findViewById(R.id.DesignSpecificationTextView_s2)).setSpecificationHeight();
        ((DesignSpecificationTextView) findViewById(R.id.DesignSpecificationTextView_3)).setSpecificationHeight();
        ((DesignSpecificationTextView) findViewById(R.id.DesignSpecificationTextView_M2)).setSpecificationHeight();
        ((DesignSpecificationTextView) findViewById(R.id.DesignSpecificationTextView_4)).setSpecificationHeight();
        ((DesignSpecificationTextView) findViewById(R.id.DesignSpecificationTextView_5)).setSpecificationHeight();
        ((DesignSpecificationTextView) findViewById(R.id.DesignSpecificationTextView_6)).setSpecificationHeight();
    }
}
