/*
 * A group that also lists Zixun tab names and takes its child component.
 */
package com.tencent.portfolio.stockdetails.interfaces;

import java.util.ArrayList;

public interface IGroupComponentWithZixunTab extends IGroupComponent {

    ArrayList<String> getZixunTabNames();
    void setChildComponent(IChildrenComponetWithZixunTab childComponent);

}
