/*
 * Robolectric tests drive the real activity and fragments through the app router and check what is
 * shown. Each test gets a fresh MainActivity that has already run LaunchFragment's posted
 * navigation, so the login flow is the activity's only fragment and the SMS screen is its child.
 * idle drains the main looper, running posted work and pending fragment transactions, and follows
 * every click or route. Stub screens are read back as text, and analytics is read from the log.
 */
package ru.lifemart.android

import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import auth.LoginType

import com.github.terrakok.cicerone.androidx.FragmentScreen

import legalinfo.DepartmentLegalInfoDialog
import login.LoginFlowFragment
import order.OrderNumberFragment

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

import ru.lifemart.android.model.DepartmentInfoModel.LegalDetailsModel

@RunWith(RobolectricTestRunner::class)
class AppTest {

    /**
     * setup runs the activity through resume; idle then runs LaunchFragment's posted root change
     * and the login flow's child transaction.
     */
    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup().also { idle() }
    private val fragmentManager get() = controller.get().supportFragmentManager
    private val tracked get() = ShadowLog.getLogsForTag("AnalyticsUtility").map { it.msg }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun <T : Fragment> open(fragment: T) = fragment.also {
        (controller.get().application as App).appComponent.router.i(FragmentScreen { _ -> fragment })
        idle()
    }

    /**
     * single throws unless the top fragment shows exactly one child.
     */
    private fun inner() = fragmentManager.fragments.last().childFragmentManager.fragments.single()

    /**
     * Top screen's text plus back stack depth, such as "screen: main 0" after a root reset.
     */
    private fun shown() = "${(fragmentManager.fragments.last().view as? TextView)?.text} ${fragmentManager.backStackEntryCount}"

    private fun skip(screen: String) {
        open(LoginFlowFragment.newInstance(screen, true, true, "cart"))
        (inner().requireView() as ViewGroup).getChildAt(2).performClick()
        idle()
    }

    @Test
    fun `the start opens the login flow, which opens the SMS screen once`() {
        // Recreation restores the fragments instead of navigating again, so inner() still finds
        // exactly one SMS screen.
        controller.recreate()
        idle()
        assertEquals(listOf(false, true, true), listOf("showNavBar", "canSkip", "fromSplashScreen").map(inner().requireArguments()::getBoolean))
    }

    @Test
    fun `a chosen login type is sent, routed to main and tracked`() {
        val smsScreen = inner().requireView() as ViewGroup
        (smsScreen.getChildAt(0) as TextView).text = "+7999"
        val items = (smsScreen.getChildAt(1) as RecyclerView).run { (0 until childCount).map { getChildAt(it) as TextView } }
        assertEquals(
            listOf("SMS" to R.drawable.ic_sms, "Phone call" to R.drawable.ic_phone, "WhatsApp" to R.drawable.ic_whatsapp, "Telegram" to R.drawable.ic_telegram, "Continue as guest" to R.drawable.ic_phone),
            items.map { "${it.text}" to shadowOf(it.compoundDrawablesRelative[0]).createdFromResId },
        )
        // Index 2 is WhatsApp, hence type WHATSAPP and phone +7999 from the field in the tracked
        // event.
        items[2].performClick()
        idle()
        assertEquals("screen: main 0", shown())
        assertEquals(listOf("login type=WHATSAPP sourceScreen=ru.lifemart.android.feature.launch.LaunchFragment phone=+7999"), tracked)
    }

    @Test
    fun `a skipped login routes by the screen argument and is not tracked`() {
        var result: Bundle? = null
        fragmentManager.setFragmentResultListener("ru.goulash.foodgarden.LoginFlowFragment.REQUEST_KEY", controller.get()) { _, it -> result = it }
        skip("delivery")
        // Depth 2: one entry for the opened login flow, one for the pushed delivery screen.
        assertEquals("screen: delivery 2", shown())
        skip("banners")
        assertEquals("screen: banners 0", shown())
        skip("cart")
        // For cart no screen opens: the flow closes back to banners and hands the screen name back
        // through the fragment result.
        assertEquals("cart screen: banners 0", "${result?.getString("ru.goulash.foodgarden.LoginFlowFragment.ARG_SCREEN")} ${shown()}")
        // A result bundle with no keys must track nothing, and nothing was tracked by the skips
        // either.
        open(LoginFlowFragment.newInstance("main", true, true, "cart")).handleSmsResult(Bundle())
        assertEquals(listOf<String>(), tracked)
    }

