/*
 * Static access point that forwards component lookups and registrations, keyed by interface class,
 * to one IModuleManager set through setModuleManager. Until a manager is set, getComponent returns
 * null and putComponent does nothing. requireModule throws instead of returning null.
 */
package com.example.libinterfacemodule;

import com.example.libinterfacemodule.modules.bossreport.BossReportComponent;

/**
 * call example
 * BossReportComponent bossReport = MDMG.getComponent(BossReportComponent.class);
 */
public class MDMG {
    private static IModuleManager moduleManager;
    public static void setModuleManager(IModuleManager moduleManager) {
        MDMG.moduleManager = moduleManager;
    }

    public static <T extends IComponent>  T getComponent(Class<T> cls) {
        // Reading the static field once into a local means a concurrent setModuleManager(null)
        // between the null check and the call cannot cause a NullPointerException.
        IModuleManager manager = moduleManager;
        return manager != null ? manager.getComponent(cls) : null;
    }

    public static <T extends IComponent>  void putComponent(Class<T> cls,T component) {
        IModuleManager manager = moduleManager;
        if (manager != null) {
            manager.setComponent(cls,component);
        }
    }

    //////////// 特殊的组件添加在这里
    public static BossReportComponent getBossReportComponent() {
        return getComponent(BossReportComponent.class);
    }

    /**
     * Like getComponent, but fails at once when nothing is registered for the interface.
     */
    public static <T extends IComponent> T requireModule(Class<T> cls) {
        T component = getComponent(cls);
        // Null here covers both an unset manager and a manager with nothing registered for cls.
        if (component == null) {
            throw new IllegalStateException("no component registered for " + cls.getName());
        }
        return component;
    }

}
