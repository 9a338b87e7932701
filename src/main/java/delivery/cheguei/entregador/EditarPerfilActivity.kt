/*
 * A screen where a logged-in courier edits their profile fields and photo. Picking an image
 * decodes it, writes it as a JPEG under filesDir/temp_crop, and hands the relative path to
 * CropImageActivity. The cropped result is read back from filesDir, shown, and kept in
 * fotoCortada. Save validates the form, writes a circular PNG if there is a new crop, and sends
 * the profile to Api. Local prefs change only after the server accepts it. Save needs the endereco
 * captured when perfilObter succeeds, so it refuses until the profile has loaded.
 */
package delivery.cheguei.entregador

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import java.io.File
import java.io.FileOutputStream

class EditarPerfilActivity : AppCompatActivity() {

    private var fotoUri: Uri? = null
    /**
     * Holds the latest cropped image. It is null until the user confirms a crop, so a cancelled
     * crop leaves the photo as it was.
     */
    private var fotoCortada: Bitmap? = null

    /**
     * Registered as a field so the launcher exists before the activity starts. A null uri means
     * the picker was dismissed, and nothing changes. If decoding yields null, no crop screen opens
     * and no message is shown.
     */
    private val fotoLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            fotoUri = uri
            try {
                val inputStream = contentResolver.openInputStream(uri)
                val escolhida = BitmapFactory.decodeStream(inputStream)
                inputStream?.close()

                // Abrir tela de crop
                escolhida?.let { bitmap ->
                    abrirTelaCrop(bitmap)
                }
            } catch (_: Exception) {
                Toast.makeText(this, "Erro ao carregar imagem", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * The crop screen answers with a path relative to filesDir in "bitmap_path". On any result
     * other than RESULT_OK, the shown image and fotoCortada stay as they were.
     */
    private val cropLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            val bitmapPath = result.data?.getStringExtra("bitmap_path")
            if (!bitmapPath.isNullOrBlank()) {
                try {
                    // The path is resolved against filesDir, matching the "temp_crop/..." form
                    // that abrirTelaCrop sends. The decoded bitmap lives in memory, so deleting
                    // the directory afterwards does not affect it.
                    val file = File(filesDir, bitmapPath)
                    if (file.exists()) {
                        val bitmapCortado = BitmapFactory.decodeFile(file.absolutePath)
                        val imgFoto = findViewById<ImageView>(R.id.imgFotoPerfil)
                        imgFoto.setImageBitmap(bitmapCortado)
                        // Holding the cropped bitmap means Save writes it.
                        fotoCortada = bitmapCortado
                    }
                } catch (_: Exception) {
                    Toast.makeText(this, "Erro ao carregar imagem cortada", Toast.LENGTH_SHORT).show()
                }
            }
        }
        // The picked and cropped copies are needed only until the crop screen answers.
        File(filesDir, "temp_crop").deleteRecursively()
    }

