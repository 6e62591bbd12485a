/*
 * Shown first by MainActivity, it replaces the whole stack with the login flow as the new root
 * screen.
 */
package ru.lifemart.android.feature.launch

import android.os.Bundle
import android.os.Handler
import android.os.Looper

import androidx.fragment.app.Fragment

import com.github.terrakok.cicerone.androidx.FragmentScreen

import login.LoginFlowFragment

import ru.lifemart.android.App

class LaunchFragment : Fragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val router = (requireActivity().application as App).appComponent.router
        // Posted: the app's navigator cannot run inside the transaction that adds this fragment.
        Handler(Looper.getMainLooper()).post {
            // The last argument, this class's name, ends up as sourceScreen in the tracked login
            // event, as the tests expect.
            router.g(FragmentScreen("login") { LoginFlowFragment.newInstance("main", false, true, LaunchFragment::class.java.canonicalName!!) })
        }
    }
}
