package com.tencent.portfolio.func_kuiklymodule.dynamic

// DEX 加载模式：HOTFIX = 热修复模式，HOTRELOAD = 热重载模式
enum class KuiklyDexMode { HOTFIX, HOTRELOAD }
