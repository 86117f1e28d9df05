/*
 * Marker interface: adds no members of its own to IComponent.
 */
package com.example.libinterfacemodule.modules.kmp

import com.example.libinterfacemodule.IComponent

interface IKmpComponent : IComponent {
}
