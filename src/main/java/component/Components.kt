/*
 * Hand-built dependency wiring: AppComponent holds one app-wide Cicerone with a p_2 router plus
 * the shared AnalyticsUtility. FragmentComponent.Builder collects the app component, a parent
 * component and a FragmentModule, then calls a constructor reference to make the typed component.
 * inject gives a BaseFragment the router and navigator holder of its own FragmentModule Cicerone,
 * so its child screens are routed inside that fragment rather than in the activity.
 */
package component

import analytics.AnalyticsUtility

import com.github.terrakok.cicerone.Cicerone

import login.LoginFlowFragment

import module.FragmentModule

import p5.p_2

import ui.BaseFragment

class AppComponent {

    /**
     * Created once per AppComponent; MainActivity attaches its navigator to this Cicerone, so this
     * router drives the activity's content.
     */
    val cicerone = Cicerone.create(p_2())

    val router: p_2 get() = cicerone.router

    val analyticsUtility = AnalyticsUtility()
}

open class FragmentComponent(val appComponent: AppComponent, val parentComponent: Any, val fragmentModule: FragmentModule) {

    fun inject(fragment: BaseFragment) {
        fragment.router = fragmentModule.cicerone.router
        fragment.holder = fragmentModule.cicerone.getNavigatorHolder()
    }

    class Builder<T>(private val create: (AppComponent, Any, FragmentModule) -> T) {

        private lateinit var appComponent: AppComponent
        private lateinit var parentComponent: Any
        private lateinit var fragmentModule: FragmentModule

        fun appComponent(appComponent: AppComponent) = apply { this.appComponent = appComponent }

        fun parentComponent(parentComponent: Any) = apply { this.parentComponent = parentComponent }

        fun fragmentModule(fragmentModule: FragmentModule) = apply { this.fragmentModule = fragmentModule }

        /**
         * Throws UninitializedPropertyAccessException unless all three setters were called before
         * build.
         */
        fun build() = create(appComponent, parentComponent, fragmentModule)
    }
}

class LoginFlowComponent(appComponent: AppComponent, parentComponent: Any, fragmentModule: FragmentModule) :
    FragmentComponent(appComponent, parentComponent, fragmentModule) {

    fun inject(fragment: LoginFlowFragment) {
        super.inject(fragment)
        // Analytics comes from the app component, so every login flow shares one AnalyticsUtility.
        fragment.analyticsUtility = appComponent.analyticsUtility
    }
}

object LoginFlowComponentFactory {

    fun builder() = FragmentComponent.Builder(::LoginFlowComponent)
}

class OrderNumberComponent(appComponent: AppComponent, parentComponent: Any, fragmentModule: FragmentModule) :
    FragmentComponent(appComponent, parentComponent, fragmentModule)

object OrderNumberComponentFactory {

    fun builder() = FragmentComponent.Builder(::OrderNumberComponent)
}
