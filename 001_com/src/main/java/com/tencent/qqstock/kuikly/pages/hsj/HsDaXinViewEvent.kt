/*
 * Event class for the list view; it declares nothing of its own.
 */
package com.tencent.qqstock.kuikly.pages.hsj

import com.tencent.kuikly.core.base.ComposeEvent

class HsDaXinViewEvent : ComposeEvent() {}
