// Stand-in for the Mapbox Navigation SDK: the route line API and view; the API answers at once, the view draws nothing.
package com.mapbox.navigation.ui.maps.route.line.api

import com.mapbox.maps.Style
import com.mapbox.navigation.base.route.NavigationRoute
import com.mapbox.navigation.ui.maps.route.line.model.MapboxRouteLineOptions
import com.mapbox.navigation.ui.maps.route.line.model.RouteLineClearValue
import com.mapbox.navigation.ui.maps.route.line.model.RouteSetValue

class MapboxRouteLineApi(val options: MapboxRouteLineOptions) {
    fun setNavigationRoutes(newRoutes: List<NavigationRoute>, consumer: (RouteSetValue) -> Unit) = consumer(RouteSetValue(newRoutes))
    fun clearRouteLine(consumer: (RouteLineClearValue) -> Unit) = consumer(RouteLineClearValue())
    fun cancel() {}
}

class MapboxRouteLineView(val options: MapboxRouteLineOptions) {
    fun initializeLayers(style: Style) {}
    fun renderRouteDrawData(style: Style, value: RouteSetValue) {}
    fun renderClearRouteLineValue(style: Style, value: RouteLineClearValue) {}
    fun cancel() {}
}
