/*
 * Lets a personal-center page be told when it is shown or hidden.
 */
package com.tencent.portfolio;

public interface IPersonalCenterPage {
    void onVisibilityChanged(boolean z);
}
