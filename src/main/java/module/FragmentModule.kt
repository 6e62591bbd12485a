/*
 * Each instance owns a new Cicerone, giving its fragment a separate router and navigator holder.
 */
package module

import androidx.fragment.app.Fragment

import com.github.terrakok.cicerone.Cicerone

import p5.p_2

/**
 * The fragment's own Cicerone.
 */
class FragmentModule(val fragment: Fragment) {

    val cicerone = Cicerone.create(p_2())
}
