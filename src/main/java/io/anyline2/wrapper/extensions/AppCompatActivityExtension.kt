package io.anyline2.wrapper.extensions

import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Enables edge-to-edge mode for this [AppCompatActivity], sets [view] as its content view and
 * applies system window insets (plus the action bar height) as padding to [view] so content is
 * not drawn behind the status bar.
 */
fun AppCompatActivity.setContentViewUsingEdgeToEdge(view: View) {
    enableEdgeToEdge()
    setContentView(view)
    applyEdgeToEdgeInsets(view)
}

/** Applies window-insets listeners to [view] so system-bar insets are handled edge-to-edge. */
private fun AppCompatActivity.applyEdgeToEdgeInsets(view: View) {
    // The listener runs again on every inset change, such as rotation or the action bar showing or
    // hiding, so padding is recomputed each time.
    ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
        applySystemBarInsets(v, insets)
    }
}

/** Applies system-bar padding (including action bar height) to [view] and consumes the insets. */
private fun AppCompatActivity.applySystemBarInsets(
    view: View,
    insets: WindowInsetsCompat,
): WindowInsetsCompat {
    val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())

    // The action bar height is added only while the support action bar is showing; without an
    // action bar, or if the theme lacks actionBarSize, it is 0.
    val actionBarHeight = if (supportActionBar?.isShowing == true) {
        val typedValue = android.util.TypedValue()
        if (theme.resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            // Converts the theme's complex dimension to whole pixels for the current density.
            android.util.TypedValue.complexToDimensionPixelSize(typedValue.data, resources.displayMetrics)
        } else 0
    } else 0

    // Padding replaces any padding set in the layout, since it is overwritten with the inset
    // values.
    view.setPadding(
        systemBars.left,
        systemBars.top + actionBarHeight,
        systemBars.right,
        systemBars.bottom,
    )
    // Consuming the insets stops them from being dispatched on to child views, so children must
    // not rely on receiving them.
    return WindowInsetsCompat.CONSUMED
}
