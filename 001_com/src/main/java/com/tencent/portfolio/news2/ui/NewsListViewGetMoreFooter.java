/*
 * Footer for a news list that shows a spinner and a text line for one of six numbered states and
 * keeps the current state so callers can read it back. reset must run after the children are
 * inflated, because it looks them up before hiding the footer.
 */
package com.tencent.portfolio.news2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.portfolio.R;

public class NewsListViewGetMoreFooter extends RelativeLayout {

	/**
	 * Both stay null until initViews or reset finds them. setGetMoreStatus skips null views, so
	 * calling it earlier only records the state.
	 */
	private ProgressBar progressBar = null;
	private TextView footerTitle = null;

	/**
	 * Starts at 0 without any view update having happened.
	 */
	private int getMoreStatus = 0; // 当前状态

	public NewsListViewGetMoreFooter(Context context) {
		super(context);
	}

	public NewsListViewGetMoreFooter(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public NewsListViewGetMoreFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void initViews() {
		progressBar = (ProgressBar)this.findViewById(com.tencent.portfolio.R.id.footer_more_waiting);
		footerTitle = (TextView)this.findViewById(com.tencent.portfolio.R.id.footer_more_title);
	}

	/**
	 * 取底部的子view, 并先不显示 (状态4)
	 */
	public void reset() {
		initViews();
		setGetMoreStatus(4);
	}

	public int getGetMoreStatus() {
		return getMoreStatus;
	}

	/**
	 *  根据状态来设置底部view显示
	 * @param status
	 */
	public void setGetMoreStatus(int status){
		// Only state 1 shows the progress bar, and only state 4 hides the title. Values other than
		// 0 to 5 leave the views and the stored state unchanged.
		switch(status){
			//点击加载更多
			case 0:
				if(progressBar != null){
					progressBar.setVisibility(View.GONE);
				}
				if(footerTitle != null){
					footerTitle.setVisibility(View.VISIBLE);
					footerTitle.setText("点击查看更多");
				}
				getMoreStatus = status;
				break;
			//加载中
			case 1:

				if(progressBar != null){
					progressBar.setVisibility(View.VISIBLE);
				}
				if(footerTitle != null){
					footerTitle.setVisibility(View.VISIBLE);
					footerTitle.setText("正在加载中···");
				}
				getMoreStatus = status;
				break;
			//无更多数据
			case 2:
				if(progressBar != null){
					progressBar.setVisibility(View.GONE);
				}
				if(footerTitle != null){
					footerTitle.setVisibility(View.VISIBLE);
					footerTitle.setText("无更多数据");
				}
				getMoreStatus = status;
				break;
			//暂无相关数据
			case 3:
				if(progressBar != null){
					progressBar.setVisibility(View.GONE);
				}
				if(footerTitle != null){
					footerTitle.setVisibility(View.VISIBLE);
					footerTitle.setText("暂无相关数据");
				}
				getMoreStatus = status;
				break;
			//底部不显示
			case 4:
				if(progressBar != null){
					progressBar.setVisibility(View.GONE);
				}
				if(footerTitle != null){
					footerTitle.setVisibility(View.GONE);
				}
				getMoreStatus = status;
				break;
			// Like state 0, but the prompt offers the next twenty items.
			case 5: {
				if(progressBar != null){
					progressBar.setVisibility(View.GONE);
				}
				if(footerTitle != null){
					footerTitle.setVisibility(View.VISIBLE);
					footerTitle.setText("点击查看下20条");
				}
				getMoreStatus = status;
				break;
			}
		}
	}
}
