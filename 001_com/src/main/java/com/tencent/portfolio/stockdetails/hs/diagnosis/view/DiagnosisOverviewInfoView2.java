/*
 * Holds five clamped scores and a RadarDataViewInfo built from the composite score. onDraw always
 * draws the grid, spokes and labels; once data is set it draws either the scan ring while scanning
 * or the score pentagon, adding the warning dot when the risk part warns and the shape is not
 * rotating. RadarAnimateUtil writes the animation state through package-private setters, which do
 * not call invalidate, so redraws must come from that side. Taps are matched to the label centres
 * saved by the last onDraw.
 */
package com.tencent.portfolio.stockdetails.hs.diagnosis.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.hs.diagnosis.data.HSDiagnosisSummaryData;

/**
 * The summary radar: one axis per diagnosis part (技术面, 资金面, 舆情面, 基本面, 风险), each
 * score (0..100) drawn as the distance from the centre. A tap near an axis reports that part's
 * section id (1001..1005, the order the presenter scrolls to). RadarAnimateUtil drives the scan
 * sweep, the zoom/rotate of the score shape and, when the risk part has warnings, the pulse of the
 * warning dot.
 */
public class DiagnosisOverviewInfoView2 extends View {

    /**
     * This order fixes the score indexes, the section ids and the axis order; the warning dot uses
     * the last axis, so the risk part must stay last.
     */
    private static final String[] AXIS_NAMES = {"技术面", "资金面", "舆情面", "基本面", "风险"};
    /**
     * Section id is 1001 plus the axis index, so 基本面 at index 3 reports 1004.
     */
    private static final int FIRST_SECTION_ID = 1001;
    /**
     * Rings sit at 1/4 to 4/4 of the radius, one ring for every 25 points of score.
     */
    private static final int GRID_LEVELS = 4;

    private final int[] scores = new int[AXIS_NAMES.length];
    private boolean hasData = false;
    private boolean hasWarnInfo = false;
    /**
     * Null until the first setHsSummaryRadarData; it is the handle passed to the animation util.
     */
    private RadarDataViewInfo radarInfo;
    private final RadarAnimateUtil animateUtil;
    private IOverviewClickListener overviewClickListener;

    // animation state, written by RadarAnimateUtil
    private boolean scanning = false;
    private boolean rotating = false;
    private boolean alphaAnimating = false;
    /**
     * These defaults are the resting state: full size, no turn, opaque.
     */
    private float rotateDismissAlphaPercent = 1f;
    private float animatePercent = 1f;
    private double animateAngle = 0;
    private float alphaPercent = 1f;

    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shapeLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint scanPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint warnPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * Filled by onDraw; before the first draw they all sit at (0,0).
     */
    private final PointF[] labelCenters = new PointF[AXIS_NAMES.length];

    private final int viewHeight = JarEnv.dip2pix(200);
    private final int labelGap = JarEnv.dip2pix(16);

    public DiagnosisOverviewInfoView2(Context context) {
        this(context, null);
    }

