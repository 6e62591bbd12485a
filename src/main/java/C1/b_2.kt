/*
 * Looks a Bundle key up untyped and narrows the value to clazz through isInstance and cast.
 */
package C1

import android.os.Bundle

object b_2 {

    /**
     * The value under key when it is of that class, else null.
     */
    fun <T> a(bundle: Bundle, key: String, clazz: Class<T>): T? =
        @Suppress("DEPRECATION") bundle.get(key)?.takeIf { clazz.isInstance(it) }?.let { clazz.cast(it) }
}
