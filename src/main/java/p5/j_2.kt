/*
 * Lets code name Cicerone's NavigatorHolder as j_2.
 */
package p5

import com.github.terrakok.cicerone.NavigatorHolder

typealias j_2 = NavigatorHolder
