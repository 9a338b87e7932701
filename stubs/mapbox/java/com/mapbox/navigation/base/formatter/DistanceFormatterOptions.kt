// Stand-in for the Mapbox Navigation SDK: distance formatter options (accepted, unused).
package com.mapbox.navigation.base.formatter

import android.content.Context

class DistanceFormatterOptions private constructor() {
    class Builder(context: Context) {
        fun build() = DistanceFormatterOptions()
    }
}
