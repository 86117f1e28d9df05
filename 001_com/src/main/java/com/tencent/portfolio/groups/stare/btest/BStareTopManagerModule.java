/*
 * Builds the top area of the page from two user settings and keeps it in step with lifecycle,
 * setting, login and drawer-visibility events. With both settings on, a profit/loss view and a
 * portfolio-analysis view are shown together; with only one on, the matching single "2" view is
 * shown; with neither, the container stays empty. refreshModules rebuilds the container from the
 * flags, while the lifecycle methods and the drawer receiver forward only to the views of the
 * current mode. The receiver and the outer class share drawerVisible and the two show flags.
 * onDestroy has to be called to drop the listeners and the broadcast registration added in the
 * constructor.
 */
package com.tencent.portfolio.groups.stare.btest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.portfolio.groups.stare.VMContainerLifecycleCallbacks;
import com.tencent.portfolio.groups.util.PortfolioSettingUtils;

public class BStareTopManagerModule extends VMContainerLifecycleCallbacks implements PortfolioLoginStateListener, PortfolioSettingUtils.UserConfigListener {
    private BStareProfitLossModuleView profitLossView;
    private BStarePortfolioAnalysisModuleView portfolioAnalysisView;
    private BStareProfitLossModuleView2 profitLossView2;
    private BStarePortfolioAnalysisModuleView2 portfolioAnalysisView2;
    private ViewGroup container;
    private ViewGroup parentContainer;
    private boolean showProfitLoss;
    private boolean showPortfolioAnalysis;
    private LoginComponent loginComponent;
    private Context context;
    private boolean loggedIn;
    private boolean drawerVisible;
    private boolean resumed;
    /**
     * Created with the instance so the constructor can register it straight away; it reads and
     * writes the outer fields directly.
     */
    private UpdateViewReceiver updateViewReceiver = new UpdateViewReceiver();

    public BStareTopManagerModule(Context context, ViewGroup container, ViewGroup parentContainer){
        this.context = context;
        this.container = container;
        this.parentContainer = parentContainer;
        // Returning true consumes every touch that reaches the container itself, so those touches
        // are not handed back up to the parent views.
        this.container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // The two flags are read once here; later changes are picked up only through
        // checkSettingsChanged.
        this.showProfitLoss = PortfolioSettingUtils.isModeVisible();
        this.showPortfolioAnalysis = PortfolioSettingUtils.isModeShown();
        this.loginComponent = ModuleManager.getModule(LoginComponent.class);
        this.loginComponent.addLoginStateListener(this);
        PortfolioSettingUtils.getInstance().addListener(this);
        // Views are built before the receiver is registered, so they all start with drawerVisible
        // false (not visible to the user).
        refreshModules();
        updateViewReceiver.register();
    }

    /**
     * Clears the container and re-adds the views for the current flags. Views are created lazily
     * and cached per mode, so switching back to an earlier mode reuses the same instances. If both
     * flags are false, the container is left empty.
     */
    private void refreshModules(){
        this.container.removeAllViews();
        if(showProfitLoss && showPortfolioAnalysis){
            if(profitLossView == null){
                profitLossView = new BStareProfitLossModuleView(this.context, this.container);
            }
            // Each view gets the last drawer visibility received, since the broadcast may have
            // arrived before this view existed or while another mode was shown.
            profitLossView.setUserVisible(drawerVisible);
            // A view can be added to only one parent, and addView throws for a child that still
            // has a parent, so any old parent is detached first.
            if(profitLossView.getView().getParent() instanceof ViewGroup){
                ((ViewGroup) profitLossView.getView().getParent()).removeView(profitLossView.getView());
            }
            container.addView(profitLossView.getView());
            if(portfolioAnalysisView == null){
                portfolioAnalysisView = new BStarePortfolioAnalysisModuleView(this.context, this.container);
            }
            portfolioAnalysisView.setVisibleToUser(drawerVisible);
            if(portfolioAnalysisView.getContentView().getParent() instanceof ViewGroup){
                ((ViewGroup) portfolioAnalysisView.getContentView().getParent()).removeView(portfolioAnalysisView.getContentView());
            }
            container.addView(portfolioAnalysisView.getContentView());
        }else if(showProfitLoss){
            if(profitLossView2 == null){
                profitLossView2 = new BStareProfitLossModuleView2(this.context, this.container);
            }
            profitLossView2.setUserVisible(drawerVisible);
            if(profitLossView2.getView().getParent() instanceof ViewGroup){
                ((ViewGroup) profitLossView2.getView().getParent()).removeView(profitLossView2.getView());
            }
            container.addView(profitLossView2.getView());
        }else if(showPortfolioAnalysis){
            if(portfolioAnalysisView2 == null){
                portfolioAnalysisView2 = new BStarePortfolioAnalysisModuleView2(this.context, this.container);
            }
            portfolioAnalysisView2.setVisibleToUser(drawerVisible);
            if(portfolioAnalysisView2.getContentView().getParent() instanceof ViewGroup){
                ((ViewGroup) portfolioAnalysisView2.getContentView().getParent()).removeView(portfolioAnalysisView2.getContentView());
            }
            container.addView(portfolioAnalysisView2.getContentView());
        }
    }

