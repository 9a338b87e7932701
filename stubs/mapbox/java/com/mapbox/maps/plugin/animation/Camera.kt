// Stand-in for the Mapbox Maps SDK: the camera plugin of a MapView; it keeps its listeners and animates nothing.
package com.mapbox.maps.plugin.animation

import com.mapbox.maps.MapView

interface CameraAnimationsLifecycleListener

class CameraAnimationsPlugin internal constructor() {
    private val lifecycleListeners = mutableListOf<CameraAnimationsLifecycleListener>()

    fun addCameraAnimationsLifecycleListener(listener: CameraAnimationsLifecycleListener) {
        lifecycleListeners += listener
    }
}

val MapView.camera: CameraAnimationsPlugin get() = cameraPlugin
