// Stand-in for the Mapbox Navigation SDK: the maneuver arrow API and view; they accept the calls and draw nothing.
package com.mapbox.navigation.ui.maps.route.arrow.api

import com.mapbox.maps.Style
import com.mapbox.navigation.base.trip.model.RouteProgress
import com.mapbox.navigation.ui.maps.route.arrow.model.ArrowValue
import com.mapbox.navigation.ui.maps.route.arrow.model.RouteArrowOptions

class MapboxRouteArrowApi {
    fun addUpcomingManeuverArrow(routeProgress: RouteProgress) = ArrowValue(routeProgress)
    fun clearArrows() = ArrowValue(null)
}

class MapboxRouteArrowView(val options: RouteArrowOptions) {
    fun render(style: Style, value: ArrowValue) {}
    fun renderManeuverUpdate(style: Style, value: ArrowValue) {}
}
