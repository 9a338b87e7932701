/*
 * Turns an (ok, json) result into a list of PedidoItem plus a renew-plan flag. The ok flag is
 * passed through as it came, so callers must check it apart from the list.
 */
package delivery.cheguei.entregador

import org.json.JSONObject

internal class ApiMeusPedidosCallback(
    private val onResult: (Boolean, List<PedidoItem>, Boolean) -> Unit
) : (Boolean, JSONObject?) -> Unit {

    override fun invoke(ok: Boolean, json: JSONObject?) {
        // When "renovar_plano" is true, the list is always empty, even if "pedidos" is present.
        val renovar = json?.optBoolean("renovar_plano", false) ?: false
        val list = if (renovar) {
            emptyList()
        } else {
            // A missing "pedidos" array, or a null json, returns at once with an empty list and
            // renovar false.
            val arr = json?.optJSONArray("pedidos") ?: return onResult(ok, emptyList(), false)
            (0 until arr.length()).map { i ->
                val o = arr.getJSONObject(i)
                PedidoItem(
                    id = o.optInt("id"),
                    idpedido = o.optString("idpedido"),
                    bairro = o.optString("bairro"),
                    estabelecimento_nome = o.optString("estabelecimento_nome"),
                    rua = o.optString("rua"),
                    numero = o.optString("numero"),
                    complemento = o.optString("complemento"),
                    cidade = o.optString("cidade"),
                    vtotal = o.optString("vtotal"),
                    endereco = o.optString("endereco"),
                    cliente_nome = o.optString("cliente_nome"),
                    hora = o.optString("hora", ""),
                    data = o.optString("data", ""),
                    entregador_aceito_em = o.optString("entregador_aceito_em", "").trim(),
                    // status pode vir como texto ou como número; negativo vira vazio
                    status = o.optString("status", "").trim().ifBlank { o.optInt("status", -1).takeIf { it >= 0 }?.toString() ?: "" }
                )
            }
        }
        // Here renovar is true only when the list was skipped.
        onResult(ok, list, renovar)
    }
}
