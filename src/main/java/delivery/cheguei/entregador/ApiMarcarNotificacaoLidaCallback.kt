/*
 * Passes only the ok flag of an (ok, json) result to an optional listener and drops the body.
 */
package delivery.cheguei.entregador

import org.json.JSONObject

internal class ApiMarcarNotificacaoLidaCallback(
    private val onResult: ((Boolean) -> Unit)?
) : (Boolean, JSONObject?) -> Unit {

    override fun invoke(ok: Boolean, json: JSONObject?) {
        onResult?.invoke(ok)
    }
}
