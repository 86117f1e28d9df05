/*
 * Listener for the MA_140 option: moves the check mark to index 139, then saves value 140 for the
 * edited line.
 */
package com.tencent.portfolio.settings;

import android.view.View;

class MALineSetting$70 implements View.OnClickListener {
    final MALineSetting activity;

    MALineSetting$70(MALineSetting setting) {
        this.activity = setting;
    }

    @Override
    public void onClick(View view) {
        this.activity.highlightMaIndex(139);
        this.activity.saveMaValue(140);
    }
}
