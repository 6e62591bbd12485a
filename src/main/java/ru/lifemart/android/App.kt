/*
 * Holds the single AppComponent for the process, reached by casting application to App.
 */
package ru.lifemart.android

import android.app.Application

import component.AppComponent

class App : Application() {

    val appComponent = AppComponent()
}
