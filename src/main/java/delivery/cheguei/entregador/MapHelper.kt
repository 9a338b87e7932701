/*
 * Geocodes addresses, fetches driving routes, measures straight-line distance, encodes and decodes
 * Google polylines, and builds JavaScript snippets for a map page in a WebView. geocode tries
 * Mapbox when a token is given and falls back to Nominatim; routes come from OSRM (cached) or
 * Google Directions (not cached), and both produce a RouteResult whose points can be passed to
 * buildSetRouteFromAppScript. Every network call is a synchronous HttpURLConnection GET with 15 s
 * timeouts. HTTP errors, missing JSON fields and exceptions are logged and returned as null, never
 * thrown. The only shared state is routeCache, which persists until clearRouteCache is called.
 */
package delivery.cheguei.entregador

import android.util.Log
import org.json.JSONArray
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Helper para integração com mapas em WebViews
 * - Geocoding via Mapbox ou Nominatim (OpenStreetMap)
 * - Geração de scripts JavaScript para WebViews
 * - Otimizado para entregas em Joinville/SC
 */
object MapHelper {

    private const val TAG = "MapHelper"
    private const val USER_AGENT = "ChegueiDelivery/1.0 (Android)"
    private const val CONNECT_TIMEOUT = 15000  // 15s - conexão
    private const val READ_TIMEOUT = 15000     // 15s - leitura
    /**
     * These endpoint getters read the system property on every access, so changing the property
     * redirects later calls without a restart.
     */
    private val NOMINATIM get() = System.getProperty("cheguei.nominatim.url", "https://nominatim.openstreetmap.org/search")
    private val MAPBOX_GEOCODE get() = System.getProperty("cheguei.mapbox.geocoding.url", "https://api.mapbox.com/geocoding/v5/mapbox.places")
    private val GOOGLE_DIRECTIONS get() = System.getProperty("cheguei.google.directions.url", "https://maps.googleapis.com/maps/api/directions/json")
    private const val GOOGLE_GEOCODE = "https://maps.googleapis.com/maps/api/geocode/json"

    var mapsApiKey: String = ""
    /**
     * Appended by geocodeMapbox to addresses that do not already name the region; geocodeNominatim
     * appends its own literal with the same text.
     */
    private const val REGION_BIAS = "Joinville, SC, Brazil"

    /** Blank (the default) means the cheguei.osrm.url property, read at call time, or the public OSRM server. */
    var OSRM_BASE_URL = ""
        get() = field.ifBlank { System.getProperty("cheguei.osrm.url", "https://router.project-osrm.org") }

    /**
     * toPoint gives longitude first, the order used in OSRM URLs and in the route cache key; for
     * example LatLng(-26.3, -48.8).toPoint() is "-48.8,-26.3".
     */
    data class LatLng(val lat: Double, val lng: Double) {
        fun toPoint(): String = "$lng,$lat"
        override fun toString(): String = "($lat, $lng)"
    }

    /**
     * Both route fetchers fill this: distance is converted from meters to kilometers, and duration
     * stays in seconds.
     */
    data class RouteResult(
        val points: List<LatLng>,
        val distance: Double, // km
        val duration: Double, // seconds
    )

    /**
     * Keyed by origin and destination toPoint strings and used only by fetchRouteOsrm. It grows
     * without bound until clearRouteCache is called, and it stores only successful results, so a
     * failed route is requested again on the next call.
     */
    private val routeCache = mutableMapOf<String, RouteResult>()

    /**
     * A blank address gives null with no request. With a token, any Mapbox null (no result, HTTP
     * error, timeout) falls through to Nominatim; without a token, Nominatim is the only source.
     */
    fun geocode(address: String, mapboxToken: String = ""): LatLng? {
        if (address.isBlank()) return null
        if (mapboxToken.isNotBlank()) {
            val mb = geocodeMapbox(address, mapboxToken)
            if (mb != null) return mb
        }
        return geocodeNominatim(address)
    }

