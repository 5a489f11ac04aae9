/*
 * Base for the login variants. It looks up the account and password inputs, their clear buttons,
 * focus check boxes and the password visibility toggle inside a root view. It then wires listeners
 * that keep those controls in step with focus and typing. Subclasses read `accountEdit` and
 * `passwordEdit` in their own init, which runs after this one, and supply `login`. `dispose`
 * passes this instance to `DisposableHolder`.
 */
package com.uc.uwt.common

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView

import com.uc.uwt.R
import com.uc.uwt.bean.CompInfo
import com.sydenex.base.BaseActivity
import com.sydenex.base.service.DisposableHolder

abstract class LoginWay internal constructor(context: BaseActivity, view: View) {
    /**
     * Holds the constructor's activity. It is declared nullable, so subclasses call through it
     * with `?.`.
     */
    val activity: BaseActivity?
    internal val passwordToggle: ImageView?

    private val accountCheckBox: CheckBox?
    private val passwordCheckBox: CheckBox?
    val accountEdit: EditText?
    val passwordEdit: EditText?
    private val accountClearButton: ImageView?
    private val passwordClearButton: ImageView?

    private val accountFocusListener = View.OnFocusChangeListener { _, hasFocus ->
        accountCheckBox?.isChecked = hasFocus
        // The clear button shows only while the field is focused and its trimmed text is
        // non-empty. For example, focusing a field holding "  " keeps the button hidden.
        accountClearButton?.visibility = if (hasFocus) {
            if (accountEdit?.text.toString().trim().isEmpty()) View.INVISIBLE else View.VISIBLE
        } else View.INVISIBLE
    }

    private val passwordFocusListener = View.OnFocusChangeListener { _, hasFocus ->
        passwordCheckBox?.isChecked = hasFocus
        passwordClearButton?.visibility = if (hasFocus) {
            if (passwordEdit?.text.toString().trim().isEmpty()) View.INVISIBLE else View.VISIBLE
        } else View.INVISIBLE
    }

    /**
     * Returns the raw, untrimmed text, or null when the view is missing.
     */
    val accountText: String?
        get() = accountEdit?.text?.toString()

    private val accountWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Uses the raw length without checking focus, so a single space shows the button here
            // even though the focus listener would hide it.
            accountClearButton?.visibility = if ((s?.length ?: 0) > 0) View.VISIBLE else View.INVISIBLE
        }

        override fun afterTextChanged(s: Editable?) {

        }
    }

    private val pwdWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Follows the same rule as the account watcher, applied to the password clear button.
            passwordClearButton?.visibility = if ((s?.length ?: 0) > 0) View.VISIBLE else View.INVISIBLE
        }

        override fun afterTextChanged(s: Editable?) {

        }
    }

    init {
        passwordToggle = view.findViewById<View>(R.id.password_toggle) as ImageView?
        accountCheckBox = view.findViewById<View>(R.id.cb_account) as CheckBox?
        passwordCheckBox = view.findViewById<View>(R.id.cb_password) as CheckBox?

        accountEdit = view.findViewById<View>(R.id.accountEdit) as EditText?
        passwordEdit = view.findViewById<View>(R.id.passwordEdit) as EditText?

        accountClearButton = view.findViewById<View>(R.id.clearAccount) as ImageView?
        passwordClearButton = view.findViewById<View>(R.id.clearPassword) as ImageView?

        accountEdit?.addTextChangedListener(accountWatcher)
        // The watchers are registered here, so text set later by subclass init fires them and can
        // show the clear buttons while unfocused.
        passwordEdit?.addTextChangedListener(pwdWatcher)

        accountEdit?.onFocusChangeListener = accountFocusListener
        passwordEdit?.onFocusChangeListener = passwordFocusListener

        // Setting empty text fires the watcher, which hides the button again.
        passwordClearButton?.setOnClickListener { passwordEdit?.setText("") }
        accountClearButton?.setOnClickListener { accountEdit?.setText("") }

        // Switch between visible password (0x90) and hidden password (0x81) input types
        passwordToggle?.setOnClickListener {
            // Any input type other than the visible one is treated as hidden, so a field starting
            // in any other type becomes visible on the first tap.
            if (passwordEdit?.inputType == 0x90) {
                passwordEdit?.inputType = 0x81
                passwordToggle?.setImageResource(R.drawable.icon_password_visible)

            } else {
                passwordEdit?.inputType = 0x90
                passwordToggle?.setImageResource(R.drawable.icon_password_invisible)
            }

            // Puts the cursor after the last character once the type has changed.
            passwordEdit?.setSelection(passwordEdit?.text?.toString()?.length ?: 0)
        }

        this.activity = context
    }


    /**
     * Receives the selected company or null: `KdLogin` ignores it, and `KyLogin` falls back to the
     * stored code.
     */
    abstract fun login(companyInfo: CompInfo?)

    fun dispose() {
        DisposableHolder.getInstance().dispose(this)
    }

}
