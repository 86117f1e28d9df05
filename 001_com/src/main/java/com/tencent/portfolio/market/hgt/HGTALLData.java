/*
 * Process-wide cache (the enum's single INSTANCE) of connect-market list data, keyed by section
 * DNA. The update methods turn each CHangqingSection into a CMarketGroupListItem whose sub-items
 * wrap its stock rows, and store it in one of three maps: top-ten lists, holding lists, or change
 * lists. updateHgtData also keeps the index section and the overall summary in their own fields.
 * Getters read entries back by DNA, and getBangDanZdf maps a direction and an index to a DNA key.
 */
package com.tencent.portfolio.market.hgt;

import android.os.Bundle;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.pay.PayComponent;
import com.tencent.portfolio.market.data.CMarketData;
import com.tencent.portfolio.market.data.CNewStockData;
import com.tencent.portfolio.market.data.json.MarketGGTOverallData;

import java.util.ArrayList;
import java.util.HashMap;

public enum HGTALLData
{
  INSTANCE;
  
  /**
   * DNA keys; the K_ZFB values and K_AH match the literals that getBangDanZdf, getBangDanAh and
   * isCanUpdateData look up in mZfBListItems.
   */
  public static final String K_AH = "aph";
  public static final String K_OVERALL = "overall";
  public static final String K_ZFB_GGHU = "ggt";
  public static final String K_ZFB_GGTSZ = "ggtsz";
  public static final String K_ZFB_HU = "hgt";
  public static final String K_ZFB_SZ = "sgt";
  public static final String K_ZS = "hgtZs";
  /**
   * Top-ten groups filled by update10Bang; a later section with the same DNA replaces the earlier
   * entry.
   */
  public HashMap<String, CMarketData.CMarketGroupListItem> m10BListItems = new HashMap<>();
  /**
   * Holding-list groups filled by updateCcBang, keyed and replaced by DNA in the same way.
   */
  public HashMap<String, CMarketData.CMarketGroupListItem> mCcBListItems = new HashMap<>();
  /**
   * This and mHGTIndexDatas are set only by updateHgtData; each stays null until a matching
   * section arrives and keeps its old value when a later batch has none.
   */
  public MarketGGTOverallData mGgtOverallData = null;
  public CNewStockData.CHangqingSection mHGTIndexDatas = null;
  /**
   * Change-list groups filled through updateZdfList; the ggt and ggtsz keys stay absent, or keep
   * old data, when the payment check rejects them.
   */
  public HashMap<String, CMarketData.CMarketGroupListItem> mZfBListItems = new HashMap<>();
  
  /**
   * Gives "hgt/desc" for "north" with index 0 and "sgt/desc" for "north" with any other index; any
   * other direction gives "ggt/desc" for index 0 and "ggtsz/desc" otherwise. The market is always
   * 7. direction must not be null, because equals is called on it.
   */
  public static Bundle getBangDanZdfMoreBundle(String direction, int index)
  {
    Bundle bundle = new Bundle();
    String name;
    String dna;
    if (direction.equals("north"))
    {
      if (index == 0)
      {
        name = "沪股通";
        dna = "hgt/desc";
      }
      else
      {
        name = "深股通";
        dna = "sgt/desc";
      }
    }
    else if (index == 0)
    {
      name = "港股通(沪)";
      dna = "ggt/desc";
    }
    else
    {
      name = "港股通(深)";
      dna = "ggtsz/desc";
    }
    bundle.putString("name", name);
    bundle.putString("dna", dna);
    bundle.putInt("market", 7);
    return bundle;
  }
  
  private void updateCcBangOneItem(CNewStockData.CSectionPackage sectionPackage)
  {
    CNewStockData.CHangqingSection section = (CNewStockData.CHangqingSection)sectionPackage.sectionObject;
    CMarketData.CMarketGroupListItem groupItem = new CMarketData.CMarketGroupListItem();
    groupItem.groupName = section.sectionName;
    groupItem.groupDna = section.sectionDNA;
    groupItem.virtualItem = section;
    // The section's extra map is copied here and in update10Bang but not in updateZdfList.
    groupItem.mExtraData.putAll(section.mExtraMap);
    ArrayList<CNewStockData.CHangqingStockData> hangqings = section.hangqings;
    int size = hangqings.size();
    int i = 0;
    while (i < size)
    {
      CMarketData.CVirtualListItem listItem = new CMarketData.CVirtualListItem();
      listItem.isHeader = false;
      listItem.virtualItem = hangqings.get(i);
      groupItem.subListItems.add(listItem);
      i += 1;
    }
    this.mCcBListItems.put(groupItem.groupDna, groupItem);
  }
  
  public CMarketData.CMarketGroupListItem get10BangList(String dna)
  {
    return this.m10BListItems.get(dna);
  }
  
  private CMarketData.CMarketGroupListItem getBangDan(String dna)
  {
    return this.mZfBListItems.get(dna);
  }
  