    @Test
    fun `login types map to analytics types, unlisted ones to PHONE`() {
        val types = listOf(LoginType.Sms, LoginType.WhatsApp, LoginType.WhatsAppSms, LoginType.Telegram, LoginType.Phone, LoginType.Guest, null)
        assertEquals("[SMS, WHATSAPP, WHATSAPP_SMS, TELEGRAM, PHONE, PHONE, PHONE]", "${types.map((fragmentManager.fragments.single() as LoginFlowFragment)::toAnalyticsType)}")
    }

    @Test
    fun `the order number opens the order screen once, with its number or ""`() {
        open(OrderNumberFragment.newInstance("A-42"))
        // Recreating after the push checks that the order screen is not opened a second time.
        controller.recreate()
        idle()
        assertEquals("orderNumber: A-42\nscreen: order\nshowNavBar: true", (inner().view as TextView).text)
        open(OrderNumberFragment().apply { arguments = Bundle() })
        assertEquals("orderNumber: \nscreen: order\nshowNavBar: true", (inner().view as TextView).text)
    }

    private val legalText = "LLC\nMoscow\nINN"

    /**
     * The dialog prints d, b, c, a and drops blanks, so this model gives legalText with the blank
     * b left out.
     */
    private fun show(dialog: DepartmentLegalInfoDialog = DepartmentLegalInfoDialog.newInstance(LegalDetailsModel("INN", " ", "Moscow", "LLC"))) = dialog.also {
        it.show(fragmentManager, null)
        idle()
    }

    @Test
    fun `the legal info shows the non-blank fields, and closes by the button or without details`() {
        val dialog = show()
        assertEquals(legalText, "${dialog.binding.tvDepartmentLegalInfo.text}")
        dialog.binding.btnClose.performClick()
        idle()
        // With no arguments or an empty bundle the dialog dismisses itself, so all three report
        // isAdded false.
        assertEquals(listOf(false, false, false), listOf(dialog, show(DepartmentLegalInfoDialog()), show(DepartmentLegalInfoDialog().apply { arguments = Bundle() })).map { it.isAdded })
    }

    @Test
    fun `a click on the legal info copies it`() {
        val field = show().binding.ilDepartmentLegalInfoLayout
        field.performClick()
        assertEquals(legalText, controller.get().getSystemService(ClipboardManager::class.java).primaryClip?.getItemAt(0)?.text)
        assertEquals(R.drawable.ic_done, shadowOf(field.compoundDrawablesRelative[2]).createdFromResId)
    }

    @Test
    fun `sharing the legal info starts a chooser titled with d`() {
        show().binding.btnShare.performClick()
        val chooser = shadowOf(controller.get()).nextStartedActivity
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(
            listOf(Intent.ACTION_CHOOSER, "LLC", Intent.ACTION_SEND, "text/plain", legalText),
            listOf(chooser.action, chooser.getStringExtra(Intent.EXTRA_TITLE), send.action, send.type, send.getStringExtra(Intent.EXTRA_TEXT)),
        )
    }

    @Test
    fun `formatLegalText skips blank and null fields and ends without a break`() {
        assertEquals(
            listOf("X\nZ", "D\nB\nC\nA", ""),
            listOf(LegalDetailsModel("", null, "Z", "X"), LegalDetailsModel("A", "B", "C", "D"), LegalDetailsModel(" ", null, "", null))
                .map(DepartmentLegalInfoDialog()::formatLegalText),
        )
    }
}
