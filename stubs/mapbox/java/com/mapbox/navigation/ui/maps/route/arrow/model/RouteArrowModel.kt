// Stand-in for the Mapbox Navigation SDK: route arrow options and the value the arrow API hands its view.
package com.mapbox.navigation.ui.maps.route.arrow.model

import android.content.Context
import com.mapbox.navigation.base.trip.model.RouteProgress

class RouteArrowOptions private constructor() {
    class Builder(context: Context) {
        fun build() = RouteArrowOptions()
    }
}

/** The arrow for this progress, or none (arrows cleared). */
class ArrowValue(val routeProgress: RouteProgress?)
