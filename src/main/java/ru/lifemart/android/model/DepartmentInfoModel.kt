/*
 * Serializable holder of four optional strings that the legal info dialog formats, copies and
 * shares.
 */
package ru.lifemart.android.model

import java.io.Serializable

class DepartmentInfoModel {

    class LegalDetailsModel(private val a: String?, private val b: String?, private val c: String?, private val d: String?) : Serializable {

        fun a() = a

        fun b() = b

        fun c() = c

        fun d() = d
    }
}
