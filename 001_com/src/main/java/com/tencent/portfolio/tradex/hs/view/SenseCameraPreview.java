package com.tencent.portfolio.tradex.hs.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.portfolio.tradex.view.TradeBaseSenseCameraPreview;

/**
 * The camera preview of the ID-card scan pages (AbstractScanFragment's fragment_base_camera).
 */
public class SenseCameraPreview extends TradeBaseSenseCameraPreview {

    public SenseCameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
