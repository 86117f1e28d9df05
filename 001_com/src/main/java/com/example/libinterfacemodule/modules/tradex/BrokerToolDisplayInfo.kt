package com.example.libinterfacemodule.modules.tradex

/**
 * What a page shows for the selected broker's tool entry: its name, icon, guide bubble text, and the key under
 * which the bubble's "already shown" mark is stored.
 */
data class BrokerToolDisplayInfo(
    val title: String,
    val iconResId: Int,
    val guideText: String,
    val bubbleStorageKey: String
)
