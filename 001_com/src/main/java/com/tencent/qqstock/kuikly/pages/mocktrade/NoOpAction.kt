package com.tencent.qqstock.kuikly.pages.mocktrade

// 空操作函数
internal val NoOpAction: () -> Unit = {}