    public DiagnosisOverviewInfoView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiagnosisOverviewInfoView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        animateUtil = new RadarAnimateUtil(this);
        for (int i = 0; i < labelCenters.length; i++) {
            labelCenters[i] = new PointF();
        }
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(2f);
        shapePaint.setStyle(Paint.Style.FILL);
        shapeLinePaint.setStyle(Paint.Style.STROKE);
        shapeLinePaint.setStrokeWidth(3f);
        scanPaint.setStyle(Paint.Style.STROKE);
        scanPaint.setStrokeWidth(4f);
        warnPaint.setStyle(Paint.Style.FILL);
        labelPaint.setTextSize(JarEnv.dip2pix(12));
        labelPaint.setTextAlign(Paint.Align.CENTER);
        refreshColors();
    }

    public void setOverviewClickListener(IOverviewClickListener listener) {
        this.overviewClickListener = listener;
    }

    /**
     * Scores out of range are clamped to 0..100; the risk part warns when the summary counts risk
     * items (risk_score_warn above 0).
     */
    public void setHsSummaryRadarData(HSDiagnosisSummaryData summaryData) {
        // Each call overwrites all five scores; summaryData must not be null.
        scores[0] = clampScore(summaryData.getTechnicalScore());
        scores[1] = clampScore(summaryData.getCapitalScore());
        scores[2] = clampScore(summaryData.getPublicOpinionScore());
        scores[3] = clampScore(summaryData.getFundamentalScore());
        scores[4] = clampScore(summaryData.getRiskScore());
        hasWarnInfo = summaryData.getRiskScoreWarn() > 0;
        // The composite score goes only into radarInfo and is not drawn here.
        radarInfo = new RadarDataViewInfo(clampScore(summaryData.getCompositeScore()), true);
        hasData = true;
        invalidate();
    }

    /**
     * Plays the scan, zoom and (with warnings) pulse chain once; a call while the chain runs, or
     * before any data is set, is ignored.
     */
    public void startScanAnimation() {
        // radarInfo is non-null once hasData is true, so isAnimating gets a real object.
        if (!hasData || animateUtil.isAnimating(radarInfo)) {
            return;
        }
        // Zero size and no turn are set before the chain starts, so the first rotating frame grows
        // from the centre instead of showing the full shape.
        animatePercent = 0f;
        animateAngle = 0;
        animateUtil.animateRadar(radarInfo, hasWarnInfo);
    }

    public void refreshColors() {
        int primaryColor = DesignSpecificationColorUtil.getColor(TPColor.Primary);
        gridPaint.setColor(SkinResourcesUtils.getColor(R.color.hs_diagnosis_draw_view_border_line_color));
        labelPaint.setColor(SkinResourcesUtils.getColor(R.color.hs_diagnosis_draw_view_label_text_color));
        shapeLinePaint.setColor(primaryColor);
        shapePaint.setColor(primaryColor);
        // Alpha is set after setColor, which would replace it; the fill is a quarter-opaque tint
        // under an opaque outline.
        shapePaint.setAlpha(0x40);
        scanPaint.setColor(primaryColor);
        warnPaint.setColor(DesignSpecificationColorUtil.getColor(TPColor.Red));
        invalidate();
    }

    void setScanning(boolean scanning) {
        this.scanning = scanning;
    }

    void setRotating(boolean rotating) {
        this.rotating = rotating;
    }

    void setAlphaAnimating(boolean alphaAnimating) {
        this.alphaAnimating = alphaAnimating;
    }

    void setRotateDismissAlphaPercent(float rotateDismissAlphaPercent) {
        this.rotateDismissAlphaPercent = rotateDismissAlphaPercent;
    }

    void setAnimatePercent(float animatePercent) {
        this.animatePercent = animatePercent;
    }

    void setAnimateAngle(double animateAngle) {
        this.animateAngle = animateAngle;
    }

    void setAlphaPercent(float alphaPercent) {
        this.alphaPercent = alphaPercent;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width takes what the spec gives; height is 200dp unless an EXACTLY or smaller AT_MOST
        // spec decides it.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(viewHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Leaves room for the gap and one line of label on the shorter half. At density 1 and
        // 360×200 px, cy is 100 and the radius is 100 - 16 - 12 = 72.
        float radius = Math.min(cx, cy) - labelGap - labelPaint.getTextSize();
        if (radius <= 0) {
            return;
        }

        // grid: concentric pentagons and one spoke per axis
        for (int level = 1; level <= GRID_LEVELS; level++) {
            // With null values each ring is a regular pentagon at its level's radius.
            buildShape(cx, cy, radius * level / GRID_LEVELS, null, 0);
            canvas.drawPath(path, gridPaint);
        }
        for (int i = 0; i < AXIS_NAMES.length; i++) {
            double angle = axisAngle(i, 0);
            canvas.drawLine(cx, cy, cx + (float) (radius * Math.cos(angle)),
                    cy + (float) (radius * Math.sin(angle)), gridPaint);
            float lx = cx + (float) ((radius + labelGap) * Math.cos(angle));
            float ly = cy + (float) ((radius + labelGap) * Math.sin(angle));
            labelCenters[i].set(lx, ly);
            // With data the label carries the score, for example "技术面 85".
            String label = hasData ? AXIS_NAMES[i] + " " + scores[i] : AXIS_NAMES[i];
            // Shifting by -(descent + ascent) / 2 centres the text vertically on the label point.
            canvas.drawText(label, lx, ly - (labelPaint.descent() + labelPaint.ascent()) / 2, labelPaint);
        }

        if (!hasData) {
            return;
        }

        // While scanning only the ring is drawn; the score shape stays hidden until the scan ends.
        if (scanning) {
            // the scan ring stays on while the scan runs and fades out over its end
            scanPaint.setAlpha((int) (255 * rotateDismissAlphaPercent));
            canvas.drawCircle(cx, cy, radius, scanPaint);
            return;
        }

        // score shape: grows and turns into place during the zoom, then stays
        float scale = rotating ? animatePercent : 1f;
        double turn = rotating ? animateAngle : 0;
        buildShape(cx, cy, radius * scale, scores, turn);
        canvas.drawPath(path, shapePaint);
        canvas.drawPath(path, shapeLinePaint);

        if (hasWarnInfo && !rotating) {
            int riskAxis = AXIS_NAMES.length - 1;
            double angle = axisAngle(riskAxis, 0);
            // The dot sits on the risk vertex at rest; at radius 72 and risk score 50 it is 36px
            // from the centre along the risk axis.
            float r = radius * scores[riskAxis] / 100f;
            warnPaint.setAlpha(alphaAnimating ? (int) (255 * alphaPercent) : 255);
            canvas.drawCircle(cx + (float) (r * Math.cos(angle)), cy + (float) (r * Math.sin(angle)),
                    JarEnv.dip2pix(4), warnPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Down is consumed so that the matching up event reaches this view.
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && overviewClickListener != null) {
            // Picks the label centre with the smallest squared distance and has no maximum
            // distance, so any tap selects some axis.
            int nearest = -1;
            float nearestDistance = Float.MAX_VALUE;
            for (int i = 0; i < labelCenters.length; i++) {
                float dx = event.getX() - labelCenters[i].x;
                float dy = event.getY() - labelCenters[i].y;
                float distance = dx * dx + dy * dy;
                if (distance < nearestDistance) {
                    nearestDistance = distance;
                    nearest = i;
                }
            }
            if (nearest >= 0) {
                overviewClickListener.onOverviewClick(FIRST_SECTION_ID + nearest);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    /** Axis 0 points straight up; the others follow clockwise, each turned by extra radians. */
    private double axisAngle(int index, double extra) {
        // With five axes each step is 72°, so index 1 sits at -18°, to the right and slightly
        // above the centre.
        return -Math.PI / 2 + 2 * Math.PI * index / AXIS_NAMES.length + extra;
    }

    /** With values null every vertex sits at radius; else at radius * value / 100. */
    private void buildShape(float cx, float cy, float radius, int[] values, double turn) {
        path.reset();
        for (int i = 0; i < AXIS_NAMES.length; i++) {
            // Scores are clamped to 0..100, so every vertex stays within the radius.
            float r = values == null ? radius : radius * values[i] / 100f;
            double angle = axisAngle(i, turn);
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
    }

    private static int clampScore(int score) {
        // 120 becomes 100 and -5 becomes 0.
        return Math.max(0, Math.min(100, score));
    }
}
