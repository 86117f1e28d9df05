/*
 * Keeps one lazily created instance that tracks which traders the current account has added,
 * stored in a file whose name begins with the account id. add and remove calls write the list to
 * that file at once. getAvailableTraders and getH014Traders derive their results from
 * HKTradeDataUtil's full trader list, filtered against the owned ids, and refill reused list
 * objects on each call. On login state changes the current account is looked up again before the
 * file is read.
 */
package com.tencent.portfolio.trade;

import android.content.Context;

import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.trade.hk.datautil.HKTradeDataUtil;
import com.tencent.portfolio.trade.hk.datautil.HKTradeJumpHelper;
import com.tencent.portfolio.trade.middleware.HKTraderInfo;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Process-wide store of the traders the user has added, persisted per account. It reloads on login;
 * on the other handled login states it clears the in-memory lists and reloads the current account.
 */
public class PersonPageTradeHKUtil implements PortfolioLoginStateListener {
    /**
     * Holds "000000" while logged out; it prefixes the storage file name.
     */
    private String accountId = "000000";
    private PortfolioLogin loginModel;
    /**
     * Replaced by a new list on every reload, so a reference taken earlier from getOwnedTraders no
     * longer follows this store after an account switch.
     */
    private ArrayList<HKTraderInfo> ownedTraders = new ArrayList<HKTraderInfo>(10);
    /**
     * Cleared and refilled on every getAvailableTraders call, so callers holding the returned list
     * see it change.
     */
    private ArrayList<HKTraderInfo> availableTraders = new ArrayList<HKTraderInfo>(10);
    private ArrayList<HKTraderInfo> h014Traders = new ArrayList<HKTraderInfo>(5);
    private boolean dirty = false;
    
    /**
     * The holder class is initialised on the first getInstance call, and the JVM runs that
     * initialisation once even across threads.
     */
    private static class SingleInstanceHolder {
        private static PersonPageTradeHKUtil instance = new PersonPageTradeHKUtil();
    }
    
    public static PersonPageTradeHKUtil getInstance() {
        return SingleInstanceHolder.instance;
    }
    
