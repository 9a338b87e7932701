// Stand-in for the Mapbox Navigation SDK: the camera's viewport source; it takes the route, location and paddings and frames nothing.
package com.mapbox.navigation.ui.maps.camera.data

import android.location.Location
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.MapboxMap
import com.mapbox.navigation.base.route.NavigationRoute
import com.mapbox.navigation.base.trip.model.RouteProgress

class MapboxNavigationViewportDataSource(mapboxMap: MapboxMap) {
    var followingPadding = EdgeInsets(0.0, 0.0, 0.0, 0.0)
    var overviewPadding = EdgeInsets(0.0, 0.0, 0.0, 0.0)

    fun onRouteChanged(route: NavigationRoute) {}
    fun onRouteProgressChanged(routeProgress: RouteProgress) {}
    fun onLocationChanged(location: Location) {}
    fun clearRouteData() {}
    fun evaluate() {}
}