    /**
     * Writes the picked image as a JPEG at quality 90 under a timestamped name. If the write
     * throws, a toast is shown and the crop screen is not launched.
     */
    private fun abrirTelaCrop(bitmap: Bitmap) {
        try {
            val tempDir = File(filesDir, "temp_crop")
            if (!tempDir.exists()) tempDir.mkdirs()

            val tempFile = File(tempDir, "temp_${System.currentTimeMillis()}.jpg")
            val fos = FileOutputStream(tempFile)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos)
            fos.close()

            // Only a relative file path travels in the Intent, which keeps large image data out of
            // the extras.
            val intent = Intent(this, CropImageActivity::class.java)
            intent.putExtra("bitmap_path", "temp_crop/${tempFile.name}")
            cropLauncher.launch(intent)
        } catch (_: Exception) {
            Toast.makeText(this, "Erro ao preparar imagem", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_editar_perfil)

        // A missing or blank token sends the user to login and returns before any view is wired.
        val prefs = getSharedPreferences("cheguei_entregador", MODE_PRIVATE)
        val token = prefs.getString("token", null)
        if (token.isNullOrBlank()) {
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
            return
        }

        findViewById<ImageButton>(R.id.btnVoltarDashboard).setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        // The toolbar button goes through the dispatcher, so both it and the system back gesture
        // end up here and simply close the screen.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })

        val inputNome = findViewById<EditText>(R.id.inputNome)
        val inputEmail = findViewById<EditText>(R.id.inputEmail)
        val inputCelular = findViewById<EditText>(R.id.inputCelular)
        val inputPlaca = findViewById<EditText>(R.id.inputPlaca)
        val inputPixChave = findViewById<EditText>(R.id.inputPixChave)

        // Cached values fill the form at once, so it is not empty while the server request runs.
        // If perfilObter fails, these values stay, and endereco stays null, so Save refuses.
        inputNome.setText(prefs.getString("nome_entregador", "") ?: "")
        inputEmail.setText(prefs.getString("email_entregador", "") ?: "")
        inputCelular.setText(prefs.getString("celular_entregador", "") ?: "")
        inputPlaca.setText(prefs.getString("placa_entregador", "") ?: "")
        inputPixChave.setText(prefs.getString("pix_chave_entregador", "") ?: "")

        // No field shows the address: the one the profile was loaded with goes back unchanged, and
        // until the profile has loaded there is none to send.
        var endereco: String? = null
        // The callback touches views and endereco only inside runOnUiThread, so the Save listener
        // reads them on the same thread.
        Api.perfilObter(token) { ok, perfil ->
            runOnUiThread {
                if (ok && perfil != null) {
                    endereco = perfil.endereco
                    inputNome.setText(perfil.nome)
                    inputEmail.setText(perfil.email)
                    inputCelular.setText(perfil.celular)
                    inputPlaca.setText(perfil.placa)
                    inputPixChave.setText(perfil.pix_chave)
                }
            }
        }

        // Carregar foto salva
        val fotoPath = prefs.getString("foto_perfil_path", null)
        // A missing file or a decode error silently leaves the layout's default image.
        if (!fotoPath.isNullOrBlank()) {
            try {
                val file = File(filesDir, fotoPath)
                if (file.exists()) {
                    val bitmap = BitmapFactory.decodeFile(file.absolutePath)
                    findViewById<ImageView>(R.id.imgFotoPerfil).setImageBitmap(bitmap)
                }
            } catch (_: Exception) {}
        }

        findViewById<Button>(R.id.btnEscolherFoto).setOnClickListener {
            fotoLauncher.launch("image/*")
        }

        findViewById<Button>(R.id.btnSalvar).setOnClickListener {
            val novoNome = inputNome.text?.toString()?.trim() ?: ""
            val novoEmail = inputEmail.text?.toString()?.trim() ?: ""
            // Only digits are kept. For example, "(11) 98765-4321" becomes "11987654321", 11
            // digits, and passes the minimum of 10; "9876-5432" gives 8 digits and is rejected.
            val novoCel = inputCelular.text?.toString()?.replace(Regex("[^0-9]"), "") ?: ""
            // For example, " abc1d23 " becomes "ABC1D23", length 7, and passes. The checks run in
            // order (name, phone, plate, loaded profile), and only the first failure's toast is
            // shown. Email and Pix key are only trimmed, not checked.
            val novaPlaca = inputPlaca.text?.toString()?.trim()?.uppercase() ?: ""
            val novoPix = inputPixChave.text?.toString()?.trim() ?: ""

            if (novoNome.isBlank()) {
                Toast.makeText(this, "Preencha o nome", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (novoCel.length < 10) {
                Toast.makeText(this, "Celular inválido", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (novaPlaca.length < 6) {
                Toast.makeText(this, "Informe a placa", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            val enderecoCarregado = endereco ?: run {
                Toast.makeText(this, "Aguarde o carregamento do perfil", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // This stays null when there is no new crop or the PNG write fails. In that case Save
            // continues without touching the stored photo.
            var fotoSalvaPath: String? = null

            // Salvar foto circular localmente
            fotoCortada?.let { bitmap ->
                try {
                    // The image is written before the network call so its path is known in the
                    // callback.
                    val bitmapCircular = criarBitmapCircular(bitmap, 400)
                    val fotoDir = File(filesDir, "fotos_perfil")
                    if (!fotoDir.exists()) fotoDir.mkdirs()
                    // PNG keeps the transparent corners around the circle.
                    val fotoFile = File(fotoDir, "foto_${System.currentTimeMillis()}.png")
                    val fos = FileOutputStream(fotoFile)
                    bitmapCircular.compress(Bitmap.CompressFormat.PNG, 100, fos)
                    fos.close()
                    fotoSalvaPath = "fotos_perfil/${fotoFile.name}"
                } catch (_: Exception) {
                    Toast.makeText(this, "Erro ao salvar foto", Toast.LENGTH_SHORT).show()
                }
            }

            // The photo path is stored only in local prefs.
            val perfil = PerfilEntregador(
                nome = novoNome,
                celular = novoCel,
                placa = novaPlaca,
                endereco = enderecoCarregado,
                email = novoEmail,
                pix_chave = novoPix
            )

            // Nothing local is committed until the server replies.
            Api.perfilSalvar(token, perfil) { ok, erro ->
                runOnUiThread {
                    if (!ok) {
                        // Removes the PNG just written, so a rejected save leaves no stray file.
                        // The server's message is shown when one is given.
                        fotoSalvaPath?.let { File(filesDir, it).delete() }
                        Toast.makeText(this, erro ?: "Erro ao salvar perfil", Toast.LENGTH_SHORT).show()
                        return@runOnUiThread
                    }

                    prefs.edit().apply {
                        putString("nome_entregador", novoNome)
                        putString("email_entregador", novoEmail)
                        putString("celular_entregador", novoCel)
                        putString("placa_entregador", novaPlaca)
                        putString("pix_chave_entregador", novoPix)
                        // The stored photo path is overwritten only when a new photo was written,
                        // so the previous photo stays otherwise; a replaced photo is deleted.
                        fotoSalvaPath?.let {
                            // The old file is deleted before its path in prefs is replaced, so
                            // only the newest saved photo stays on disk.
                            prefs.getString("foto_perfil_path", null)?.let { antiga -> File(filesDir, antiga).delete() }
                            putString("foto_perfil_path", it)
                        }
                        apply()
                    }
                    Toast.makeText(this, "Perfil atualizado com sucesso", Toast.LENGTH_SHORT).show()
                    // The screen closes only on success; after a failure the user keeps their
                    // edits.
                    finish()
                }
            }
        }
    }

    /**
     * Scales to a square of tamanho by tamanho pixels without keeping the aspect ratio, then masks
     * it to a circle. With tamanho 400, the circle has centre (200, 200) and radius 200, touching
     * all four edges; pixels outside it stay transparent.
     */
    private fun criarBitmapCircular(bitmap: Bitmap, tamanho: Int): Bitmap {
        val bitmapRedimensionado = Bitmap.createScaledBitmap(bitmap, tamanho, tamanho, true)
        val output = Bitmap.createBitmap(tamanho, tamanho, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val paint = Paint()
        val rect = Rect(0, 0, tamanho, tamanho)
        val rectF = RectF(rect)

        paint.isAntiAlias = true
        // Starts from fully transparent pixels, so the corners have alpha 0.
        canvas.drawARGB(0, 0, 0, 0)
        paint.color = Color.BLACK
        // Only this circle's alpha matters. Its black colour is replaced in the next draw.
        canvas.drawCircle(tamanho / 2f, tamanho / 2f, tamanho / 2f, paint)

        // SRC_IN keeps source pixels only where the destination already has alpha, so the photo
        // shows inside the circle and nowhere else.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bitmapRedimensionado, rect, rect, paint)

        return output
    }
}
