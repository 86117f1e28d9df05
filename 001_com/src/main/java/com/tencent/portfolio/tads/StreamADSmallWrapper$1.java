package com.tencent.portfolio.tads;

import android.view.View;

/**
 * Click listener for the small ad row: any click on the row goes to StreamADSmallWrapper.openAd.
 */
class StreamADSmallWrapper$1 implements View.OnClickListener {
    final StreamADSmallWrapper wrapper;

    StreamADSmallWrapper$1(StreamADSmallWrapper smallWrapper) {
        this.wrapper = smallWrapper;
    }

    @Override
    public void onClick(View view) {
        wrapper.openAd();
    }
}
