/*
 * Renders one padded row showing the subject item's flow_source_show text in light gray, with
 * sizes scaled by the density helpers. The text is read from attr.subjectItem, which is lateinit,
 * so it must be assigned before body runs. createAttr and createEvent hand out fresh objects
 * through the newSubject factories. addSubjectSection creates a new view and passes it, along with
 * the caller's init lambda, to addChild.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.widget.basic.addRow

class SubjectSectionView: QSBaseComposeView<SubjectSectionViewAttr, SubjectSectionViewEvent>() {

    override fun createAttr(): SubjectSectionViewAttr {
        return newSubjectAttr()
    }
    override fun createEvent(): SubjectSectionViewEvent {
        return newSubjectEvent()
    }
    override fun body(): ViewBuilder {
        // ctx captures the view so that the nested builder lambdas, whose receivers are the row
        // and the text, can reach attr, theme and the scale helpers.
        val ctx = this
        return {
            addRow {
                attr {
                    // bottom padding is left at its default
                    padding(ctx.scaleForDensity(15f), ctx.scaleForDensity(15f), right = ctx.scaleForDensity(15f))
                    flex(1f)
                    alignItemsCenter()
                }
                addText {
                    attr {
                        // A null flow_source_show shows as empty text. Reading subjectItem before
                        // it is assigned throws, since it is lateinit.
                        text(ctx.attr.subjectItem.origin.flow_source_show ?:"")
                        color(ctx.theme.lightGray)
                        fontSize(ctx.scaleWithGear5(12f))
                    }
                }
            }
        }
    }

    fun newSubjectEvent():SubjectSectionViewEvent {
        return SubjectSectionViewEvent()
    }

    fun newSubjectAttr():SubjectSectionViewAttr {
        return SubjectSectionViewAttr()
    }
}

fun ViewContainer<*, *>.addSubjectSection(init: SubjectSectionView.() -> Unit) {
    // The init lambda runs with the new view as its receiver, so callers configure it there.
    addChild(SubjectSectionView(), init)
}
