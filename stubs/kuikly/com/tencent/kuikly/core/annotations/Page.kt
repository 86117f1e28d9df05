// Stand-in for the Kuikly framework's page annotation (com.tencent.kuikly.core.annotations.Page):
// names a page for registration.
package com.tencent.kuikly.core.annotations

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class Page(val name: String = "", val supportInLocal: Boolean = false, val moduleId: String = "")
