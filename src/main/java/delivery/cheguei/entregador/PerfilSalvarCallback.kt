/*
 * Passes on ok and the "erro" text, which is empty when the key is absent and null only without a
 * body.
 */
package delivery.cheguei.entregador

import org.json.JSONObject

internal class PerfilSalvarCallback(
    private val onResult: (Boolean, String?) -> Unit
) : (Boolean, JSONObject?) -> Unit {
    override fun invoke(ok: Boolean, json: JSONObject?) {
        onResult(ok, json?.optString("erro"))
    }
}