    fun geocodeMapbox(address: String, accessToken: String): LatLng? {
        if (address.isBlank() || accessToken.isBlank()) return null
        // The address is used as-is only if it has a comma and contains "Joinville", "SC" or
        // "Santa Catarina" (case-sensitive substrings); otherwise the region is appended, so "Rua
        // X 10" becomes "Rua X 10, Joinville, SC, Brazil".
        val query = if (address.contains(",") && (address.contains("Joinville") ||
                address.contains("SC") || address.contains("Santa Catarina")
        )) {
            address
        } else {
            "$address, $REGION_BIAS"
        }
        return try {
            val encodedQuery = URLEncoder.encode(query, "UTF-8")
            // The encoded query forms a path segment ending in .json; the token goes in the query
            // string, results are limited to Brazil, and only the first feature is requested.
            val urlStr = "$MAPBOX_GEOCODE/$encodedQuery.json" +
                "?access_token=$accessToken" +
                "&country=br" +
                "&limit=1"
            val url = URL(urlStr)
            val conn = url.openConnection() as HttpURLConnection
            conn.requestMethod = "GET"
            conn.setRequestProperty("User-Agent", USER_AGENT)
            conn.connectTimeout = CONNECT_TIMEOUT
            conn.readTimeout = READ_TIMEOUT
            // Reading responseCode sends the request, so the connect and read timeouts apply from
            // here; any status other than 200 disconnects and returns null.
            val responseCode = conn.responseCode
            if (responseCode == HttpURLConnection.HTTP_OK) {
                val response = conn.inputStream.bufferedReader().use { it.readText() }
                conn.disconnect()
                val json = JSONObject(response)
                // A body without a features array returns null without logging anything.
                val features = json.optJSONArray("features") ?: return null
                if (features.length() == 0) {
                    Log.w(TAG, "Mapbox Geocode: no results for $query")
                    return null
                }
                val feature = features.getJSONObject(0)
                val center = feature.optJSONArray("center")
                val geometry = feature.optJSONObject("geometry")
                val coords = geometry?.optJSONArray("coordinates")
                val lng: Double
                val lat: Double
                // center is preferred and geometry.coordinates is the fallback; both are GeoJSON
                // order, so index 0 is longitude and index 1 is latitude.
                if (center != null && center.length() >= 2) {
                    lng = center.getDouble(0)
                    lat = center.getDouble(1)
                } else if (coords != null && coords.length() >= 2) {
                    lng = coords.getDouble(0)
                    lat = coords.getDouble(1)
                } else {
                    return null
                }
                Log.d(TAG, "Mapbox Geocode success: $address -> ($lat, $lng)")
                LatLng(lat, lng)
            } else {
                Log.w(TAG, "Mapbox Geocode HTTP error: $responseCode")
                conn.disconnect()
                null
            }
        } catch (e: java.net.SocketTimeoutException) {
            Log.e(TAG, "Mapbox Geocode timeout: ${e.message}")
            null
        } catch (e: Exception) {
            Log.e(TAG, "Mapbox Geocode error: ${e.message}", e)
            null
        }
    }

    private fun geocodeNominatim(address: String): LatLng? {
        if (address.isBlank()) return null
        // Same region rule as geocodeMapbox, so an address is biased identically whichever service
        // answers.
        val query = if (address.contains(",") && (address.contains("Joinville") ||
                address.contains("SC") || address.contains("Santa Catarina")
        )) {
            address
        } else {
            "$address, Joinville, SC, Brazil"
        }
        return try {
            val encodedQuery = URLEncoder.encode(query, "UTF-8")
            // Nominatim answers with a JSON array, and limit=1 with countrycodes=br keeps only the
            // best Brazilian match.
            val urlStr = "$NOMINATIM?q=$encodedQuery&format=json&limit=1&countrycodes=br"
            val url = URL(urlStr)
            val conn = url.openConnection() as HttpURLConnection
            conn.requestMethod = "GET"
            conn.setRequestProperty("User-Agent", USER_AGENT)
            conn.connectTimeout = CONNECT_TIMEOUT
            conn.readTimeout = READ_TIMEOUT
            val responseCode = conn.responseCode
            if (responseCode == HttpURLConnection.HTTP_OK) {
                val response = conn.inputStream.bufferedReader().use { it.readText() }
                conn.disconnect()
                val json = JSONArray(response)
                if (json.length() > 0) {
                    val result = json.getJSONObject(0)
                    // lat and lon arrive as strings; a value that fails to parse throws
                    // NumberFormatException, which the catch turns into null.
                    val lat = result.getString("lat").toDouble()
                    val lng = result.getString("lon").toDouble()
                    Log.d(TAG, "Nominatim Geocode success: $address -> ($lat, $lng)")
                    LatLng(lat, lng)
                } else {
                    Log.w(TAG, "Nominatim Geocode: no results for $query")
                    null
                }
            } else {
                Log.w(TAG, "Nominatim Geocode HTTP error: $responseCode")
                conn.disconnect()
                null
            }
        } catch (e: java.net.SocketTimeoutException) {
            Log.e(TAG, "Nominatim Geocode timeout: ${e.message}")
            null
        } catch (e: Exception) {
            Log.e(TAG, "Nominatim Geocode error: ${e.message}", e)
            null
        }
    }

