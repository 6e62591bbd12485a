/*
 * Router subclass with short names: i pushes, g resets the root, h replaces, e exits.
 */
package p5

import com.github.terrakok.cicerone.Router
import com.github.terrakok.cicerone.Screen

class p_2 : Router() {

    fun i(screen: Screen) = navigateTo(screen)

    fun g(screen: Screen) = newRootScreen(screen)

    fun h(screen: Screen) = replaceScreen(screen)

    fun e() = exit()
}
