// Stand-in for the Mapbox Navigation SDK: the app-wide MapboxNavigation and the delegate that ties it to a lifecycle.
package com.mapbox.navigation.core.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.mapbox.navigation.base.options.NavigationOptions
import com.mapbox.navigation.core.MapboxNavigation
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

interface MapboxNavigationObserver {
    fun onAttached(mapboxNavigation: MapboxNavigation)
    fun onDetached(mapboxNavigation: MapboxNavigation)
}

object MapboxNavigationApp {
    private var current: MapboxNavigation? = null

    /** Each setup starts a fresh instance; delegates already holding one keep theirs. */
    fun setup(navigationOptions: NavigationOptions): MapboxNavigationApp = apply { current = MapboxNavigation(navigationOptions) }

    fun current(): MapboxNavigation? = current
}

/**
 * The instance is made on first use (from onCreate on): onInitialize runs first and must set up
 * MapboxNavigationApp. onResumedObserver is attached on ON_RESUME and detached on ON_PAUSE.
 */
fun LifecycleOwner.requireMapboxNavigation(
    onResumedObserver: MapboxNavigationObserver? = null,
    onInitialize: (() -> Unit)? = null,
): ReadOnlyProperty<Any?, MapboxNavigation> = RequireMapboxNavigation(this, onResumedObserver, onInitialize)

private class RequireMapboxNavigation(
    owner: LifecycleOwner,
    private val onResumedObserver: MapboxNavigationObserver?,
    private val onInitialize: (() -> Unit)?,
) : ReadOnlyProperty<Any?, MapboxNavigation>, LifecycleEventObserver {
    private var navigation: MapboxNavigation? = null

    init {
        owner.lifecycle.addObserver(this)
    }

    private fun navigation(): MapboxNavigation = navigation ?: run {
        onInitialize?.invoke()
        checkNotNull(MapboxNavigationApp.current()) { "MapboxNavigationApp.setup was not called" }
    }.also { navigation = it }

    override fun getValue(thisRef: Any?, property: KProperty<*>) = navigation()

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> navigation()
            Lifecycle.Event.ON_RESUME -> onResumedObserver?.onAttached(navigation())
            Lifecycle.Event.ON_PAUSE -> onResumedObserver?.onDetached(navigation())
            else -> {}
        }
    }
}
