// Stand-in for the Mapbox Navigation SDK: distance formatter handed to the maneuver API (formats nothing here).
package com.mapbox.navigation.core.formatter

import com.mapbox.navigation.base.formatter.DistanceFormatterOptions

class MapboxDistanceFormatter(val options: DistanceFormatterOptions)