    /**
     * Haversine great-circle distance in kilometers on a sphere of radius 6371 km, not road
     * distance. For example, (0,0) to (0,1) gives a = sin²(0.0087266) ≈ 7.615e-5 and c ≈
     * 0.0174533, so the result is about 111.19 km.
     */
    fun calculateDistance(from: LatLng, to: LatLng): Double {
        val r = 6371.0
        val dLat = Math.toRadians(to.lat - from.lat)
        val dLng = Math.toRadians(to.lng - from.lng)
        val a = sin(dLat / 2) * sin(dLat / 2) +
                cos(Math.toRadians(from.lat)) * cos(Math.toRadians(to.lat)) *
                sin(dLng / 2) * sin(dLng / 2)
        val c = 2 * asin(sqrt(a))
        return r * c
    }

    fun fetchRouteOsrm(origin: LatLng, dest: LatLng): RouteResult? {
        // The key uses the full double text of each coordinate, so a move in the last decimal
        // misses the cache: for example "-48.8,-26.3_-48.85,-26.32".
        val cacheKey = "${origin.toPoint()}_${dest.toPoint()}"
        routeCache[cacheKey]?.let {
            Log.d(TAG, "OSRM: using cached route")
            return it
        }
        return try {
            val start = origin.toPoint()
            val end = dest.toPoint()
            // The getter supplies the property or the public server when the field is blank, and
            // trimming the trailing slash avoids a double slash before /route.
            val base = OSRM_BASE_URL.trimEnd('/')
            // Coordinates go in the path as lng,lat pairs separated by ';'. overview=full requests
            // the whole geometry, and geometries=geojson returns it as plain [lng, lat] arrays
            // rather than an encoded polyline.
            val urlStr = "$base/route/v1/driving/$start;$end" +
                "?overview=full&geometries=geojson"
            Log.d(TAG, "OSRM: requesting $urlStr")
            val url = URL(urlStr)
            val conn = url.openConnection() as HttpURLConnection
            conn.requestMethod = "GET"
            conn.setRequestProperty("User-Agent", USER_AGENT)
            conn.connectTimeout = CONNECT_TIMEOUT
            conn.readTimeout = READ_TIMEOUT
            val responseCode = conn.responseCode
            if (responseCode == HttpURLConnection.HTTP_OK) {
                val response = conn.inputStream.bufferedReader().use { it.readText() }
                conn.disconnect()
                val json = JSONObject(response)
                // OSRM reports success in the body's code field, so a 200 response with any other
                // code still yields null.
                if (json.optString("code") == "Ok") {
                    val routes = json.optJSONArray("routes") ?: return null
                    if (routes.length() > 0) {
                        val route = routes.getJSONObject(0)
                        val geometry = route.optJSONObject("geometry")
                        val coordinates = geometry?.optJSONArray("coordinates")
                        if (coordinates != null) {
                            val points = mutableListOf<LatLng>()
                            for (i in 0 until coordinates.length()) {
                                val coord = coordinates.getJSONArray(i)
                                // Each GeoJSON pair is [lng, lat], so the indices are swapped to
                                // build LatLng(lat, lng).
                                points.add(LatLng(coord.getDouble(1), coord.getDouble(0)))
                            }
                            // A route needs at least two points; shorter geometries are rejected
                            // and not cached.
                            if (points.size >= 2) {
                                // OSRM distance is in meters and is divided by 1000 for km; a
                                // missing distance or duration becomes 0.0 instead of failing.
                                val distance = route.optDouble("distance", 0.0) / 1000
                                val duration = route.optDouble("duration", 0.0)
                                val result = RouteResult(points, distance, duration)
                                // This is the only write to routeCache, so later calls with the
                                // same endpoints return this object without a request.
                                routeCache[cacheKey] = result
                                Log.d(TAG, "OSRM success: ${result.points.size} points, " +
                                    "${"%.1f".format(distance)}km, ${"%.0f".format(duration)}s")
                                result
                            } else {
                                Log.w(TAG, "OSRM: insufficient points")
                                null
                            }
                        } else null
                    } else {
                        Log.w(TAG, "OSRM: no routes found")
                        null
                    }
                } else {
                    Log.w(TAG, "OSRM response code: ${json.optString("code")}")
                    null
                }
            } else {
                Log.w(TAG, "OSRM HTTP error: $responseCode")
                conn.disconnect()
                null
            }
        } catch (e: java.net.SocketTimeoutException) {
            Log.e(TAG, "OSRM timeout: ${e.message}")
            null
        } catch (e: Exception) {
            Log.e(TAG, "OSRM error: ${e.message}", e)
            null
        }
    }

