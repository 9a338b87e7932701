/*
 * Shows a profile menu for a logged-in courier. onCreate checks the stored token before inflating
 * the layout, then fills two header texts and wires menu rows and a bottom bar that open other
 * activities.
 */
package delivery.cheguei.entregador

import android.content.Intent
import android.os.Bundle
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Reads the name that login stores ("nome_entregador") and the "cargo_usuario" key.
 */
class ProfileActivity : AppCompatActivity() {

    private var token: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Verificar autenticação
        val prefs = getSharedPreferences("cheguei_entregador", MODE_PRIVATE)
        // The layout is inflated only after this check, so with no token the screen never draws
        // and the user goes straight to LoginActivity.
        token = prefs.getString("token", null)
        if (token.isNullOrBlank()) {
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
            return
        }

        setContentView(R.layout.activity_profile)

        // Preencher dados
        val nomeUsuario = prefs.getString("nome_entregador", "Entregador")
        val cargoUsuario = prefs.getString("cargo_usuario", "Entregador")
        findViewById<TextView>(R.id.tvNomeUsuario).text = nomeUsuario
        findViewById<TextView>(R.id.tvCargoUsuario).text = cargoUsuario

        // Botão Voltar
        findViewById<ImageButton>(R.id.btnVoltar).setOnClickListener {
            finish()
        }

        // Menu Options
        findViewById<LinearLayout>(R.id.optionEditarPerfil).setOnClickListener {
            // Sem ação
        }

        findViewById<LinearLayout>(R.id.optionHistoricoPedidos).setOnClickListener {
            startActivity(Intent(this, HistoricosPedidosActivity::class.java))
        }

        findViewById<LinearLayout>(R.id.optionNotificacoes).setOnClickListener {
            startActivity(Intent(this, NotificacoesActivity::class.java))
        }

        findViewById<LinearLayout>(R.id.optionInfoColeta).setOnClickListener {
            // Sem ação
        }

        findViewById<LinearLayout>(R.id.optionPrivacidade).setOnClickListener {
            // Sem ação
        }

        // Bottom Navigation
        val bottomNav = findViewById<BottomNavigationView>(R.id.bottomNav)
        // Home finishes this screen, while orders and earnings start on top of it, leaving it in
        // the back stack.
        bottomNav.setOnItemSelectedListener { item ->
            when (item.itemId) {
                R.id.nav_inicio -> {
                    startActivity(Intent(this, DashboardActivity::class.java))
                    finish()
                    true
                }
                R.id.nav_pedidos -> {
                    startActivity(Intent(this, MainActivity::class.java))
                    true
                }
                R.id.nav_ganhos -> {
                    startActivity(Intent(this, GanhosActivity::class.java))
                    true
                }
                R.id.nav_perfil -> {
                    // Já estamos em Perfil
                    true
                }
                else -> false
            }
        }
        // This is set after the listener is attached, so it may reach the listener; the nav_perfil
        // branch just returns true and nothing is launched.
        bottomNav.selectedItemId = R.id.nav_perfil
    }
}
