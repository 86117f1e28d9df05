package com.tencent.qqstock.kmp.lib.core.di.inject.api

/**
 * 初始化并注册 KoinApplication 实例进行全局访问。
 *
 * 此函数：
 * 1. 创建一个新的 KoinApplication
 * 2. 执行设置 lambda 进行配置
 * 3. 全局注册应用程序（通过 KoinContext）
 *
 * 最佳实践：
 * - 仅从主线程（UI 线程）调用一次
 * - 在渲染任何依赖于 Koin 的 UI 之前调用
 * - 停止一个实例再启动另一个对于共享注册的模块来说是不安全的
 * - 在所有模块加载之前，不要调用 inject() / get()
 *
 * 用法：
 * ```kotlin
 * startKoin {
 *     it.modules(
 *         networkModule,
 *         dataModule,
 *         uiModule
 *     )
 * }
 *
 * // 然后可以使用 KoinContext.get() 或 KoinComponent
 * ```
 *
 * @param block 配置应用程序（加载模块等）的 Lambda。
 * @return 用于自定义的 KoinApplication 实例
 */
fun startKoin(block: (KoinApplication) -> Unit): KoinApplication {
    val app = KoinApplication.create()
    // The block runs before global registration, so a KoinComponent lookup inside the block throws
    // because no Koin is registered yet.
    block(app)
    // Registration happens only after configuration finishes. If the block throws, the global
    // context is left unchanged.
    KoinContext.register(app.koin)
    return app
}

/**
 * 停止当前 Koin 实例并清除全局上下文引用。
 */
fun stopKoin() {
    // This is safe to call when no Koin was started.
    KoinContext.unregister()
}
