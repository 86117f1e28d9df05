/*
 * Listener for the MA_43 option: moves the check mark to index 42, then saves value 43 for the
 * edited line.
 */
package com.tencent.portfolio.settings;

import android.view.View;

class MALineSetting$45 implements View.OnClickListener {
    final MALineSetting activity;

    MALineSetting$45(MALineSetting setting) {
        this.activity = setting;
    }

    @Override
    public void onClick(View view) {
        this.activity.highlightMaIndex(42);
        this.activity.saveMaValue(43);
    }
}
