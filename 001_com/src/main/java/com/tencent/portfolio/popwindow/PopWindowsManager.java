/*
 * Orders the startup popups of a fixed screen: each WindowType holds a WindowStatus, and each
 * window waits on every window ahead of it in a chain built in the constructor. Callers move
 * windows through setStatus, and canShow decides whether one may appear. canShow weighs its
 * dependencies' states, a four-second countdown started by startCountDown, and a latched flag set
 * once a login-related popup has shown. A listener added for a window hears status changes of that
 * window's dependencies, and hears about the window itself only through notifyListeners.
 */
package com.tencent.portfolio.popwindow;

import android.os.Handler;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.foundation.utility.QLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PopWindowsManager {
    /*
     针对固定界面如首页的P0,P1展示控制
     */
    private HashMap<WindowType, WindowStatus> statusMap = new HashMap<>();
    /**
     * Window to the windows that must reach QUIT (or time out) before it may show from SELF_READY;
     * LOGIN_INVALIDATE and NEW_INSTALL_CURTAIN_DELAY have no entry.
     */
    private HashMap<WindowType, List<WindowType>> dependencyMap = new HashMap<>();

    /**
     * Listeners keyed by the window they were added for; they are reached only through
     * notifyListeners.
     */
    private HashMap<WindowType, List<WindowStatusListener>> typeListeners = new HashMap<>();
    /**
     * The same listeners filed under each dependency of their window; setStatus on that dependency
     * notifies them.
     */
    private HashMap<WindowType, List<WindowStatusListener>> dependencyListeners = new HashMap<>();

    /**
     * Seconds since the epoch when startCountDown last ran; 0 means it never ran, which keeps
     * canShow from ever timing out.
     */
    private long lastStartTime;

    /**
     * One flag per token countdown; LOGIN_INVALIDATE quits only after both indexes have reported.
     */
    private boolean[] tokenReady = new boolean[2]; //login invalidate
    private boolean timeExpired;
    private boolean bypassAll;

    /**
     * Built by the no-argument constructor, so it posts to the Looper of the thread that
     * initializes this class and creates the instance.
     */
    private Handler handler = new Handler();

    /**
     * Latches loginPopupShown when CURTAIN, LOGIN_INVALIDATE, NEW_VERSION or LOGIN_GROUPS_NEW_UI
     * reaches SHOWING or CLOSED; nothing in this class clears it.
     */
    private void markLoginPopupShown(WindowType type,WindowStatus status){
        if((type==WindowType.CURTAIN || type==WindowType.LOGIN_INVALIDATE || type==WindowType.NEW_VERSION
            || type==WindowType.LOGIN_GROUPS_NEW_UI)
            && (status==WindowStatus.SHOWING || status==WindowStatus.CLOSED)) {
            loginPopupShown=true;
        }
    }
    private static volatile PopWindowsManager instance = new PopWindowsManager();
    private boolean loginPopupShown;

    private PopWindowsManager() {
        statusMap.put(WindowType.LOGIN_INVALIDATE, WindowStatus.INIT);
        statusMap.put(WindowType.CURTAIN, WindowStatus.INIT);
        statusMap.put(WindowType.NEW_VERSION,WindowStatus.INIT);
        statusMap.put(WindowType.NEW_INSTALL_CURTAIN_DELAY,WindowStatus.INIT);
        statusMap.put(WindowType.DARKMODE_TIPS,WindowStatus.INIT);
        statusMap.put(WindowType.LOGIN_GROUPS_NEW_UI,WindowStatus.INIT);
        statusMap.put(WindowType.GROUPS_MINUTE_GUIDE,WindowStatus.INIT);
        statusMap.put(WindowType.NEWS_SUBCORE_GUIDE,WindowStatus.INIT);

        List<WindowType> invalidateList = new ArrayList<>();
        invalidateList.add(WindowType.LOGIN_INVALIDATE);
        dependencyMap.put(WindowType.CURTAIN, invalidateList);

        // Copy-and-append: each list starts from the previous one, so GROUPS_MINUTE_GUIDE ends up
        // waiting on six windows.
        List<WindowType> growthList = new ArrayList<WindowType>(invalidateList);
        growthList.add(WindowType.CURTAIN);
        dependencyMap.put(WindowType.LOGIN_GROUPS_NEW_UI, growthList);

        List<WindowType> versionList = new ArrayList<WindowType>(growthList);
        versionList.add(WindowType.LOGIN_GROUPS_NEW_UI);
        dependencyMap.put(WindowType.NEW_VERSION, versionList);

        List<WindowType> darkModeTipList = new ArrayList<WindowType>(versionList);
        darkModeTipList.add(WindowType.NEW_VERSION);
        dependencyMap.put(WindowType.DARKMODE_TIPS,darkModeTipList);

        List<WindowType> newsSubscoreGuideList = new ArrayList<WindowType>(darkModeTipList);
        newsSubscoreGuideList.add(WindowType.DARKMODE_TIPS);
        dependencyMap.put(WindowType.NEWS_SUBCORE_GUIDE,newsSubscoreGuideList);

        List<WindowType> minuteGuideList = new ArrayList<WindowType>(newsSubscoreGuideList);
        minuteGuideList.add(WindowType.NEWS_SUBCORE_GUIDE);
        dependencyMap.put(WindowType.GROUPS_MINUTE_GUIDE,minuteGuideList);

    }

    public boolean isSuppressed(WindowType windowType) {
        return false;
    }

    // 新装处理
    public boolean isCurtainDelayPending() {
        // True only if CURTAIN's list contains NEW_INSTALL_CURTAIN_DELAY; a missing or empty list
        // counts as not pending.
        List<WindowType> types = dependencyMap.get(WindowType.CURTAIN);
        if(types==null || types.isEmpty()) {
          return false;
        }
        return types.contains(WindowType.NEW_INSTALL_CURTAIN_DELAY);
    }

    private boolean enabled = true;

    public void disable() {
        enabled=false;
    }

    public static PopWindowsManager getInstance() {
        return instance;
    }

    public void startCountDown() {
        lastStartTime = System.currentTimeMillis() / 1000;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // After four seconds, a login-invalidate popup that is not on screen, even a READY
                // one, drops to QUIT so the windows behind it stop waiting.
                if(getStatus(WindowType.LOGIN_INVALIDATE)!=WindowStatus.SHOWING){
                    PopWindowsManager.getInstance().setStatus(WindowType.LOGIN_INVALIDATE,WindowStatus.QUIT);
                }
                if(isCurtainDelayPending()) {
                    PopWindowsManager.getInstance().setStatus(WindowType.NEW_INSTALL_CURTAIN_DELAY,WindowStatus.QUIT);
                }
            }
        }, 4 * 1000);
    }

    public void setStatus(WindowType windowType, WindowStatus status) {
        WindowStatus oldStatus = statusMap.get(windowType);
        // Repeating the current status does nothing, so listeners are not called twice.
        if(oldStatus!=status){
            statusMap.put(windowType, status);
            markLoginPopupShown(windowType,status);
            notifyStatusChange(windowType,oldStatus,status);
        }
    }

    private void notifyStatusChange(WindowType type, WindowStatus oldStatus, WindowStatus newStatus) {
        // Only listeners of windows that depend on type hear this; the copy lets a callback add or
        // remove listeners without breaking the loop.
        List<WindowStatusListener> listeners = dependencyListeners.get(type);
        if (listeners != null) {
            List<WindowStatusListener> temp = new ArrayList<>(listeners);
            for (WindowStatusListener listener : temp) {
                listener.onWindowStatusChange(type, oldStatus, newStatus);
            }
        }
    }



    public WindowStatus getStatus(WindowType windowType) {
        return statusMap.get(windowType);
    }

    public boolean isExpired(){
        // Compares whole seconds, so with a start of 100 this is false at 104 and true from 105.
        return System.currentTimeMillis()/1000 - lastStartTime>4;
    }

    public boolean canShow(WindowType windowType) {
        if(bypassAll){ //强制走下去，保证不会漏掉
            return true;
        }

        // READY shows at once and skips every dependency check.
        if(statusMap.get(windowType) == WindowStatus.READY){
            return true;
        }

        // Any status other than READY or SELF_READY, such as INIT, SHOWING or QUIT, cannot show.
        if(!(statusMap.get(windowType) == WindowStatus.SELF_READY)) {
           return false;
        }

        List<WindowType> dependencies = dependencyMap.get(windowType);
        if(dependencies==null || dependencies.isEmpty()) {
            return true;
        }
        // Once a login-related popup has been seen, no window with dependencies may show from
        // SELF_READY.
        if(loginPopupShown) {
            return false;
        }


        List<WindowType> temp = new ArrayList<>(dependencies);
        for(WindowType dependency:temp ) {
            WindowStatus status = statusMap.get(dependency);
            if(!timeExpired) {
               // Checked only after startCountDown has set lastStartTime; once true, it is never
               // recomputed.
               timeExpired = lastStartTime != 0 && isExpired();
            }
            // After the countdown, a dependency still at INIT, or LOGIN_INVALIDATE left at READY,
            // no longer blocks.
            if(timeExpired && (status==WindowStatus.INIT ||
                (dependency==WindowType.LOGIN_INVALIDATE && status==WindowStatus.READY))) {
                continue;
            }
            if(dependency == WindowType.NEW_INSTALL_CURTAIN_DELAY) {
                if(status==WindowStatus.INIT) {
                    return false;
                }
            }
            // Before expiry, QUIT is the only status that releases a dependency; SELF_READY,
            // READY, SHOWING and CLOSED all block. Example: NEW_VERSION at SELF_READY, with
            // LOGIN_INVALIDATE and CURTAIN at QUIT but LOGIN_GROUPS_NEW_UI at INIT, is refused
            // until the four seconds pass.
            if (status==WindowStatus.QUIT) {
                continue;
            }
            return false;
        }
        return true;
    }

    public void addListener(WindowType windowType,WindowStatusListener listener) {
        List<WindowStatusListener> listeners = typeListeners.get(windowType);
        if (listeners == null) {
            listeners = new ArrayList<>();
            typeListeners.put(windowType, listeners);
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        List<WindowType> dependencyWindows = dependencyMap.get(windowType);
        if (dependencyWindows == null || dependencyWindows.isEmpty()) {
            return;
        }
        // The listener is also filed under each dependency, so setStatus on any earlier window
        // reaches it.
        List<WindowType> temp = new ArrayList<>(dependencyWindows);
        for (WindowType type : temp) {
            addDependencyListener(type, listener);
        }
    }


    public void removeListener(WindowType windowType, WindowStatusListener listener) {
        if (listener == null) {
            return;
        }
        removeTypeListener(windowType,listener);
        List<WindowType> dependencyWindows = dependencyMap.get(windowType);
        if (dependencyWindows == null || dependencyWindows.isEmpty()) {
            return;
        }
        // A listener is stored only once per dependency list, so removing it for one window also
        // stops dependency calls it was getting through another window that shares that
        // dependency.
        List<WindowType> temp = new ArrayList<>(dependencyWindows);
        for (WindowType type : temp) {
            removeDependencyListener(type, listener);
        }
    }

    public void removeTypeListener(WindowType windowType, WindowStatusListener listener) {
        List<WindowStatusListener> listeners = typeListeners.get(windowType);
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    public void notifyListeners(WindowType type) {
        List<WindowStatusListener> listeners = typeListeners.get(type);
        if(listeners==null) {
            return;
        }
        List<WindowStatusListener> temp = new ArrayList<>(listeners);
        for (WindowStatusListener listener : temp) {
            // Old and new status are both the current one, since no change is being reported.
            listener.onWindowStatusChange(type, getStatus(type), getStatus(type));
        }
    }

    public void addDependencyListener(WindowType windowType, WindowStatusListener listener) {
        List<WindowStatusListener> listeners = dependencyListeners.get(windowType);
        if (listeners == null) {
            listeners = new ArrayList<>();
            dependencyListeners.put(windowType, listeners);
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public boolean removeDependencyListener(WindowType windowType, WindowStatusListener listener) {
        List<WindowStatusListener> listeners = dependencyListeners.get(windowType);
        if (listeners == null) {
            return false;
        }
        return listeners.remove(listener);
    }

    public void onTokenCountDown(int index) {
        QLog.d("loginTokenCountDown:" + index);
        // Ignored once LOGIN_INVALIDATE has left INIT, for example after checkLoginInvalidate set
        // it to READY.
        if (getStatus(WindowType.LOGIN_INVALIDATE)!=WindowStatus.INIT) {
            return;
        }
        // index must be 0 or 1; any other value throws ArrayIndexOutOfBoundsException.
        tokenReady[index] = true;
        if (tokenReady[0] && tokenReady[1]) {
            PopWindowsManager.getInstance().setStatus(WindowType.LOGIN_INVALIDATE, WindowStatus.QUIT);
        }
    }

    public void checkLoginInvalidate() {
        LoginComponent loginComponent = MDMG.getComponent(LoginComponent.class);
        if (loginComponent != null && loginComponent.isLoggedIn()) {
            // Reported only for a logged-in user; READY then lets canShow pass LOGIN_INVALIDATE
            // without waiting on anything.
            MDMG.getBossReportComponent().reportEvent("dev.user.token_invalidate");
            if (getStatus(WindowType.LOGIN_INVALIDATE)!=WindowStatus.SHOWING) {
                PopWindowsManager.getInstance().setStatus(WindowType.LOGIN_INVALIDATE, WindowStatus.READY);
            }
        }
    }

    /** A new login check starts: the token countdown for LOGIN_INVALIDATE begins again. */
    public void reset() {
        tokenReady[0] = false;
        tokenReady[1] = false;
        if (getStatus(WindowType.LOGIN_INVALIDATE) != WindowStatus.SHOWING) {
            setStatus(WindowType.LOGIN_INVALIDATE, WindowStatus.INIT);
        }
    }

    /** Marks every popup shown now as CLOSED, so its listeners close it and the queue moves on. */
    public void dismissAll() {
        for (WindowType type : new ArrayList<>(statusMap.keySet())) {
            if (getStatus(type) == WindowStatus.SHOWING) {
                // setStatus runs first, so notifyListeners then reports CLOSED as both old and new
                // status; CLOSED on a login-related window also latches loginPopupShown.
                setStatus(type, WindowStatus.CLOSED);
                notifyListeners(type);
            }
        }
    }

    public void dismissLoginInvalidate() {
        // Leaves a popup that is on screen alone; otherwise QUIT frees the windows waiting on it.
        if (getStatus(WindowType.LOGIN_INVALIDATE)!=WindowStatus.SHOWING) {
            PopWindowsManager.getInstance().setStatus(WindowType.LOGIN_INVALIDATE, WindowStatus.QUIT);
        }
    }
}
