package com.tencent.qqstock.kmp.lib.core.di.inject.api
