/*
 * Platform payments screen: when no login token is stored it opens the login screen and closes
 * itself; otherwise it wires up back navigation, pull-to-refresh and the renew-plan button.
 */
package delivery.cheguei.entregador

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

class PagamentosActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pagamentos)
        // Same preferences file and token key the notifier reads.
        val token = getSharedPreferences("cheguei_entregador", MODE_PRIVATE).getString("token", null)
        if (token.isNullOrBlank()) {
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
            return
        }
        findViewById<android.widget.ImageButton>(R.id.btnVoltarDashboard).setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        // The back arrow goes through the dispatcher, so both paths end here and just finish.
        onBackPressedDispatcher.addCallback(this, object : androidx.activity.OnBackPressedCallback(true) { override fun handleOnBackPressed() { finish() } })
        findViewById<TextView>(R.id.tvTitulo).text = "Pagamentos da Plataforma"
        findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.swipeRefresh).setOnRefreshListener {
            // The refresh indicator is cleared as soon as the gesture fires.
            findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
        }
        // Nullable lookup keeps layouts without this button from crashing.
        findViewById<Button?>(R.id.btnRenovarPlano)?.setOnClickListener { startActivity(Intent(this, RenovarPlanoActivity::class.java)) }
    }
}
