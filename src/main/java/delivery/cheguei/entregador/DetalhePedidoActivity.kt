/*
 * Shows one delivery order to the courier and drives it from start to finish. It reads the token
 * from shared preferences and the order id from the intent, then loads the order through
 * Api.pedidoDetalhe and fills the screen on the UI thread. A background thread geocodes both
 * addresses and stores the route distance; ajustarLayoutParaNavegacao reads that distance later,
 * so tapping start before the thread finishes shows the one-minute minimum and 0,0 km. Starting
 * delivery needs fine location permission, switches to navigation layout and opens MapActivity.
 * Marking delivered calls Api.marcarEntregue and finishes with RESULT_OK.
 */
package delivery.cheguei.entregador

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import java.util.Locale
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

class DetalhePedidoActivity : AppCompatActivity() {

    private var token: String? = null
    private var pedidoId: Int = 0
    private var distanciaKm: Double = 0.0
    /**
     * Set once navigation starts; both the start button and the permission callback check it, so
     * MapActivity is opened at most once per screen from those two paths.
     */
    private var entregaIniciada: Boolean = false
    private var enderecoOrigem: String = ""
    private var enderecoDestino: String = ""
    /**
     * Decides what back does in onVoltar: finish only when opened from the map, otherwise return
     * to MainActivity.
     */
    private var fromMap: Boolean = false
    /**
     * Written by the geocoding thread: the OSRM route points, or just the two endpoints when no
     * route came back.
     */
    private var routePoints: List<MapHelper.LatLng> = emptyList()
    /**
     * Store user id from the order; the chat button is shown only when it is positive.
     */
    private var iduLoja: Int = 0
    private var nomeLojaChat: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val prefs = getSharedPreferences("cheguei_entregador", Context.MODE_PRIVATE)
        token = prefs.getString("token", null)
        pedidoId = intent.getIntExtra("pedido_id", 0)
        fromMap = intent.getBooleanExtra("from_map", false)
        // Closes before setContentView when there is no token or the id is zero or negative, so
        // none of the view lookups below ever run.
        if (token.isNullOrBlank() || pedidoId <= 0) {
            finish()
            return
        }

        setContentView(R.layout.activity_detalhe_pedido)

