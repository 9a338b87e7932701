// Stand-in for the Mapbox Maps SDK: the location plugin of a MapView; it keeps its settings and draws no puck.
package com.mapbox.maps.plugin.locationcomponent

import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.LocationPuck
import com.mapbox.maps.plugin.LocationPuck2D

interface LocationProvider

class LocationComponentPlugin internal constructor() {
    var enabled = false
    var locationPuck: LocationPuck = LocationPuck2D()
    var provider: LocationProvider? = null
        private set

    fun setLocationProvider(provider: LocationProvider) {
        this.provider = provider
    }
}

val MapView.location: LocationComponentPlugin get() = locationPlugin
