/*
 * Typed holder for the legal info dialog's views, built by looking each one up in an inflated
 * root.
 */
package ru.lifemart.android.databinding

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import ru.lifemart.android.R

import ui.TextFieldView

class DialogDepartmentLegalInfoBinding private constructor(
    val root: LinearLayout,
    val btnClose: Button,
    val btnShare: Button,
    val ilDepartmentLegalInfoLayout: TextFieldView,
    val tvDepartmentLegalInfo: TextView,
) {

    companion object {

        /**
         * The root must be a LinearLayout and every id must be present, else the cast or
         * requireViewById throws.
         */
        fun bind(rootView: View) = DialogDepartmentLegalInfoBinding(
            rootView as LinearLayout,
            rootView.requireViewById(R.id.btnClose),
            rootView.requireViewById(R.id.btnShare),
            rootView.requireViewById(R.id.ilDepartmentLegalInfoLayout),
            rootView.requireViewById(R.id.tvDepartmentLegalInfo),
        )
    }
}
