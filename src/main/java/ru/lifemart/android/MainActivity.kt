/*
 * Hosts the app-wide navigator in the activity's content view, attached only while fragments are
 * resumed.
 */
package ru.lifemart.android

import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import com.github.terrakok.cicerone.androidx.AppNavigator
import com.github.terrakok.cicerone.androidx.FragmentScreen

import ru.lifemart.android.feature.launch.LaunchFragment

class MainActivity : FragmentActivity() {

    private val cicerone get() = (application as App).appComponent.cicerone

    private val navigator = AppNavigator(this, android.R.id.content)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on a fresh start; after recreation the restored fragments stay and no second launch
        // screen is set.
        if (savedInstanceState == null) cicerone.router.g(FragmentScreen("launch") { LaunchFragment() })
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        cicerone.getNavigatorHolder().setNavigator(navigator)
    }

    override fun onPause() {
        // Removed before super.onPause, so commands sent while paused wait in Cicerone until a
        // navigator is set again.
        cicerone.getNavigatorHolder().removeNavigator()
        super.onPause()
    }
}
