package com.tencent.qqstock.kmp.lib.core.di.inject.api

/**
 * DSL（领域特定语言）函数，声明一个依赖定义模块。
 *
 * 使用声明式语法，这使得模块配置可读且直接。
 *
 * 用法示例：
 * ```kotlin
 * val networkModule = module {
 *     single<HttpClient> { HttpClientImpl() }
 *     factory<Repository> { RepositoryImpl(get<HttpClient>()) }
 * }
 * ```
 *
 * @param block 配置模块的 Lambda 表达式
 *              Lambda 接收一个 Module 实例，您可以在其中注册依赖项。
 *
 */
inline fun module(block: Module.() -> Unit): Module {
    // The block runs right away, so every definition is collected before the module is returned.
    // The lambdas inside are not run until lookup.
    val module = Module()
    module.block()
    return module
}
