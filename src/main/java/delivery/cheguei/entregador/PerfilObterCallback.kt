/*
 * Builds a PerfilEntregador from the "perfil" object, where any missing field becomes an empty
 * string. The profile is null when the call failed, the body is null, or there is no "perfil"
 * object.
 */
package delivery.cheguei.entregador

import org.json.JSONObject

internal class PerfilObterCallback(
    private val onResult: (Boolean, PerfilEntregador?) -> Unit
) : (Boolean, JSONObject?) -> Unit {
    override fun invoke(ok: Boolean, json: JSONObject?) {
        var perfil: PerfilEntregador? = null
        if (ok && json != null) {
            val p = json.optJSONObject("perfil")
            if (p != null) {
                perfil = PerfilEntregador(
                    nome = p.optString("nome", ""),
                    celular = p.optString("celular", ""),
                    placa = p.optString("placa", ""),
                    endereco = p.optString("endereco", ""),
                    email = p.optString("email", ""),
                    pix_chave = p.optString("pix_chave", "")
                )
            }
        }
        // ok is passed on unchanged, so the callback can receive true together with a null
        // profile.
        onResult(ok, perfil)
    }
}
