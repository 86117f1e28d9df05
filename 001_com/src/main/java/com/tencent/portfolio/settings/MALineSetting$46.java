/*
 * Listener for the MA_44 option: moves the check mark to index 43, then saves value 44 for the
 * edited line.
 */
package com.tencent.portfolio.settings;

import android.view.View;

class MALineSetting$46 implements View.OnClickListener {
    final MALineSetting activity;

    MALineSetting$46(MALineSetting setting) {
        this.activity = setting;
    }

    @Override
    public void onClick(View view) {
        this.activity.highlightMaIndex(43);
        this.activity.saveMaValue(44);
    }
}