  public CMarketData.CMarketGroupListItem getBangDanAh()
  {
    return getBangDan("aph");
  }
  
  /**
   * Uses the same direction and index mapping as getBangDanZdfMoreBundle; the result is null until
   * updateHgtData has stored that key.
   */
  public CMarketData.CMarketGroupListItem getBangDanZdf(String direction, int index)
  {
    if (direction.equals("north")) {
      if (index == 0) {
        return getBangDan("hgt");
      }
      return getBangDan("sgt");
    }
    if (index == 0) {
      return getBangDan("ggt");
    }
    return getBangDan("ggtsz");
  }
  
  public CMarketData.CMarketGroupListItem getCcBangList(String dna)
  {
    return this.mCcBListItems.get(dna);
  }
  
  public void update10Bang(CNewStockData.CSectionPackage sectionPackage)
  {
    try
    {
      CNewStockData.CHangqingSection section = (CNewStockData.CHangqingSection)sectionPackage.sectionObject;
      CMarketData.CMarketGroupListItem groupItem = new CMarketData.CMarketGroupListItem();
      groupItem.groupName = section.sectionName;
      groupItem.groupDna = section.sectionDNA;
      groupItem.virtualItem = section;
      groupItem.mExtraData.putAll(section.mExtraMap);
      ArrayList<CNewStockData.CHangqingStockData> hangqings = section.hangqings;
      int size = hangqings.size();
      int i = 0;
      while (i < size)
      {
        CMarketData.CVirtualListItem listItem = new CMarketData.CVirtualListItem();
        listItem.isHeader = false;
        listItem.virtualItem = hangqings.get(i);
        groupItem.subListItems.add(listItem);
        i += 1;
      }
      this.m10BListItems.put(groupItem.groupDna, groupItem);
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  public void updateCcBang(ArrayList<CNewStockData.CSectionPackage> sectionPackages)
  {
    if (sectionPackages == null) {
      return;
    }
    try
    {
      // updateCcBangOneItem has no catch of its own, so a bad package ends the loop here, and the
      // packages after it are not stored.
      for (CNewStockData.CSectionPackage sectionPackage : sectionPackages)
      {
        updateCcBangOneItem(sectionPackage);
      }
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * Routes each package by type: an index section goes to mHGTIndexDatas, an overall section to
   * mGgtOverallData, and any other type is cast to a CHangqingSection for updateZdfList. Null
   * entries are skipped. A null list or a failed cast is caught, which stops processing of the
   * remaining packages.
   */
  public void updateHgtData(ArrayList<CNewStockData.CSectionPackage> sectionPackages, String tag, boolean checkPayment)
  {
    try
    {
      int size = sectionPackages.size();
      int i = 0;
      while (i < size)
      {
        if (sectionPackages.get(i) != null) {
          if (CNewStockData.ESectionType.EIndexSection == sectionPackages.get(i).sectionType) {
            this.mHGTIndexDatas = ((CNewStockData.CHangqingSection)sectionPackages.get(i).sectionObject);
          } else if (CNewStockData.ESectionType.EOverAllSection == sectionPackages.get(i).sectionType) {
            this.mGgtOverallData = ((MarketGGTOverallData)sectionPackages.get(i).sectionObject);
          } else {
            updateZdfList((CNewStockData.CHangqingSection)sectionPackages.get(i).sectionObject, checkPayment);
          }
        }
        i += 1;
      }
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  // Hong Kong connect sections are only taken when no payment check is asked for or the user has paid
  private boolean isCanUpdateData(CNewStockData.CHangqingSection section, boolean checkPayment)
  {
    if (!section.sectionDNA.equals("ggt") && !section.sectionDNA.equals("ggtsz")) {
      return true;
    }
    return !checkPayment || MDMG.getComponent(PayComponent.class).hasPaidPeriod();
  }
  
  private void updateZdfList(CNewStockData.CHangqingSection section, boolean checkPayment)
  {
    // When the check fails nothing is stored, so an earlier entry under the same DNA stays in
    // mZfBListItems.
    if (section == null || !isCanUpdateData(section, checkPayment)) {
      return;
    }
    CMarketData.CMarketGroupListItem groupItem = new CMarketData.CMarketGroupListItem();
    groupItem.groupName = section.sectionName;
    groupItem.groupDna = section.sectionDNA;
    groupItem.virtualItem = section;
    ArrayList<CNewStockData.CHangqingStockData> hangqings = section.hangqings;
    int size = hangqings.size();
    int i = 0;
    while (i < size)
    {
      CMarketData.CVirtualListItem listItem = new CMarketData.CVirtualListItem();
      listItem.isHeader = false;
      listItem.virtualItem = hangqings.get(i);
      groupItem.subListItems.add(listItem);
      i += 1;
    }
    this.mZfBListItems.put(groupItem.groupDna, groupItem);
  }
}
