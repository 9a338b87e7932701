// Stand-in for the Mapbox Navigation SDK: camera transition options (the stand-in camera does not animate).
package com.mapbox.navigation.ui.maps.camera.transition

class NavigationCameraTransitionOptions private constructor(val maxDuration: Long) {
    class Builder {
        private var maxDuration = 1000L
        fun maxDuration(maxDuration: Long) = apply { this.maxDuration = maxDuration }
        fun build() = NavigationCameraTransitionOptions(maxDuration)
    }
}
