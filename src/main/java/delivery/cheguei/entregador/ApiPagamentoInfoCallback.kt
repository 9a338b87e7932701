/*
 * Turns an (ok, json) result into the monthly fee, the PIX key, the QR code URL and the
 * instructions. When the result failed, fixed defaults are used.
 */
package delivery.cheguei.entregador

import org.json.JSONObject

internal class ApiPagamentoInfoCallback(
    private val onResult: (Boolean, Double, String?, String?, String) -> Unit
) : (Boolean, JSONObject?) -> Unit {

    override fun invoke(ok: Boolean, json: JSONObject?) {
        if (ok && json != null) {
            // A missing or non-numeric "valor_mensal" falls back to 25.0.
            val valor = json.optDouble("valor_mensal", 25.0)
            // A blank or JSON null PIX key or QR URL becomes null, so the screen can hide those parts.
            val chave = json.optString("chave_pix", null)?.takeIf { it.isNotBlank() && !json.isNull("chave_pix") }
            val qrUrl = json.optString("qr_code_url", null)?.takeIf { it.isNotBlank() && !json.isNull("qr_code_url") }
            // Missing "instrucoes" falls back to the same default text used when the result
            // failed.
            val instrucoes = json.optString("instrucoes", "Pague a mensalidade de R$ 25,00 via PIX. Após o pagamento, o administrador liberará seu acesso.")
            onResult(true, valor, chave, qrUrl, instrucoes)
        } else {
            // On failure, ok is false and the fee and text are the defaults, so the screen still
            // has something to show.
            onResult(false, 25.0, null, null, "Pague a mensalidade de R$ 25,00 via PIX. Após o pagamento, o administrador liberará seu acesso.")
        }
    }
}
