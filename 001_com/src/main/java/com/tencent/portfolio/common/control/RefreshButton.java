/*
 * A RelativeLayout that stacks a refresh glyph from an icon font over an indeterminate
 * ProgressBar, both centered, and swaps which one is visible to show a loading state. The
 * constructors build a default pair of children. Each listener setter stores the shared callback,
 * and two of them rebuild both children: one in a 0.85-alpha style, the other at a size the caller
 * chooses. startAnimation and stopRefreshAnimation toggle the two views, but only once a non-null
 * listener has been stored. Taps are ignored while the icon is hidden.
 */
package com.tencent.portfolio.common.control;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.widget.IconfontTextView;
import com.tencent.tpfoundation.R;

/**
 * 刷新按钮
 *
 * 对于转账页面
 * 修改进度条样式，添加透明度0.85
 */
public class RefreshButton extends RelativeLayout {
	private IconfontTextView mCenterIconView = null;
	private ProgressBar mProgressBar = null;
	
	private CRefreshButtonOnClickListener mRefreshListener = null;
	private boolean useNewProgressStyle = true;
	/**
	 * Set only by setTransferRefreshButtonOnClickListener; when true, start and stop reapply the
	 * 0.85 alpha to the view they reveal.
	 */
	private boolean mIsTransfer = false;
	
	public RefreshButton(Context context) {
		super(context);
		initView(context);
	}

	public RefreshButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	public void setUseNewProgressStyle(boolean useNewProgressStyle) {
		this.useNewProgressStyle = useNewProgressStyle;
		invalidate();
	}
	
