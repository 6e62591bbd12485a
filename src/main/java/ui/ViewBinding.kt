/*
 * Property delegate that binds the fragment's current view on every read, so reading it before
 * onCreateView throws.
 */
package ui

import android.view.View

import androidx.fragment.app.Fragment

import kotlin.properties.ReadOnlyProperty

fun <T> Fragment.viewBinding(bind: (View) -> T) = ReadOnlyProperty<Fragment, T> { fragment, _ -> bind(fragment.requireView()) }
