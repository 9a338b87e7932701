/*
 * Shows the courier's accepted and refused order counts for a month. After the same token check as
 * the other screens, it sets the title and loads data through Api.graficosEntregador, both on
 * start and on pull-to-refresh. The callback writes the month and counts on the UI thread and
 * always stops the refresh spinner.
 */
package delivery.cheguei.entregador

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class GraficosActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_graficos)

        val prefs = getSharedPreferences("cheguei_entregador", Context.MODE_PRIVATE)
        val token = prefs.getString("token", null)

        if (token.isNullOrBlank()) {
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
            return
        }

        val btnVoltar = findViewById<ImageButton>(R.id.btnVoltarDashboard)
        btnVoltar.setOnClickListener {
            // Back starts the dashboard explicitly and then finishes, rather than only finishing.
            startActivity(Intent(this, DashboardActivity::class.java))
            finish()
        }

        val tvTitulo = findViewById<TextView>(R.id.tvTitulo)
        tvTitulo.text = "Gráficos de Entrega do Mês"

        val tvMes = findViewById<TextView>(R.id.tvMesGraficos)
        val tvAceitos = findViewById<TextView>(R.id.tvAceitos)
        val tvRecusados = findViewById<TextView>(R.id.tvRecusados)
        val swipeRefresh = findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)

        // Refresh reuses the token read in onCreate instead of reading preferences again.
        swipeRefresh.setOnRefreshListener {
            carregarGraficos(token, tvMes, tvAceitos, tvRecusados, swipeRefresh)
        }

        carregarGraficos(token, tvMes, tvAceitos, tvRecusados, swipeRefresh)
    }

    private fun carregarGraficos(
        token: String?,
        tvMes: TextView,
        tvAceitos: TextView,
        tvRecusados: TextView,
        swipeRefresh: SwipeRefreshLayout
    ) {
        // Guard for a null token: it stops the spinner and sends no request.
        if (token == null) {
            swipeRefresh.isRefreshing = false
            return
        }

        Api.graficosEntregador(token) { ok, data ->
            runOnUiThread {
                // On failure or null data the previous values stay on screen. mes is read as
                // YYYY-MM: index 5 onward gives the month and 0..4 the year, giving MM/YYYY. A
                // longer string keeps its whole tail, and one shorter than 7 characters shows "Mês
                // atual".
                if (ok && data != null) {
                    // MM/YYYY para exibição
                    val mesFormatado = if (data.mes.length >= 7) {
                        "${data.mes.substring(5)}/${data.mes.substring(0, 4)}"
                    } else {
                        "Mês atual"
                    }

                    tvMes.text = mesFormatado
                    tvAceitos.text = data.pedidosAceitos.toString()
                    tvRecusados.text = data.pedidosRecusados.toString()
                }
                // Runs on both success and failure, so the spinner always stops.
                swipeRefresh.isRefreshing = false
            }
        }
    }
}
