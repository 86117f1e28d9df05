/*
 * Wraps one ad slot that holds either a real order or an empty placeholder, and sends error codes
 * and exposure pings to whichever is set before flushing dp3 reports. In error reporting and
 * exposure, the order takes precedence over the empty item, while a page-shown event pings each
 * one that is present and not yet marked pv.
 */
package com.tencent.tads.extern;

import com.tencent.tads.data.TadEmptyItem;
import com.tencent.tads.data.TadLoader;
import com.tencent.tads.data.TadOrder;
import com.tencent.tads.report.Dp3FillItem;
import com.tencent.tads.report.TadPing;

public class AdSingleLoader extends TadLoader
{
  public TadEmptyItem emptyItem;
  public TadOrder order;

  public AdSingleLoader(String channel)
  {
    this.channel = channel;
  }
  
  @Override
  public void addErrorCode(int battleId, int errorCode) {
    if (this.order != null) {// 普通广告
      this.addDp3Item(new Dp3FillItem(this.order, errorCode));
    } else if(this.emptyItem != null) {// 空白广告
      this.addDp3Item(new Dp3FillItem(this.emptyItem, errorCode));
    } else {// 无广告
    	// With neither item set, the error goes to the base loader together with the inherited
    	// loadId.
    	super.addErrorCode(battleId, errorCode, loadId);
    }
  }

  @Override
  public void onPageShown() {
    if (this.order != null && !this.order.isPv) {
      TadPing.pingExposure(this.order, false);
    }

    if (this.emptyItem != null && !this.emptyItem.isPv) {
      TadPing.pingEmpty(this.emptyItem, false);
    }
    
    reportDp3();    
  }

  public void onExposure() {
    if (this.order != null) {
      if (!this.order.isExposured) {
        TadPing.pingExposure(this.order, true);
      }
    }else if (this.emptyItem != null) {
      if (!this.emptyItem.isExposured) {
        TadPing.pingEmpty(this.emptyItem, true);
      }
    }
    
    reportDp3();
  }

  /**
   * Two loaders match only when both the order and the empty item compare equal through their own
   * helpers, and a null loader never matches.
   */
  public boolean isSame(AdSingleLoader loader) {
    return (loader != null) && (TadOrder.isSameOrder(loader.order, this.order)) &&
      (TadEmptyItem.isSame(loader.emptyItem, this.emptyItem));
  }
  
  
  /**
   * Stamps the same sequence number on the order and on the empty item, whichever of them is
   * present.
   */
  public void setPosition(int pos) {    
    if (this.order != null) {
      this.order.seq = pos;
    }
    
    if (this.emptyItem != null) {
      this.emptyItem.seq = pos;
    }
  }

  /**
   * True only for a placeholder slot, meaning no order but an empty item.
   */
  public boolean isEmptyAd() {
    return (this.order == null) && (this.emptyItem != null);
  }
}
