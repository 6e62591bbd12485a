/*
 * Login kinds used in analytics events; the tests map Guest and null to PHONE.
 */
package analytics

enum class AnalyticsLoginType { SMS, WHATSAPP, WHATSAPP_SMS, TELEGRAM, PHONE }
