/*
 * Unpacks the reply into nine positional values: success, "ja_liberado", amount, five optional
 * strings and the instructions text.
 */
package delivery.cheguei.entregador

import org.json.JSONObject

internal class CobrancaCallback(private val onResult: (Boolean, Boolean, Double, String?, String?, String?, String?, String?, String?) -> Unit) : (Boolean, JSONObject?) -> Unit {
    override fun invoke(ok: Boolean, json: JSONObject?) {
        if (ok && json != null) {
            val jaLiberado = json.optBoolean("ja_liberado", false)
            // The amount prefers "valor", then "valor_mensal", then 25.0; a reply with only
            // valor_mensal 30 gives 30.0.
            val valor = json.optDouble("valor", json.optDouble("valor_mensal", 25.0))
            // Using null as the fallback with takeIf makes absent or blank fields arrive as null.
            val invoiceUrl = json.optString("invoiceUrl", null)?.takeIf { it.isNotBlank() }
            val payload = json.optString("payload", null)?.takeIf { it.isNotBlank() }
            val qrBase64 = json.optString("qr_code_base64", null)?.takeIf { it.isNotBlank() }
            val chavePix = json.optString("chave_pix", null)?.takeIf { it.isNotBlank() }
            val qrCodeUrl = json.optString("qr_code_url", null)?.takeIf { it.isNotBlank() }
            val instrucoes = json.optString("instrucoes", "Pague a mensalidade via PIX. Após o pagamento, seu acesso será liberado.")
            onResult(true, jaLiberado, valor, invoiceUrl, payload, qrBase64, chavePix, qrCodeUrl, instrucoes)
        } else {
            // On failure the amount is 25.0 and the strings are null. The last slot holds "erro",
            // which is "" rather than the fixed message when a body lacks that key.
            onResult(false, false, 25.0, null, null, null, null, null, json?.optString("erro") ?: "Erro ao carregar cobrança.")
        }
    }
}
