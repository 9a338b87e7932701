/*
 * Shows a support screen that needs a saved login token, otherwise sending the user to
 * LoginActivity, then offers a return to the dashboard and a button opening a WhatsApp chat with a
 * prefilled message.
 */
package delivery.cheguei.entregador

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class SuporteActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_suporte)

        val prefs = getSharedPreferences("cheguei_entregador", Context.MODE_PRIVATE)
        val token = prefs.getString("token", null)
        // A missing or blank token counts as logged out; the return skips the rest of setup once
        // finish() is called.
        if (token.isNullOrBlank()) {
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
            return
        }

        findViewById<android.widget.ImageButton>(R.id.btnVoltarDashboard).setOnClickListener {
            startActivity(Intent(this, DashboardActivity::class.java))
            finish()
        }

        findViewById<android.widget.TextView>(R.id.tvTitulo).text = "Suporte"
        val swipe = findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
        // Refresh reloads nothing, so the spinner is cleared at once.
        swipe.setOnRefreshListener {
            swipe.isRefreshing = false
        }

        findViewById<Button>(R.id.btnWhatsApp).setOnClickListener {
            val tel = "5500000000000"
            val msg = "Olá, preciso de ajuda!"
            // Uri.encode percent-escapes spaces and accented letters in the message for the query
            // string.
            val url = "https://wa.me/$tel?text=" + Uri.encode(msg)
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }
}
