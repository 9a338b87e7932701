// Stand-in for the Mapbox Navigation SDK: routes along the straight line between two points and hands set routes to the observers.
package com.mapbox.navigation.core

import com.mapbox.api.directions.v5.models.BannerInstructions
import com.mapbox.api.directions.v5.models.BannerText
import com.mapbox.api.directions.v5.models.DirectionsRoute
import com.mapbox.api.directions.v5.models.LegStep
import com.mapbox.api.directions.v5.models.RouteLeg
import com.mapbox.api.directions.v5.models.RouteOptions
import com.mapbox.api.directions.v5.models.StepManeuver
import com.mapbox.geojson.Point
import com.mapbox.navigation.base.options.NavigationOptions
import com.mapbox.navigation.base.route.NavigationRoute
import com.mapbox.navigation.base.route.NavigationRouterCallback
import com.mapbox.navigation.base.route.RouterFailure
import com.mapbox.navigation.base.route.RouterOrigin
import com.mapbox.navigation.core.directions.session.RoutesObserver
import com.mapbox.navigation.core.directions.session.RoutesUpdatedResult
import com.mapbox.navigation.core.trip.session.LocationObserver
import com.mapbox.navigation.core.trip.session.RouteProgressObserver
import java.util.Locale
import java.util.concurrent.CopyOnWriteArraySet
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

class MapboxNavigation(val navigationOptions: NavigationOptions) {
    private val routesObservers = CopyOnWriteArraySet<RoutesObserver>()
    private val locationObservers = CopyOnWriteArraySet<LocationObserver>()
    private val routeProgressObservers = CopyOnWriteArraySet<RouteProgressObserver>()

    /** Road level of the current position: unknown, as there is no map matching. */
    val zLevel: Int? = null

    /**
     * Empty body here, whereas the SDK starts a trip session with location updates; as a result,
     * no location or route progress observer registered below is ever called.
     */
    fun startTripSession() {}

    fun registerRoutesObserver(observer: RoutesObserver) { routesObservers += observer }
    fun unregisterRoutesObserver(observer: RoutesObserver) { routesObservers -= observer }
    fun registerLocationObserver(observer: LocationObserver) { locationObservers += observer }
    fun unregisterLocationObserver(observer: LocationObserver) { locationObservers -= observer }
    fun registerRouteProgressObserver(observer: RouteProgressObserver) { routeProgressObservers += observer }
    fun unregisterRouteProgressObserver(observer: RouteProgressObserver) { routeProgressObservers -= observer }

    fun setNavigationRoutes(routes: List<NavigationRoute>) {
        val result = RoutesUpdatedResult(routes)
        routesObservers.forEach { it.onRoutesChanged(result) }
    }

    /**
     * Answers before returning, on the caller's thread: one route from the first to the second
     * coordinate, straight and at [CITY_SPEED_KMH], with one step whose banner names the destination.
     */
    fun requestRoutes(routeOptions: RouteOptions, callback: NavigationRouterCallback) {
        val coordinates = routeOptions.coordinatesList()
        // The SDK routes through two or more waypoints; this stub fails on any count but two and
        // reports the count it received.
        if (coordinates.size != 2) {
            callback.onFailure(listOf(RouterFailure("2 coordenadas esperadas, ${coordinates.size} recebidas")), routeOptions)
            return
        }
        val (origin, destination) = coordinates
        val path = (0..PATH_SEGMENTS).map { i ->
            val f = i.toDouble() / PATH_SEGMENTS
            Point.fromLngLat(
                origin.longitude() + (destination.longitude() - origin.longitude()) * f,
                origin.latitude() + (destination.latitude() - origin.latitude()) * f,
            )
        }
        // The SDK takes distance and duration from the road network; here distance is great-circle
        // and time assumes 30 km/h (8.33 m/s), so 1000 m gives 120 s.
        val distance = haversineMeters(origin, destination)
        val duration = distance / (CITY_SPEED_KMH / 3.6)
        val text = String.format(Locale.ROOT, "Siga até o destino (%.5f, %.5f)", destination.latitude(), destination.longitude())
        val step = LegStep(StepManeuver(origin), listOf(BannerInstructions(BannerText(text))))
        val route = DirectionsRoute(distance, duration, encodePolyline(path), listOf(RouteLeg(distance, duration, listOf(step))))
        callback.onRoutesReady(listOf(NavigationRoute(route)), RouterOrigin.Onboard)
    }

    companion object {
        /** Average speed of a motorcycle courier in city traffic. */
        const val CITY_SPEED_KMH = 30.0
        private const val PATH_SEGMENTS = 4
        private const val EARTH_RADIUS_M = 6_371_000.0

        internal fun haversineMeters(a: Point, b: Point): Double {
            val dLat = Math.toRadians(b.latitude() - a.latitude())
            val dLng = Math.toRadians(b.longitude() - a.longitude())
            val h = sin(dLat / 2) * sin(dLat / 2) +
                cos(Math.toRadians(a.latitude())) * cos(Math.toRadians(b.latitude())) * sin(dLng / 2) * sin(dLng / 2)
            return 2 * EARTH_RADIUS_M * asin(sqrt(h))
        }

        /** Encoded polyline, precision 5: zigzagged deltas of lat then lng in 1e-5 degrees, 5-bit chunks + 63. */
        internal fun encodePolyline(points: List<Point>): String {
            val out = StringBuilder()
            var lastLat = 0
            var lastLng = 0
            for (p in points) {
                val lat = Math.round(p.latitude() * 1e5).toInt()
                val lng = Math.round(p.longitude() * 1e5).toInt()
                for (delta in intArrayOf(lat - lastLat, lng - lastLng)) {
                    var v = if (delta < 0) (delta shl 1).inv() else delta shl 1
                    while (v >= 0x20) {
                        out.append(((0x20 or (v and 0x1F)) + 63).toChar())
                        v = v shr 5
                    }
                    out.append((v + 63).toChar())
                }
                lastLat = lat
                lastLng = lng
            }
            return out.toString()
        }
    }
}
