package com.example.libinterfacemodule;

/**
 * Static entry to the component registry. Registration and lookup both go through MDMG, so a
 * component registered here is the one MDMG hands out, and the other way round.
 */
public class ModuleManager {

    public static <T extends IComponent> T getModule(Class<T> cls) {
        return MDMG.getComponent(cls);
    }

    public static <T extends IComponent> T getComponent(Class<T> cls) {
        return MDMG.getComponent(cls);
    }

    public static <T extends IComponent> T a(Class<T> cls) {
        return MDMG.getComponent(cls);
    }

    /**
     * Registers a component under its interface. Needs the manager set through
     * MDMG.setModuleManager first, or the component is dropped.
     */
    public static <T extends IComponent> void a(Class<T> cls, T component) {
        MDMG.putComponent(cls, component);
    }

    public static <T extends IComponent> void register(Class<T> cls, T component) {
        MDMG.putComponent(cls, component);
    }
}
