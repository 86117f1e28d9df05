/*
 * Builds and recycles the tips cell that list adapters show for loading, failure, no data, loading
 * more, show more and no more data. getOrCreateTipsView reuses a convertView tagged with Integer 2
 * or inflates a new one, stores the tips type on it, then sets the progress bar, text, icon and
 * layout params of its inner pad for that type. The stored type later drives onMeasure. Types 5, 4
 * and 8 get a fixed short cell height, and every other type fills the screen height left below the
 * page's bars.
 */
package com.tencent.portfolio.stockdetails;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.StatusBarCompat;
import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

/**
 * Tips cell shown in the stock details lists: loading, update failed, no data,
 * loading more, show more and no more data.
 */
public class ChildCommonTipsView extends RelativeLayout {
	private float heightScale = 0.5f;
	/**
	 * Starts at 1 and is replaced by setTipsType; onMeasure reads it to choose the cell height.
	 */
	private int tipsType = 1;

	public ChildCommonTipsView(Context context) {
		super(context);
	}

	public ChildCommonTipsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ChildCommonTipsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Returns null only when no reusable view is given and context is null. A convertView is
	 * reused only if its tag is the Integer 2, which is the tag this method puts on views it
	 * inflates. Any other view is ignored and a fresh one is inflated.
	 */
	public static View getOrCreateTipsView(Context context, int tipsType, View convertView) {
		ChildCommonTipsView tipsView = null;
		if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof Integer) {
			if (((Integer) convertView.getTag()).intValue() == 2) {
				tipsView = (ChildCommonTipsView) convertView;
			}
		}

		if (tipsView == null) {
			if ( context != null ) {
				tipsView = (ChildCommonTipsView) LayoutInflater.from(context).inflate(R.layout.stockdetails_common_tips_childview, null, false);
				tipsView.setTag(Integer.valueOf(2));
			} else {
				return null;
			}
		}

		// Set before the view is next measured, so onMeasure picks the height that matches the
		// content configured below.
		tipsView.setTipsType(tipsType);

		LinearLayout tipsLayout = (LinearLayout) tipsView.findViewById(R.id.stockpage_loading_pad);
		ProgressBar pb = (ProgressBar) tipsView.findViewById(R.id.stockdetail_loading_waiting);
		TextView tv = (TextView) tipsView.findViewById(R.id.stockdetail_loading_tips);
		ImageView icon = (ImageView) tipsView.findViewById(R.id.nodata_icon);
		// Hidden first so a recycled cell that last showed the no-data icon drops it; only type 2
		// turns it back on.
		icon.setVisibility(View.GONE);
		// Fresh params on every call, so rules and margins from the type a recycled cell had
		// before do not carry over.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		// A type with no case here (for example 6) only gets the icon hidden, and a recycled cell
		// keeps its previous text, colour and spinner state.
		switch (tipsType) {
			// Update failed: centred horizontally 100dp from the top, with no spinner and smaller
			// gray text.
			case 3: {
				params.addRule(RelativeLayout.CENTER_HORIZONTAL);
				params.setMargins(0, JarEnv.dip2pix(100.0f), 0, 0);
				tipsLayout.setLayoutParams(params);
				pb.setVisibility(View.GONE);
				tv.setText("更新失败,请点击重试");
				tv.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.LightGray2));
				tv.setTextSize(14.0f);
				break;
			}
			case 1: {
				params.addRule(RelativeLayout.CENTER_HORIZONTAL);
				params.setMargins(0, JarEnv.dip2pix(100.0f), 0, 0);
				tipsLayout.setLayoutParams(params);
				pb.setVisibility(View.VISIBLE);
				tv.setText("数据加载中...");
				tv.setTextColor(SkinResourcesUtils.getColor(R.color.stockdetail_section_jiankuang_table_content_textcolor));
				tv.setTextSize(16.0f);
				break;
			}
			// Loading more: centred in the short fixed-height cell that onMeasure gives this type,
			// with the spinner shown.
			case 5: {
				params.addRule(RelativeLayout.CENTER_IN_PARENT);
				tipsLayout.setLayoutParams(params);
				pb.setVisibility(View.VISIBLE);
				tv.setText("正在加载中...");
				tv.setTextColor(SkinResourcesUtils.getColor(R.color.stockdetail_section_jiankuang_table_content_textcolor));
				tv.setTextSize(16.0f);
				break;
			}
			// As in the other cases, params are built here and applied, replacing whatever params
			// the layout already had.
			case 4: {
				params.addRule(RelativeLayout.CENTER_IN_PARENT);
				tipsLayout.setLayoutParams(params);
				pb.setVisibility(View.GONE);
				tv.setText("点击查看更多");
				tv.setTextColor(SkinResourcesUtils.getColor(R.color.stockdetail_section_jiankuang_table_content_textcolor));
				tv.setTextSize(16.0f);
				break;
			}
			case 8: {
				params.addRule(RelativeLayout.CENTER_IN_PARENT);
				tipsLayout.setLayoutParams(params);
				pb.setVisibility(View.GONE);
				tv.setText("无更多数据");
				tv.setTextColor(SkinResourcesUtils.getColor(R.color.stockdetail_section_jiankuang_table_content_textcolor));
				tv.setTextSize(16.0f);
				break;
			}
			// No data is the only type that shows the icon, above gray 14sp text.
			case 2: {
				params.addRule(RelativeLayout.CENTER_HORIZONTAL);
				params.setMargins(0, JarEnv.dip2pix(100.0f), 0, 0);
				tipsLayout.setLayoutParams(params);
				pb.setVisibility(View.GONE);
				icon.setVisibility(View.VISIBLE);
				tv.setText("暂无相关数据");
				tv.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.LightGray2));
				tv.setTextSize(14.0f);
				break;
			}
		}

		return tipsView;
	}

	public void setTipsType(int tipsType) {
		this.tipsType = tipsType;
	}

	public void setHeightScale(float scale) {
		this.heightScale = scale;
	}

	/**
	 * Ignores the parent's height spec and always forces an EXACTLY height. Types 5, 4 and 8 take
	 * the loading-more cell dimen; all others take getRemainingHeight, so the tip fills the space
	 * under the page's bars.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 当加载更多，无更多、或者显示查看更多，暂不需要此处理
		if (tipsType == 5
				|| tipsType == 4
				|| tipsType == 8) {

			int itemHeight = (int) JarEnv.sApplicationContext.getResources().getDimension(R.dimen.stockdetails_loadingmore_cell_height);
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY);
		} else {
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(getRemainingHeight(), MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	// Screen height left after the bottom bar, navigation bar, stock bar and status bar.
	private int getRemainingHeight() {
		// All values are pixels, and the cast drops the fraction. For example, a 1920px screen
		// with bars of 144, 144, 120 and 72px gives a 1440px cell.
		float bottombar_height = getResources().getDimension(R.dimen.stockdetails_bottombar_height);
		float common_navigationbar_height = getResources().getDimension(R.dimen.common_navigationbar_height);
		float top_navigationbar_height = getResources().getDimension(R.dimen.stockdetails_bar_height);
		float statusBarHeight = StatusBarCompat.getStatusBarHeight(getContext());
		return (int) (JarEnv.sScreenHeight - bottombar_height - common_navigationbar_height - top_navigationbar_height - statusBarHeight);
	}
}
