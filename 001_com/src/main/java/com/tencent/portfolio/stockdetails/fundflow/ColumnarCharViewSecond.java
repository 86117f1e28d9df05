/*
 * Draws a bar chart of signed values around a horizontal baseline. Positive values rise above it
 * and negative ones hang below, and each bar gets a value label at its label point plus a category
 * label under the axis. init reads colours, chosen by the user's red/green mode, and pixel sizes
 * from resources, and fixes the width and baseline; onMeasure and onDraw both derive from those
 * values. Drawing expects barPoints, labelPoints, values and labels to be filled in matching
 * order.
 */
package com.tencent.portfolio.stockdetails.fundflow;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.utils.TextViewUtil;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
/**
 * 柱状图，正值向上、负值向下绘制
 *
 */
public class ColumnarCharViewSecond extends View {
	
	/**
	 * For each index i, barPoints[i] gives the bar's left x and its far-end y, labelPoints[i]
	 * gives where the value text is centred, values[i] is the signed amount and labels[i] is the
	 * axis text. All four arrays are read with the same index, so the other three must be at least
	 * as long as barPoints.
	 */
	private PointF[] barPoints;
	private PointF[] labelPoints;
	private double[] values;
	private String[] labels;

	private Resources resources;
	private Paint paint;
	
	private int viewWidth;
	private int extraHeight;

	private float textSize;
	private float spacing;
	private float labelGap;
	private float sideMargin;
	private float headerHeight;
	private float barWidth;
	private float initialOffset;
	private float labelOffset;

	private int upColor;
	private int downColor;

	private int upFillColor;
	private int downFillColor;
	private int baselineY;


	public ColumnarCharViewSecond(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ColumnarCharViewSecond(Context context) {
		super(context);
		init();
	}
	
	public void init() {
		paint = new Paint();
		resources = PConfiguration.sApplicationContext.getResources();
		// 红绿涨跌有自定义模式，按用户喜好红涨绿跌显示
		if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
			upColor = resources.getColor(R.color.shape3_1);
			downColor = resources.getColor(R.color.shape3_0);
			upFillColor = Color.RED;
			downFillColor = Color.GREEN;
		} else {
			upColor = resources.getColor(R.color.shape3_0);
			downColor = resources.getColor(R.color.shape3_1);
			upFillColor = Color.GREEN;
			downFillColor = Color.RED;			
		}
		
		textSize = resources.getDimension(R.dimen.px62);
		spacing = resources.getDimension(R.dimen.px72);
		labelGap = resources.getDimension(R.dimen.px52);
		sideMargin = resources.getDimension(R.dimen.px50);
		headerHeight = resources.getDimension(R.dimen.px126);
		initialOffset = resources.getDimension(R.dimen.px270);
		barWidth = resources.getDimension(R.dimen.px35);
		
		// The view spans the screen width minus a side margin on each side.
		viewWidth = (int) (JarEnv.sScreenWidth - 2 * sideMargin);
		// labelOffset直接表示baseline高度
		labelOffset = initialOffset;
		baselineY = (int) labelOffset;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Height is the baseline depth plus the same depth again below it, plus the label gap, the
		// extra height and 2 pixels. This leaves room for bars below the axis and for the axis
		// labels.
		setMeasuredDimension(viewWidth, (int) (baselineY + labelOffset + labelGap +
				extraHeight + 2));
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.reset();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		
		//基准水平线
		paint.setColor(Color.BLACK);
		canvas.drawLine(0, baselineY - 1, viewWidth, baselineY - 1, paint); 
		paint.setColor(SkinResourcesUtils.a(R.color.stock_page_border));
		canvas.drawLine(0, baselineY, viewWidth, baselineY, paint); 
		
		//文字颜色
		paint.setTextSize(textSize);
		paint.setColor(Color.WHITE);
		paint.setTextAlign(Paint.Align.CENTER);
		
		// 绘制形状与文字
		if (barPoints == null) {
			return;
		}
		for (int i = 0; i < barPoints.length; i++) {
			// Entries without a label are skipped entirely, so neither a bar nor a value is drawn
			// for them.
			if (labels[i] == null || labels[i].length() <= 0) {
				continue;
			}

			// Bars stop one or two pixels short of the baseline so the two-pixel axis line stays
			// visible. A zero value draws no bar, and its number uses the neutral colour.
			if (values[i] > 0) {//柱状体
				paint.setColor(upColor);
				canvas.drawRect(barPoints[i].x, barPoints[i].y,
						barPoints[i].x + barWidth, baselineY - 2, paint);
			

				paint.setColor(upFillColor);
			} else if (values[i] < 0) {//柱状体
				paint.setColor(downColor);
				canvas.drawRect(barPoints[i].x, baselineY + 1,
						barPoints[i].x + barWidth, barPoints[i].y, paint);
				paint.setColor(downFillColor);
			} else if (values[i] == 0){
				paint.setColor(SkinResourcesUtils.a(R.color.shape6_0));
			}
			
			//柱状体上面数值
			canvas.drawText(TextViewUtil.toCutNumber(values[i],1),
					labelPoints[i].x, labelPoints[i].y, 
					paint);
			
			paint.setColor(SkinResourcesUtils.a(R.color.shape6_0));
			//X坐标轴下面数值
			canvas.drawText(labels[i], labelPoints[i].x,
					baselineY + labelOffset + labelGap + extraHeight - 2, 
					paint);
		}
	}

}
