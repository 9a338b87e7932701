// Stand-in for the Mapbox Navigation SDK: the route line API and view; the API answers at once and keeps the routes,
// the view draws nothing but records in the style the routes its layers show.
package com.mapbox.navigation.ui.maps.route.line.api

import com.mapbox.maps.Style
import com.mapbox.navigation.base.route.NavigationRoute
import com.mapbox.navigation.ui.maps.route.line.model.MapboxRouteLineOptions
import com.mapbox.navigation.ui.maps.route.line.model.RouteLineClearValue
import com.mapbox.navigation.ui.maps.route.line.model.RouteSetValue

class MapboxRouteLineApi(val options: MapboxRouteLineOptions) {
    private var routes: List<NavigationRoute> = emptyList()

    fun setNavigationRoutes(newRoutes: List<NavigationRoute>, consumer: (RouteSetValue) -> Unit) {
        routes = newRoutes
        consumer(RouteSetValue(newRoutes))
    }

    /** The draw data of the routes last set, for a style that has to show them again. */
    fun getRouteDrawData(consumer: (RouteSetValue) -> Unit) = consumer(RouteSetValue(routes))

    fun clearRouteLine(consumer: (RouteLineClearValue) -> Unit) {
        routes = emptyList()
        consumer(RouteLineClearValue())
    }

    fun cancel() {}
}

class MapboxRouteLineView(val options: MapboxRouteLineOptions) {
    fun initializeLayers(style: Style) { style.sources.getOrPut(ROUTE_SOURCE) { emptyList<NavigationRoute>() } }
    fun renderRouteDrawData(style: Style, value: RouteSetValue) { style.sources[ROUTE_SOURCE] = value.routes }
    fun renderClearRouteLineValue(style: Style, value: RouteLineClearValue) { style.sources[ROUTE_SOURCE] = emptyList<NavigationRoute>() }
    fun cancel() {}

    companion object {
        internal const val ROUTE_SOURCE = "mapbox-navigation-route-source"
    }
}
