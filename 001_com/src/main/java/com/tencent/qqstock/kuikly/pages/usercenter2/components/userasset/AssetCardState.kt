/*
 * Enumerates the five states an asset card can be in, from Loading to Unavailable.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.userasset

enum class AssetCardState {
    Loading, Available, NeedVerify, NeedAuth, Unavailable
}
