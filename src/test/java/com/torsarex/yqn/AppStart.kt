/*
 * Runs as a manual launcher. It opens one activity, lets its startup work settle, prints every
 * visible non-blank text in view order and renders the window into a PNG. The class's qualifiers
 * fix the screen size and density, and native graphics mode lets drawing produce real pixels.
 */
package com.torsarex.yqn

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.torsarex.testing.ApiStub
import java.io.File
import java.io.FileOutputStream
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

/**
 * The README's start command: starts the API stand-in on 127.0.0.1, then the app at MainActivity (or the
 * screen named by -Dscreen=<activity class>), prints the texts of the visible screen and saves a PNG of it
 * to target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class AppStart {

    @Test
    fun start() {
        ApiStub.start()
        // An unknown -Dscreen class name throws ClassNotFoundException and ends the run.
        @Suppress("UNCHECKED_CAST")
        val screen = Class.forName(System.getProperty("screen") ?: "com.torsarex.yqn.MainActivity") as Class<Activity>
        val activity = Robolectric.buildActivity(screen).setup().get()
        // Twenty rounds of idling the main looper, each followed by a 100 ms sleep, give about two
        // seconds for posted and background work to land before the screen is read.
        repeat(20) { ShadowLooper.idleMainLooper(); Thread.sleep(100) }
        val root = activity.window.decorView
        println("== ${screen.simpleName} ==")
        texts(root).forEach { println(it) }
        // The bitmap is sized from the laid-out decor view. With w360dp-h740dp at xhdpi (2x), that
        // comes to about 720 by 1480 pixels.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target").mkdirs()
        FileOutputStream("target/screen.png").use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("saved target/screen.png")
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
