// Stand-in for the Kuikly framework's JSON types (com.tencent.kuikly.core.nvi.serialization.json):
// an ordered map / list with the opt*/put calls the pages use, a small parser and a serializer.
package com.tencent.kuikly.core.nvi.serialization.json

class JSONException(message: String?) : Exception(message)

class JSONObject() {

    private val map = LinkedHashMap<String, Any?>()

    constructor(json: String) : this() {
        val parsed = JSONParser(json).readValue()
        if (parsed !is JSONObject) throw JSONException("not a JSON object: $json")
        map.putAll(parsed.map)
    }

    constructor(values: Map<*, *>) : this() {
        values.forEach { (k, v) -> map[k.toString()] = wrap(v) }
    }

    fun put(key: String, value: Any?): JSONObject {
        if (value == null) map.remove(key) else map[key] = wrap(value)
        return this
    }

    fun put(key: String, value: Int): JSONObject = put(key, value as Any)
    fun put(key: String, value: Long): JSONObject = put(key, value as Any)
    fun put(key: String, value: Double): JSONObject = put(key, value as Any)
    fun put(key: String, value: Boolean): JSONObject = put(key, value as Any)

    fun has(key: String): Boolean = map.containsKey(key)
    fun isNull(key: String): Boolean = map[key] == null
    fun opt(key: String): Any? = map[key]
    fun remove(key: String): Any? = map.remove(key)
    fun length(): Int = map.size
    fun keys(): Iterator<String> = map.keys.toList().iterator()
    fun keySet(): Set<String> = map.keys

    fun get(key: String): Any = map[key] ?: throw JSONException("No value for $key")

    fun optString(key: String): String = optString(key, "")
    fun optString(key: String, fallback: String): String {
        val v = map[key] ?: return fallback
        return v.toString()
    }

    fun optInt(key: String): Int = optInt(key, 0)
    fun optInt(key: String, fallback: Int): Int = toNumber(map[key])?.toInt() ?: fallback
    fun optLong(key: String): Long = optLong(key, 0L)
    fun optLong(key: String, fallback: Long): Long = toNumber(map[key])?.toLong() ?: fallback
    fun optDouble(key: String): Double = optDouble(key, Double.NaN)
    fun optDouble(key: String, fallback: Double): Double = toNumber(map[key])?.toDouble() ?: fallback
    fun optBoolean(key: String): Boolean = optBoolean(key, false)
    fun optBoolean(key: String, fallback: Boolean): Boolean = toBool(map[key]) ?: fallback
    fun optJSONObject(key: String): JSONObject? = map[key] as? JSONObject
    fun optJSONArray(key: String): JSONArray? = map[key] as? JSONArray

    fun getString(key: String): String = get(key).toString()
    fun getInt(key: String): Int = toNumber(get(key))?.toInt() ?: throw JSONException("$key is not a number")
    fun getLong(key: String): Long = toNumber(get(key))?.toLong() ?: throw JSONException("$key is not a number")
    fun getDouble(key: String): Double = toNumber(get(key))?.toDouble() ?: throw JSONException("$key is not a number")
    fun getBoolean(key: String): Boolean = toBool(get(key)) ?: throw JSONException("$key is not a boolean")
    fun getJSONObject(key: String): JSONObject = get(key) as? JSONObject ?: throw JSONException("$key is not an object")
    fun getJSONArray(key: String): JSONArray = get(key) as? JSONArray ?: throw JSONException("$key is not an array")

    fun toMap(): MutableMap<String, Any> {
        val out = LinkedHashMap<String, Any>()
        map.forEach { (k, v) ->
            if (v != null) out[k] = when (v) {
                is JSONObject -> v.toMap()
                is JSONArray -> v.toList()
                else -> v
            }
        }
        return out
    }

    override fun toString(): String {
        val sb = StringBuilder("{")
        var first = true
        map.forEach { (k, v) ->
            if (!first) sb.append(',')
            first = false
            JSONParser.quote(sb, k)
            sb.append(':')
            JSONParser.write(sb, v)
        }
        return sb.append('}').toString()
    }

