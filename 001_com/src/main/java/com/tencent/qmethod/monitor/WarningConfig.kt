/*
 * Defaults give HIGH level, empty blackApis and empty interfacePerson.
 */
package com.tencent.qmethod.monitor

class WarningConfig(
    val level: WarningLevel = WarningLevel.HIGH,
    val blackApis: List<String> = emptyList<String>(),
    val interfacePerson:String =""
)
