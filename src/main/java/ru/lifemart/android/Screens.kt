/*
 * Builds Cicerone screens by name: the SMS screen is a real fragment, the rest show
 * ScreenStubFragment with their name and arguments.
 */
package ru.lifemart.android

import com.github.terrakok.cicerone.androidx.FragmentScreen

import login.SmsFragment

import stub.ScreenStubFragment

object Screens {

    fun smsScreen(showNavBar: Boolean, canSkip: Boolean, fromSplashScreen: Boolean) =
        FragmentScreen("sms") { SmsFragment.newInstance(showNavBar, canSkip, fromSplashScreen) }

    fun deliveryScreen() = stubScreen("delivery")

    fun mainScreen() = stubScreen("main")

    fun bannersScreen() = stubScreen("banners")

    fun orderScreen(showNavBar: Boolean, orderNumber: String) =
        stubScreen("order", "showNavBar" to showNavBar, "orderNumber" to orderNumber)

    /**
     * The name is both the screen key and the stub's screen argument; orderScreen(true, "A-42")
     * passes screen, showNavBar and orderNumber.
     */
    private fun stubScreen(name: String, vararg args: Pair<String, Any>) =
        FragmentScreen(name) { ScreenStubFragment.newInstance(name, *args) }
}
