/*
 * Checks that the launcher intent resolves to the splash screen, that the splash shows its loading
 * text, and that it opens login and finishes only once enough main-looper time has passed.
 */
package delivery.cheguei.entregador

import android.widget.TextView
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowLooper

class StartupActivityTest : StandInTest() {
    @Test
    fun launcherShowsSplashThenOpensLoginAndFinishes() {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(StartupActivity::class.java.name, launch.component!!.className)
        val splash = launch(StartupActivity::class.java, launch).get()
        val texts = mutableListOf<String>()
        // Collects the text of every TextView in the tree, depth-first, so the check does not
        // depend on the label's id.
        fun walk(v: android.view.View) {
            if (v is TextView) texts += v.text.toString()
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(splash.window.decorView)
        assertTrue(texts.contains("Iniciando..."))

        // Looper time is advanced by hand: the switch has not run at 1400 ms and has run by 1500
        // ms.
        ShadowLooper.idleMainLooper(1400, TimeUnit.MILLISECONDS)
        assertFalse(splash.isFinishing)
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        assertEquals(LoginActivity::class.java.name, nextStarted()!!.component!!.className)
        assertTrue(splash.isFinishing)
    }
}
