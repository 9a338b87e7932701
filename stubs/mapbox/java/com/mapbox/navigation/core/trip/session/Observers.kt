// Stand-in for the Mapbox Navigation SDK: trip session observers (the stand-in session has no location source and calls none).
package com.mapbox.navigation.core.trip.session

import android.location.Location
import com.mapbox.api.directions.v5.models.VoiceInstructions
import com.mapbox.navigation.base.trip.model.RouteProgress

class LocationMatcherResult(val enhancedLocation: Location, val keyPoints: List<Location>)

interface LocationObserver {
    fun onNewRawLocation(rawLocation: Location)
    fun onNewLocationMatcherResult(locationMatcherResult: LocationMatcherResult)
}

fun interface RouteProgressObserver {
    fun onRouteProgressChanged(routeProgress: RouteProgress)
}

fun interface VoiceInstructionsObserver {
    fun onNewVoiceInstructions(voiceInstructions: VoiceInstructions)
}
