/*
 * Shows a department's legal details in a dialog. The details come from a model that newInstance
 * puts into the fragment arguments, and the model is read lazily on first access. onViewCreated
 * turns the model into one multi-line string and shows it. It then hands the same string to
 * bindClickListeners, which wires the close, copy-to-clipboard and share actions. When no model is
 * available, the dialog dismisses itself.
 */
package legalinfo

import C1.b_2

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.core.os.bundleOf

import ru.lifemart.android.R
import ru.lifemart.android.databinding.DialogDepartmentLegalInfoBinding
import ru.lifemart.android.model.DepartmentInfoModel
import ru.lifemart.android.view.base.BaseDialogFragment

import ui.viewBinding

class DepartmentLegalInfoDialog : BaseDialogFragment() {

    override fun getLayoutId(): Int? = R.layout.dialog_department_legal_info

    val binding by viewBinding(DialogDepartmentLegalInfoBinding::bind)

    /**
     * This is null when the dialog was created without arguments; newInstance always sets them.
     */
    val model: DepartmentInfoModel.LegalDetailsModel? by lazy {
        arguments?.let { b_2.a(it, ARG_LEGAL_INFO, DepartmentInfoModel.LegalDetailsModel::class.java) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(binding) {
        super.onViewCreated(view, savedInstanceState)

        model?.let { model ->

            val legalText = formatLegalText(model)
            tvDepartmentLegalInfo.text = legalText

            bindClickListeners(legalText)

            // Returning here skips the dismiss below, so dismiss runs only when model is null.
            return@with
        }

        dismiss()
    }

    /**
     * Nulls count as blank, and with no arguments the result is false, so the last field never
     * gets a trailing line break.
     */
    fun anyNotBlank(vararg strings: String?): Boolean = strings.any { it?.isNotBlank() == true }

    // Non-blank fields are joined, with a line break only when another non-blank field follows.
    fun formatLegalText(model: DepartmentInfoModel.LegalDetailsModel): String = buildString {
        // Fields are appended in this order; for ("A", "", "B", null) the result is "A\nB".
        val fieldsToWrap = arrayOf(model.d(), model.b(), model.c(), model.a())

        for ((fieldIndex, field) in fieldsToWrap.withIndex()) {
            if (field.isNullOrBlank()) continue
            append(field)

            // For the last index the slice is empty, so the check is false there.
            val hasFollowingFields = anyNotBlank(*fieldsToWrap.slice(fieldIndex + 1 ..fieldsToWrap.lastIndex).toTypedArray())
            if (hasFollowingFields) appendLine()
        }
    }

    fun bindClickListeners(legalInfoText: String) = with(binding) {
        btnClose.setOnClickListener { dismiss() }

        val clipboardManager = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        ilDepartmentLegalInfoLayout.setOnClickListener {
            // The copied text is the same formatted string shown in the dialog.
            val clip = ClipData.newPlainText("Legal Info Department", legalInfoText)
            clipboardManager.setPrimaryClip(clip)
            // The end icon stays as the done icon afterwards; nothing here switches it back.
            ilDepartmentLegalInfoLayout.setEndIconDrawable(R.drawable.ic_done)
        }

        btnShare.setOnClickListener {
            val sendIntent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, legalInfoText)
                type = "text/plain"
            }

            // The chooser title is taken from the model's first listed field, and it is null if
            // the model is absent.
            val shareIntent = Intent.createChooser(sendIntent, model?.d())
            startActivity(shareIntent)
        }
    }

    companion object {

        private const val ARG_LEGAL_INFO = "ru.goulash.foodgarden.DepartmentLegalInfoDialog.ARG_LEGAL_INFO"

        fun newInstance(info: DepartmentInfoModel.LegalDetailsModel) = DepartmentLegalInfoDialog().apply {
            arguments = bundleOf(ARG_LEGAL_INFO to info)
        }
    }
}
