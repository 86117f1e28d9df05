package com.tencent.qqstock.kmp.lib.core.di

import com.tencent.qqstock.kmp.lib.core.di.inject.api.KoinComponent

/**
 * Core KMP 模块的 Koin 组件標記介面
 * 用於注入模組内各服務
 */
interface CoreKoinComponent : KoinComponent