	public void setTransferRefreshButtonOnClickListener(CRefreshButtonOnClickListener listener) {
		mRefreshListener= listener;
		if (mRefreshListener != null) {
			// Drops the children built by initView so that the fields and the layout refer to the
			// same new views. Passing a null listener skips this and keeps the old views, whose
			// click handler then does nothing.
			removeAllViews();
			// 增加刷新图标
			mCenterIconView = new IconfontTextView(getContext());
			mCenterIconView.setText(R.string.tpfoundation_refresh);
			mCenterIconView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
			mCenterIconView.setTextColor(SkinResourcesUtils.getColor(R.color.tpfoundation_stare_bar_text_color));

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
			mCenterIconView.setLayoutParams(params);
			mCenterIconView.setAlpha(0.85f);
			addView(mCenterIconView, params);
			
			this.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The icon is INVISIBLE only while loading, so repeated taps during a refresh
					// are dropped.
					if (mCenterIconView.getVisibility() == View.INVISIBLE)
						return;

					if (mRefreshListener != null)
						mRefreshListener.onRefreshButtonClick(RefreshButton.this);
				}
			});

			mProgressBar = new ProgressBar(getContext());
			// The bar is 40% of the navigation bar height in pixels, truncated by the cast. For
			// example, 96 px gives 38.4, which becomes 38.
			int size = (int)(getContext().getResources().getDimension(R.dimen.tpfoundation_common_navigationbar_height) * 0.4);
			params = new RelativeLayout.LayoutParams(size, size);
			params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
			mProgressBar.setIndeterminateDrawable(SkinResourcesUtils.getDrawable(R.drawable.tpfoundation_white_progress_bar_drawable));
			mProgressBar.setLayoutParams(params);
			mProgressBar.setAlpha(0.85f);
			addView(mProgressBar, params);
			// The bar starts hidden; startAnimation reveals it.
			mProgressBar.setVisibility(View.INVISIBLE);
			requestLayout();
			mIsTransfer = true;
		}
	}

	private void initView(Context context) {
		
		removeAllViews();
		// 增加刷新图标
		mCenterIconView = new IconfontTextView(getContext());
		mCenterIconView.setText(R.string.tpfoundation_refresh);
		mCenterIconView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
		mCenterIconView.setTextColor(SkinResourcesUtils.getColor(R.color.tpfoundation_stare_bar_text_color));

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, 
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		mCenterIconView.setLayoutParams(params);
		addView(mCenterIconView, params);
		
		mProgressBar = new ProgressBar(getContext());
		int size = (int)(getContext().getResources().getDimension(R.dimen.tpfoundation_common_navigationbar_height) * 0.4);
		params = new RelativeLayout.LayoutParams(size, size);
		params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		mProgressBar.setIndeterminateDrawable(SkinResourcesUtils.getDrawable(R.drawable.tpfoundation_white_progress_bar_drawable));
		mProgressBar.setLayoutParams(params);
		addView(mProgressBar, params);
		mProgressBar.setVisibility(View.INVISIBLE);
		requestLayout();
	}
	
	/**
	 * Keeps the children from initView and only wires a click on the whole layout. The callback's
	 * boolean result is ignored here, so the caller must call startAnimation itself.
	 */
	public void setRefreshButtonOnClickListener(CRefreshButtonOnClickListener listener) {
		mRefreshListener= listener;
		if (mRefreshListener != null) {
			this.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (mCenterIconView.getVisibility() == View.INVISIBLE)
						return;

					if (mRefreshListener != null)
						mRefreshListener.onRefreshButtonClick(RefreshButton.this);
				}
			});
		}
	}
	
	public void setRefreshCommonButtonOnClickListener(CRefreshButtonOnClickListener listener,
													  int iconWidth, int iconHeight) {
		mRefreshListener= listener;
		if (mRefreshListener != null) {
			removeAllViews();
			// 增加刷新图标
			mCenterIconView = new IconfontTextView(getContext());
			mCenterIconView.setText(R.string.tpfoundation_refresh);
			mCenterIconView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
			mCenterIconView.setTextColor(SkinResourcesUtils.getColor(R.color.tpfoundation_stare_bar_text_color));

			// The tag carries this layout, so the callback receives the RefreshButton rather than
			// the inner icon view.
			mCenterIconView.setTag(this);
			// Only the icon is clickable in this variant. A true return from the callback starts
			// the loading state automatically.
			mCenterIconView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (mCenterIconView.getVisibility() == View.INVISIBLE)
						return;

					if (mRefreshListener != null) {
						if(mRefreshListener.onRefreshButtonClick((View) arg0.getTag())){
							startAnimation();
						}

					}
				}
			});

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(iconWidth, iconHeight);
			params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
			mCenterIconView.setLayoutParams(params);
			// addView without params uses the layout params set on the icon just above.
			addView(mCenterIconView);

			mProgressBar = new ProgressBar(getContext());
			// The bar is a square sized to the smaller icon dimension so it fits the icon's box.
			// For example, 30 by 24 gives 24. This bar keeps the default indeterminate drawable
			// and full alpha.
			int size = (iconHeight <= iconWidth) ? iconHeight : iconWidth;
			params = new RelativeLayout.LayoutParams(size, size);
			params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
			mProgressBar.setLayoutParams(params);
			addView(mProgressBar);
			mProgressBar.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Does nothing until a listener is set. Hiding the icon also makes every click handler here
	 * ignore taps until stopRefreshAnimation runs.
	 */
	public void startAnimation() {
		if (mRefreshListener != null) {
			mCenterIconView.setVisibility(View.INVISIBLE);
			mProgressBar.setVisibility(View.VISIBLE);
			if (mIsTransfer) {
				mProgressBar.setAlpha(0.85f);
			}
		}
	}
	
	public void stopRefreshAnimation() {
		if (mRefreshListener != null) {
			mCenterIconView.setVisibility(View.VISIBLE);
			mProgressBar.setVisibility(View.INVISIBLE);
			if (mIsTransfer) {
				mCenterIconView.setAlpha(0.85f);
			}
		}
	}
	
	public void setImageDrawable(Drawable drawable){
		// setBackground exists from API 16 (JELLY_BEAN); older systems use setBackgroundDrawable.
		if (JarEnv.sOsVersionInt >= Build.VERSION_CODES.JELLY_BEAN) {
			mCenterIconView.setBackground(drawable);
		} else {
			mCenterIconView.setBackgroundDrawable(drawable);
		}
		// Clearing the glyph text leaves only the drawable visible.
		mCenterIconView.setText("");
	}
	
	/**
	 * Once the listener is null, start and stop become no-ops. setImageDrawable dereferences the
	 * icon field, so it must not be called after this.
	 */
	public void onDestroy() {
		mCenterIconView = null;
		mProgressBar = null;
		mRefreshListener = null;
	}
	
	public interface CRefreshButtonOnClickListener {
        /**
         * Only the common-button variant reads this result, to decide whether to start the loading
         * state.
         */
        boolean onRefreshButtonClick(View view);
	}
	
	/**
	 * Returns the icon from whichever setter built the children last, or null after onDestroy.
	 */
	public IconfontTextView getIconView() {
		return mCenterIconView;
	}
	
	public ProgressBar getProgressBar() {
		return mProgressBar;
	}
}
