/*
 * Listener for the MA_70 option: moves the check mark to index 69, then saves value 70 for the
 * edited line.
 */
package com.tencent.portfolio.settings;

import android.view.View;

class MALineSetting$63 implements View.OnClickListener {
    final MALineSetting activity;

    MALineSetting$63(MALineSetting setting) {
        this.activity = setting;
    }

    @Override
    public void onClick(View view) {
        this.activity.highlightMaIndex(69);
        this.activity.saveMaValue(70);
    }
}
