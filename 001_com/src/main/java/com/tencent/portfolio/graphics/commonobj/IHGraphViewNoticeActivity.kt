/*
 * Declares four callbacks that a host implements to be told about touch state, a play-state
 * integer, an end date for history data, and a double click.
 */
package com.tencent.portfolio.graphics.commonobj

interface IHGraphViewNoticeActivity
{
	fun onTouchListener(isTouching: Boolean)

	fun onJettonPlayStateChanged(state: Int)

	fun onGetHistoryData(endDate: String)

	fun onDoubleClickGLView()
}