    private PersonPageTradeHKUtil() {
        loginModel = (PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (loginModel != null) {
            // The singleton stays registered for the life of the process.
            loginModel.addLoginStateListener(this);
        }
        this.reloadAccount();
    }

    @Override
    public void onPortfolioLoginStateChanged(int loginState) {
        // 1281 reloads the account's file. 1282, 1283 and 1284 clear memory, leave the files on
        // disk and reload the file of whichever account is now current.
        if (loginState == 1281) {
            reloadAccount();
        } else if (loginState == 1282
                || loginState == 1284
                || loginState == 1283) {
            this.clearCaches();
            this.reloadAccount();
        } 
    }

    public ArrayList<HKTraderInfo> getOwnedTraders() {
        // Returns the live list, not a copy; changes made through it are not saved to the file.
        return this.ownedTraders;
    }
    
    public void addOwnedTrader(HKTraderInfo data) {
        // Traders without an id are ignored.
        if (data == null || data.mTraderID == null) {
            return;
        }
        
        // Duplicates are found by id, not by object; the file is written only when a trader is
        // actually added.
        HashSet<String> ownedIds = new HashSet<String>(10);
        for (HKTraderInfo own : ownedTraders) {
            ownedIds.add(own.mTraderID);
        }
        
        if (!ownedIds.contains(data.mTraderID)) {
            this.ownedTraders.add(data);
            this.dirty = true;
            
            this.saveOwnedTraders();
        }
    }
    
    /**
     * An id missing from the full list leaves trader null, which addOwnedTrader ignores; a null
     * full list does nothing.
     */
    public void addOwnedTraderById(String traderId) {
        if (traderId == null) {
            return;
        }
        
        ArrayList<HKTraderInfo> traders = HKTradeDataUtil.getInstance().getTraderList();
        if (traders != null) {
            HKTraderInfo trader = null;
            for (HKTraderInfo t : traders) {
                if (traderId.equals(t.mTraderID)) {
                    trader = t;
                    break;
                }
            }
            
            this.addOwnedTrader(trader);
        }
    }
    
    public void removeOwnedTrader(HKTraderInfo data) {
        if (data == null || data.mTraderID == null) {
            return;
        }
        
        // Removes only the first entry with a matching id, and saves even when nothing matched.
        for (int index = 0, size = ownedTraders.size(); index < size; index++) {
            String ownId = ownedTraders.get(index).mTraderID;
            if (data.mTraderID.equals(ownId)) {
                this.ownedTraders.remove(index);
                this.dirty = true;
                break;
            }
        }
        
        this.saveOwnedTraders();
    }
    
    public ArrayList<HKTraderInfo> getAvailableTraders() {
        // Example: with the full list H001, H014, H020 and H014 owned, the result is H001, H020.
        ArrayList<HKTraderInfo> traders = HKTradeDataUtil.getInstance().getTraderList();
        HashSet<String> ownedIds = new HashSet<String>(10);
        for (HKTraderInfo own : ownedTraders) {
            ownedIds.add(own.mTraderID);
        }
        
        availableTraders.clear();
        if (traders != null) {
            for (HKTraderInfo t : traders) {
                if (!ownedIds.contains(t.mTraderID)) {
                    availableTraders.add(t);
                }
            }
        }
        
        return availableTraders;
    }
    
    /**
     * Returns at most one entry: the H014 trader from the full list, only when the user does not
     * already own it; otherwise the list is empty.
     */
    public ArrayList<HKTraderInfo> getH014Traders() {
        h014Traders.clear();
        
        boolean hasH014 = false;
        HKTraderInfo h014Info = null;
        for (HKTraderInfo own : this.ownedTraders) {
            if (own.mTraderID.equals("H014")) {
                hasH014 = true;
                h014Info = own;
                break;
            }
        }
        if (!hasH014) {
            ArrayList<HKTraderInfo> traders = HKTradeDataUtil.getInstance().getTraderList();
            if (traders != null) {
                for (HKTraderInfo t : traders) {
                    if (t.mTraderID.equals("H014")) {
                        hasH014 = true;
                        h014Info = t;
                        break;
                    }
                }
                
                if (hasH014) {
                    h014Traders.add(h014Info);
                }
            }
        }
        
        return h014Traders;
    }
    
    private void reloadAccount() {
        this.refreshLoginModel();
        this.loadOwnedTraders();
    }
    
    @SuppressWarnings("unchecked")
    private void loadOwnedTraders() {
        // A null result is replaced by an empty list, so ownedTraders is never null after loading.
        this.ownedTraders = (ArrayList<HKTraderInfo>) TPFileSysUtil.readObjectFromFile(this.getStoragePath());
        if (this.ownedTraders == null) {
            this.ownedTraders = new ArrayList<HKTraderInfo>(10);
        }
    }
    
    private void saveOwnedTraders() {
        String path = this.getStoragePath();
        Object obj = this.ownedTraders;
        TPFileSysUtil.writeObjectToFile(obj, path);
    }
    
    private String getStoragePath() {
        // Account "12345" gives "12345hktrade_info_own.d"; logged out gives
        // "000000hktrade_info_own.d", each resolved through TPPathUtil.
        return TPPathUtil.getFullPath(this.accountId + "hktrade_info_own.d", 8577914);
    }
    
    private void refreshLoginModel() {
        // The login model is fetched again on each refresh, so the account id reflects the login
        // state at the time of the call.
        loginModel = (PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (loginModel != null && loginModel.isLogin()) {
            this.accountId = loginModel.getUserUIN();
        } else {
            this.accountId = "000000";
        }
    }

    public void jumpToTrader(Context context, HKTraderInfo data) {
        // Opens the trade flow with no stock attached, unlike the list adapter, which passes its
        // stock.
        HKTradeJumpHelper.jumpToTrade(context, data, null);
    }

    public void openTrader(Context context, HKTraderInfo data) {
        HKTradeJumpHelper.openTradePage(context, data);
    }
    
    private void clearCaches() {
        this.h014Traders.clear();
        // Clears the list object that callers of getOwnedTraders may still hold; reloadAccount
        // then puts a new list in the field, and the file stays on disk.
        this.ownedTraders.clear();
        this.availableTraders.clear();
    }
}
