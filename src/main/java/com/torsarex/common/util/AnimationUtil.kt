/*
 * View animation helpers. Fades and rotations use the property animator. The press effect is a
 * view animation, which changes only how the view is drawn and leaves its properties alone.
 */
package com.torsarex.common.util

import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

/** Small view animations: fade, press-scale and rotation. */
object AnimationUtil {

    /** Fades the view to alpha; a fade in shows the view first, a fade out to 0 hides it at the end. */
    @JvmStatic
    @JvmOverloads
    fun alphaAnimation(view: View, alpha: Float, duration: Long = 300L) {
        if (alpha > 0f) {
            // Starting from 0 means even a fade to 0.5 rises from invisible.
            view.alpha = 0f
            view.visibility = View.VISIBLE
        }
        view.animate().alpha(alpha).setDuration(duration).withEndAction {
            // Only an exact fade to 0 hides the view; a fade to 0.2 leaves it visible.
            if (alpha == 0f) view.visibility = View.GONE
        }.start()
    }

    /** Scales the view to the given scale and back, as a press effect. */
    @JvmStatic
    @JvmOverloads
    fun scaleAnimation(view: View, scale: Float = 0.95f) {
        val animation = ScaleAnimation(
            1f, scale, 1f, scale,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        )
        animation.duration = 100L
        // One reverse repeat: the view shrinks for 100 ms and grows back for 100 ms, 200 ms in
        // all.
        animation.repeatCount = 1
        animation.repeatMode = Animation.REVERSE
        view.startAnimation(animation)
    }

    /** Rotates the view from its present rotation by the given degrees. */
    @JvmStatic
    fun rotation(view: View, degrees: Float, duration: Long) {
        // The turn is relative: at 90 degrees, rotation(view, 45f, 300) turns to 135, and a call
        // during a running turn adds to the angle reached so far.
        view.animate().rotation(view.rotation + degrees).setDuration(duration).start()
    }

    /** Rotates the view from one angle to another. */
    @JvmStatic
    fun rotation(view: View, from: Float, to: Float, duration: Long) {
        view.rotation = from
        view.animate().rotation(to).setDuration(duration).start()
    }
}
