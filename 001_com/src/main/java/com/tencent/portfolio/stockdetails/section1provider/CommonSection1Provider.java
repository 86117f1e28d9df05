package com.tencent.portfolio.stockdetails.section1provider;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.foundation.thread.TPThreadService;
import com.tencent.portfolio.common.control.ToolsBar;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.market.ui.HsIndicatorTitleItemHeader;
import com.tencent.portfolio.msgbox.MessageCenterDB;
import com.tencent.portfolio.stockdetails.IGroupBtnSelectedListener;
import com.tencent.portfolio.stockdetails.SessionOneTabMemory;
import com.tencent.portfolio.stockdetails.StockDetailsFragment;
import com.tencent.portfolio.stockdetails.block.IBlockTitleItemClicked;
import com.tencent.portfolio.stockdetails.interfaces.IGroupComponent;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Base group provider for section 1: it keeps the main toolbar and the sticky copy (mToolsBar2) in
 * sync and restores the saved tab.
 */
public class CommonSection1Provider implements ToolsBar.SelectChangedListener, HsIndicatorTitleItemHeader.OnTitleItemClickListener,
        IGroupComponent, ISection1Toolbar, IStickyHeaderProvider {
    protected BaseStockData mBaseStockData = null;
    protected Context mContext = null;
    // group在列表中的顺序位置
    protected int mGroupPosition = 0;
    protected ArrayList<Integer> mBarData = new ArrayList<>();
    protected HashMap<String, Integer> mTabNameIndexMap = new HashMap<>();
    protected boolean mViewCreate = false;
    protected boolean mIsRelatedFundIndex = false;
    protected GPSectionProviderHelper mProviderHelper = null;
    // 接口部分，和相应的接口实现类
    protected IGroupBtnSelectedListener mListener = null;
    protected IBlockTitleItemClicked mBlockTitleItemClicked;
    protected int mGroupID = 2;
    protected ExpandableListView mExpandableListView = null;
    protected StockDetailsFragment mStockDetailsFragment = null;// 框架所在的fragment
    protected AbsListView.OnScrollListener mOnScrollListener = null;
    // view
    protected View mMainView = null;
    protected ToolsBar mToolsBar = null;
    protected View mHeaderView = null;
    protected ToolsBar mToolsBar2 = null;

    protected CommonSection1Provider(Context context, int groupID, IGroupBtnSelectedListener listener, BaseStockData stockData) {
        mContext = context;
        mGroupID = groupID;
        mListener = listener;
        mBaseStockData = stockData;
    }

    /**
     * Negative newsIndex means no news tab. Moving to another tab hides the news popup; on the
     * news tab it is set to false.
     */
    protected void updateNewsItemPopup(int targetIndex, int newsIndex) {
        if (newsIndex < 0) {
            return;
        }
        if (targetIndex != newsIndex) {
            if (mToolsBar != null) {
                mToolsBar.hideItemPopup(newsIndex);
            }
            if (mToolsBar2 != null) {
                mToolsBar2.hideItemPopup(newsIndex);
            }
        } else {
            if (mToolsBar != null) {
                mToolsBar.setItemPopup(newsIndex, false);
            }
            if (mToolsBar2 != null) {
                mToolsBar2.setItemPopup(newsIndex, false);
            }
        }
    }

    /**
     * Opening the announcement tab sets promote state 4 on both bars and marks its messages read;
     * needs mBaseStockData to be non-null.
     */
    protected void setGGYBMessageRead(int targetIndex, int gonggaoIndex, String stockCode) {
        if (targetIndex == gonggaoIndex) {
            if (mToolsBar != null) {
                mToolsBar.setItemPromote(gonggaoIndex, 4);
            }
            if (mToolsBar2 != null) {
                mToolsBar2.setItemPromote(gonggaoIndex, 4);
            }
            MessageCenterDB.getInstance(mContext).updateMessageReadByStockAndType(65536, mBaseStockData.mStockCode.toString(12), stockCode);
        }
    }

    /**
     * A promote badge (state 0) only shows when logged in and there are unread messages of type
     * 65536 for this stock.
     */
    protected void updateGGYBIndex(int gonggaoIndex, String stockCode) {
        // 只有登录时才查询未读公告
        boolean isLogin = MDMG.getComponent(LoginComponent.class).isLoggedIn();
        boolean hasGGYB = isLogin && (MessageCenterDB.getInstance(mContext).getUnreadMessageNum(65536, mBaseStockData.mStockCode.toString(12), stockCode) > 0);
        if (isLogin && hasGGYB) {
            if (mToolsBar != null) {
                mToolsBar.setItemPromote(gonggaoIndex, 0);
            }
            if (mToolsBar2 != null) {
                mToolsBar2.setItemPromote(gonggaoIndex, 0);
            }
        }
    }

    // ui事件
    // 子项选择和初始化工作
    @Override
    public boolean selectedIndexChanged(View v, int selectedIndex) {
        // Mirrors the selection into the sticky bar; the index check keeps the two bars from
        // looping updates.
        if (mToolsBar2 != null && mToolsBar2.selectedIndex() != selectedIndex) {
            mToolsBar2.setSelectedIndex(selectedIndex, true, false);
        }

        if (mListener != null) {
            mListener.onGroupBtnSelectedAt(mGroupID, selectedIndex, v);
        }
        return true;
    }

    @Override
    public View getGroupView(View convertView) {
        mViewCreate = true;
        if (mProviderHelper != null) {
            mProviderHelper.updateLabel(SessionOneTabMemory.getInstance().getCurrentTab());
        }
        // A saved index at or past mBarData.size() falls back to 0; the catch also covers mBarData
        // being null after clearGroup.
        if (SessionOneTabMemory.getInstance().isSupportedStock(mBaseStockData)) {
            int index = SessionOneTabMemory.getInstance().getValue(mBaseStockData);
            boolean indexLegal = false;
            try {
                indexLegal = index < mBarData.size();
            } catch (Exception e) {
                indexLegal = false;
            }
            if (!indexLegal) {
                index = 0;
            }
            if (mToolsBar != null) {
                mToolsBar.setSelectedIndex(index, false, true);
            }
            if (mListener != null) {
                mListener.onGroupBtnSelected(index, SessionOneTabMemory.getInstance().getCurrentTab());
            }
        }
        return mMainView;
    }


    @Override
    public void clearGroup() {
        mContext = null;
        mToolsBar = null;
        mListener = null;
        if (mBarData != null) {
            mBarData.clear();
            mBarData = null;
        }
        if (mStockDetailsFragment != null && mOnScrollListener != null) {
            mStockDetailsFragment.removeScrollListener(mOnScrollListener);
        }
    }

    @Override
    public void refreshGroup() {
    }

    @Override
    public void selectIndex(int index) {
        if (mExpandableListView != null) {
            mExpandableListView.setSelectedGroup(mGroupID);
        }

        if (mToolsBar != null) {
            // Deferred to a posted task; the toolbar may be cleared by clearGroup before it runs,
            // hence the second null check.
            TPThreadService.getInst().post(() -> {
                if (mToolsBar == null) {
                    return;
                }
                // 切换显示的内容
                mToolsBar.setSelectedIndex(index, false, true);
                SessionOneTabMemory.getInstance().setValue(mBaseStockData, index);
            });
        }
    }

    @Override
    public int getTabIndex(String title) {
        // Returns -1 for titles with no tab.
        Integer index = mTabNameIndexMap.get(title);
        if (index != null) {
            return index.intValue();
        }
        return -1;
    }

    /**
     * Sticky only with both header and sticky bar present and more than one tab.
     */
    @Override
    public boolean isHeaderPinned() {
        // sticky header一定要存在才能设置sticky
        if (mHeaderView != null && mToolsBar2 != null) {
            if (getGroupPositions().size() > 1) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getStickyCount() {
        return mGroupPosition;
    }

    @Override
    public void setStickyPosition(int p) {
        mGroupPosition = p;
    }

    /**
     * 返回真实的头部布局。
     *
     * @return mMainview
     */
    public View getRealHeaderView() {
        return mMainView;
    }

    /**
     * 返回的是sticky的header view，用来放在listview的上面。
     *
     * @return sticky header
     */
    @Override
    public View getStickyView() {
        // Detaches the header from any earlier parent so the caller can attach it again without an
        // existing-parent error.
        if (mHeaderView != null && mHeaderView.getParent() != null && mHeaderView.getParent() instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) mHeaderView.getParent();
            viewGroup.removeView(mHeaderView);
        }
        return mHeaderView;
    }

    @Override
    public int getHeaderHeight() {
        return 0;
    }

    @Override
    public ArrayList<Integer> getGroupPositions() {
        return mBarData;
    }

    @Override
    public int getGroupCount() {
        return 0;
    }

    public void setBlockTitleItemClicked(IBlockTitleItemClicked blockTitleItemClicked) {
        mBlockTitleItemClicked = blockTitleItemClicked;
    }

    @Override
    public void onTitleItemClicked(HsIndicatorTitleItemHeader hsIndicatorTitleItemHeader,
                                   int index, boolean isLeft, String code) {
        if (mBlockTitleItemClicked != null) {
            mBlockTitleItemClicked.onTitleItemClicked(hsIndicatorTitleItemHeader, index, isLeft, code);
        }
    }
}
