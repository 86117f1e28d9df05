/*
 * An event type for the subject function view that adds nothing to ComposeEvent.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.base.ComposeEvent

class SubjectFuncViewEvent: ComposeEvent()
