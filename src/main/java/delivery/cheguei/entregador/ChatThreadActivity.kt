/*
 * Shows one chat thread between the courier and a store, chosen by the "idu" extra, and keeps it
 * current by polling. onCreate reads the saved token, wires the send button, does a first load and
 * schedules a runnable that calls carregarNovas every 5 seconds; onPause, onResume and onDestroy
 * remove or repost that runnable on the main-thread handler. carregarNovas asks Api.chatListar for
 * messages after lastMsgId, appends a bubble per message and advances lastMsgId. When a store
 * message arrives it marks the thread read, and it plays a sound if the first load has already
 * finished.
 */
package delivery.cheguei.entregador

import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class ChatThreadActivity : AppCompatActivity() {
    private var idu: Int = 0
    private var nomeLoja: String = ""
    private var token: String? = null
    /**
     * Cursor sent to chatListar; it only grows, to the largest id shown. 0 means nothing has been
     * shown yet, which also decides when the layout is cleared.
     */
    private var lastMsgId: Int = 0 // acompanha o último id carregado
    private val handler = Handler(Looper.getMainLooper())
    private var pollRunnable: Runnable? = null
    /**
     * Stays false until the first successful load, so the backlog shown on opening plays no sound.
     */
    private var firstLoadDone = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_thread)

        val prefs = getSharedPreferences("cheguei_entregador", MODE_PRIVATE)
        token = prefs.getString("token", null)

        idu = intent.getIntExtra("idu", 0)
        nomeLoja = intent.getStringExtra("nome_loja") ?: "Loja"
        // Without a token or a positive idu no request can be made, so the screen closes before
        // any view is wired.
        if (token.isNullOrBlank() || idu <= 0) { finish(); return }

        findViewById<TextView>(R.id.tvTituloLoja).text = nomeLoja
        findViewById<ImageButton>(R.id.btnVoltar).setOnClickListener { finish() }

        findViewById<ImageButton>(R.id.btnAnexo).setOnClickListener {
            Toast.makeText(this, "Anexo em breve", Toast.LENGTH_SHORT).show()
        }

        val input = findViewById<EditText>(R.id.inputMensagem)
        findViewById<ImageButton>(R.id.btnEnviar).setOnClickListener {
            val txt = input.text?.toString()?.trim().orEmpty()
            if (txt.isEmpty()) return@setOnClickListener

            val tk = token ?: return@setOnClickListener
            Api.chatEnviarEntregador(tk, idu, txt) { ok, erro ->
                runOnUiThread {
                    if (ok) {
                        input.setText("")
                        // The sent text is not added locally; the reload fetches it from the
                        // server with its id, which keeps lastMsgId consistent.
                        carregarNovas(silent = true)
                    } else {
                        Toast.makeText(this, erro ?: "Erro ao enviar", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
        lastMsgId = 0
        carregarNovas(silent = false)
        // The runnable reposts itself after each run, so polling repeats every 5 s until
        // removeCallbacks stops it.
        pollRunnable = object : Runnable {
            override fun run() {
                carregarNovas(silent = true)
                handler.postDelayed(this, 5000)
            }
        }
        handler.postDelayed(pollRunnable!!, 5000)
    }

    override fun onResume() {
        super.onResume()
        // The poll onPause stopped starts again.
        pollRunnable?.let { handler.removeCallbacks(it); handler.postDelayed(it, 5000) }

        val tk = token ?: return
        if (idu <= 0) return

        // Marks the thread read each time the chat comes back into view.
        Api.chatMarcarLida(tk, idu, null)
    }

    override fun onPause() {
        super.onPause()
        // No poll while the chat is not in view, so a store message is not marked read unseen.
        pollRunnable?.let { handler.removeCallbacks(it) }
    }

    override fun onDestroy() {
        // The handler is bound to the main looper, so without this the runnable would keep polling
        // after the activity is gone.
        pollRunnable?.let { handler.removeCallbacks(it) }
        super.onDestroy()
    }

    internal fun carregarNovas(silent: Boolean) {
        val tk = token ?: return

        // All field and view updates run inside runOnUiThread, so lastMsgId and firstLoadDone are
        // only touched on the main thread.
        Api.chatListar(tk, idu, lastMsgId) { ok, recebidas ->
            runOnUiThread {
                // Another request sent with the same cursor may have shown these already.
                val list = recebidas.filter { it.id > lastMsgId }
                // On failure lastMsgId is unchanged, so the next poll retries from the same
                // cursor.
                if (!ok) {
                    if (!silent) Toast.makeText(this, "Erro ao carregar mensagens", Toast.LENGTH_SHORT).show()
                    return@runOnUiThread
                }

                val layout = findViewById<LinearLayout>(R.id.layoutMensagens)
                val scroll = findViewById<ScrollView>(R.id.scrollChat)

                // Only the first non-empty batch clears the layout; later batches are appended.
                if (lastMsgId == 0 && list.isNotEmpty()) {
                    layout.removeAllViews()
                }

                // Sender is trimmed and lowercased first, so " Loja " also counts as the store.
                val teveRespostaLoja = list.any { it.remetente.trim().lowercase() == "loja" }
                if (teveRespostaLoja) {
                    Api.chatMarcarLida(tk, idu, null)
                }

                // notifica apenas após a 1ª carga e se existir msg da loja
                val teveMensagemNovaDaLoja = firstLoadDone && teveRespostaLoja
                // Example: opening with three store messages plays nothing; a later poll bringing
                // one store message plays the sound.
                if (teveMensagemNovaDaLoja) tocarSomMensagem()

                for (m in list) {
                    // Example: a batch with ids 41 and 42 leaves lastMsgId at 42, so the next
                    // request asks for messages after 42.
                    if (m.id > lastMsgId) lastMsgId = m.id

                    val rem = m.remetente.trim().lowercase()
                    // Any sender other than "entregador" is drawn on the store side.
                    val euEnviei = (rem == "entregador")

                    val box = LinearLayout(this).apply {
                        orientation = LinearLayout.VERTICAL
                        gravity = if (euEnviei) Gravity.END else Gravity.START
                    }

                    val bubble = TextView(this).apply {
                        text = m.mensagem
                        textSize = 14f
                        setTextColor(ContextCompat.getColor(this@ChatThreadActivity, android.R.color.black))
                        setPadding(18, 12, 18, 12)

                        // limita a largura do balão
                        maxWidth = (resources.displayMetrics.widthPixels * 0.75f).toInt()

                        background = ContextCompat.getDrawable(
                            this@ChatThreadActivity,
                            if (euEnviei) R.drawable.bg_chat_entregador else R.drawable.bg_chat_loja
                        )
                    }

                    val hora = TextView(this).apply {
                        text = formatarDataHora(m.created_at)
                        textSize = 11f
                        setTextColor(ContextCompat.getColor(this@ChatThreadActivity, android.R.color.darker_gray))
                        gravity = if (euEnviei) Gravity.END else Gravity.START
                        setPadding(8, 4, 8, 0)
                    }

                    val lp = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        topMargin = 8
                    }
                    box.layoutParams = lp

                    box.addView(bubble)
                    box.addView(hora)
                    layout.addView(box)
                }

                // Set even when the list is empty, so an empty first load still lets later store
                // messages ring.
                firstLoadDone = true
                // Posted so the scroll runs after the new views are laid out.
                scroll.post { scroll.fullScroll(ScrollView.FOCUS_DOWN) }
            }
        }
    }

    // Som local (campainha.mp3 na pasta assets/)
    private fun tocarSomMensagem() {
        val prefs = getSharedPreferences("cheguei_entregador", MODE_PRIVATE)
        // The sound is on by default when the preference was never saved.
        if (!prefs.getBoolean("som_notificacao", true)) return

        try {
            val mp = MediaPlayer()
            try {
                assets.openFd("campainha.mp3").use { afd -> mp.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length) }
                mp.prepare()
            } catch (e: Exception) { mp.release(); throw e }
            mp.setOnCompletionListener { it.release() }
            mp.start()
        } catch (_: Exception) {
        }
    }

    private fun formatarDataHora(raw: String): String {
        val s = raw.trim()
        if (s.isBlank()) return ""

        val formatos = listOf(
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd HH:mm",
            "yyyy-MM-dd'T'HH:mm:ss'Z'",
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
            "dd/MM/yyyy HH:mm:ss",
            "dd/MM/yyyy HH:mm"
        )

        val tzBrasil = TimeZone.getTimeZone("America/Sao_Paulo")

        for (f in formatos) {
            try {
                val parser = SimpleDateFormat(f, Locale.US)
                // Patterns ending in a literal 'Z' are read as UTC and converted; the others are
                // taken as already being São Paulo time.
                parser.timeZone = if (f.contains("'Z'")) TimeZone.getTimeZone("UTC") else tzBrasil

                // SimpleDateFormat.parse accepts a matching prefix, so the seconds patterns are
                // tried before the minute-only ones; otherwise seconds would be silently ignored.
                // The first pattern that parses wins.
                val date = parser.parse(s) ?: continue

                val out = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale("pt", "BR"))
                out.timeZone = tzBrasil

                return out.format(date)
            } catch (_: Exception) { }
        }

        // A date-only string, which no pattern above accepts, is reordered to day/month/year;
        // anything else is returned trimmed and unchanged.
        val m = Regex("^(\\d{4})-(\\d{2})-(\\d{2})$").find(s)
        if (m != null) {
            val (y, mo, d) = m.destructured
            return "$d/$mo/$y"
        }

        return s
    }
}
