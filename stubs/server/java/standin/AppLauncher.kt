// Stand-in for the Android host at start: starts the stand-in server, then boots the app under Robolectric the way a
// phone does (the Application from the manifest, then its launcher activity), lets the splash pass and prints the
// screen it lands on. Run by the README's start command (mvn -q test-compile exec:exec@start).
package standin

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import java.util.concurrent.TimeUnit
import kotlin.system.exitProcess
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

fun main(args: Array<String>) {
    val server = StandInServer.start(args.getOrNull(0)?.toInt() ?: 8085).pointAppHere()
    println("Stand-in server on ${server.baseUrl}")
    val result = JUnitCore.runClasses(AppBoot::class.java)
    result.failures.forEach { println(it.trace) }
    server.stop()
    exitProcess(if (result.wasSuccessful()) 0 else 1)
}

@RunWith(RobolectricTestRunner::class)
class AppBoot {
    @Test
    fun boot() {
        StandInKeyStore.install()
        val app = RuntimeEnvironment.getApplication()
        println("Application: ${app.javaClass.name}")
        var intent: Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        var screen = start(intent)
        print(screen)
        // Advances the looper clock by 1500 ms at once, running only work due by then, rather than
        // waiting in real time.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS)
        // Robolectric only records started activities, so the next screen is launched by hand;
        // Android would open it itself.
        intent = shadowOf(app).nextStartedActivity ?: error("the launcher opened no screen")
        println("${screen.javaClass.simpleName} finished: ${screen.isFinishing}")
        screen = start(intent)
        print(screen)
    }

    private fun start(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()

    private fun print(activity: Activity) {
        println("== ${activity.javaClass.simpleName}")
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            val id = if (v.id != View.NO_ID) runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() else null
            val text = (v as? TextView)?.text?.toString().orEmpty()
            val hint = (v as? EditText)?.hint?.toString()
            val state = (v as? CompoundButton)?.let { " [${if (it.isChecked) "on" else "off"}${if (it.isEnabled) "" else ", disabled"}]" }.orEmpty()
            if (id != null || text.isNotBlank()) println("  ${id ?: "-"} (${v.javaClass.simpleName}): \"$text\"${hint?.let { " hint \"$it\"" }.orEmpty()}$state")
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
    }
}
