/*
 * Callback through which the presenter starts the view's radar animation.
 */
package com.tencent.portfolio.stockdetails.hs.diagnosis;

interface IDiagnosisView {
    void playRadarAnimation();
}
