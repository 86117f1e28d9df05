package com.tencent.portfolio.tads;

import android.view.View;

/**
 * Click listener for the large ad row: any click on the row goes to StreamADLargeWrapper.openAd.
 */
class StreamADLargeWrapper$1 implements View.OnClickListener {
    final StreamADLargeWrapper wrapper;

    StreamADLargeWrapper$1(StreamADLargeWrapper largeWrapper) {
        this.wrapper = largeWrapper;
    }

    @Override
    public void onClick(View view) {
        wrapper.openAd();
    }
}
