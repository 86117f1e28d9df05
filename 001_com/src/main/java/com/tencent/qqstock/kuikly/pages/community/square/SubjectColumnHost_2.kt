/*
 * Supplies a nullable Boolean that tells whether the square subject item has any comments.
 */
package com.tencent.qqstock.kuikly.pages.community.square
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

                                      internal class SubjectColumnHost_2(
                                          private val ctx: SubjectComposeView,
                                      ) : () -> Boolean? {
                                          override fun invoke(): Boolean? {
                                              // The !! throws when squareSubjectItem is null.
                                              val squareSubjectItem = ctx.state.squareSubjectItem!!
                                              // Yields null when commentList is null, true when
                                              // the list has entries, and false when it is empty.
                                              return squareSubjectItem.commentList?.let { !it.isEmpty() }
                                          }
                                      }
