/*
 * Event type for the list component; adds nothing to ComposeEvent.
 */
package com.tencent.qqstock.kuikly.pages.hsj

import com.tencent.kuikly.core.base.ComposeEvent

class HsjMainListViewEvent: ComposeEvent()
