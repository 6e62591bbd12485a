/*
 * Sealed set of login choices, each a serializable data object, so JSON encoded as LoginType names
 * the subtype and can be decoded back.
 */
package auth

import kotlinx.serialization.Serializable

/**
 * The ways a user can log in.
 */
@Serializable
sealed class LoginType {

    @Serializable data object Sms : LoginType()

    @Serializable data object Phone : LoginType()

    @Serializable data object WhatsApp : LoginType()

    @Serializable data object WhatsAppSms : LoginType()

    @Serializable data object Telegram : LoginType()

    @Serializable data object Guest : LoginType()
}