        findViewById<View>(R.id.btnVoltar).setOnClickListener { onVoltar() }
        // System back goes through the same onVoltar as the header button, so both follow the
        // fromMap rule.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    onVoltar()
                }
            }
        )

        // The callback is posted back to the UI thread, and the isDestroyed check skips all view
        // work if the activity was closed while the request ran.
        Api.pedidoDetalhe(token!!, pedidoId) { ok, detalhe, erro ->
            runOnUiThread {
                if (isDestroyed) return@runOnUiThread
                // Any exception while filling the views is logged, shown as a toast and closes the
                // screen, so a partly filled screen is never left open.
                try {
                    if (!ok || detalhe == null) {
                        Toast.makeText(this, erro ?: "Erro ao carregar pedido", Toast.LENGTH_SHORT).show()
                        finish()
                        return@runOnUiThread
                    }
                    val p = detalhe.pedido
                    findViewById<TextView>(R.id.tvTrackingNumber).text = "Pedido #${p.idpedido}"
                    findViewById<TextView>(R.id.tvValorPedido).text = formatarValorMoeda(p.vtotal)
                    findViewById<TextView>(R.id.tvEstabelecimento).text = "Estabelecimento: ${p.estabelecimento_nome}"
                    findViewById<TextView>(R.id.tvCliente).text = "Cliente: ${p.cliente_nome}"
                    iduLoja = p.idu
                    nomeLojaChat = p.estabelecimento_nome
                    val btnChat = findViewById<Button>(R.id.btnChatLoja)
                    if (iduLoja > 0) {
                        btnChat.visibility = View.VISIBLE
                        btnChat.setOnClickListener {
                            val chatIntent = Intent(this, ChatThreadActivity::class.java)
                            chatIntent.putExtra("idu", iduLoja)
                            chatIntent.putExtra("nome_loja", nomeLojaChat)
                            startActivity(chatIntent)
                        }
                    } else {
                        btnChat.visibility = View.GONE
                    }
                    findViewById<TextView>(R.id.tvEnderecoPartida).text = p.estabelecimento_endereco
                    findViewById<TextView>(R.id.tvEnderecoEntrega).text = p.endereco_cliente
                    enderecoOrigem = p.estabelecimento_endereco
                    enderecoDestino = p.endereco_cliente

                    // Status "5" counts as already delivered: both action buttons are disabled and
                    // dimmed, the header button is hidden, and start, end and duration times are
                    // shown; a null or zero duration shows a dash.
                    val jaFinalizado = p.status == "5"
                    if (jaFinalizado) {
                        findViewById<Button>(R.id.btnIniciarEntrega).isEnabled = false
                        findViewById<Button>(R.id.btnIniciarEntrega).alpha = 0.6f
                        findViewById<Button>(R.id.btnEntregue).isEnabled = false
                        findViewById<Button>(R.id.btnEntregue).alpha = 0.6f
                        findViewById<Button>(R.id.btnEntregueHeader).visibility = View.GONE
                        val layoutEntregue = findViewById<View>(R.id.layoutEntregaRealizada)
                        layoutEntregue.visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tvHorarioInicio).text = "Horário de início: ${formatarHora24h(p.horaInicioEntrega)}"
                        findViewById<TextView>(R.id.tvHorarioFim).text = "Horário de finalização: ${formatarHora24h(p.horaFimEntrega)}"
                        val tempo = p.tempoEntregaMin
                        findViewById<TextView>(R.id.tvTempoEntrega).text =
                            if (tempo != null && tempo > 0) "Tempo de entrega: $tempo min" else "Tempo de entrega: —"
                    }

                    val mapboxToken = getString(R.string.mapbox_access_token)
                    // Geocoding and routing run off the main thread; if either address fails to
                    // geocode, distanciaKm stays 0 and the distance and time labels keep their
                    // layout text.
                    Thread {
                        val origem = MapHelper.geocode(enderecoOrigem, mapboxToken)
                        val destino = MapHelper.geocode(enderecoDestino, mapboxToken)
                        if (origem != null && destino != null) {
                            // Tenta buscar rota OSRM (real, pelas ruas). Se falhar, fallback em linha reta.
                            val routeResult = MapHelper.fetchRouteOsrm(origem, destino)
                            routePoints = routeResult?.points ?: listOf(origem, destino)
                            distanciaKm = if (routeResult != null) routeResult.distance else calcularDistanciaRota(routePoints)
                            // A non-positive distance, for example when the route sums to zero,
                            // falls back to the straight great-circle distance between the two
                            // endpoints.
                            if (distanciaKm <= 0) distanciaKm = calcularDistancia(origem, destino)
                            // Estimativa de tempo: ~3 minutos por km (ex.: 20km ≈ 60 min)
                            val tempoEstimadoMin = (distanciaKm * 3).toInt().coerceAtLeast(1)
                            runOnUiThread {
                                if (!isDestroyed) {
                                    // The dot is swapped for a comma, so 12.345 km shows as "12,3
                                    // km" even in a dot-decimal locale.
                                    findViewById<TextView>(R.id.tvDistancia).text =
                                        String.format(Locale.getDefault(), "%.1f km", distanciaKm).replace(".", ",")
                                    findViewById<TextView>(R.id.tvTempoEstimado).text = formatarTempoEstimadoMinutos(tempoEstimadoMin)
                                }
                            }
                        }
                    }.start()

                    findViewById<Button>(R.id.btnIniciarEntrega).setOnClickListener {
                        // Ignores further taps once navigation has started.
                        if (entregaIniciada) return@setOnClickListener
                        val hasPerm = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        if (!hasPerm) {
                            // Request code 100 is matched in onRequestPermissionsResult, which
                            // finishes the start when permission is granted; this tap itself does
                            // not navigate.
                            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 100)
                            Toast.makeText(this, "Permita o uso da localização para navegação.", Toast.LENGTH_SHORT).show()
                            return@setOnClickListener
                        }
                        entregaIniciada = true
                        ajustarLayoutParaNavegacao()
                        val intent = Intent(this, MapActivity::class.java)
                        intent.putExtra("endereco_origem", enderecoOrigem)
                        intent.putExtra("endereco_destino", enderecoDestino)
                        intent.putExtra("pedido_id", pedidoId)
                        intent.putExtra("token", token)
                        startActivity(intent)
                        Toast.makeText(this, "Navegação aberta.", Toast.LENGTH_SHORT).show()
                    }

                    // Local helper shared by both delivered buttons. It disables and dims the
                    // tapped button while the request runs, re-enables it with an error toast on
                    // failure, and on success sets RESULT_OK and closes.
                    fun acaoMarcarEntregue(btn: Button) {
                        if (jaFinalizado) return
                        btn.isEnabled = false
                        btn.alpha = 0.6f
                        Api.marcarEntregue(token!!, pedidoId) { success, err ->
                            runOnUiThread {
                                if (isDestroyed) return@runOnUiThread
                                if (success) {
                                    Toast.makeText(this, "Entrega finalizada.", Toast.LENGTH_SHORT).show()
                                    setResult(Activity.RESULT_OK)
                                    finish()
                                } else {
                                    btn.isEnabled = true
                                    btn.alpha = 1f
                                    Toast.makeText(this, err ?: "Erro ao marcar entrega", Toast.LENGTH_SHORT).show()
                                }
                            }
                        }
                    }
                    // The footer and header buttons run the same action, each passing itself so
                    // only the tapped one is disabled.
                    findViewById<Button>(R.id.btnEntregue).setOnClickListener { acaoMarcarEntregue(it as Button) }
                    findViewById<Button>(R.id.btnEntregueHeader).setOnClickListener { acaoMarcarEntregue(it as Button) }
                } catch (e: Exception) {
                    Log.e("DetalhePedido", "Erro ao preencher tela: ${e.message}", e)
                    if (!isDestroyed) Toast.makeText(this, "Erro ao carregar detalhes.", Toast.LENGTH_SHORT).show()
                    finish()
                }
            }
        }
    }

    /**
     * From the map, finishing returns to it; otherwise MainActivity is started with CLEAR_TOP,
     * which removes activities above an existing MainActivity, and this one finishes.
     */
    private fun onVoltar() {
        if (fromMap) {
            finish()
        } else {
            val i = Intent(this, MainActivity::class.java)
            i.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(i)
            finish()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first result is checked because only one permission is requested; the
        // entregaIniciada check keeps a grant arriving after a start from opening the map again.
        if (requestCode == 100 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED && !entregaIniciada) {
            entregaIniciada = true
            ajustarLayoutParaNavegacao()
            val intent = Intent(this, MapActivity::class.java)
            intent.putExtra("endereco_origem", enderecoOrigem)
            intent.putExtra("endereco_destino", enderecoDestino)
            intent.putExtra("pedido_id", pedidoId)
            intent.putExtra("token", token)
            startActivity(intent)
        }
    }

    /**
     * Haversine distance on a sphere of radius 6371 km; two points one degree of latitude apart
     * give about 111.2 km.
     */
    private fun calcularDistancia(origem: MapHelper.LatLng, destino: MapHelper.LatLng): Double {
        val R = 6371.0
        val dLat = Math.toRadians(destino.lat - origem.lat)
        val dLon = Math.toRadians(destino.lng - origem.lng)
        val a = sin(dLat / 2) * sin(dLat / 2) +
                cos(Math.toRadians(origem.lat)) * cos(Math.toRadians(destino.lat)) *
                sin(dLon / 2) * sin(dLon / 2)
        val c = 2 * atan2(sqrt(a), sqrt(1 - a))
        return R * c
    }

    /** Formata hora para 24h: "HH:mm". Aceita "HH:mm:ss" ou "HH:mm". */
    private fun formatarHora24h(hora: String): String {
        // Blank input shows a dash instead of a time.
        if (hora.isNullOrBlank()) return "—"
        return try {
            // Splits on colon, whitespace or hyphen: "14:05:33" gives "14:05", "9" gives "09:00",
            // "25:70" is clamped to "23:59", and a non-numeric hour returns the input unchanged.
            val partes = hora.trim().split(Regex("[:\\s-]"))
            if (partes.isEmpty()) return hora
            val h = partes[0].toIntOrNull()?.coerceIn(0, 23) ?: return hora
            val m = partes.getOrNull(1)?.take(2)?.toIntOrNull()?.coerceIn(0, 59) ?: 0
            String.format("%02d:%02d", h, m)
        } catch (_: Exception) {
            hora
        }
    }

    /** Formata vtotal (ex.: "98.80", "98,80") para "R$ 98,80". */
    private fun formatarValorMoeda(v: String): String {
        if (v.isNullOrBlank()) return "R$ 0,00"
        // Keeps only digits, comma, dot and minus and turns commas into dots, so "R$ 98,80"
        // becomes "98.80"; anything that still fails to parse is treated as 0.0.
        val limpo = v.replace(Regex("[^0-9,.-]"), "").replace(",", ".")
        val num = limpo.toDoubleOrNull() ?: 0.0
        // Always two decimals, so 98.8 becomes "R$ 98,80".
        val format = String.format(java.util.Locale("pt", "BR"), "%.2f", num)
        return "R$ ${format.replace(".", ",")}"
    }

    /** Formata minutos totais em "X min" ou "X h" / "X h e Y min" para exibição. */
    private fun formatarTempoEstimadoMinutos(minutos: Int): String {
        // Examples: 59 gives "59 min", 60 gives "1 h", 135 gives "2 h e 15 min".
        if (minutos < 60) return "$minutos min"
        val h = minutos / 60
        val m = minutos % 60
        return if (m == 0) "$h h" else "$h h e $m min"
    }

    private fun calcularDistanciaRota(points: List<MapHelper.LatLng>): Double {
        // Sums the great-circle length of each segment; fewer than two points return 0, which
        // makes the caller fall back to the endpoint distance.
        if (points.size < 2) return 0.0
        var total = 0.0
        for (i in 0 until points.size - 1) {
            total += calcularDistancia(points[i], points[i + 1])
        }
        return total
    }

    /**
     * Switches to navigation mode by hiding the detail sections and start button and showing the
     * compact delivery bars; called from both start paths before MapActivity opens.
     */
    private fun ajustarLayoutParaNavegacao() {
        findViewById<TextView>(R.id.tvHeaderTitulo).text = getString(R.string.em_entrega)
        findViewById<Button>(R.id.btnEntregueHeader).visibility = View.VISIBLE
        findViewById<View>(R.id.layoutInfoTopo).visibility = View.GONE
        findViewById<View>(R.id.layoutInfoEstabelecimento).visibility = View.GONE
        findViewById<View>(R.id.layoutInfoDistancia).visibility = View.GONE
        findViewById<Button>(R.id.btnIniciarEntrega).visibility = View.GONE
        findViewById<android.view.ViewGroup>(R.id.layoutBotoes).visibility = View.GONE
        findViewById<View>(R.id.layoutEntregaMin).visibility = View.VISIBLE
        findViewById<View>(R.id.layoutBarraInferior).visibility = View.VISIBLE

        // Uses the same 3 minutes per km with a one-minute floor; the arrival time is now plus
        // that, so at 14:50 an 8.3 km trip gives 24 min and "Chegada 15:14", and Calendar handles
        // rolling past midnight.
        val minEstimados = (distanciaKm * 3).toInt().coerceAtLeast(1)
        val cal = java.util.Calendar.getInstance()
        cal.add(java.util.Calendar.MINUTE, minEstimados)
        val horaChegada = String.format("%02d:%02d", cal.get(java.util.Calendar.HOUR_OF_DAY), cal.get(java.util.Calendar.MINUTE))

        findViewById<TextView>(R.id.tvEntregaMin).text =
            "Entrega em ${formatarTempoEstimadoMinutos(minEstimados)} (${String.format("%.1f", distanciaKm).replace(".", ",")} km)"
        findViewById<TextView>(R.id.tvTempoMin).text = formatarTempoEstimadoMinutos(minEstimados)
        findViewById<TextView>(R.id.tvDistanciaKm).text = String.format("%.1f km", distanciaKm).replace(".", ",")
        findViewById<TextView>(R.id.tvChegada).text = "Chegada $horaChegada"
    }
}
