// Stand-in for the Mapbox Navigation SDK: trip progress formatters (accepted, unused) and the value the view renders.
package com.mapbox.navigation.ui.tripprogress.model

import android.content.Context
import com.mapbox.navigation.base.formatter.DistanceFormatterOptions

class DistanceRemainingFormatter(val options: DistanceFormatterOptions)

class TimeRemainingFormatter(context: Context)

class PercentDistanceTraveledFormatter

class EstimatedTimeToArrivalFormatter(context: Context, val timeFormatType: Int)

class TripProgressUpdateFormatter private constructor() {
    class Builder(context: Context) {
        /**
         * Each setter drops its formatter; the SDK builder keeps them to format the values.
         */
        fun distanceRemainingFormatter(formatter: DistanceRemainingFormatter) = this
        fun timeRemainingFormatter(formatter: TimeRemainingFormatter) = this
        fun percentRouteTraveledFormatter(formatter: PercentDistanceTraveledFormatter) = this
        fun estimatedTimeToArrivalFormatter(formatter: EstimatedTimeToArrivalFormatter) = this
        fun build() = TripProgressUpdateFormatter()
    }
}

class TripProgressUpdateValue(val distanceRemaining: Double, val durationRemaining: Double)
