// Stand-in for the Mapbox Navigation SDK: route line options and the values the route line API hands its view.
package com.mapbox.navigation.ui.maps.route.line.model

import android.content.Context
import com.mapbox.navigation.base.route.NavigationRoute

class MapboxRouteLineOptions private constructor() {
    class Builder(context: Context) {
        fun build() = MapboxRouteLineOptions()
    }
}

class RouteSetValue(val routes: List<NavigationRoute>)

class RouteLineClearValue
