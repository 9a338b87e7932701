// Stand-in for the Mapbox Navigation SDK: progress along a route (the stand-in trip session has no location source, so it sends none).
package com.mapbox.navigation.base.trip.model

import com.mapbox.navigation.base.route.NavigationRoute

class RouteProgress(val navigationRoute: NavigationRoute, val distanceRemaining: Double, val durationRemaining: Double)
