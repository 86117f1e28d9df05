/*
 * Event holder for the square compose view; it adds nothing to ComposeEvent.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.base.ComposeEvent

class SquareComposeViewEvent : ComposeEvent() {
    
}
