// Stand-in for the Mapbox Navigation SDK: maneuvers are the primary banner texts of the route's steps, in order.
package com.mapbox.navigation.ui.maneuver.api

import com.mapbox.bindgen.Expected
import com.mapbox.navigation.base.trip.model.RouteProgress
import com.mapbox.navigation.core.formatter.MapboxDistanceFormatter
import com.mapbox.navigation.ui.maneuver.model.Maneuver
import com.mapbox.navigation.ui.maneuver.model.ManeuverError
import com.mapbox.navigation.ui.maneuver.model.PrimaryManeuver

class MapboxManeuverApi(val formatter: MapboxDistanceFormatter) {
    fun getManeuvers(routeProgress: RouteProgress): Expected<ManeuverError, List<Maneuver>> {
        // All steps of all legs give primary text, ignoring progress; the SDK lists only upcoming
        // maneuvers.
        val maneuvers = routeProgress.navigationRoute.directionsRoute.legs().orEmpty()
            .flatMap { it.steps().orEmpty() }
            .mapNotNull { step -> step.bannerInstructions()?.firstOrNull()?.primary()?.text()?.let { Maneuver(PrimaryManeuver(it)) } }
        return if (maneuvers.isEmpty()) Expected.error(ManeuverError("Rota sem instruções")) else Expected.value(maneuvers)
    }

    fun cancel() {}
}
