/*
 * Component interface that exposes only a count of widgets.
 */
package com.example.libinterfacemodule.modules.graphic

import com.example.libinterfacemodule.IComponent

interface GraphicWidgetComponent : IComponent {

    fun getWidgetCount(): Int
}
