/*
 * Serializable profile of a user together with the stocks they follow, plus score, follow and fan
 * counts, follow state, medals, a blacklist value and a live room id. getStockCodeList lists the
 * ids of the followed stocks. updateStockQTData copies names and prices from quote data onto the
 * matching entries. getCareStockDataShowList then keeps only the entries that have a name.
 */
package com.tencent.portfolio.social.data;

import com.tencent.portfolio.mygroups.data.PortfolioStockData;

import java.io.Serializable;
import java.util.ArrayList;

public class UserCareStockData implements Serializable {
	private static final long serialVersionUID = 1L;

	public SocialUserData mUserData = new SocialUserData();
	public String mScore;
	public ArrayList<CareStockData> mCareStockDataList;
	public String mFollowNum;
	public String mFansNum;
	
	public boolean mIsFollowed;
	public boolean mIsFans;
	public int mTalkRemark = 0;


	public ArrayList<HomePageMedalInfo> mMedalList;
	public int mBlackList;
	public String mLiveRoomId;

	public UserCareStockData()
	{

	}

	/**
	 * Returns the stock ids in list order, or null when the list is null or empty, so callers must
	 * handle null rather than an empty list.
	 */
	public ArrayList<String> getStockCodeList()
	{
		if (mCareStockDataList != null)
		{
			int nStockCount = mCareStockDataList.size();
			if (nStockCount > 0)
			{
				ArrayList<String> stockCodeList = new ArrayList<String>(nStockCount);
				for (int i = 0; i < nStockCount; i++)
				{
					stockCodeList.add(mCareStockDataList.get(i).mStockId);
				}
				return stockCodeList;
			}
		}
		return null;
	}

	public void updateStockQTData(ArrayList<PortfolioStockData> stockQTDataList)
	{
		if (stockQTDataList != null && mCareStockDataList != null)
		{
			int nStockQTCount = stockQTDataList.size();
			int nStockCount = mCareStockDataList.size();

			// Each followed stock is compared with every quote, so the cost is stock count times
			// quote count. A stock that matches several quotes keeps the values of the last match,
			// and stocks with no match are left unchanged.
			for (int i = 0; i < nStockCount; ++i) {
				CareStockData scData = mCareStockDataList.get(i);
				for (int k = 0; k < nStockQTCount; ++k) {
					PortfolioStockData psData = stockQTDataList.get(k);
					// The id is compared with the quote code's toString(12) text.
					if (scData.mStockId.equals(psData.mStockCode.toString(12))) {
						scData.mStockName = psData.mStockName;
						scData.updatemRiseAndPriceFQ(psData.mStockPrice);
					}
				}
			}
		}
	}

	public ArrayList<CareStockData> getCareStockDataShowList()
	{
		if (mCareStockDataList == null)
		{
			return null;
		}

		int dataCount = mCareStockDataList.size();
		ArrayList<CareStockData> showList = new ArrayList<CareStockData>(dataCount);
		CareStockData stockData = null;
		for (int i = 0; i < dataCount; i++)
		{
			stockData = mCareStockDataList.get(i);
			// Entries whose name is null or only whitespace are left out. The returned list is
			// new, but it holds the same entry objects as mCareStockDataList.
			if (stockData.mStockName != null && stockData.mStockName.trim().length() > 0)
			{
				showList.add(stockData);
			}
		}

		return showList;
	}

	@Override
	public String toString() {
		return "UserCareStockData [mUserID=" + mUserData.mUserID + ", mUserName=" + mUserData.mUserName
				+ ", mUserImageLink=" + mUserData.mUserImageLink + ", mScore=" + mScore
				+ ", mCareStockDataList=" + mCareStockDataList + "]";
	}
}
