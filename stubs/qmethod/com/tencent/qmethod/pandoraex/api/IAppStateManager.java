// Stand-in for QMethod (PandoraEx) IAppStateManager: tells whether the app is in the foreground.
package com.tencent.qmethod.pandoraex.api;

public interface IAppStateManager {
    boolean isAppOnForeground();
}
