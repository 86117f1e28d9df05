/*
 * Keeps the latest social user profile in a process-wide singleton. It decides whether that
 * profile qualifies for the stock circle and forwards each update to the registered manager.
 * updateProfile first stores the user, then recomputes eligibility, then notifies. Eligibility
 * depends on the login service obtained at construction.
 */
package com.tencent.portfolio.find.personalcenter;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.social.data.SocialUserData;

import java.lang.ref.WeakReference;

public class StockCircleMoments {
    private static final String logTag = StockCircleMoments.class.getSimpleName();
    private PortfolioLogin loginService;
    private SocialUserData latestUser = null;
    /**
     * Weak, so the singleton does not keep the manager alive. Each setManager call replaces the
     * previous manager.
     */
    private WeakReference<StockCircleManager> managerRef = null;
    private boolean showStockCircle = false;

    StockCircleMoments() {
        this.loginService = null;
        // Looked up once; if the model lookup yields null, every user is judged ineligible.
        this.loginService = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
    }

    public static StockCircleMoments getInstance() {
        return StockCircleMoments$SingletonHolder.instance;
    }

    public void updateProfile(SocialUserData user) {
        QLog.d(logTag, "updateProfile(SocialUserData latestSubjectFromUser) has been called");
        this.latestUser = user;
        updateVisibility(this.latestUser);
        notifyManager(this.latestUser);
    }

    void setManager(StockCircleManager manager) {
        this.managerRef = new WeakReference<>(manager);
    }

    private void notifyManager(SocialUserData user) {
        StockCircleManager manager;
        WeakReference<StockCircleManager> weakReference = this.managerRef;
        // No manager was registered, or it has been collected: the update is not delivered.
        if (weakReference != null && (manager = weakReference.get()) != null) {
            manager.dispatchSocialUser(user);
        }
    }

    private void updateVisibility(SocialUserData user) {
        // Recomputed on every profile update from that user alone.
        this.showStockCircle = isEligible(user);
    }

    // True only for a user with an image who is not the logged-in account.
    private boolean isEligible(SocialUserData user) {
        // For example, a user with an image and id "123" is rejected while account "123" is logged
        // in. The same user is also rejected when nobody is logged in, and is eligible only when a
        // different account is logged in.
        if (user != null && user.mUserImageLink != null) {
            if (this.loginService == null) {
                return false;
            }
            if (user.mUserID == null || this.loginService == null || !this.loginService.isLoggedIn() || user.mUserID.equals(this.loginService.getUserUIN())) {
                return false;
            }
            return true;
        } else {
            return false;
        }
    }
}
