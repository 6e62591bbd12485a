/*
 * Hosts the login flow. It builds its own dependency component and opens the SMS screen once, on
 * first creation, then waits for the SMS screen's fragment result. When that result arrives, it
 * first navigates according to the screen name passed in its arguments. It then reports the login
 * to analytics unless the user skipped. Arguments are set through newInstance, and
 * requireArguments throws if they are missing.
 */
package login

import analytics.AnalyticsLoginType
import analytics.AnalyticsUtility

import android.os.Bundle
import android.view.MotionEvent

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult

import auth.LoginType

import component.LoginFlowComponent
import component.LoginFlowComponentFactory

import di.ComponentHolder

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

import module.FragmentModule

import p5.j_2
import p5.p_2

import ru.lifemart.android.Screens
import ru.lifemart.android.feature.launch.LaunchFragment

import ui.BaseFragment

class LoginFlowFragment : BaseFragment(), ComponentHolder<LoginFlowComponent> {

    override lateinit var router: p_2
    override lateinit var holder: j_2

    private var component: LoginFlowComponent? = null

    private fun initComponent() {
        component = LoginFlowComponentFactory.builder().appComponent(appComponent()).parentComponent(parentComponent()).fragmentModule(FragmentModule(this)).build()

        component!!.inject(this)
    }

    companion object {

        private const val ARG_SOURCE_SCREEN = "ru.goulash.foodgarden.extra.ARG_SOURCE_SCREEN"
        private const val ARG_SCREEN = "ru.goulash.foodgarden.LoginFlowFragment.ARG_SCREEN"
        private const val ARG_SHOW_NAV_BAR = "ru.goulash.foodgarden.extra.ARG_SHOW_NAV_BAR"
        private const val ARG_CAN_SKIP = "ru.goulash.foodgarden.extra.ARG_CAN_SKIP"

        fun newInstance(
                screen: String,
                showNavBar: Boolean,
                canSkip: Boolean,
                sourceScreen: String,
        ): LoginFlowFragment {
            val bundle = Bundle()
            bundle.putString(ARG_SCREEN, screen)
            bundle.putBoolean(ARG_SHOW_NAV_BAR, showNavBar)
            bundle.putBoolean(ARG_CAN_SKIP, canSkip)
            bundle.putString(ARG_SOURCE_SCREEN, sourceScreen)
            return LoginFlowFragment().apply {
                arguments = bundle
            }
        }
    }

    override fun handleTouchEvent(event: MotionEvent) {}

    /**
     * This throws NullPointerException if called before onCreate has built the component.
     */
    override fun getComponent(): LoginFlowComponent = component!!

    /**
     * This must be set before an SMS result arrives, otherwise handleSmsResult throws
     * UninitializedPropertyAccessException.
     */
    lateinit var analyticsUtility: AnalyticsUtility

    override fun onCreate(savedInstanceState: Bundle?) {
        // The component is built and injected before super.onCreate, so router and the other
        // injected fields are set before the rest of this method and the result listener use them.
        initComponent()
        super.onCreate(savedInstanceState)

        // Navigation happens only on first creation, so a recreated fragment does not issue the
        // navigation call a second time.
        if (savedInstanceState == null) {
            // This is true only when the caller passed LaunchFragment's canonical name; a missing
            // argument yields "" and so false.
            val fromSplashScreen = requireArguments().getString(ARG_SOURCE_SCREEN, "") == LaunchFragment::class.java.canonicalName
            router.i(
                Screens.smsScreen(
                    showNavBar = requireArguments().getBoolean(ARG_SHOW_NAV_BAR, true),
                    canSkip = requireArguments().getBoolean(ARG_CAN_SKIP, false),
                    fromSplashScreen = fromSplashScreen,
                )
            )
        }

        // The listener is registered with this fragment as lifecycle owner on every onCreate,
        // recreations included, so a recreated fragment listens again.
        parentFragmentManager.setFragmentResultListener("ru.goulash.foodgarden.SmsFragment.REQUEST_KEY", this) { _, bundle ->

            println("setFragmentResultListener SmsFragment")

            val target = requireArguments().getString(ARG_SCREEN, "")
            // A missing ARG_SCREEN gives "", which falls to the else branch like any unknown name.
            when (target) {
                "delivery" -> parentRouter().i(Screens.deliveryScreen())
                "main" -> parentRouter().g(Screens.mainScreen())
                "banners" -> parentRouter().g(Screens.bannersScreen())
                else -> {
                    // Any other target is passed back to whoever listens under this request key,
                    // with the target name stored under ARG_SCREEN.
                    setFragmentResult("ru.goulash.foodgarden.LoginFlowFragment.REQUEST_KEY", bundleOf(ARG_SCREEN to target))
                    parentRouter().e()
                }
            }
            // Analytics is handled after the navigation call in every branch.
            handleSmsResult(bundle)
        }
    }

    fun handleSmsResult(smsFragmentResultBundle: Bundle) {
        // A missing flag defaults to true, so a result without it is treated as skipped and
        // nothing is tracked.
        val isSkipped = smsFragmentResultBundle.getBoolean("ru.goulash.foodgarden.SmsFragment.RESULT_IS_SKIPPED", true)
        if (isSkipped) return
        val sourceScreen = requireArguments().getString(ARG_SOURCE_SCREEN, "")
        // A missing login type leaves loginType null; a string that is not valid JSON for
        // LoginType makes decodeFromString throw.
        val loginType = smsFragmentResultBundle.getString("ru.goulash.foodgarden.SmsFragment.RESULT_LOGIN_TYPE")
            ?.let { Json.decodeFromString<LoginType>(it) }
        val phone = smsFragmentResultBundle.getString("ru.goulash.foodgarden.SmsFragment.RESULT_PHONE", "")
        analyticsUtility.trackLogin(toAnalyticsType(loginType), sourceScreen, phone)
    }

    /**
     * Null, and any subtype not listed here such as Guest, map to PHONE.
     */
    fun toAnalyticsType(loginType: LoginType?): AnalyticsLoginType = when (loginType) {
        is LoginType.Sms -> AnalyticsLoginType.SMS
        is LoginType.WhatsApp -> AnalyticsLoginType.WHATSAPP
        is LoginType.WhatsAppSms -> AnalyticsLoginType.WHATSAPP_SMS
        is LoginType.Telegram -> AnalyticsLoginType.TELEGRAM
        is LoginType.Phone -> AnalyticsLoginType.PHONE
        else -> AnalyticsLoginType.PHONE
    }
}
