/*
 * Builds a theme object for a skin scheme through a companion-only holder; with no arguments
 * createTheme gives a dark theme tagged with the Dark scheme.
 */
package com.tencent.qqstock.kuikly.base.theme

class ThemeManager private constructor() {

    companion object {

        fun createTheme(skinScheme: SkinScheme = SkinScheme.Dark, preferSkinMode: SkinMode = SkinMode.Dark): BaseTheme {
            var baseTheme = when (skinScheme) {
                SkinScheme.Dark -> DarkTheme()
                SkinScheme.Light -> LightTheme()
                // Panda has no theme class of its own, so the preferred mode picks between the
                // light and dark themes.
                SkinScheme.Panda -> when (preferSkinMode) {
                    SkinMode.Light -> LightTheme()
                    SkinMode.Dark -> DarkTheme()
                }
            }
            baseTheme.skinScheme = skinScheme
            return baseTheme
        }

    }

}
