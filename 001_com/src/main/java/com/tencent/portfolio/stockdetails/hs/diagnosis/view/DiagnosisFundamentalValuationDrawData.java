/*
 * Plain holder for one valuation chart's drawing state: the plotted points, the reference points,
 * an index, the PE/PB mode and the source item, all package-visible and mutable.
 */
package com.tencent.portfolio.stockdetails.hs.diagnosis.view;

import android.graphics.PointF;

import com.tencent.portfolio.stockdetails.hs.diagnosis.data.HsDiagnosisValuationItem;

import java.util.ArrayList;
import java.util.List;

class DiagnosisFundamentalValuationDrawData {
    List<PointF> drawPoints = new ArrayList<PointF>();

    List<PointF> referencePoints = new ArrayList<PointF>();

    int drawIndex;

    // 500: PE ratio, 501: PB ratio
    int valuationMode = 500;

    HsDiagnosisValuationItem valuationItem;
}
