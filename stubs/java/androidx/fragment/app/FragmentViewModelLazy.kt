// Stand-in for androidx.fragment:fragment-ktx (served only as an Android AAR): view models scoped
// to a fragment, cleared when the fragment is destroyed.
package androidx.fragment.app

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

inline fun <reified VM : ViewModel> Fragment.viewModels(): Lazy<VM> =
    lazy { ViewModelProvider.create(this)[VM::class] }
