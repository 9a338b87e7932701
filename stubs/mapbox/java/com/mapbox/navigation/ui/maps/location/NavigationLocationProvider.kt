// Stand-in for the Mapbox Navigation SDK: the location provider of the puck; it keeps the last position it was given.
package com.mapbox.navigation.ui.maps.location

import android.location.Location
import com.mapbox.maps.plugin.locationcomponent.LocationProvider

class NavigationLocationProvider : LocationProvider {
    var lastLocation: Location? = null
        private set

    fun changePosition(location: Location, keyPoints: List<Location> = emptyList()) {
        lastLocation = location
    }
}