    fun buildSetRouteScript(origin: LatLng, dest: LatLng): String {
        // Unlike the other builders, this calls addRoute without a typeof guard, so the page must
        // already define it or the script throws in the page. Doubles are formatted by Kotlin's
        // locale-independent toString, so decimals always use '.'.
        return "addRoute(${origin.lat},${origin.lng},${dest.lat},${dest.lng});"
    }

    fun buildSetRouteFromAppScript(points: List<LatLng>): String {
        // Pairs are written latitude first, the reverse of toPoint: [LatLng(-26.3, -48.8)]
        // produces setRouteFromApp([[-26.3,-48.8]]), and an empty list passes [].
        val coordsList = points.joinToString(",") { "[${it.lat},${it.lng}]" }
        return "if(typeof setRouteFromApp==='function'){setRouteFromApp([$coordsList]);}"
    }

    fun buildUpdateDriverScript(lat: Double, lng: Double): String {
        // The typeof guard makes the snippet a no-op if the page has not yet defined the function,
        // so it can be sent before the map finishes loading.
        return "if(typeof updateDriverPosition==='function'){updateDriverPosition($lat,$lng);}"
    }

    fun buildStartNavigationScript(): String {
        return "if(typeof startNavigation==='function'){startNavigation();}"
    }

    fun clearRouteCache() {
        routeCache.clear()
        Log.d(TAG, "Route cache cleared")
    }

    /**
     * Busca rota via Google Directions API
     * Retorna RouteResult com pontos decodificados, distância (km) e duração (s)
     */
    fun fetchRouteGoogle(origin: LatLng, dest: LatLng, apiKey: String): RouteResult? {
        // A blank key returns null before any network call.
        if (apiKey.isBlank()) {
            Log.w(TAG, "Google Directions: API key not configured")
            return null
        }
        return try {
            val originStr = "${origin.lat},${origin.lng}"
            val destStr = "${dest.lat},${dest.lng}"
            // Google takes lat,lng order, the opposite of the OSRM path. The values are not
            // URL-encoded, and the key travels in the query string.
            val urlStr = "$GOOGLE_DIRECTIONS?origin=$originStr&destination=$destStr&mode=driving&key=$apiKey"
            Log.d(TAG, "Google Directions: requesting route")
            val url = URL(urlStr)
            val conn = url.openConnection() as HttpURLConnection
            conn.requestMethod = "GET"
            conn.setRequestProperty("User-Agent", USER_AGENT)
            conn.connectTimeout = CONNECT_TIMEOUT
            conn.readTimeout = READ_TIMEOUT
            val responseCode = conn.responseCode
            if (responseCode == HttpURLConnection.HTTP_OK) {
                val response = conn.inputStream.bufferedReader().use { it.readText() }
                conn.disconnect()
                val json = JSONObject(response)
                val status = json.optString("status")
                // Any status other than "OK" returns null, even when the HTTP status was 200.
                if (status != "OK") {
                    Log.w(TAG, "Google Directions API status: $status")
                    return null
                }
                val routes = json.optJSONArray("routes") ?: return null
                if (routes.length() == 0) {
                    Log.w(TAG, "Google: no routes found")
                    return null
                }
                val route = routes.getJSONObject(0)
                val legs = route.optJSONArray("legs")
                if (legs == null) return null

                var totalDistance = 0.0 // meters
                var totalDuration = 0.0 // seconds
                val allPoints = mutableListOf<LatLng>()

                // Distance and duration are summed across all legs, so a route with several legs
                // still gives totals for the whole trip.
                for (i in 0 until legs.length()) {
                    val leg = legs.getJSONObject(i)
                    // Each leg's distance.value is in meters and duration.value is in seconds;
                    // missing objects or values add 0.
                    totalDistance += leg.optJSONObject("distance")?.optInt("value", 0) ?: 0
                    totalDuration += leg.optJSONObject("duration")?.optInt("value", 0) ?: 0

                    // Decode polyline from response
                    val steps = leg.optJSONArray("steps")
                    // Each step's encoded polyline is decoded and appended in order, so the
                    // route's points are the concatenation of its step polylines.
                    if (steps != null) {
                        for (j in 0 until steps.length()) {
                            val step = steps.getJSONObject(j)
                            val polylineObj = step.optJSONObject("polyline")
                            if (polylineObj != null) {
                                val encodedPolyline = polylineObj.optString("points", "")
                                if (encodedPolyline.isNotBlank()) {
                                    val decoded = decodePolyline(encodedPolyline)
                                    allPoints.addAll(decoded)
                                }
                            }
                        }
                    }
                }

                // Unlike OSRM, a single decoded point is accepted here; only an empty list is
                // rejected.
                if (allPoints.isEmpty()) {
                    Log.w(TAG, "Google: no polyline decoded")
                    return null
                }

                // Meters become kilometers to match RouteResult. This result is not stored in
                // routeCache.
                val result = RouteResult(allPoints, totalDistance / 1000.0, totalDuration)
                Log.d(TAG, "Google Directions success: ${result.points.size} points, " +
                    "${"%.1f".format(result.distance)}km, ${"%.0f".format(result.duration)}s")
                result
            } else {
                Log.w(TAG, "Google HTTP error: $responseCode")
                conn.disconnect()
                null
            }
        } catch (e: java.net.SocketTimeoutException) {
            Log.e(TAG, "Google Directions timeout: ${e.message}")
            null
        } catch (e: Exception) {
            Log.e(TAG, "Google Directions error: ${e.message}", e)
            null
        }
    }

