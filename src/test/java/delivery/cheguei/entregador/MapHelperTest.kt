/*
 * Tests MapHelper's geocoders, route fetchers, polyline codec, script builders and OSRM route
 * cache against the fake server's gazetteer and router. Expected points come from the gazetteer
 * places on two streets, and assertRoute checks a route's endpoints, its distance against
 * MapHelper.calculateDistance and its duration at Router.CITY_SPEED_KMH. The route cache and
 * OSRM_BASE_URL are shared static state, so tests clear the cache before fetching and the cache
 * test resets the URL in finally.
 */
package delivery.cheguei.entregador

import delivery.cheguei.entregador.MapHelper.LatLng
import java.util.Locale
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import standin.Router

class MapHelperTest : StandInTest() {
    /**
     * A getter, so every read searches the current gazetteer.
     */
    private val principe get() = server.state.gazetteer.places.first { it.rua == "Rua do Príncipe" }
    private val tuiuti get() = server.state.gazetteer.places.first { it.rua == "Rua Tuiuti" }

    /**
     * Endpoints must match within 1e-5 degrees and the distance within 0.001 km; the duration is
     * km times 1000 divided by the city speed over 3.6, in seconds, within one second.
     */
    private fun assertRoute(r: MapHelper.RouteResult?, a: LatLng, b: LatLng) {
        r!!
        assertEquals(a.lat, r.points.first().lat, 1e-5); assertEquals(a.lng, r.points.first().lng, 1e-5)
        assertEquals(b.lat, r.points.last().lat, 1e-5); assertEquals(b.lng, r.points.last().lng, 1e-5)
        val km = MapHelper.calculateDistance(a, b)
        assertEquals(km, r.distance, 0.001)
        assertEquals(km * 1000 / (Router.CITY_SPEED_KMH / 3.6), r.duration, 1.0)
    }

    @Test
    fun geocodersAndRoutersAnswerFromTheAddressesAndPoints() {
        // An address without the accent or comma still resolves to the same place.
        val a = MapHelper.geocode("Rua do Principe 330, Centro")!!
        assertEquals(LatLng(principe.lat, principe.lng), a)
        val b = MapHelper.geocodeMapbox("rua tuiuti, 2300", "pk.teste")!!
        assertEquals(LatLng(tuiuti.lat, tuiuti.lng), b)
        // geocode with a key gives the same point as geocodeMapbox called directly.
        assertEquals(b, MapHelper.geocode("Rua Tuiuti, 2300, Joinville", "pk.teste"))

        // Cleared so the OSRM fetch below goes to the router rather than an earlier cached route.
        MapHelper.clearRouteCache()
        assertRoute(MapHelper.fetchRouteOsrm(a, b), a, b)
        assertRoute(MapHelper.fetchRouteGoogle(a, b, "chave-teste"), a, b)
    }

    @Test
    fun polylineRoundTripAndScriptsCarryThePoints() {
        val a = LatLng(principe.lat, principe.lng)
        val pts = MapHelper.fetchRouteOsrm(a, LatLng(tuiuti.lat, tuiuti.lng))!!.points
        val back = MapHelper.decodePolyline(MapHelper.encodePolyline(pts))
        // The codec keeps five decimals, so the round trip equals the points rounded to 1e-5:
        // 12.3456789 comes back as 12.34568.
        assertEquals(pts.map { LatLng(Math.round(it.lat * 1e5) / 1e5, Math.round(it.lng * 1e5) / 1e5) }, back)
        assertEquals("", MapHelper.encodePolyline(emptyList()))

        // Coordinates stay JavaScript numbers (a dot) whatever the locale; pairs are [lat, lng].
        val locale = Locale.getDefault()
        // Germany's locale writes decimals with a comma, which would break the script if the
        // builder used the default locale.
        Locale.setDefault(Locale.GERMANY)
        // finally restores the default locale even if the builder throws.
        val js = try { MapHelper.buildSetRouteFromAppScript(pts) } finally { Locale.setDefault(locale) }
        assertTrue(js.startsWith("if(typeof setRouteFromApp==='function'){setRouteFromApp("))
        // The argument array is cut out and parsed as JSON, which works only if every decimal uses
        // a dot.
        val arr = JSONArray(js.substringAfter("setRouteFromApp(").substringBefore(");}"))
        assertEquals(pts, (0 until arr.length()).map { LatLng(arr.getJSONArray(it).getDouble(0), arr.getJSONArray(it).getDouble(1)) })
        // Splits the arguments of the first call in a script on commas into numbers.
        fun args(s: String) = s.substringAfter("(").substringBefore(")").split(",").map { it.toDouble() }
        val b = pts.last()
        assertEquals(listOf(a.lat, a.lng, b.lat, b.lng), args(MapHelper.buildSetRouteScript(a, b).also { assertTrue(it.startsWith("addRoute(")) }))
        assertEquals(listOf(b.lat, b.lng), args(MapHelper.buildUpdateDriverScript(b.lat, b.lng).substringAfter("updateDriverPosition")))
        assertTrue(MapHelper.buildStartNavigationScript().contains("startNavigation()"))
    }

    @Test
    fun unknownOrBlankInputsGiveNull() {
        val a = LatLng(principe.lat, principe.lng)
        assertNull(MapHelper.geocode("Rua Que Não Existe, 1"))
        assertNull(MapHelper.geocodeMapbox("Rua Que Não Existe, 1", "pk.teste"))
        // A blank address gives null.
        assertNull(MapHelper.geocode("  ", "pk.teste"))
        // A blank key gives null even for a known street.
        assertNull(MapHelper.geocodeMapbox("Rua Tuiuti, 2300", " "))
        // An empty Google key gives null.
        assertNull(MapHelper.fetchRouteGoogle(a, LatLng(tuiuti.lat, tuiuti.lng), ""))
    }

    @Test
    fun osrmRoutesAreCachedByTheirPoints() {
        val a = LatLng(principe.lat, principe.lng)
        val b = LatLng(tuiuti.lat, tuiuti.lng)
        MapHelper.clearRouteCache()
        val first = MapHelper.fetchRouteOsrm(a, b)!!
        // Port 1 on localhost refuses connections, so any fetch that reaches the network fails.
        MapHelper.OSRM_BASE_URL = "http://127.0.0.1:1" // nothing answers there
        try {
            // assertSame proves the cached object itself comes back without a request.
            assertSame(first, MapHelper.fetchRouteOsrm(a, b))
            // Reversed ends are a different cache entry, so this fetch reaches the dead URL and
            // returns null.
            assertNull(MapHelper.fetchRouteOsrm(b, a))
            MapHelper.clearRouteCache()
            assertNull(MapHelper.fetchRouteOsrm(a, b))
        } finally {
            MapHelper.OSRM_BASE_URL = ""
        }
    }
}
