/*
 * Event holder for the user header compose view; it adds nothing to ComposeEvent.
 */
package com.tencent.qqstock.kuikly.feature.community.component

import com.tencent.kuikly.core.base.ComposeEvent

class UserHeaderComposeViewEvent: ComposeEvent() {

}
