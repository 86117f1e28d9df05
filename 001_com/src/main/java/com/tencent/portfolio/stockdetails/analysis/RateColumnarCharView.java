/*
 * Draws the rating counts as a bar chart: one colored bar per level on a baseline, the count above
 * each bar and the level name below. init loads the colors and sizes, fixes the width to the
 * screen width, and places the baseline. setData stores the lists and works out each bar's
 * top-left point and count position, scaled so the largest count fills barHeight. onMeasure
 * reports that fixed size, and onDraw paints from the points setData built, so setData needs to
 * succeed before the first draw.
 */
package com.tencent.portfolio.stockdetails.analysis;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.R;

import java.util.ArrayList;

public class RateColumnarCharView extends View {

	private Paint paint;

	private ArrayList<Integer> values;

	private ArrayList<String> names;

	/**
	 * Colors are picked by bar index, so at most five bars can be colored, which matches the limit
	 * in setData.
	 */
	private ArrayList<Integer> barColors = new ArrayList<Integer>(5);

	private int nameColor;
	private int numberColor;

	// 提示字体大小
	private float nameFontSize;

	// 提示字体顶部，下留白值
	private float nameMarginTop;
	private float nameMarginBottom;
	// 水平方向上的留白值
	private float horizontalPadding;

	// 直线边际空隙
	private float edgeMargin;
	// 底下的的条块高度
	private float barHeight;
	// 底下的的条块宽度
	private float barWidth;
	// 底下的的条块
	private PointF[] barPoints;
	// 字体中心点坐标
	private PointF[] textPoints;
	// 字体块高度（单位像素）
	private int textHeight;
	// 底部直线的位置
	private int barBottom;
	// 画布宽度
	private int viewWidth;

	public RateColumnarCharView(Context context) {
		super(context);
		init();
	}

	public RateColumnarCharView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public void setData(ArrayList<Integer> dataList, ArrayList<String> nameList) {
		// Each early return keeps any earlier data and points. Empty, mismatched or over-long
		// lists are ignored.
		if (dataList == null || dataList.size() == 0 || nameList.size() == 0) {
			return;
		}

		if (dataList.size() != nameList.size()) {
			return;
		}

		if (dataList.size() > 5) {
			//目前最多支持5种评级显示
			return;
		}
		this.names = nameList;

		// 取出最大值
		double maxValues = 0;
		for (int i = 0; i < dataList.size(); i++) {
			if (Math.abs(maxValues) < Math.abs(dataList.get(i))) {
				maxValues = dataList.get(i);
			}
		}

		maxValues = Math.abs(maxValues);

		// 开始赋值
		values = dataList;
		barPoints = new PointF[dataList.size()];
		textPoints = new PointF[dataList.size()];

		// 柱状图之间间隔像素值
		float viewSplit = (viewWidth - edgeMargin * 2f - dataList.size() * barWidth) / (dataList.size() - 1);
		float halfBarWidth = barWidth / 2;

		paint.setTextSize(nameFontSize);
		Paint.FontMetrics fm = paint.getFontMetrics();

		// 循环设置柱状图的坐标值
		for (int i = 0; i < dataList.size(); i++) {
			// 柱状图坐标
			barPoints[i] = new PointF();
			// Continuing the example, bar 2 starts at x = 30 + 2 * (100 + 130) = 490.
			barPoints[i].x = edgeMargin + i * (barWidth + viewSplit);

			// 字体坐标
			textPoints[i] = new PointF();
			textPoints[i].x = barPoints[i].x + halfBarWidth;// 字体中线和柱子中线对齐

			// Bar tops scale against the largest count. With barBottom 200, barHeight 150, max 8
			// and count 4, y = 198 - 75 = 123. When the max is 0, every top sits at barBottom - 2.
			barPoints[i].y = (barBottom - 2) - (maxValues == 0 ? 0f : (float) (dataList.get(i) / maxValues * barHeight));
			// The count's baseline sits nameMarginTop plus the font descent plus 2 px above the
			// bar's top, so the text clears the bar.
			textPoints[i].y = (float) (barPoints[i].y - nameMarginTop - fm.descent - 2f);
		}
	}

	/**
	 * 初始化
	 */
	public void init() {
		// 画笔变量
		paint = new Paint();
		Resources resource = PConfiguration.sApplicationContext.getResources();

		barColors.add(resource.getColor(R.color.stockdetail_fenxi_rate_mc));
		barColors.add(resource.getColor(R.color.stockdetail_fenxi_rate_jc));
		barColors.add(resource.getColor(R.color.stockdetail_fenxi_rate_zx));
		barColors.add(resource.getColor(R.color.stockdetail_fenxi_rate_zc));
		barColors.add(resource.getColor(R.color.stockdetail_fenxi_rate_mr));
		numberColor = resource.getColor(R.color.stockdetail_fenxi_rate_num);
		nameColor = resource.getColor(R.color.stockdetail_fenxi_rate_name);

		nameFontSize = resource.getDimension(R.dimen.stockdetail_fenxi_showNamesFontSize);
		nameMarginTop = resource.getDimension(R.dimen.stockdetail_fenxi_showNamesMarginTop);
		nameMarginBottom = resource.getDimension(R.dimen.stockdetail_fenxi_showNamesMarginTop);
		horizontalPadding = 0;
		edgeMargin = resource.getDimension(R.dimen.c_blockMarginLineEdge);

		barHeight = resource.getDimension(R.dimen.stockdetail_fenxi_blockH);
		barWidth = resource.getDimension(R.dimen.stockdetail_fenxi_blockW);

		paint.setTextSize(nameFontSize);
		Paint.FontMetrics metrics = paint.getFontMetrics();
		// ascent is negative, so descent - ascent is the full line height, rounded up to whole
		// pixels.
		textHeight = (int) Math.ceil(metrics.descent - metrics.ascent);

		// The width comes from the screen width, not from the measure spec. horizontalPadding is
		// 0, so this is the full screen width.
		viewWidth = (int) (JarEnv.sScreenWidth - horizontalPadding * 2);
		// Leaves room above the tallest bar for the count text and its margin, plus 2 px.
		barBottom = (int) (barHeight + nameMarginTop + textHeight + 2);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 高度由上下留白和几部分组成
		int viewHeight = (int) (barBottom + nameMarginBottom + textHeight + 2);
		setMeasuredDimension(viewWidth, viewHeight);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// reset clears the text size and alignment from the last draw, so they are set again
		// below.
		paint.reset();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setColor(0xFF182637);
		// 绘制直线（底部）
		canvas.drawLine(0, barBottom, viewWidth, barBottom, paint);

		// 绘制数据
		paint.setTextSize(nameFontSize);
		paint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < barPoints.length; i++) {
			// 绘制柱状图
			paint.setColor(barColors.get(i));
			// Each bar runs from its computed top down to one pixel above the baseline.
			canvas.drawRect(barPoints[i].x, barPoints[i].y, barPoints[i].x + barWidth, barBottom - 1, paint);

			// 绘制字体
			// 数字
			paint.setColor(numberColor);
			canvas.drawText(String.valueOf(values.get(i)), textPoints[i].x, textPoints[i].y, paint);
			// 名字
			paint.setColor(nameColor);
			// Names are centered under their bars by the CENTER alignment, at a fixed height below
			// the baseline.
			canvas.drawText(names.get(i), textPoints[i].x, barBottom + nameMarginBottom + textHeight - 2, paint);
		}
	}
}
