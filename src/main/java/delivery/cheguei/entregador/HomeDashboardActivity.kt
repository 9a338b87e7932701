/*
 * Landing screen for a logged-in courier: it sends the user to login when no token is stored,
 * otherwise shows the saved name and vehicle plate. The search and see-all actions open
 * MainActivity, and the balance card opens PerfilActivity.
 */
package delivery.cheguei.entregador

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

class HomeDashboardActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_dashboard)

        val prefs = getSharedPreferences("cheguei_entregador", MODE_PRIVATE)
        val token = prefs.getString("token", null)
        if (token.isNullOrBlank()) {
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
            return
        }

        // A missing or blank name falls back to "Entregador"; a blank plate becomes an empty
        // string.
        val nome = prefs.getString("nome_entregador", "")?.takeIf { it.isNotBlank() } ?: "Entregador"
        val placa = prefs.getString("placa_entregador", "")?.takeIf { it.isNotBlank() } ?: ""

        findViewById<TextView>(R.id.tvNomeUsuario).text = nome
        // The subtitle shows the plate when one is saved, otherwise the generic "Entregador"
        // label.
        findViewById<TextView>(R.id.tvCargoUsuario).text = if (placa.isNotBlank()) "Placa: $placa" else "Entregador"

        findViewById<ImageView>(R.id.btnBuscar).setOnClickListener {
            startActivity(Intent(this, MainActivity::class.java))
        }
        findViewById<ImageView>(R.id.btnNotificacoes).setOnClickListener {
        }

        val cardVerificarSaldo = findViewById<View>(R.id.cardVerificarSaldo)

        cardVerificarSaldo.setOnClickListener {
            startActivity(Intent(this, PerfilActivity::class.java))
        }

        findViewById<TextView>(R.id.btnVerTodasCategorias).setOnClickListener {
            startActivity(Intent(this, MainActivity::class.java))
        }
    }
}
