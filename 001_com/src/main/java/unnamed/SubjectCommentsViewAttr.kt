/*
 * Attribute holder for the subject comments view; squareSubjectItem starts as null, and the code
 * that reads it with !! throws until a value is set.
 */
package unnamed

import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.handler.a
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.pages.community.square.SquareSubjectItem

class SubjectCommentsViewAttr : QSBaseComposeAttr() {

    var squareSubjectItem by a<SquareSubjectItem?>(ObservableThreadSafetyMode.a(), null)
}
