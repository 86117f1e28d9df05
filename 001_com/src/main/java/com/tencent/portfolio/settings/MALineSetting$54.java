/*
 * Listener for the MA_52 option: moves the check mark to index 51, then saves value 52 for the
 * edited line.
 */
package com.tencent.portfolio.settings;

import android.view.View;

class MALineSetting$54 implements View.OnClickListener {
    final MALineSetting activity;

    MALineSetting$54(MALineSetting setting) {
        this.activity = setting;
    }

    @Override
    public void onClick(View view) {
        this.activity.highlightMaIndex(51);
        this.activity.saveMaValue(52);
    }
}
