// Stand-in for androidx.activity (served only as an Android AAR): lets the content draw behind
// the system bars, handing on to the framework window.
package androidx.activity

import android.os.Build

fun ComponentActivity.enableEdgeToEdge() {
    // Below API 30 this stub does nothing, unlike androidx.
    if (Build.VERSION.SDK_INT >= 30) {
        window.setDecorFitsSystemWindows(false)
    }
}
