/*
 * Records each login event as an info log line under the tag AnalyticsUtility, which the tests
 * read back.
 */
package analytics

import android.util.Log

/**
 * The analytics service is outside this code: each event is written to the log.
 */
class AnalyticsUtility {

    fun trackLogin(type: AnalyticsLoginType, sourceScreen: String, phone: String) {
        Log.i("AnalyticsUtility", "login type=$type sourceScreen=$sourceScreen phone=$phone")
    }
}
