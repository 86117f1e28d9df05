/*
 * Carries five quality thresholds captured at construction. When the worker runs it with a
 * non-null detector, it passes them unchanged, in field order, to setQualityThreshold.
 */
package com.sensetime.sdk;

import com.sensetime.sdk.ocr.handler.TaskServer;
import com.sensetime.ssidmobile.sdk.CardOCRDetector;

/**
 * 设置卡片清晰度的阈值
 *
 */
public class IdCardSetQualityThresholdTask implements TaskServer.DetectorRunnable {
    /**
     * The fields are final, so each change of thresholds needs a new task. Field n becomes
     * argument n of setQualityThreshold.
     */
    public final float qualityThreshold1;
    public final float qualityThreshold2;
    public final float qualityThreshold3;
    public final float qualityThreshold4;
    public final float qualityThreshold5;

    public IdCardSetQualityThresholdTask(IdCardTaskServer server, float qualityThreshold1, float qualityThreshold2, float qualityThreshold3, float qualityThreshold4, float qualityThreshold5) {
        this.qualityThreshold1 = qualityThreshold1;
        this.qualityThreshold2 = qualityThreshold2;
        this.qualityThreshold3 = qualityThreshold3;
        this.qualityThreshold4 = qualityThreshold4;
        this.qualityThreshold5 = qualityThreshold5;
    }

    @Override
    public void run(CardOCRDetector detector) {
        if (detector != null) {
            detector.setQualityThreshold(qualityThreshold1,qualityThreshold2,qualityThreshold3,qualityThreshold4,qualityThreshold5);

        }
    }
}
