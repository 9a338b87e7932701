/*
 * Shows the app's version and last-update date, but only to a user with a saved token; anyone else
 * is sent to LoginActivity and this screen closes. onCreate checks the token before touching any
 * views, then fills both labels.
 */
package delivery.cheguei.entregador

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class InfoAppActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_info_app)

        // Verifica autenticação
        val prefs = getSharedPreferences("cheguei_entregador", Context.MODE_PRIVATE)
        val token = prefs.getString("token", null)
        // A null, empty or whitespace-only token counts as logged out, and the return stops
        // onCreate so no views are set up after finish.
        if (token.isNullOrBlank()) {
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
            return
        }

        // Botão voltar
        findViewById<ImageButton>(R.id.btnVoltar).setOnClickListener {
            finish()
        }

        // Versão: "2.0.2026.02" → "2.0.2026/02" (troca o último ponto por barra)
        val versaoFormatada = "2.0.2026.02".replace(Regex("""(\d+)\.(\d+)$"""), "$1/$2")
        findViewById<TextView>(R.id.tvVersao).text = "Versão: $versaoFormatada"

        // Data da atualização (lastUpdateTime do PackageInfo)
        findViewById<TextView>(R.id.tvDataAtualizacao).text =
            "Data da Atualização do APP: ${obterDataAtualizacao()}"
    }

    /**
     * Formats lastUpdateTime, in epoch milliseconds, as day/month/year. Any exception returns a
     * dash instead of crashing the screen.
     */
    private fun obterDataAtualizacao(): String {
        return try {
            val pi = packageManager.getPackageInfo(packageName, 0)
            val millis = pi.lastUpdateTime
            val sdf = SimpleDateFormat("dd/MM/yyyy", Locale("pt", "BR"))
            sdf.format(Date(millis))
        } catch (e: Exception) {
            "—"
        }
    }
}
