package delivery.cheguei.entregador

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import delivery.cheguei.entregador.databinding.ActivityCropImageBinding
import java.io.File
import java.io.FileOutputStream

/**
 * Recebe em "bitmap_path" um caminho relativo a filesDir e devolve, no mesmo extra, o quadrado
 * central da imagem gravado em temp_crop/.
 */
class CropImageActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityCropImageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val file = intent.getStringExtra("bitmap_path")?.takeIf { it.isNotBlank() }?.let { File(filesDir, it) }
        val bitmap = if (file == null || !file.isFile) null else BitmapFactory.decodeFile(file.absolutePath)
        if (bitmap == null) {
            Toast.makeText(this, "Erro ao carregar imagem", Toast.LENGTH_SHORT).show()
            setResult(RESULT_CANCELED)
            finish()
            return
        }
        binding.imgCrop.setImageBitmap(bitmap)

        binding.btnCancelarCrop.setOnClickListener {
            setResult(RESULT_CANCELED)
            finish()
        }

        binding.btnConfirmarCrop.setOnClickListener {
            try {
                val lado = minOf(bitmap.width, bitmap.height)
                val quadrado = Bitmap.createBitmap(bitmap, (bitmap.width - lado) / 2, (bitmap.height - lado) / 2, lado, lado)
                val dir = File(filesDir, "temp_crop")
                if (!dir.exists()) dir.mkdirs()
                val saida = File(dir, "crop_${System.currentTimeMillis()}.jpg")
                FileOutputStream(saida).use { quadrado.compress(Bitmap.CompressFormat.JPEG, 90, it) }
                setResult(RESULT_OK, Intent().putExtra("bitmap_path", "temp_crop/${saida.name}"))
            } catch (_: Exception) {
                Toast.makeText(this, "Erro ao cortar imagem", Toast.LENGTH_SHORT).show()
                setResult(RESULT_CANCELED)
            }
            finish()
        }
    }
}
