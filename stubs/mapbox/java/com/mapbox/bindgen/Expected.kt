// Stand-in for the Mapbox SDK (com.mapbox.bindgen.Expected): a result holding either an error or a value.
package com.mapbox.bindgen

class Expected<E, V> private constructor(private val error: E?, private val value: V?, private val isValue: Boolean) {
    @Suppress("UNCHECKED_CAST")
    fun <R> fold(onError: (E) -> R, onValue: (V) -> R): R = if (isValue) onValue(value as V) else onError(error as E)

    fun getValueOrElse(fallback: (E) -> V): V = fold(fallback) { it }

    companion object {
        fun <E, V> value(value: V) = Expected<E, V>(null, value, true)
        fun <E, V> error(error: E) = Expected<E, V>(error, null, false)
    }
}
