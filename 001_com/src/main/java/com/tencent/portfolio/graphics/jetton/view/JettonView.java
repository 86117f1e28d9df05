/*
 * Inflates a layout holding the volume chart and several text fields, then fills them from a
 * JettonBean in bind. The texts show the median price, the share of volume at or below the current
 * price as a percent, and the snapshot date. setJettonVolumeViewSize sizes the chart from one of
 * two scale configurations chosen by chart type, sets its margins and adjusts the top margin of
 * the description block.
 */
package com.tencent.portfolio.graphics.jetton.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sd.router.RouterFactory;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.func_GraphicWidgetModule.R;
import com.tencent.portfolio.graphics.jetton.data.JettonBean;
import com.tencent.portfolio.graphics.utils.GraphViewHelper;
import com.tencent.portfolio.graphics.vertical.uiconfig.ScaleProxyVirtical;
import com.tencent.portfolio.x2c.X2C;

import java.util.Locale;

public class JettonView extends RelativeLayout{

	private JettonVolumeView volumeView;
	private TextView averagePriceText;
	private TextView liquidityText;
	private TextView dateText;

	private JettonBean jettonBean;

	public JettonView(Context context) {
		super(context);
		initViews(context);
	}

	public JettonView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public JettonView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}	

	private void setData(JettonBean jettonBean){
		this.jettonBean = jettonBean;
		if(volumeView != null){
			volumeView.setData(jettonBean);
		}
	}

	private ViewGroup descContainer;
	private ViewGroup aboutContainer;
	private View aboutJettonView;

	/**
	 * Every constructor calls this, so the child views are inflated and found before any other
	 * method runs.
	 */
	private void initViews(Context context){
		X2C.inflate(context,R.layout.choumaview_container,this,true);
		volumeView = (JettonVolumeView) findViewById(R.id.chouma_volume_view);
		averagePriceText = (TextView) findViewById(R.id.avarage_price_tv);
		liquidityText = (TextView) findViewById(R.id.huolibili_tv);

		descContainer = (ViewGroup) findViewById(R.id.desc_vg3);
		aboutContainer = (ViewGroup) findViewById(R.id.about_choumafenbu_vg);
		aboutJettonView = findViewById(R.id.about_jetton_view);

		dateText = (TextView)findViewById(R.id.jatton_date_tv);
	}

	/**
	 * Adds the offsets of this view, the about container and the about view, giving the about
	 * view's bounds in the coordinates of this view's parent. Returns null when either child is
	 * missing from the layout.
	 */
	public Rect getAboutJettonViewRect(){
		if(aboutJettonView != null && aboutContainer != null) {
			return new Rect(getLeft() + aboutJettonView.getLeft() + aboutContainer.getLeft()
					, getTop() + aboutJettonView.getTop() + aboutContainer.getTop()
					, getLeft() + aboutJettonView.getRight() + aboutContainer.getLeft()
					, getTop() + aboutJettonView.getBottom() + aboutContainer.getTop());
		}else{
			return null;
		}
	}

	/**
	 * Opens the web browser route, passing the page address, a title and refresh_shown set to
	 * false in the bundle.
	 */
	public void openChipWebPage(){
		Bundle bundle = new Bundle();
		bundle.putString("url", "http://finance.example/h5/chip.htm");
		bundle.putString("title", "\u7b79\u7801\u5206\u5e03");
		bundle.putBoolean("refresh_shown", false);
		RouterFactory.getInstance().jumpToSchemeWithBundle(getContext(), "qqstock://WebBrowser", bundle);
	}

	/**
	 * Top margins for the description block, converted from dp once when the view is created.
	 */
	private int largeTopMargin = JarEnv.dip2pix(10);
	private int smallTopMargin = JarEnv.dip2pix(4);
	public void setJettonVolumeViewSize(int chartType){
		boolean portfolio = GraphViewHelper.isPriceChartType(chartType);
		RectF rect;
		int topMargin;
		// The larger configuration and top margin are used when the chart type is shown while
		// running; otherwise the smaller pair applies.
		if(GraphViewHelper.isShownWhileRunning(chartType)) {
			ScaleProxyVirtical.applyScale(9,
					JarEnv.sScreenWidth,
					(int)PConfigurationCore.sApplicationContext.getResources().getDimension(R.dimen.VerticalActivityGraphHeight),
					portfolio);
			rect = ScaleProxyVirtical.getRect(9, 16);
			topMargin = largeTopMargin;
		}else{
			ScaleProxyVirtical.applyScale(7,
					JarEnv.sScreenWidth,
					(int)PConfigurationCore.sApplicationContext.getResources().getDimension(R.dimen.VerticalActivityGraphHeight),
					portfolio);
			rect = ScaleProxyVirtical.getRect(7, 16);
			topMargin = smallTopMargin;
		}

		if(rect != null) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) volumeView.getLayoutParams();
			if (layoutParams != null) {
				layoutParams.width = (int) rect.width();
				layoutParams.height = (int) rect.height();
				// Both margins are one fortieth of the chart height, so a 400 px chart keeps 10 px
				// above and below its plotted range.
				volumeView.setOffsets(rect.height() / 40.0f, rect.height() / 40.0f);
				volumeView.setLayoutParams(layoutParams);
				volumeView.requestLayout();
			}
		}

		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) descContainer.getLayoutParams();
		// The margin is written and a layout requested only when it actually changes, so repeated
		// calls with the same chart type cause no extra layout pass.
		if(layoutParams != null && layoutParams.topMargin != topMargin){
			layoutParams.topMargin = topMargin;
			descContainer.setLayoutParams(layoutParams);
			descContainer.requestLayout();
		}
	}

	public void bind(JettonBean jettonBase
	){
			// The bean reaches the chart before the texts are set, so everything below reads the
			// new snapshot. With a null bean the texts keep their old values.
			setData(jettonBase);
		if(jettonBean != null && averagePriceText != null){
			averagePriceText.setText(String.format(Locale.CHINA,"%.2f",jettonBean.getMedianPrice()));
		}
		if(jettonBean != null && liquidityText != null){
			// The ratio is a fraction, so 0.1234 shows as 12.34%.
			liquidityText.setText(String.format(Locale.CHINA,"%.2f%%",jettonBean.getProfitRatio() * 100f));
		}
		if(jettonBean != null && dateText != null){
			// date type 4 also shows the time of day
			if(jettonBean.getDateType() == 4){
				dateText.setText(String.format(Locale.CHINA,"%04d-%02d-%02d %02d:%02d",
						jettonBean.getYear(),jettonBean.getMonth(),jettonBean.getDay(),
						jettonBean.getHour(),jettonBean.getMinute()));
			}else{
				dateText.setText(String.format(Locale.CHINA,"%04d-%02d-%02d",
						jettonBean.getYear(),jettonBean.getMonth(),jettonBean.getDay()));
			}
		}
		if(volumeView != null) {
			// Schedules the chart to redraw with the new bean; postInvalidate can also be called
			// off the UI thread.
			volumeView.postInvalidate();
		}
	}
}
