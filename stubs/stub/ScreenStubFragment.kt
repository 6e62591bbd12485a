package stub

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

/**
 * Stand-in for the screens of the rest of the app (delivery, main, banners, order): shows the
 * screen's name and arguments, one a line.
 */
class ScreenStubFragment : Fragment() {

    @Suppress("DEPRECATION")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = TextView(inflater.context).apply {
        text = requireArguments().run { keySet().sorted().joinToString("\n") { "$it: ${get(it)}" } }
    }

    companion object {

        fun newInstance(name: String, vararg args: Pair<String, Any>) = ScreenStubFragment().apply { arguments = bundleOf("screen" to name, *args) }
    }
}
