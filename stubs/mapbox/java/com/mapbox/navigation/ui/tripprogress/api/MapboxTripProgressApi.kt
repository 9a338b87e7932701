// Stand-in for the Mapbox Navigation SDK: trip progress values taken from the route progress.
package com.mapbox.navigation.ui.tripprogress.api

import com.mapbox.navigation.base.trip.model.RouteProgress
import com.mapbox.navigation.ui.tripprogress.model.TripProgressUpdateFormatter
import com.mapbox.navigation.ui.tripprogress.model.TripProgressUpdateValue

class MapboxTripProgressApi(val formatter: TripProgressUpdateFormatter) {
    fun getTripProgress(routeProgress: RouteProgress) =
        TripProgressUpdateValue(routeProgress.distanceRemaining, routeProgress.durationRemaining)
}
