/*
 * Base contract for pluggable components, each started through init().
 */
package com.example.libinterfacemodule;

public interface IComponent {
    void init();
}
