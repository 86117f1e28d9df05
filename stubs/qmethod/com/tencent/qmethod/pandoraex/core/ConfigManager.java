// Stand-in for QMethod (PandoraEx) ConfigManager: keeps whether the privacy service's paid term has run out, as
// the monitor's pay status sets it.
package com.tencent.qmethod.pandoraex.core;

public class ConfigManager {
    private static volatile boolean privacyExpired;

    public static void setPrivacyExpired(boolean expired) {
        privacyExpired = expired;
    }
}
