/*
 * Builds a modal share sheet sized to the page view width and the window height. Share items come
 * from outerView, while close, share and operation clicks go to view.
 */
package com.tencent.qqstock.kuikly.feature.news.video.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.Modal
import com.tencent.qqstock.kuikly.widget.share.QSShare

class VideoPageViewModalCondition(private val view: VideoPageView, private val outerView: VideoPageView) : (ConditionView) -> Unit {
    override fun invoke(cv: ConditionView) {
        cv.Modal(true) {
            attr {
                width(view.pagerData.pageViewWidth)
                height(view.pager.screenSetting.windowHeight)
            }

            QSShare {
                attr {
                    // The item lists are read when this attr block runs.
                    setFirstShareItems(outerView.firstShareTypes())
                    setSecondShareItems(outerView.secondShareTypes())
                }
                event {
                    close {
                        // Closing only clears the flag and does not remove the modal itself.
                        view.showShare = false
                    }
                    clickShare {
                        view.onShare(it)
                    }
                    clickOperation {
                        view.onOperation(it)
                    }
                }
            }
        }
    }
}
