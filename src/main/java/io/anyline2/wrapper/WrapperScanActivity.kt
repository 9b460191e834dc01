package io.anyline2.wrapper

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import io.anyline.wrapper.config.WrapperSessionScanResponse
import io.anyline2.wrapper.extensions.setContentViewUsingEdgeToEdge

/** Shows the scan screen of a wrapper scan when the wrapper gives no container view. */
class WrapperScanActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a current container there is no scan to show.
        if (WrapperSessionProvider.currentWrapperScanContainer == null) {
            finish()
            return
        }
        // The transaction targets the root by id, and the fragment manager restores the fragment
        // into it by that id.
        val root = FrameLayout(this).apply { id = View.generateViewId() }
        setContentViewUsingEdgeToEdge(root)
        // On recreation the fragment manager restores the fragment itself, and adding it again
        // would give two. commitNow has it attached before onCreate returns.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(root.id, WrapperScanFragment(), WrapperScanFragment.scanFragmentTag)
                .commitNow()
        }
    }

    /**
     * Back ends the scan as aborted, so the wrapper gets a response. The activity is just finished
     * when no scan fragment is found.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        (supportFragmentManager.findFragmentByTag(WrapperScanFragment.scanFragmentTag) as? WrapperScanFragment)
            ?.finishWithStatus(WrapperSessionScanResponse.WrapperSessionScanResponseStatus.SCAN_ABORTED, null)
            ?: finish()
    }
}
