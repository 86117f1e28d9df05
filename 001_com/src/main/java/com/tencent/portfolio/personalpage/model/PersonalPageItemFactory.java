/*
 * Maps a simple class name to one shared instance of that item class, with every instance created
 * once when the factory class loads. getItemByName compares the given name with each class's
 * getSimpleName() in turn and returns the matching object, so repeated calls return the same
 * instance; an unknown or null name returns null.
 */
package com.tencent.portfolio.personalpage.model;

public class PersonalPageItemFactory {
	
	public static final String hsTradeName = HsTrade.class.getSimpleName();
	public static final String hkTradeName = HkTrade.class.getSimpleName();
	public static final String fundTradeName = FundTrade.class.getSimpleName();
	public static final String boutiqueFinancialName = BoutiqueFinancial.class.getSimpleName();
	public static final String specialActivitiesName = SpecialActivities.class.getSimpleName();
	public static final String aShareGameName = AShareGame.class.getSimpleName();
	
	/**
	 * These instances are static and shared, so any state changed on a returned item is seen by
	 * every later caller.
	 */
	private static HsTrade hsTrade = new HsTrade();
	private static HkTrade hkTrade = new HkTrade();
	private static FundTrade fundTrade = new FundTrade();
	private static BoutiqueFinancial boutiqueFinancial = new BoutiqueFinancial();
	private static SpecialActivities specialActivities = new SpecialActivities();
	private static AShareGame aShareGame = new AShareGame();
	
	public static PersonalPageItemObject getItemByName(String itemName){
		if(hsTradeName.equals(itemName)){
			return hsTrade;
		}else if(hkTradeName.equals(itemName)){
			return hkTrade;
		}else if(fundTradeName.equals(itemName)){
			return fundTrade;
		}else if(boutiqueFinancialName.equals(itemName)){
			return boutiqueFinancial;
		}else if(specialActivitiesName.equals(itemName)){
			return specialActivities;
		}else if(aShareGameName.equals(itemName)){
			return aShareGame;
		}
		return null;
	}
}
