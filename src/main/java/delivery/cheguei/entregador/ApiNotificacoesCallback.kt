/*
 * Turns an (ok, json) result into a list of NotificacaoItem and passes ok through unchanged.
 */
package delivery.cheguei.entregador

import org.json.JSONObject

internal class ApiNotificacoesCallback(
    private val onResult: (Boolean, List<NotificacaoItem>) -> Unit
) : (Boolean, JSONObject?) -> Unit {

    override fun invoke(ok: Boolean, json: JSONObject?) {
        // The array is read only when ok is true and json is present. Any other case gives an
        // empty list.
        val list = if (ok && json != null) {
            val arr = json.optJSONArray("notificacoes")
            if (arr != null) {
                (0 until arr.length()).map { i ->
                    val o = arr.getJSONObject(i)
                    NotificacaoItem(
                        id = o.optInt("id"),
                        titulo = o.optString("titulo"),
                        mensagem = o.optString("mensagem"),
                        created_at = o.optString("created_at"),
                        lida = o.optInt("lida", 0) == 1,
                        link = o.optString("link", "").takeIf { it.isNotBlank() }
                    )
                }
            } else {
                emptyList()
            }
        } else {
            emptyList()
        }
        onResult(ok, list)
    }
}
