/*
 * Navigation bar inflated from common_navigation_view, holding a back button, a title and an
 * optional refresh button. Each constructor first inflates and finds the views, then measures the
 * screen to size the title area, then wires the click listeners, which need the views found first.
 * A back click goes to the ReturnImgClickListener if one is set, and otherwise closes the hosting
 * Activity. A refresh click is forwarded to RefreshButtonOnClickListener. setTitle fits the title
 * into mTitleWidth pixels according to the chosen handling type.
 */
package com.tencent.portfolio.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.func_widgetmodule.R;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.common.control.RefreshButton;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.skin.IDynamicNewView;

/**
 * 公共导航栏
 * 组成：返回按钮、标题、刷新按钮（可选）、其他。。。
 */
public class CommonNavigationView extends RelativeLayout {
    private ImageView mReturnImg;
    private TextView mNavTitle;
    private RefreshButton mRefreshBtn;

    /**
     * 标题长度超出可用空间时处理类型
     * 截断 T_LONG_HANDLE_INTECEPTION
     */
    public static final int TITLE_LONG_HANDLE_INTECEPTION = 1;
    /**
     * 标题长度超出可用空间时处理类型
     * 缩小字体T_LONG_HANDLE_DES_FS
     */
    public static final int TITLE_LONG_HANDLE_DES_FS = 2;

    private int mTitleNormalSize = 19;
    /**
     * Pixel width allowed for the title, computed in initEnv.
     */
    private int mTitleWidth;
    private int mReturnImgWidth;
    private int mScreenWidth;
    private int mTitleLongHandleType;
    /**
     * 按钮边上的空白
     */
    private int mBlankWidth;

    private boolean mISRefreshBtnShow = false;

    private Context mContext;
    private LayoutInflater mInflater;
    private RefreshButtonOnClickListener mRefreshButtonOnClickListener;
    private ReturnImgClickListener mRetImgClickListener;

    public CommonNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mInflater = LayoutInflater.from(context);

        // initListener needs the views found in initView, so this order must be kept.
        initView();
        initEnv();
        initListener();
    }

    public CommonNavigationView(Context context) {
        super(context);
        mContext = context;
        mInflater = LayoutInflater.from(context);

        initView();
        initEnv();
        initListener();
    }

    private void initEnv() {
        Resources res = mContext.getResources();
        // Width reserved for the back button, and the small blank margin beside buttons.
        mReturnImgWidth = res.getDimensionPixelOffset(R.dimen.dimen_dp_60);
        mBlankWidth = res.getDimensionPixelOffset(R.dimen.dimen_dp_2);
        //屏幕宽度
        WindowManager manager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display d = manager.getDefaultDisplay();
        // Pixel width of the default display.
        mScreenWidth = d.getWidth();

        // Two back-button widths are taken off: on a 1080 px screen at 3x density, 1080 − 2 × 180
        // = 720.
        mTitleWidth = mScreenWidth - mReturnImgWidth * 2;

    }

    private void initView() {

        // attachToRoot is true, so the inflated views become children of this RelativeLayout.
        mInflater.inflate(R.layout.common_navigation_view, this, true);

        mReturnImg = findViewById(R.id.common_nav_back);
        mNavTitle = findViewById(R.id.common_nav_title);
        mRefreshBtn = findViewById(R.id.common_nav_refresh);

        if (mISRefreshBtnShow) {
            mRefreshBtn.setVisibility(VISIBLE);
            mTitleWidth = mScreenWidth - mReturnImgWidth * 2 - mBlankWidth * 5;
        }
    }

    private void initListener() {

        //返回键
        mReturnImg.setOnClickListener(new OnClickListener() {
            // A custom listener replaces the default, so closeActivity is not called when one is
            // set.
            @Override
            public void onClick(View v) {
                if (mRetImgClickListener != null) {
                    mRetImgClickListener.onClick();
                } else {
                    closeActivity();//默认关闭activity实现
                }
            }
        });

        //刷新键
        mRefreshBtn.setRefreshButtonOnClickListener(new RefreshButton.CRefreshButtonOnClickListener() {
            @Override
            public boolean onRefreshButtonClick(View v) {
                if (mRefreshButtonOnClickListener != null) {
                    mRefreshButtonOnClickListener.onRefreshButtonClick();
                }
                // Always reports the click as handled, whatever the listener returns.
                return true;
            }
        });

        if (mRefreshBtn != null) {
            // When the context implements IDynamicNewView, the refresh icon's text and the
            // progress bar's indeterminate drawable are registered with it, each by attribute name
            // and resource.
            if (mContext instanceof IDynamicNewView) {
                ((IDynamicNewView) mContext).dynamicAddView(mRefreshBtn.getIconView(), "text", R.string.refresh);
                ((IDynamicNewView) mContext).dynamicAddView(mRefreshBtn.getProgressBar(), "indeterminateDrawable", R.drawable.white_progress_bar_drawable);
            }
        }

    }

    /**
     * Forwards to the refresh button; does nothing if it was not found.
     */
    public void startAnimation() {
        if (mRefreshBtn != null) {
            mRefreshBtn.startAnimation();
        }
    }

    public void stopAnimation() {
        if (mRefreshBtn != null) {
            mRefreshBtn.stopRefreshAnimation();
        }
    }

    public interface RefreshButtonOnClickListener {
        public boolean onRefreshButtonClick();
    }

    public interface ReturnImgClickListener {
        public void onClick();
    }

    /**
     * @param title
     * @param titleLongHandleType TITLE_LONG_HANDLE_INTECEPTION//超出标题范围不考虑 , TITLE_LONG_HANDLE_DES_FS//超出标题范围缩小字体
     */
    public void setTitle(String title, int titleLongHandleType) {
        mTitleLongHandleType = titleLongHandleType;
        // Both handling types pass mTitleWidth to TextViewUtil.setAndShrinkTextSize; INTECEPTION
        // also passes mTitleNormalSize a second time.
        if (mTitleLongHandleType == TITLE_LONG_HANDLE_INTECEPTION) {
            TextViewUtil.setAndShrinkTextSize(mNavTitle, mTitleWidth, title, mTitleNormalSize, mTitleNormalSize);
        } else if (mTitleLongHandleType == TITLE_LONG_HANDLE_DES_FS) {
            TextViewUtil.setAndShrinkTextSize(mNavTitle, mTitleWidth, title, mTitleNormalSize);
        } else {
            // Any other type sets the text as is, with no fitting to mTitleWidth.
            mNavTitle.setText(title);
        }
    }

    public void setTitleColor(int color) {
        mNavTitle.setTextColor(color);
    }

    /**
     * Only toggles visibility. mTitleWidth keeps its value from initEnv, so a title set later is
     * fitted to the same width.
     */
    public void setRefreshBtnShow(boolean bVisiale) {
        mISRefreshBtnShow = bVisiale;
        if (mISRefreshBtnShow) {
            mRefreshBtn.setVisibility(VISIBLE);
        } else {
            mRefreshBtn.setVisibility(GONE);
        }
    }

    public void setReturnImgClick(ReturnImgClickListener retImgClickListener) {
        mRetImgClickListener = retImgClickListener;
    }

    public void setRefreshButtonOnClickListener(RefreshButtonOnClickListener listener) {
        this.mRefreshButtonOnClickListener = listener;
    }

    //默认关闭activity实现，子类中可以重写这个函数
    public void closeActivity() {
        // Casts the context, so the view must be created with an Activity context or this throws
        // ClassCastException.
        TPActivityHelper.closeActivity((Activity) mContext);
    }

}
