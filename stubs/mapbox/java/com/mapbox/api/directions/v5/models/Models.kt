// Stand-in for the Mapbox SDK (directions models): the route, options and instruction types MapActivity reads.
package com.mapbox.api.directions.v5.models

import com.mapbox.geojson.Point

class DirectionsRoute(
    private val distance: Double,
    private val duration: Double,
    private val geometry: String?,
    private val legs: List<RouteLeg>,
) {
    fun distance(): Double? = distance
    fun duration(): Double? = duration
    fun geometry(): String? = geometry
    fun legs(): List<RouteLeg>? = legs
}

class RouteLeg(private val distance: Double, private val duration: Double, private val steps: List<LegStep>) {
    fun distance(): Double? = distance
    fun duration(): Double? = duration
    fun steps(): List<LegStep>? = steps
}

class LegStep(private val maneuver: StepManeuver, private val bannerInstructions: List<BannerInstructions>) {
    fun maneuver(): StepManeuver? = maneuver
    fun bannerInstructions(): List<BannerInstructions>? = bannerInstructions
}

class StepManeuver(private val location: Point) {
    fun location(): Point = location
}

class BannerInstructions(private val primary: BannerText) {
    fun primary(): BannerText = primary
}

class BannerText(private val text: String) {
    fun text(): String = text
}

class VoiceInstructions(private val announcement: String?) {
    fun announcement(): String? = announcement
}

/** Only the coordinates steer the stand-in router; the other options are accepted and ignored. */
class RouteOptions private constructor(private val coordinates: List<Point>) {
    fun coordinatesList(): List<Point> = coordinates

    class Builder internal constructor() {
        private var coordinates: List<Point> = emptyList()
        fun language(language: String) = this
        fun voiceInstructions(enabled: Boolean) = this
        fun bannerInstructions(enabled: Boolean) = this
        fun overview(overview: String) = this
        fun geometries(geometries: String) = this
        fun layersList(layers: List<Int?>) = this
        fun coordinatesList(coordinates: List<Point>) = apply { this.coordinates = coordinates }
        /**
         * In the SDK, building RouteOptions without coordinates throws, because they are required;
         * this stub builds with an empty list, which requestRoutes then rejects.
         */
        fun build() = RouteOptions(coordinates)
    }

    companion object {
        @JvmStatic fun builder() = Builder()
    }
}
