/*
 * Plain data holder for press and support drawing: a bolling draw data reference, a start index
 * and a data size starting at 0, and two PointF lists that start empty.
 */
package com.tencent.portfolio.stockdetails.hs.diagnosis.view;

import android.graphics.PointF;

import com.tencent.portfolio.stockdetails.hs.diagnosis.data.HsDiagnosisBollingDrawData;

import java.util.ArrayList;
import java.util.List;

class DiagnosisPressSupportDrawData {
    HsDiagnosisBollingDrawData bollingDrawData;
    int startIndex = 0;
    int dataSize = 0;
    List<PointF> pressPoints = new ArrayList<>();
    List<PointF> supportPoints = new ArrayList<>();

    DiagnosisPressSupportDrawData() {
    }
}
