// Stand-in for the Mapbox Navigation SDK: the navigation camera; it moves at once to the requested state (nothing is animated) and tells its observers.
package com.mapbox.navigation.ui.maps.camera

import com.mapbox.maps.MapboxMap
import com.mapbox.maps.plugin.animation.CameraAnimationsPlugin
import com.mapbox.navigation.ui.maps.camera.data.MapboxNavigationViewportDataSource
import com.mapbox.navigation.ui.maps.camera.state.NavigationCameraState
import com.mapbox.navigation.ui.maps.camera.state.NavigationCameraStateChangedObserver
import com.mapbox.navigation.ui.maps.camera.transition.NavigationCameraTransitionOptions
import java.util.concurrent.CopyOnWriteArraySet

class NavigationCamera(
    mapboxMap: MapboxMap,
    cameraPlugin: CameraAnimationsPlugin,
    viewportDataSource: MapboxNavigationViewportDataSource,
) {
    private val stateObservers = CopyOnWriteArraySet<NavigationCameraStateChangedObserver>()
    var state = NavigationCameraState.IDLE
        private set

    fun registerNavigationCameraStateChangeObserver(observer: NavigationCameraStateChangedObserver) {
        stateObservers += observer
    }

    fun requestNavigationCameraToFollowing(
        stateTransitionOptions: NavigationCameraTransitionOptions = NavigationCameraTransitionOptions.Builder().build(),
    ) = moveTo(NavigationCameraState.FOLLOWING)

    fun requestNavigationCameraToOverview(
        stateTransitionOptions: NavigationCameraTransitionOptions = NavigationCameraTransitionOptions.Builder().build(),
    ) = moveTo(NavigationCameraState.OVERVIEW)

    /**
     * Jumps straight to the target and notifies once, ignoring the transition options; the SDK
     * animates and first reports a TRANSITION_TO_ state.
     */
    private fun moveTo(target: NavigationCameraState) {
        if (state == target) return
        state = target
        stateObservers.forEach { it.onNavigationCameraStateChanged(target) }
    }
}
