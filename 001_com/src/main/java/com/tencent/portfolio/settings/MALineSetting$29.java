/*
 * Listener for the MA_27 option: moves the check mark to index 26, then saves value 27 for the
 * edited line.
 */
package com.tencent.portfolio.settings;

import android.view.View;

class MALineSetting$29 implements View.OnClickListener {
    final MALineSetting activity;

    MALineSetting$29(MALineSetting setting) {
        this.activity = setting;
    }

    @Override
    public void onClick(View view) {
        this.activity.highlightMaIndex(26);
        this.activity.saveMaValue(27);
    }
}