    override fun equals(other: Any?): Boolean = other is JSONObject && other.map == map
    override fun hashCode(): Int = map.hashCode()

    companion object {
        internal fun wrap(v: Any?): Any? = when (v) {
            null -> null
            is JSONObject, is JSONArray, is String, is Number, is Boolean -> v
            is Map<*, *> -> JSONObject(v)
            is Collection<*> -> JSONArray(v)
            is Array<*> -> JSONArray(v.toList())
            else -> v
        }

        // A Boolean counts here as 1 or 0, so optInt, optLong, optDouble and getInt read true as
        // 1. The framework's org.json-style class reads a Boolean as no number, so it gives the
        // fallback or throws.
        internal fun toNumber(v: Any?): Number? = when (v) {
            is Number -> v
            is String -> v.toDoubleOrNull()
            is Boolean -> if (v) 1 else 0
            else -> null
        }

        // Any Number counts here, and every non-zero value is true. The framework's org.json-style
        // class accepts only a Boolean or the text true/false (case ignored), and otherwise gives
        // the fallback or throws.
        internal fun toBool(v: Any?): Boolean? = when (v) {
            is Boolean -> v
            is String -> when (v.lowercase()) { "true" -> true; "false" -> false; else -> null }
            is Number -> v.toInt() != 0
            else -> null
        }
    }
}

class JSONArray() {

    private val list = ArrayList<Any?>()

    constructor(json: String) : this() {
        val parsed = JSONParser(json).readValue()
        if (parsed !is JSONArray) throw JSONException("not a JSON array: $json")
        list.addAll(parsed.list)
    }

    constructor(values: Collection<*>) : this() {
        values.forEach { list.add(JSONObject.wrap(it)) }
    }

    fun put(value: Any?): JSONArray {
        list.add(JSONObject.wrap(value))
        return this
    }

    fun put(index: Int, value: Any?): JSONArray {
        while (list.size <= index) list.add(null)
        list[index] = JSONObject.wrap(value)
        return this
    }

    fun length(): Int = list.size
    fun opt(index: Int): Any? = list.getOrNull(index)
    fun get(index: Int): Any = opt(index) ?: throw JSONException("No value at $index")
    fun remove(index: Int): Any? = if (index in list.indices) list.removeAt(index) else null
    fun optString(index: Int): String = optString(index, "")
    fun optString(index: Int, fallback: String): String = opt(index)?.toString() ?: fallback
    fun optInt(index: Int): Int = optInt(index, 0)
    fun optInt(index: Int, fallback: Int): Int = JSONObject.toNumber(opt(index))?.toInt() ?: fallback
    fun optLong(index: Int): Long = JSONObject.toNumber(opt(index))?.toLong() ?: 0L
    fun optDouble(index: Int): Double = JSONObject.toNumber(opt(index))?.toDouble() ?: Double.NaN
    fun optDouble(index: Int, fallback: Double): Double = JSONObject.toNumber(opt(index))?.toDouble() ?: fallback
    fun optBoolean(index: Int): Boolean = JSONObject.toBool(opt(index)) ?: false
    fun optJSONObject(index: Int): JSONObject? = opt(index) as? JSONObject
    fun optJSONArray(index: Int): JSONArray? = opt(index) as? JSONArray
    fun getString(index: Int): String = get(index).toString()
    fun getInt(index: Int): Int = JSONObject.toNumber(get(index))?.toInt() ?: throw JSONException("not a number")
    fun getJSONObject(index: Int): JSONObject = get(index) as? JSONObject ?: throw JSONException("not an object")
    fun getJSONArray(index: Int): JSONArray = get(index) as? JSONArray ?: throw JSONException("not an array")

    fun toList(): MutableList<Any?> = list.map {
        when (it) {
            is JSONObject -> it.toMap()
            is JSONArray -> it.toList()
            else -> it
        }
    }.toMutableList()

    override fun toString(): String {
        val sb = StringBuilder("[")
        list.forEachIndexed { i, v ->
            if (i > 0) sb.append(',')
            JSONParser.write(sb, v)
        }
        return sb.append(']').toString()
    }

