// Stand-in for the RMonitor performance monitor's entry (com.tencent.rmonitor.RMonitor): plain, no
// server. The current scene (the one last entered and not yet left) is kept.
package com.tencent.rmonitor;

public class RMonitor {

    private static volatile String currentScene;

    public static void enterScene(String sceneName) {
        currentScene = sceneName;
    }

    public static void exitScene(String sceneName) {
        if (sceneName != null && sceneName.equals(currentScene)) {
            currentScene = null;
        }
    }
}
