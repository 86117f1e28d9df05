/*
 * Joins the component lifecycle with the IGroupsInfo group operations in one type.
 */
package com.example.libinterfacemodule.modules.groups;

import com.example.libinterfacemodule.IComponent;

public interface GroupsInfoComponent extends IComponent, IGroupsInfo {
}
