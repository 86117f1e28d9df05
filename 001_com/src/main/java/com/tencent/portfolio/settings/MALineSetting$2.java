/*
 * Listener for the MA_NONE option: moves the check mark to index -1, then saves value 0 for the
 * edited line.
 */
package com.tencent.portfolio.settings;

import android.view.View;

class MALineSetting$2 implements View.OnClickListener {
    final MALineSetting activity;

    MALineSetting$2(MALineSetting setting) {
        this.activity = setting;
    }

    @Override
    public void onClick(View view) {
        this.activity.highlightMaIndex(-1);
        this.activity.saveMaValue(0);
    }
}
