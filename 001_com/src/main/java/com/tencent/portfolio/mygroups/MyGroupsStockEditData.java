/*
 * Holds the ordered list of stock rows being edited and keeps starred rows together at the front.
 * Starring a row moves it to index 0, and unstarring puts it back just after the remaining starred
 * rows. The class also tracks per-row check marks for bulk selection; the move methods ignore
 * out-of-range positions.
 */
package com.tencent.portfolio.mygroups;

import com.tencent.portfolio.mygroups.data.PortfoilioGroupStockItemEditData;

import java.util.ArrayList;

public class MyGroupsStockEditData
{
	ArrayList<PortfoilioGroupStockItemEditData> items = new ArrayList();

	/**
	 * Stars the row and moves it to index 0, ahead of the rows that were already starred.
	 */
	void moveStarredToTop(int position) {
		int count = this.items.size();
		if ((position >= 0) && (position < count)) {
			PortfoilioGroupStockItemEditData tItem = (PortfoilioGroupStockItemEditData)this.items.remove(position);
			tItem.groupItem.mIsStar = true;
			this.items.add(0, tItem);
		}
	}

	/**
	 * Rows that are null, or that have no group item, are not counted.
	 */
	public int countStarred() {
		int retCount = 0;
		if ((this.items != null) && (this.items.size() != 0)) {
			for (PortfoilioGroupStockItemEditData sItem : this.items) {
				if ((sItem != null) && (sItem.groupItem != null) && (sItem.groupItem.mIsStar)) {
					retCount++;
				}
			}
		}
		return retCount;
	}

	/**
	 * Starred rows are counted after the row is removed and unstarred, so it lands right after the
	 * last starred row. Example: [A*, B*, C*, D] with position 0 becomes [B*, C*, A, D].
	 */
	void unstarItem(int position) {
		int count = this.items.size();
		if ((position >= 0) && (position < count)) {
			PortfoilioGroupStockItemEditData tItem = (PortfoilioGroupStockItemEditData)this.items.remove(position);
			tItem.groupItem.mIsStar = false;
			int starNum = countStarred();
			this.items.add(starNum, tItem);
		}
	}

	/**
	 * The row is removed and then inserted, so nTo is its final index. Example: [A, B, C] moving 0
	 * to 2 gives [B, C, A].
	 */
	void moveItem(int nFrom, int nTo) {
		int count = this.items.size();
		if ((nFrom >= 0) && (nFrom < count) && (nTo >= 0) && (nTo < count)) {
			PortfoilioGroupStockItemEditData tItem = (PortfoilioGroupStockItemEditData)this.items.remove(nFrom);
			this.items.add(nTo, tItem);
		}
	}

	void setItemChecked(int itemPos, boolean bCheck) {
		PortfoilioGroupStockItemEditData tItem = (PortfoilioGroupStockItemEditData)this.items.get(itemPos);
		if (tItem != null) {
			tItem.isChecked = bCheck; }
	}

	void setAllChecked(boolean bCheck) {
		if (this.items != null) {
			int count = this.items.size();
			for (int n = 0; n < count; n++) {
				PortfoilioGroupStockItemEditData tItem = (PortfoilioGroupStockItemEditData)this.items.get(n);
				tItem.isChecked = bCheck;
			}
		}
	}

	boolean isItemChecked(int itemPos) {
		if (this.items != null) {
			PortfoilioGroupStockItemEditData tItem = (PortfoilioGroupStockItemEditData)this.items.get(itemPos);
			if (tItem != null) {
				return tItem.isChecked;
			}
		}
		return false;
	}

	int countChecked() {
		int count = 0;
		if (this.items != null) {
			int sum = this.items.size();
			for (int n = 0; n < sum; n++) {
				PortfoilioGroupStockItemEditData tItem = (PortfoilioGroupStockItemEditData)this.items.get(n);
				if ((tItem != null) && (tItem.isChecked)) {
					count++;
				}
			}
		}
		return count;
	}

	/**
	 * Returns false for an empty list, and null rows count as unchecked.
	 */
	boolean isAllChecked() {
		if (this.items != null) {
			int sum = this.items.size();
			int count = 0;
			for (int n = 0; n < sum; n++) {
				PortfoilioGroupStockItemEditData tItem = (PortfoilioGroupStockItemEditData)this.items.get(n);
				if ((tItem != null) && (tItem.isChecked)) {
					count++;
				}
			}
			if ((count == sum) && (count != 0)) {
				return true;
			}
		}
		return false;
	}
}
