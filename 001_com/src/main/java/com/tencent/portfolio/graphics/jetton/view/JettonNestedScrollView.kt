/*
 * Reports touch gestures on a ScrollView to an optional callback: true when a finger goes down,
 * false when the gesture ends by up or cancel. Moves send no notification, and every event is
 * still passed to ScrollView's own handling.
 */
package com.tencent.portfolio.graphics.jetton.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView
import com.tencent.portfolio.common.control.NestedModeCallback

class JettonNestedScrollView @JvmOverloads constructor(
	context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr) {

	var nestedNotifyCallback: NestedModeCallback? = null

	override fun onTouchEvent(ev: MotionEvent?): Boolean {
		if (ev != null && ev.action == MotionEvent.ACTION_DOWN) {
			nestedNotifyCallback?.notifyNestedMode(true)
		} else if ((ev != null && ev.action == MotionEvent.ACTION_CANCEL) ||
			(ev != null && ev.action == MotionEvent.ACTION_UP)) {
			nestedNotifyCallback?.notifyNestedMode(false)
		}
		return super.onTouchEvent(ev)
	}
}
