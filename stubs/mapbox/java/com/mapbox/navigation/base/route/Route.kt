// Stand-in for the Mapbox Navigation SDK: a route the router answers with, and the router's callback types.
package com.mapbox.navigation.base.route

import com.mapbox.api.directions.v5.models.DirectionsRoute
import com.mapbox.api.directions.v5.models.RouteOptions

class NavigationRoute(val directionsRoute: DirectionsRoute)

/** Where a route was computed: the stand-in computes every route on the device. */
enum class RouterOrigin { Onboard }

class RouterFailure(val message: String)

interface NavigationRouterCallback {
    fun onRoutesReady(routes: List<NavigationRoute>, routerOrigin: RouterOrigin)
    fun onFailure(reasons: List<RouterFailure>, routeOptions: RouteOptions)
    fun onCanceled(routeOptions: RouteOptions, routerOrigin: RouterOrigin)
}
