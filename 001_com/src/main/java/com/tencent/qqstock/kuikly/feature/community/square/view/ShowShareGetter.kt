/*
 * Returns the view's current showShare flag each time it is invoked.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

class ShowShareGetter(private val view: SubjectFuncView) : Function0<Any?> {
    override fun invoke(): Any {
        return view.showShare
    }
}
