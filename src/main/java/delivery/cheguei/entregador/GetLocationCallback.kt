/*
 * Extracts a position from the reply, reporting failure unless ok is true, a body exists and
 * "status" equals "ok".
 */
package delivery.cheguei.entregador

import org.json.JSONObject

internal class GetLocationCallback(private val onResult: (Boolean, Double?, Double?, Float?) -> Unit) : (Boolean, JSONObject?) -> Unit {
    override fun invoke(ok: Boolean, json: JSONObject?) {
        if (!ok || json == null || json.optString("status") != "ok") {
            onResult(false, null, null, null)
            return
        }
        // NaN defaults mark missing coordinates, so losing either one fails the whole result; the
        // bearing defaults to 0.
        val lat = json.optDouble("latitude", Double.NaN)
        val lng = json.optDouble("longitude", Double.NaN)
        val bearing = json.optDouble("bearing", 0.0).toFloat()
        if (!lat.isNaN() && !lng.isNaN()) onResult(true, lat, lng, bearing) else onResult(false, null, null, null)
    }
}
