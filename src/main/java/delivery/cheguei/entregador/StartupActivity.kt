/*
 * Shows a plain "Iniciando..." screen built in code, then after 1.5 seconds on the main thread
 * opens LoginActivity and closes itself. If the launch throws, the error message is shown in red
 * and the screen stays open.
 */
package delivery.cheguei.entregador

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

class StartupActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // Layout simples programático
        val layout = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            // setPadding takes pixels, so the 80 is not scaled for screen density.
            setPadding(80, 80, 80, 80)
        }
        val text = TextView(this).apply {
            text = "Iniciando..."
            setTextColor(Color.BLACK)
            textSize = 20f
        }
        layout.addView(text)
        setContentView(layout)

        // Aguardar 1.5 segundos antes de abrir LoginActivity
        Handler(Looper.getMainLooper()).postDelayed({
            try {
                val intent = Intent(this, LoginActivity::class.java)
                startActivity(intent)
            } catch (t: Throwable) {
                text.text = "Erro: ${t.message}"
                text.setTextColor(Color.RED)
                // Returning here skips finish(), which keeps this screen and its error visible.
                return@postDelayed
            }
            finish()
        }, 1500)
    }
}
