/*
 * Listener for the MA_36 option: moves the check mark to index 35, then saves value 36 for the
 * edited line.
 */
package com.tencent.portfolio.settings;

import android.view.View;

class MALineSetting$38 implements View.OnClickListener {
    final MALineSetting activity;

    MALineSetting$38(MALineSetting setting) {
        this.activity = setting;
    }

    @Override
    public void onClick(View view) {
        this.activity.highlightMaIndex(35);
        this.activity.saveMaValue(36);
    }
}