    /**
     * Decodifica um Google Maps encoded polyline em lista de LatLng
     * Algoritmo padrão: decodifica em blocos de 5 bits com pesos crescentes
     */
    fun decodePolyline(encoded: String): List<LatLng> {
        val poly = mutableListOf<LatLng>()
        var index = 0
        val len = encoded.length
        var lat = 0
        var lng = 0
        // Each point is two variable-length values, a latitude delta then a longitude delta, added
        // to running totals so each point is relative to the previous one.
        while (index < len) {
            var b: Int
            var shift = 0
            var result = 0
            while (index < len) {
                // Subtracting 63 recovers a 6-bit chunk: the low 5 bits are data, placed least
                // significant first, and bit 0x20 means another chunk follows. For example, "o}@"
                // gives 48, 62, 1, so 16 + (30 shl 5) + (1 shl 10) = 2000.
                b = encoded[index++].code - 63
                result = result or ((b and 0x1F) shl shift)
                shift += 5
                if (b < 0x20) break
            }
            // The low bit carries the sign: an odd value is inverted after shifting, so 1 decodes
            // to -1 and 2000 decodes to 1000.
            val dlat = if (result and 1 != 0) (result shr 1).inv() else result shr 1
            lat += dlat

            shift = 0
            result = 0
            // The loops also stop at the end of the string, so truncated input gives a partial
            // value instead of an exception. If the string ends after a latitude, this loop does
            // not run and the longitude delta is 0.
            while (index < len) {
                b = encoded[index++].code - 63
                result = result or ((b and 0x1F) shl shift)
                shift += 5
                if (b < 0x20) break
            }
            val dlng = if (result and 1 != 0) (result shr 1).inv() else result shr 1
            lng += dlng

            // Totals are in units of 1e-5 degrees, so a delta of 1000 moves the point by 0.01
            // degrees.
            poly.add(LatLng(lat / 1E5, lng / 1E5))
        }
        return poly
    }

    /**
     * Encode list of LatLng into Google encoded polyline
     */
    fun encodePolyline(points: List<LatLng>): String {
        // An empty list gives an empty string, which decodePolyline turns back into an empty list.
        if (points.isEmpty()) return ""
        val sb = StringBuilder()
        var prevLat = 0
        var prevLng = 0
        for (p in points) {
            // Points are stored as deltas from the previous scaled point, and the first point's
            // delta is from 0. Scaling is by 1e5 with rounding, matching the divisor in decodePolyline.
            val lat = Math.round(p.lat * 1e5).toInt()
            val lng = Math.round(p.lng * 1e5).toInt()
            // Each coordinate is written as its difference from the previous scaled value, the
            // counterpart of the running totals in decodePolyline.
            encodeValue(sb, lat - prevLat)
            encodeValue(sb, lng - prevLng)
            prevLat = lat
            prevLng = lng
        }
        return sb.toString()
    }

    private fun encodeValue(sb: StringBuilder, value: Int) {
        // Shifting left frees the low bit for the sign, and negatives are inverted: -1 becomes 1,
        // and 1 becomes 2.
        var v = if (value < 0) (value shl 1).inv() else (value shl 1)
        // While more than 5 bits remain, the low 5 bits are emitted with the 0x20 continuation
        // flag, offset by 63 into printable ASCII; for example 1000 becomes 2000 and is written as
        // "o}@".
        while (v >= 0x20) {
            sb.append((((v and 0x1F) or 0x20) + 63).toChar())
            v = v shr 5
        }
        // The final chunk has no continuation flag, which is how the decoder knows this value has
        // ended.
        sb.append((v + 63).toChar())
    }

}
