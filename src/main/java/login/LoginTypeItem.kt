/*
 * Wraps a LoginType as one row of the login type list.
 */
package login

import auth.LoginType

data class LoginTypeItem(val loginType: LoginType)
