/*
 * Builds the login screen in code: a phone field, a list of login types and, only when canSkip is
 * set, a Skip button. Choosing a type or skipping is reported only as a fragment result set on the
 * parent fragment, so this screen must be a child fragment whose parent listens for it. The chosen
 * LoginType goes out as JSON text together with the phone typed at the moment of the click.
 */
package login

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import auth.LoginType

import kotlinx.serialization.json.Json

/**
 * The SMS screen. The sign-in server is outside this code.
 */
class SmsFragment : Fragment() {

    companion object {

        /**
         * The flags live in the arguments so they survive recreation; the tests read all three
         * back.
         */
        fun newInstance(showNavBar: Boolean, canSkip: Boolean, fromSplashScreen: Boolean) = SmsFragment().apply {
            arguments = bundleOf("showNavBar" to showNavBar, "canSkip" to canSkip, "fromSplashScreen" to fromSplashScreen)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = LinearLayout(inflater.context).apply {
        orientation = LinearLayout.VERTICAL
        val phone = EditText(context).apply { inputType = InputType.TYPE_CLASS_PHONE }
        addView(phone)
        addView(RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            // The phone text is read on each click, not when the list is built, so edits made
            // before choosing are sent.
            adapter = LoginTypeAdapter { sendResult(false, Json.encodeToString<LoginType>(it.loginType), phone.text.toString()) }.apply {
                // WhatsAppSms is not offered; Guest is sent like any other login type choice.
                submitList(listOf(LoginType.Sms, LoginType.Phone, LoginType.WhatsApp, LoginType.Telegram, LoginType.Guest).map(::LoginTypeItem))
            }
        })
        if (requireArguments().getBoolean("canSkip")) {
            addView(Button(context).apply {
                text = "Skip"
                setOnClickListener { sendResult(true) }
            })
        }
    }

    /**
     * A skip sends a null type and phone; requireParentFragment throws if this fragment sits
     * straight in an activity.
     */
    private fun sendResult(isSkipped: Boolean, loginType: String? = null, phone: String? = null) = requireParentFragment().setFragmentResult(
        "ru.goulash.foodgarden.SmsFragment.REQUEST_KEY",
        bundleOf(
            "ru.goulash.foodgarden.SmsFragment.RESULT_IS_SKIPPED" to isSkipped,
            "ru.goulash.foodgarden.SmsFragment.RESULT_LOGIN_TYPE" to loginType,
            "ru.goulash.foodgarden.SmsFragment.RESULT_PHONE" to phone,
        ),
    )
}
