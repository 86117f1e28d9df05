/*
 * Event holder for the subject box view; adds nothing to ComposeEvent.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.base.ComposeEvent

class SubjectBoxViewEvent: ComposeEvent()
