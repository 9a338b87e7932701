/*
 * Shows a fixed notice that the app is free. onCreate overwrites the price, instruction and PIX
 * texts with constants, hides the key and the QR image, and makes both buttons close the screen.
 */
package delivery.cheguei.entregador

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

class RenovarPlanoActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_renovar_plano)

        val tvValor = findViewById<TextView>(R.id.tvValor)
        val imgQr = findViewById<ImageView>(R.id.imgQrCode)
        val tvChave = findViewById<TextView>(R.id.tvChavePix)
        val tvInstrucoes = findViewById<TextView>(R.id.tvInstrucoes)
        val btnEntendi = findViewById<Button>(R.id.btnEntendi)
        val btnJaPaguei = findViewById<Button>(R.id.btnJaPaguei)

        tvValor.text = "App Gratuito - Sem Cobrança"
        tvInstrucoes.text = "Use o app entregador livremente. Sem mensalidade ou bloqueios por pagamento."
        tvChave.text = "Chave PIX: Não necessário"
        // The PIX key text is set and then hidden, so the line above never shows.
        tvChave.visibility = View.GONE
        imgQr.visibility = View.GONE
        // The payment-confirmation button is relabelled to match btnEntendi, and both buttons just
        // call finish().
        btnJaPaguei.text = "Entendi"

        btnEntendi.setOnClickListener { finish() }
        btnJaPaguei.setOnClickListener { finish() }
    }
}
