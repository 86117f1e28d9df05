/*
 * Builds the reward popup as a modal: a card with a header image and a footer holding a button
 * area, followed by a close icon under the card. The footer shows a header view, optional content,
 * and one item per entry in the reward's "bottons" JSON array. Styles, images, texts and click
 * handlers for these views come from helper functions that take the reward or the button JSON.
 * Tapping the close icon calls reward.cancel().
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.Modal
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * Because it implements (ConditionView) -> Unit, an instance can be passed directly wherever a vif
 * content block is expected.
 */
internal class RewardBody(private val reward: Reward) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.Modal {
            attr(modalStyle)

            View {
                attr(rewardContainerStyle)

                View {
                    attr(headerStyle(reward))

                    addImage(headerImage(reward))

                    View {
                        attr(footerStyle(reward))

                        View {
                            attr(buttonsStyle)

                            View(buttonsHeader(reward))

                            vif(showButtonsCondition(reward), buttonsContent(reward))

                            // The array is read once and reused by both the visibility condition
                            // and the loop below; it may be null, which the code checks for.
                            val buttons = reward.data.optJSONArray("bottons")

                            vif(hasButtonsCondition(buttons)) {
                                View {
                                    attr(buttonListStyle(reward))

                                    // The null check is still needed here even though the vif
                                    // condition already guards the list, because the compiler only
                                    // knows the type is nullable.
                                    if (buttons != null) {
                                        val length = buttons.length()

                                        (0 until length).forEach { index ->
                                            val button = buttons.optJSONObject(index) ?: return@forEach

                                            // The share button is not shown on OHOS
                                            if (button.optString("event") == "goShare" && reward.pager.pagerData.isOhOs) return@forEach

                                            View {
                                                attr(buttonItemStyle)
                                                event(buttonItemEvent(reward, button))

                                                addImage(buttonItemImage(button, reward))

                                                addText(init = buttonItemText(button, reward))
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // The close button sits below the card with a scaled 40 margin, and zIndex 1
                // layers it above sibling views that have a lower z-index.
                View {
                    attr {
                        positionRelative()
                        marginTop(reward.scaleForDensity(40f))
                        zIndex(1)
                    }

                    addImage {
                        attr {
                            src("https://static.example/resources/mocktrade/close.png")
                            width(reward.scaleForDensity(34f))
                            height(reward.scaleForDensity(34f))
                        }

                        event {
                            click {
                                // Closing is handled by the reward itself, so this view does not
                                // hide the modal directly.
                                reward.cancel()
                            }
                        }
                    }
                }
            }
        }
    }
}
