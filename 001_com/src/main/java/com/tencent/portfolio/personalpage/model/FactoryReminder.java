package com.tencent.portfolio.personalpage.model;

import com.tencent.portfolio.personalpage.PersonalPageFragment;

import java.lang.ref.WeakReference;

/**
 * Hands the personal page's grids the shared tiles of PersonalPageItemFactory, and holds the page
 * that registered last. Written from its callers (PersonalPageFragment registers itself each time
 * its view is made; AssetManageGridViewManager takes its four tiles from it).
 */
public class FactoryReminder {
    private static final FactoryReminder INSTANCE = new FactoryReminder();

    private WeakReference<PersonalPageFragment> pageRef;

    public static FactoryReminder getInstance() {
        return INSTANCE;
    }

    public void register(PersonalPageFragment page) {
        this.pageRef = new WeakReference<PersonalPageFragment>(page);
    }

    public HsTrade getHsTrade() {
        return (HsTrade) PersonalPageItemFactory.getItemByName(PersonalPageItemFactory.hsTradeName);
    }

    public HkTrade getHkTrade() {
        return (HkTrade) PersonalPageItemFactory.getItemByName(PersonalPageItemFactory.hkTradeName);
    }

    public FundTrade getFundTrade() {
        return (FundTrade) PersonalPageItemFactory.getItemByName(PersonalPageItemFactory.fundTradeName);
    }

    public BoutiqueFinancial getBoutiqueFinancial() {
        return (BoutiqueFinancial) PersonalPageItemFactory.getItemByName(PersonalPageItemFactory.boutiqueFinancialName);
    }

    public SpecialActivities getSpecialActivities() {
        return (SpecialActivities) PersonalPageItemFactory.getItemByName(PersonalPageItemFactory.specialActivitiesName);
    }

    public AShareGame getAShareGame() {
        return (AShareGame) PersonalPageItemFactory.getItemByName(PersonalPageItemFactory.aShareGameName);
    }
}
