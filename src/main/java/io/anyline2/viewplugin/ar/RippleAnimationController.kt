/*
 * Drives a looping ripple effect: an AnimatorSet animates three scale values that drawing code
 * reads, and calls onAnimationUpdate after every change so the view can redraw. start builds and
 * launches the set. Its end listener resets the scales and relaunches it. cancel and dispose stop
 * the loop, and dispose also drops the set so it cannot restart.
 */
package io.anyline2.viewplugin.ar

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.animation.AccelerateDecelerateInterpolator

class RippleAnimationController(
    private val onAnimationUpdate: () -> Unit,
) {

    /**
     * Written by animator callbacks and read by whoever draws; volatile keeps the latest value
     * visible across threads. It rests at 0 so nothing shows outside a cycle.
     */
    @Volatile
    var rippleAlphaScale = 0f

    @Volatile
    var rippleSizeScale = 0f

    /**
     * Rest value is 1, not 0; it shrinks to 0.5 during each cycle and is reset to 1 on end or
     * cancel.
     */
    @Volatile
    var rippleStrokeWidthScale = 1f

    private var animatorSet: AnimatorSet? = null

    private fun onAlphaGrow(animation: ValueAnimator) {
        rippleAlphaScale = animation.animatedValue as Float
        onAnimationUpdate()
    }

    private fun onAlphaFade(animation: ValueAnimator) {
        rippleAlphaScale = animation.animatedValue as Float
        onAnimationUpdate()
    }

    private fun onSizeUpdate(animation: ValueAnimator) {
        rippleSizeScale = animation.animatedValue as Float
        onAnimationUpdate()
    }

    private fun onStrokeWidthUpdate(animation: ValueAnimator) {
        rippleStrokeWidthScale = animation.animatedValue as Float
        onAnimationUpdate()
    }

    fun start() {
        // Keeps a second set from stacking on one that is playing; a finished or cancelled set is
        // replaced by the fresh one built below.
        if (animatorSet?.isRunning == true) {
            return
        }

        val alphaIncrease = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 300
            addUpdateListener(::onAlphaGrow)
        }

        val alphaDecrease = ValueAnimator.ofFloat(1f, 0f).apply {
            duration = 500
            startDelay = 600
            addUpdateListener(::onAlphaFade)
        }

        val sizeIncrease = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 800
            startDelay = 300
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener(::onSizeUpdate)
        }

        val strokeDecrease = ValueAnimator.ofFloat(1f, 0.5f).apply {
            duration = 800
            startDelay = 300
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener(::onStrokeWidthUpdate)
        }

        // Idle phase that keeps the set running before it restarts
        val waitUntilHibernatePhase = ValueAnimator.ofInt(0, 0).apply {
            duration = 1300
            // The delay is 300 + 300 + 500 = 1100 ms, when fade and growth are done, so the set
            // lasts until 2400 ms and the ripple stays invisible for its last 1300 ms.
            startDelay = 300 + alphaIncrease.duration + alphaDecrease.duration
        }

        // All animators start together and are staggered by startDelay: alpha rises over 0–300 ms,
        // size and stroke move over 300–1100 ms, and alpha falls over 600–1100 ms.
        animatorSet = AnimatorSet().apply {
            playTogether(
                alphaIncrease,
                alphaDecrease,
                sizeIncrease,
                strokeDecrease,
                waitUntilHibernatePhase
            )
            addListener(object : Animator.AnimatorListener {
                // A cancel also ends the set; this keeps that end from restarting it.
                private var cancelled = false

                override fun onAnimationStart(animation: Animator) {
                    cancelled = false
                }

                override fun onAnimationEnd(animation: Animator) {
                    rippleAlphaScale = 0f
                    rippleSizeScale = 0f
                    rippleStrokeWidthScale = 1f
                    if (!cancelled) {
                        // Relaunches the same set for the next cycle; after dispose the field is
                        // null, so the loop stops here.
                        animatorSet?.start()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                    cancelled = true
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            start()
        }
    }

    fun cancel() {
        // Cancelling fires onAnimationCancel before onAnimationEnd, so the listener does not
        // restart the set. The scales are also reset here, for the case where no set was running
        // and no callback fires.
        animatorSet?.cancel()
        rippleAlphaScale = 0f
        rippleSizeScale = 0f
        rippleStrokeWidthScale = 1f
    }

    fun dispose() {
        cancel()
        animatorSet = null
    }
}
