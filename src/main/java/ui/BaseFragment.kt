/*
 * Base for fragments that host their own screens: router and holder are injected, and the
 * FrameLayout returned here is the container the navigator fills through childFragmentManager.
 * Commands reach that container only between onResume and onPause; outside that window they wait
 * in the holder's Cicerone.
 */
package ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.Fragment

import com.github.terrakok.cicerone.androidx.AppNavigator

import di.ComponentHolder

import p5.j_2
import p5.p_2

import ru.lifemart.android.App
import ru.lifemart.android.R

/**
 * Its view is the container where its router shows screens while it is resumed.
 */
abstract class BaseFragment : Fragment() {

    /**
     * Both must be set, normally by FragmentComponent.inject, before onResume reads holder.
     */
    abstract var router: p_2
    abstract var holder: j_2

    /**
     * Lazy, because requireActivity throws before the fragment is attached.
     */
    private val navigator by lazy { AppNavigator(requireActivity(), R.id.container, childFragmentManager) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        FrameLayout(inflater.context).apply { id = R.id.container }

    override fun onResume() {
        super.onResume()
        holder.setNavigator(navigator)
    }

    override fun onPause() {
        holder.removeNavigator()
        super.onPause()
    }

    open fun handleTouchEvent(event: MotionEvent) {}

    fun appComponent() = (requireActivity().application as App).appComponent

    // The component of the nearest ComponentHolder above, else the app's.
    fun parentComponent(): Any = generateSequence(parentFragment) { it.parentFragment }
        .filterIsInstance<ComponentHolder<*>>().firstOrNull()?.getComponent() ?: appComponent()

    // The router of the container that shows this fragment.
    fun parentRouter() = (parentFragment as? BaseFragment)?.router ?: appComponent().router
}