    override fun equals(other: Any?): Boolean = other is JSONArray && other.list == list
    override fun hashCode(): Int = list.hashCode()
}

internal class JSONParser(private val s: String) {
    private var i = 0

    fun readValue(): Any? {
        skip()
        if (i >= s.length) throw JSONException("unexpected end")
        return when (val c = s[i]) {
            '{' -> readObject()
            '[' -> readArray()
            '"', '\'' -> readString(c)
            else -> readLiteral()
        }
    }

    private fun skip() {
        while (i < s.length && s[i].isWhitespace()) i++
    }

    private fun readObject(): JSONObject {
        val o = JSONObject()
        i++
        skip()
        if (i < s.length && s[i] == '}') { i++; return o }
        while (true) {
            skip()
            val key = readValue().toString()
            skip()
            if (i >= s.length || s[i] != ':') throw JSONException("expected ':' at $i")
            i++
            o.put(key, readValue())
            skip()
            if (i >= s.length) throw JSONException("unterminated object")
            when (s[i++]) {
                ',' -> continue
                '}' -> return o
                else -> throw JSONException("expected ',' or '}' at ${i - 1}")
            }
        }
    }

    private fun readArray(): JSONArray {
        val a = JSONArray()
        i++
        skip()
        if (i < s.length && s[i] == ']') { i++; return a }
        while (true) {
            a.put(readValue())
            skip()
            if (i >= s.length) throw JSONException("unterminated array")
            when (s[i++]) {
                ',' -> continue
                ']' -> return a
                else -> throw JSONException("expected ',' or ']' at ${i - 1}")
            }
        }
    }

    private fun readString(quote: Char): String {
        val sb = StringBuilder()
        i++
        while (i < s.length) {
            val c = s[i++]
            when {
                c == quote -> return sb.toString()
                c == '\\' && i < s.length -> {
                    when (val e = s[i++]) {
                        'n' -> sb.append('\n')
                        't' -> sb.append('\t')
                        'r' -> sb.append('\r')
                        'b' -> sb.append('\b')
                        'f' -> sb.append('\u000C')
                        'u' -> {
                            sb.append(s.substring(i, i + 4).toInt(16).toChar())
                            i += 4
                        }
                        else -> sb.append(e)
                    }
                }
                else -> sb.append(c)
            }
        }
        throw JSONException("unterminated string")
    }

    private fun readLiteral(): Any? {
        val start = i
        while (i < s.length && s[i] !in ",:]} \t\r\n") i++
        val word = s.substring(start, i)
        return when (word) {
            "true" -> true
            "false" -> false
            "null" -> null
            else -> word.toLongOrNull()?.let { if (it in Int.MIN_VALUE..Int.MAX_VALUE) it.toInt() else it }
                ?: word.toDoubleOrNull()
                // Unquoted text stands as a string, as the framework's org.json-style parser reads it
                // (the list selector module sends a Kotlin list's text, [a, b]).
                ?: word.ifEmpty { throw JSONException("bad value '$word' at $start") }
        }
    }

    companion object {
        fun quote(sb: StringBuilder, str: String) {
            sb.append('"')
            for (c in str) {
                when (c) {
                    '"' -> sb.append("\\\"")
                    '\\' -> sb.append("\\\\")
                    '\n' -> sb.append("\\n")
                    '\r' -> sb.append("\\r")
                    '\t' -> sb.append("\\t")
                    else -> if (c < ' ') sb.append(String.format("\\u%04x", c.code)) else sb.append(c)
                }
            }
            sb.append('"')
        }

        fun write(sb: StringBuilder, v: Any?) {
            when (v) {
                null -> sb.append("null")
                is String -> quote(sb, v)
                is Double -> if (v == Math.floor(v) && !v.isInfinite() && Math.abs(v) < 1e15) sb.append(v.toLong()) else sb.append(v)
                is Float -> write(sb, v.toDouble())
                is Number, is Boolean, is JSONObject, is JSONArray -> sb.append(v.toString())
                else -> quote(sb, v.toString())
            }
        }
    }
}
