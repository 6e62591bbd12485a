/*
 * Lists the available login methods as rows. Each row shows a title and a start icon chosen from
 * the item's LoginType, and a tap calls the constructor's callback with that item. The adapter
 * passes the callback to every view holder it creates, and ListAdapter diffs each new list with
 * DIFF_CALLBACK.
 */
package login

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import auth.LoginType

import ru.lifemart.android.R
import ru.lifemart.android.databinding.ListItemLoginTypeBinding

class LoginTypeAdapter(
    val selectLoginType: (LoginTypeItem) -> Unit,
) : ListAdapter<LoginTypeItem, LoginTypeAdapter.LoginTypeViewHolder>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = LoginTypeViewHolder(
        binding = ListItemLoginTypeBinding.inflate(LayoutInflater.from(parent.context), parent, false),
        selectLoginType = selectLoginType,
    )

    override fun onBindViewHolder(holder: LoginTypeViewHolder, position: Int) = holder.bind(getItem(position))

    class LoginTypeViewHolder(
        val binding: ListItemLoginTypeBinding,
        val selectLoginType: (LoginTypeItem) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: LoginTypeItem) = with(binding.root) {
            // The root view is the text field itself.
            setText(binding.root.context.getString(getTitleRes(item)))
            setStartIconDrawable(getIconRes(item))
            // Each bind replaces the listener, so a recycled row reports the item it now shows.
            setOnClickListener { selectLoginType(item) }
        }

        // The when has no else, so adding a LoginType subtype stops this from compiling until that
        // subtype gets an icon; Phone and Guest share one icon.
        @DrawableRes
        fun getIconRes(item: LoginTypeItem): Int = when (item.loginType) {
            is LoginType.Sms -> R.drawable.ic_sms
            is LoginType.Phone, is LoginType.Guest -> R.drawable.ic_phone
            is LoginType.WhatsApp, is LoginType.WhatsAppSms -> R.drawable.ic_whatsapp
            is LoginType.Telegram -> R.drawable.ic_telegram
        }

        @StringRes
        fun getTitleRes(item: LoginTypeItem): Int = when (item.loginType) {
            is LoginType.Sms -> R.string.sms_option
            is LoginType.Phone -> R.string.phone_option_description
            is LoginType.WhatsApp, is LoginType.WhatsAppSms -> R.string.whatsapp_option
            is LoginType.Telegram -> R.string.telegram_option
            is LoginType.Guest -> R.string.guest_option
        }
    }

    companion object {

        /**
         * Both checks use equality, so an item whose contents change counts as a different item
         * and is removed and inserted rather than rebound in place.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<LoginTypeItem>() {
            override fun areItemsTheSame(oldItem: LoginTypeItem, newItem: LoginTypeItem): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: LoginTypeItem, newItem: LoginTypeItem): Boolean {
                return oldItem == newItem
            }
        }
    }
}
