/*
 * Component contract for resetting, toggling and reading a portfolio enabled flag and its sync
 * state.
 */
package com.example.libinterfacemodule.modules.groupview;

import com.example.libinterfacemodule.IComponent;

public interface PortfolioSettingUtilsComponent extends IComponent {
    void resetSettings();
    void setPortfolioEnabled(boolean enabled);
    boolean isPortfolioEnabled();
    boolean isSettingSynced();
}
