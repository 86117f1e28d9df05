/*
 * Component contract registering devices and unregistering them with a boolean result.
 */
package com.example.libinterfacemodule.modules.push;

import com.example.libinterfacemodule.IComponent;

public interface EquitmentRegisterComponent extends IComponent {
    void registerDevices();
    boolean unregisterDevices();
}