    @Override
    public void onResume() {
        // Settings changed while paused are applied before resuming, so only the views now shown
        // get onResume.
        checkSettingsChanged();
        if(showProfitLoss && showPortfolioAnalysis){
            if(profitLossView != null)
                profitLossView.onResume();
            if(portfolioAnalysisView != null){
                portfolioAnalysisView.onResume();
            }
        }else if(showProfitLoss){
            if(profitLossView2 != null)
                profitLossView2.onResume();
        }else if(showPortfolioAnalysis){
            if(portfolioAnalysisView2 != null){
                portfolioAnalysisView2.onResume();
            }
        }
        // Set last, so checkSettingsChanged above sees the pre-resume state and does not pause and
        // resume around its own rebuild.
        resumed = true;
    }

    @Override
    public void onPause() {
        // Cleared first, so a settings change arriving after this point does not resume views
        // again.
        resumed = false;
        if(showProfitLoss && showPortfolioAnalysis){
            if(profitLossView != null)
                profitLossView.onPause();
            if(portfolioAnalysisView != null){
                portfolioAnalysisView.onPause();
            }
        }else if(showProfitLoss){
            if(profitLossView2 != null)
                profitLossView2.onPause();
        }else if(showPortfolioAnalysis){
            if(portfolioAnalysisView2 != null){
                portfolioAnalysisView2.onPause();
            }
        }

    }

    @Override
    public void onDestroy() {
        // All four cached views are destroyed whatever the mode, because views from earlier modes
        // stay cached after a switch.
        if(profitLossView != null)
            profitLossView.onDestroy();
        if(portfolioAnalysisView != null){
            portfolioAnalysisView.onDestroy();
        }
        if(profitLossView2 != null)
            profitLossView2.onDestroy();
        if(portfolioAnalysisView2 != null){
            portfolioAnalysisView2.onDestroy();
        }
        loginComponent.removeLoginStateListener(this);
        PortfolioSettingUtils.getInstance().removeListener(this);
        updateViewReceiver.unregister();
    }

    @Override
    public void onConfigChanged() {
        checkSettingsChanged();
    }

    /**
     * Example: the flags are true/true and the settings now read true/false while resumed. Both
     * paired views are paused, the flags become true/false, the container is rebuilt with
     * profitLossView2, and onResume resumes it. The pause must happen before the flags change,
     * because onPause picks views by the flags.
     */
    private void checkSettingsChanged(){
        boolean tmpVisible = PortfolioSettingUtils.isModeVisible();
        boolean tmpShown = PortfolioSettingUtils.isModeShown();
        if(showProfitLoss != tmpVisible || showPortfolioAnalysis != tmpShown){
            boolean wasResumed = resumed;
            if(wasResumed) onPause();
            showProfitLoss = tmpVisible;
            showPortfolioAnalysis = tmpShown;
            refreshModules();
            if(wasResumed) onResume();
        }
    }

    @Override
    public void onPortfolioLoginStateChanged(int loginChange) {
        // Only a real change of the cached login state rebuilds the views. loggedIn starts false,
        // so the first callback while logged in triggers a refresh.
        if(loggedIn != loginComponent.isLoggedIn()){
            loggedIn = loginComponent.isLoggedIn();
            refreshModules();
        }
    }

    /**
     * Receives drawer-visibility broadcasts and pushes the open/closed state to the views of the
     * current mode.
     */
    public class UpdateViewReceiver extends BroadcastReceiver{
        private boolean registered;
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean open = false;
            // A null intent or a missing "open" extra counts as closed.
            if(intent != null){
                open = intent.getBooleanExtra("open", false);
            }
            // Views of modes not currently shown are not updated here; refreshModules passes them
            // drawerVisible when they are added again.
            if(drawerVisible != open){
                drawerVisible = open;
                if(showProfitLoss && showPortfolioAnalysis){
                    if(profitLossView != null){
                        profitLossView.setUserVisible(drawerVisible);
                    }
                    if(portfolioAnalysisView != null){
                        portfolioAnalysisView.setVisibleToUser(drawerVisible);
                    }
                }else if(showProfitLoss){
                    if(profitLossView2 != null){
                        profitLossView2.setUserVisible(drawerVisible);
                    }
                }else if(showPortfolioAnalysis){
                    if(portfolioAnalysisView2 != null){
                        portfolioAnalysisView2.setVisibleToUser(drawerVisible);
                    }
                }
            }
        }

        /**
         * The registered flag makes repeated register and unregister calls harmless. Registration
         * uses the application context rather than the one given to the constructor.
         */
        private void register(){
            if(!registered){
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("com.tencent.portfolio.BROADCAST_DRAWER_VISIBLE_CHANGED");
                LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).registerReceiver(this, intentFilter);
                registered = true;
            }
        }

        private void unregister(){
            if(registered){
                registered = false;
                LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).unregisterReceiver(this);
            }
        }
    }
}
