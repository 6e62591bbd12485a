/*
 * Typed holder for a login type row whose root view is itself a TextFieldView.
 */
package ru.lifemart.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import ru.lifemart.android.R

import ui.TextFieldView

class ListItemLoginTypeBinding private constructor(val root: TextFieldView) {

    companion object {

        /**
         * Always inflates detached and adds to parent only when asked, so passing false leaves
         * attaching to the caller, such as a RecyclerView.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.list_item_login_type, parent, false).also { if (attachToParent) parent?.addView(it) })

        fun bind(rootView: View) = ListItemLoginTypeBinding(rootView as TextFieldView)
    }
}
