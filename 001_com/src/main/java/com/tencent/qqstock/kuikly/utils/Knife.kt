/*
 * Provides small helpers that combine JSON objects and lists, copy a JSON object minus some keys,
 * and order dotted version strings. Each function builds and returns a new object or list.
 */
package com.tencent.qqstock.kuikly.utils

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

object Knife {
  // 合并多个JSONObject，如果有重名key，则后面的覆盖前面的
  fun mergeAll(vararg objects: JSONObject): JSONObject {
    val resJson = JSONObject()
    // Objects are copied in argument order, so a later object's value wins; any key for which opt
    // yields null is skipped.
    objects.forEach { object_ ->
      object_.keySet().forEach { key ->
        object_.opt(key)?.let { resJson.put(key, it) }
      }
    }
    return resJson
  }

  fun<T> concatAll(vararg arrays: List<T>): List<T> {
    var result = listOf<T>()
    arrays.forEach { array ->
      result = result + array
    }
    return result
  }

  fun withOutProps(obj: JSONObject, props: List<String> = listOf()): JSONObject {
    val resJson = JSONObject()
    obj.keySet().forEach { key ->
      if (!props.contains(key)) {
        obj.opt(key)?.let { resJson.put(key, it) }
      }
    }

    return resJson
  }

  /**
   * 比较以"."分隔的版本号，无法解析的段按0处理
   * versionCompare(version1, version2): 1表示version1 > version2；-1表示version1 < version2；0表示相等
   */
  fun versionCompare(version1: String?, version2: String?): Int {
    // A null or empty version becomes [0], and any non-numeric segment counts as 0.
    val v1 = (version1 ?: "").split(".").map { it.toIntOrNull() ?: 0 }
    val v2 = (version2 ?: "").split(".").map { it.toIntOrNull() ?: 0 }

    for (index in v1.indices) {
      val v1Item = v1[index]
      val v2Item = v2.getOrNull(index) ?: return 1
      if (v1Item != v2Item) {
        return if (v1Item > v2Item) 1 else -1
      }
    }

    // Extra zero segments in version2 do not change the result: "1.2" against "1.2.0" gives 0,
    // while "1.2" against "1.2.1" gives -1.
    return if (v2.drop(v1.size).any { it != 0 }) -1 else 0
  }
}
