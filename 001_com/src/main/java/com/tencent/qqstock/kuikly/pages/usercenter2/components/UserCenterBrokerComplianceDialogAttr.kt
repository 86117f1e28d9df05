/*
 * Container attr for the compliance dialog, adding no properties.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.ContainerAttr

class UserCenterBrokerComplianceDialogAttr : ContainerAttr() {

}
