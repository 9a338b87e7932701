// Stand-in for the Mapbox Navigation SDK: the navigation camera's states and their observer.
package com.mapbox.navigation.ui.maps.camera.state

enum class NavigationCameraState { IDLE, TRANSITION_TO_FOLLOWING, FOLLOWING, TRANSITION_TO_OVERVIEW, OVERVIEW }

fun interface NavigationCameraStateChangedObserver {
    fun onNavigationCameraStateChanged(navigationCameraState: NavigationCameraState)
}
