/*
 * Registry contract that stores and fetches components keyed by their interface class.
 */
package com.example.libinterfacemodule;

public interface IModuleManager {

    <T extends IComponent> T getComponent(Class<T> type);

    <T extends IComponent> void setComponent(Class<T> type, T componentInstance);
}
