/*
 * TextView that keeps its start and end icon ids, so setting one side redraws it without losing
 * the other.
 */
package ui

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/**
 * The app's text field: a text with an icon at its start and at its end.
 */
class TextFieldView(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {

    /**
     * 0 means no drawable for setCompoundDrawablesRelativeWithIntrinsicBounds; top and bottom are
     * always cleared.
     */
    private var startIcon = 0
    private var endIcon = 0

    fun setStartIconDrawable(icon: Int) {
        startIcon = icon
        setCompoundDrawablesRelativeWithIntrinsicBounds(startIcon, 0, endIcon, 0)
    }

    fun setEndIconDrawable(icon: Int) {
        endIcon = icon
        setCompoundDrawablesRelativeWithIntrinsicBounds(startIcon, 0, endIcon, 0)
    }
}
