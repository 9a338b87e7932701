/*
 * Turns a raw (success, JSON) response into the available-orders callback, which takes the success
 * flag, a list of PedidoItem and a plan-renewal flag. The success flag is always passed through
 * unchanged.
 */
package delivery.cheguei.entregador

import org.json.JSONObject

internal class PedidosDisponiveisCallback(
    private val onResult: (Boolean, List<PedidoItem>, Boolean) -> Unit
) : (Boolean, JSONObject?) -> Unit {
    override fun invoke(ok: Boolean, json: JSONObject?) {
        // When renovar_plano is true, the orders are not read at all and an empty list is sent
        // together with the flag.
        val renovar = json?.optBoolean("renovar_plano", false) == true
        if (renovar) {
            onResult(ok, emptyList(), true)
            return
        }
        val lista = mutableListOf<PedidoItem>()
        // A null body and a missing "pedidos" array both give an empty list, so the caller cannot
        // tell them apart from a genuinely empty result.
        val arr = json?.optJSONArray("pedidos")
        if (arr != null) {
            for (i in 0 until arr.length()) {
                // getJSONObject throws if an element is not an object, and that exception reaches
                // the caller of invoke.
                val o = arr.getJSONObject(i)
                // Arguments are positional and must match PedidoItem's constructor order. Missing
                // strings become "" and a missing id becomes 0. The tenth argument is always null,
                // and the fourteenth and fifteenth are always "". Blank est_* address fields
                // become null.
                lista.add(
                    PedidoItem(
                        o.optInt("id"),
                        o.optString("idpedido"),
                        o.optString("bairro"),
                        o.optString("estabelecimento_nome"),
                        o.optString("rua"),
                        o.optString("numero"),
                        o.optString("complemento"),
                        o.optString("cidade"),
                        o.optString("vtotal"),
                        null,
                        o.optString("cliente_nome"),
                        o.optString("hora", ""),
                        o.optString("data", ""),
                        "",
                        "",
                        o.optString("est_rua").takeIf { it.isNotBlank() },
                        o.optString("est_numero").takeIf { it.isNotBlank() },
                        o.optString("est_bairro").takeIf { it.isNotBlank() },
                        o.optString("est_cidade").takeIf { it.isNotBlank() },
                        o.optString("est_complemento").takeIf { it.isNotBlank() }
                    )
                )
            }
        }
        onResult(ok, lista, false)
    }
}
