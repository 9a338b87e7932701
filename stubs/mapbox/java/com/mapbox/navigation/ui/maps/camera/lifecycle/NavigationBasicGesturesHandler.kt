// Stand-in for the Mapbox Navigation SDK: the gestures handler of the navigation camera (the stand-in map has no gestures).
package com.mapbox.navigation.ui.maps.camera.lifecycle

import com.mapbox.maps.plugin.animation.CameraAnimationsLifecycleListener
import com.mapbox.navigation.ui.maps.camera.NavigationCamera

class NavigationBasicGesturesHandler(val navigationCamera: NavigationCamera) : CameraAnimationsLifecycleListener
