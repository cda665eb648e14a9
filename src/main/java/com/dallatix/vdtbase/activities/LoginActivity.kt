/*
 * Drives one authentication form that switches between four modes (log in, sign up, forgotten
 * password and forced password change) by showing and hiding fields and swapping labels. The
 * current mode is held in loginScreenType, and changeLoginScreen is the only place that assigns
 * it; each switch also wipes the inputs and any error through clearAll. The save button picks one
 * of four flows by mode. Each flow runs local checks in a fixed order, stops at the first failure,
 * and only then calls LoginHandler, whose callback either leaves the activity, changes mode or
 * shows an error. Errors are marked by painting a field in the primary color, and the text
 * watchers treat that color as the cue to clear every mark as soon as the user types.
 */
package com.dallatix.vdtbase.activities

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.util.Patterns
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.dallatix.extensions.convertDpToPixel
import com.dallatix.extensions.visible
import com.dallatix.extensions.setVisibleOrGone
import com.dallatix.utilities.BaseActivity
import com.dallatix.vdtbase.R
import com.dallatix.vdtbase.databinding.ActivityLoginBinding
import com.dallatix.vdtbase.dataprovider.AppFlowProvider
import com.dallatix.vdtbase.support.AppActivity
import com.dallatix.vdtbase.support.handlers.LoginHandler
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.util.regex.Pattern

/**
 * Single screen whose behaviour depends on loginScreenType: the same views and the same save
 * button serve every mode, so every handler must read the mode before acting.
 */
class LoginActivity : AppActivity(BaseActivity.SystemUIMode.TRANSPARENT_BAR_LIGHT_BG) {

    private lateinit var binding: ActivityLoginBinding
    /**
     * Starts as LOGIN and changes only through changeLoginScreen. That keeps the visible layout
     * and the flow run by btnSave in step.
     */
    private var loginScreenType: LoginHandler.LoginScreenType = LoginHandler.LoginScreenType.LOGIN
    /**
     * Holds the username field's layout params from inflation. The forgotten-password screen
     * replaces them, and they are put back when leaving that screen: back button, system back, or
     * a successful recovery.
     */
    private lateinit var usernameEditTextPreviousLayoutParams: ViewGroup.LayoutParams

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Captured before any listener can replace the params, so this is the layout defined in
        // the inflated XML.
        usernameEditTextPreviousLayoutParams = binding.editUsername.layoutParams

        // Order matters here. changeLoginScreen first clears and refocuses the username field, and
        // only then are its original constraints restored.
        binding.btnBack.setOnClickListener {
            changeLoginScreen(LoginHandler.LoginScreenType.LOGIN)
            binding.editUsername.layoutParams = usernameEditTextPreviousLayoutParams
        }

        onTextChangingHandlers()
        initPasswordsEditText()

        binding.privacyButton.setOnClickListener {
        }

        // Built once and reused on every forgotten-password click. It anchors the username field
        // below loginDescription with a full-width, wrap-content size.
        val params = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        // Switches to recovery mode and moves the username field under the description with a big
        // top margin, because the password field and other views around it are hidden in this
        // mode.
        binding.forgotPassword.setOnClickListener {
            changeLoginScreen(LoginHandler.LoginScreenType.FORGOT_PASSWORD)
            params.topToBottom = R.id.loginDescription
            val defaultVerticalSpacing = resources.getDimension(R.dimen.big_margin).toInt()
            params.setMargins(0, defaultVerticalSpacing, 0, 0)
            binding.editUsername.layoutParams = params
        }

        // Any previous error label is hidden but keeps its space, so the layout does not jump.
        // Then the flow matching the current mode runs.
        binding.btnSave.setOnClickListener {
            binding.lblErrorMessage.visibility = View.INVISIBLE
            when (loginScreenType) {
                LoginHandler.LoginScreenType.LOGIN -> login()
                LoginHandler.LoginScreenType.SIGNUP -> register()
                LoginHandler.LoginScreenType.FORGOT_PASSWORD -> passwordForgotten()
                LoginHandler.LoginScreenType.CHANGE_PASSWORD -> changePassword()
                else -> {}
            }
        }

        // Toggles only between LOGIN and SIGNUP. In the other two modes a tap changes nothing.
        binding.signUpLink.setOnClickListener {
            if (loginScreenType == LoginHandler.LoginScreenType.LOGIN)
                changeLoginScreen(LoginHandler.LoginScreenType.SIGNUP)
            else if (loginScreenType == LoginHandler.LoginScreenType.SIGNUP)
                changeLoginScreen(LoginHandler.LoginScreenType.LOGIN)
        }
    }

    /**
     * Adds one watcher to each of the five inputs. All five reset the error colors, and only the
     * username watcher also edits what was typed.
     */
    private fun onTextChangingHandlers() {
        binding.editUsername.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            // The check reads the field itself, not s. Calling setText below fires this watcher
            // again, and that second pass finds no spaces and stops, so the recursion ends after
            // one extra call.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Remove white spaces when user writes a username
                if (binding.editUsername.text.toString().isNotEmpty())
                    // Example: typing a space after "ab" gives "ab ", which becomes "ab". The
                    // cursor is then set to position 2, the end of the text.
                    if (binding.editUsername.text.toString().contains(" ")) {
                        binding.editUsername.setText(binding.editUsername.text.toString().replace(" ", ""))
                        // setText moves the cursor to the start. Placing it at the end lets typing
                        // continue naturally.
                        binding.editUsername.setSelection(binding.editUsername.text.length)
                    }

                // "Check" if the color is primary color (which mean the field has an error)
                if (binding.editUsername.currentTextColor == ContextCompat.getColor(this@LoginActivity, R.color.colorPrimary))
                    // printError is the only code shown that paints a field in colorPrimary, so a
                    // match means this field was flagged. resetColor then restores all five
                    // fields, not just this one.
                    resetColor()
            }

            override fun afterTextChanged(s: Editable) {}
        })

        binding.editEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            // Same error-clearing rule as for the username, without any space stripping. Email
            // addresses keep whatever the user types.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // "Check" if the color is primary color (which mean the field has an error)
                if (binding.editEmail.currentTextColor == ContextCompat.getColor(this@LoginActivity, R.color.colorPrimary))
                    resetColor()
            }

            override fun afterTextChanged(s: Editable) {

            }
        })

        binding.oldPasswordEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // "Check" if the color is primary color (which mean the field has an error)
                if (binding.oldPasswordEditText.currentTextColor == ContextCompat.getColor(this@LoginActivity, R.color.colorPrimary))
                    resetColor()
            }

            override fun afterTextChanged(s: Editable) {

            }
        })

        binding.editPasswordEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // "Check" if the color is primary color (which mean the field has an error)
                if (binding.editPasswordEditText.currentTextColor == ContextCompat.getColor(this@LoginActivity, R.color.colorPrimary))
                    resetColor()
            }

            override fun afterTextChanged(s: Editable) {

            }
        })

        binding.confirmPasswordEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // "Check" if the color is primary color (which mean the field has an error)
                if (binding.confirmPasswordEditText.currentTextColor == ContextCompat.getColor(this@LoginActivity, R.color.colorPrimary))
                    resetColor()
            }

            override fun afterTextChanged(s: Editable) {

            }
        })
    }

    /**
     * Replaces the default end-icon action of the three password layouts with the toggle below, so
     * the eye drawable can be chosen here. It also blocks whitespace in those fields.
     */
    private fun initPasswordsEditText() {
        binding.oldPassword.setEndIconOnClickListener {
            originalEndIconPasswordToggleBehavior(binding.oldPassword)
        }
        binding.editPassword.setEndIconOnClickListener {
            originalEndIconPasswordToggleBehavior(binding.editPassword)
        }
        binding.confirmPassword.setEndIconOnClickListener {
            originalEndIconPasswordToggleBehavior(binding.confirmPassword)
        }

        // Strip any whitespace typed or pasted into the password fields
        val filter = InputFilter { source, _, _, _, _, _ ->
            source.toString().filterNot { it.isWhitespace() }
        }
        // One filter instance is shared by the three fields. It returns the inserted text without
        // whitespace, so a pasted "ab c" becomes "abc". Assigning a new array replaces any filters
        // the fields had before.
        binding.oldPasswordEditText.filters = arrayOf(filter)
        binding.editPasswordEditText.filters = arrayOf(filter)
        binding.confirmPasswordEditText.filters = arrayOf(filter)
    }

    /**
     * Called by the end icons with reset false, which flips between shown and hidden.
     * changeLoginScreen calls it with reset true, which forces the hidden state.
     */
    private fun originalEndIconPasswordToggleBehavior(
        passwordTextInput: TextInputLayout,
        reset: Boolean = false
    ): Boolean {
        // Toggles the password visibility of the field; with reset the password is always hidden

        val passwordEditText = passwordTextInput.editText
        // Returns true and changes nothing when the layout has no EditText attached. In every
        // other case the method returns false.
        passwordEditText ?: return true

        // selectionEnd is -1 when there is no selection. The guard further down skips restoring
        // the cursor in that case.
        val selection: Int = passwordEditText.selectionEnd
        val hasPasswordTransformation: Boolean =
            passwordEditText.transformationMethod is PasswordTransformationMethod
        // With reset false, a hidden password becomes shown (null method), and a shown one becomes
        // hidden again. With reset true, the else branch always runs.
        passwordEditText.transformationMethod = if (!reset && hasPasswordTransformation) {
            // No password transformation, we clear the transformationMethod that
            // was set on the EditText
            null
        } else {
            // Password transformation is needed, so we (re-)set it on the EditText
            PasswordTransformationMethod.getInstance()
        }

        // The icon follows the state the field actually ended up in: a null transformation means
        // the text is readable.
        changeEndIconDrawable(passwordTextInput, passwordEditText.transformationMethod == null)

        // Changing the transformation method can move the cursor, so the saved position is set
        // again.
        if (selection >= 0) {
            passwordEditText.setSelection(selection)
        }

        return false
    }

    /**
     * Picks one of two drawables from isPasswordVisible, so the icon stays in step with the
     * field's transformation state.
     */
    private fun changeEndIconDrawable(
        passwordTextInput: TextInputLayout,
        isPasswordVisible: Boolean
    ) {
        if (isPasswordVisible)
            passwordTextInput.endIconDrawable = ContextCompat.getDrawable(this, R.drawable.occhio_off)
        else
            passwordTextInput.endIconDrawable = ContextCompat.getDrawable(this, R.drawable.occhio_on)
    }

    /**
     * Checks run in this order: both fields filled, username at least 6 characters, then password
     * strength. The first failure shows its message and stops, so only one error appears at a
     * time.
     */
    private fun login() {
        // Check if any field is empty
        val loginFields = listOf(binding.editUsername, binding.editPasswordEditText)
        if (isMissingAnyField(loginFields))
            return

        // Check if username is at least 6 characters long
        if (isUsernameTooShort())
            return

        // Check the criterias of the password which is secure
        if (isInvalidPasswordFormat(listOf(binding.editPasswordEditText)))
            return

        // Enable loader
        binding.spinner.visibility = View.VISIBLE

        // Call the handler
        val loginHandler = LoginHandler()
        val loginData = LoginHandler.LoginData(
            username = binding.editUsername.text.toString(),
            password = binding.editPasswordEditText.text.toString()
        )
        // The spinner is hidden before any branch runs, so it goes away whatever the result.
        loginHandler.login(loginData) { result ->
            print(result)
            binding.spinner.visibility = View.GONE // Disable loader

            when (result) {
                LoginHandler.LoginResult.LOGGED -> {
                    // Logged in
                    AppFlowProvider.launchNextActivity(this)
                    finish()
                }

                LoginHandler.LoginResult.USER_NOT_EXIST -> {
                    // User does not exist
                    val message = getString(R.string.wrong_login_data)
                    // Show error message
                    printError(message, null)
                }

                LoginHandler.LoginResult.WRONG_USERNAME_PASSWORD -> {
                    // Wrong credentials, same message as a missing user
                    val message = getString(R.string.wrong_login_data)
                    // Show error message
                    printError(message, null)
                }

                LoginHandler.LoginResult.CONNECTION_ERROR -> {
                    // Connection error
                    val message = getString(R.string.no_connection_available)
                    // Show error message
                    printError(message, null)
                }

                // The username is kept on this screen: clearAll skips clearing it in
                // CHANGE_PASSWORD mode, and changePassword later sends it to the handler. The
                // password fields are emptied.
                LoginHandler.LoginResult.TEMPORARY_PASSWORD -> {
                    // Change the layout
                    changeLoginScreen(LoginHandler.LoginScreenType.CHANGE_PASSWORD)
                }
            }
        }
    }

    /**
     * Old error colors are cleared first, so a field flagged on an earlier attempt is not still
     * red when a different check fails.
     */
    private fun register() {
        // Validation order: all four fields filled, username length, email format, password
        // strength, password and confirmation equal, then the privacy checkbox. Only the first
        // failure is reported.
        resetColor()

        // Check if any field is empty
        val signUpData = listOf(
            binding.editUsername,
            binding.editEmail,
            binding.editPasswordEditText,
            binding.confirmPasswordEditText
        )
        if (isMissingAnyField(signUpData))
            return

        // Check if username is at least 6 characters long
        if (isUsernameTooShort())
            return

        // Check first if the email is correct
        if (isIncorrectEmail())
            return

        // Check the criterias of the password which is secure
        if (isInvalidPasswordFormat(listOf(binding.editPasswordEditText)))
            return

        // Check if password are different
        if (arePasswordDifferent())
            return

        // Check if accepted privacy
        if (!binding.checkbox.isChecked) {
            val errorMessage = getString(R.string.accept_privacy)
            // Show error message
            printError(errorMessage, null)
            return
        }

        // Enable loader
        binding.spinner.visibility = View.VISIBLE

        // Call the handler
        val loginHandler = LoginHandler()
        val loginData = LoginHandler.SignInData(
            username = binding.editUsername.text.toString(),
            email = binding.editEmail.text.toString(),
            password = binding.editPasswordEditText.text.toString()
        )
        // The server's answer is checked only after every local rule has passed. Taken email or
        // username highlights the matching field, a weak password highlights the password field,
        // and the remaining errors only set the label.
        loginHandler.signUp(loginData) { resultSign ->
            print(resultSign)
            binding.spinner.visibility = View.GONE // Disable loader

            when (resultSign) {
                LoginHandler.SignInResult.SIGNED -> {
                    // Signed up
                    AppFlowProvider.launchNextActivity(this)
                    finish()
                }

                // The email is marked so that typing in it clears the error through its watcher.
                LoginHandler.SignInResult.EMAIL_TAKEN -> {
                    // Email already exist
                    val message = getString(R.string.existing_email)
                    // Show error message
                    printError(message, binding.editEmail)
                }

                LoginHandler.SignInResult.USERNAME_TAKEN -> {
                    // Username already exist
                    val message = getString(R.string.username_already_used)
                    // Show error message
                    printError(message, binding.editUsername)
                }

                LoginHandler.SignInResult.WRONG_DATA -> {
                    // Wrong data
                    val message = getString(R.string.wrong_login_data)
                    // Show error message
                    printError(message, null)
                }

                LoginHandler.SignInResult.CONNECTION_ERROR -> {
                    // Connection error
                    val message = getString(R.string.no_connection_available)
                    // Show error message
                    printError(message, null)
                }

                LoginHandler.SignInResult.WEAK_PASSWORD -> {
                    // Weak password
                    val message = getString(R.string.weak_password)
                    // Show error message
                    printError(message, binding.editPasswordEditText)
                }
            }
        }
    }

    /**
     * Only the username is shown on this screen, so only its presence and its minimum length of 6
     * are checked before the request.
     */
    private fun passwordForgotten() {
        // Check if any field is empty
        val resetPasswordData = listOf(binding.editUsername)
        if (isMissingAnyField(resetPasswordData))
            return

        // Check if username is at least 6 characters long
        if (isUsernameTooShort())
            return

        // Enable loader
        binding.spinner.visibility = View.VISIBLE

        // Call the handler
        val loginHandler = LoginHandler()
        val loginData = LoginHandler.RecoverPasswordData(
            username = binding.editUsername.text.toString()
        )
        loginHandler.passwordForgotten(loginData) { resultSign ->
            print(resultSign)
            binding.spinner.visibility = View.GONE // Disable loader

            when (resultSign) {
                // The original constraints are restored before switching. The recovery layout
                // anchored the field to loginDescription, which the LOGIN screen shows again.
                LoginHandler.PasswordRecoverResult.PASSWORD_RECOVERED -> {
                    // Password recovered
                    binding.editUsername.layoutParams = usernameEditTextPreviousLayoutParams
                    changeLoginScreen(LoginHandler.LoginScreenType.LOGIN)
                }

                LoginHandler.PasswordRecoverResult.USERNAME_EMAIL_NOT_FOUND -> {
                    // Email does not exist
                    val message = getString(R.string.wrong_email)
                    // Show error message on the username, the field this screen shows
                    printError(message, binding.editUsername)
                }

                LoginHandler.PasswordRecoverResult.CONNECTION_ERROR -> {
                    // Connection error
                    val message = getString(R.string.no_connection_available)
                    // Show error message
                    printError(message, null)
                }
            }
        }
    }

    /**
     * The username is not validated here. It is hidden in this mode and still holds the value kept
     * from the login attempt that led to this screen.
     */
    private fun changePassword() {
        resetColor()

        // Check if any field is empty
        val loginData =
            listOf(binding.oldPasswordEditText, binding.editPasswordEditText, binding.confirmPasswordEditText)
        // After presence, both the old and the new password must pass the strength rule. The
        // confirmation is covered later by the equality check.
        if (isMissingAnyField(loginData))
            return

        // Check the criterias of the password is secure
        if (isInvalidPasswordFormat(listOf(binding.oldPasswordEditText, binding.editPasswordEditText)))
            return

        // Check if the password and confirm password are different
        if (arePasswordDifferent())
            return

        // Check if the new password is not the same as the old one
        val oldPassword = binding.oldPasswordEditText.text.toString()
        // Example: old "Abc12!" and new "Abc12!" pass every earlier check but are rejected here,
        // and the new-password field is flagged.
        if (oldPassword == binding.editPasswordEditText.text.toString()) {
            val message = getString(R.string.different_password)
            // Show error message
            printError(message, binding.editPasswordEditText)
            return
        }

        // Enable loader
        binding.spinner.visibility = View.VISIBLE

        // Call the handler
        val loginHandler = LoginHandler()
        // The username comes from the hidden field. It is still filled because the switch to
        // CHANGE_PASSWORD did not clear it.
        val changePasswordData = LoginHandler.ChangePasswordData(
            username = binding.editUsername.text.toString(),
            oldPassword = binding.oldPasswordEditText.text.toString(),
            newPassword = binding.editPasswordEditText.text.toString(),
        )
        loginHandler.changePassword(changePasswordData) { resultSign ->
            binding.spinner.visibility = View.GONE // Disable loader

            when (resultSign) {
                // On success the LOGIN screen is shown with emptied fields, so the user signs in
                // again with the new password.
                LoginHandler.ChangePasswordResult.PASSWORD_CHANGED -> {
                    // Password changed
                    changeLoginScreen(LoginHandler.LoginScreenType.LOGIN)
                }

                LoginHandler.ChangePasswordResult.USERNAME_NOT_FOUND -> {
                    // Username not found
                    val message = getString(R.string.username_error)
                    // Show error message
                    printError(message, null)
                }

                LoginHandler.ChangePasswordResult.WRONG_USERNAME_PASSWORD -> {
                    // Wrong username password
                    val message = getString(R.string.old_password_wrong)
                    // Show error message
                    printError(message, binding.oldPasswordEditText)
                }

                LoginHandler.ChangePasswordResult.UNAUTHORIZED -> {
                    // Not authorized
                    val message = getString(R.string.not_authorized)
                    // Show error message
                    printError(message, null)
                }

                LoginHandler.ChangePasswordResult.CONNECTION_ERROR -> {
                    // Connection error
                    val message = getString(R.string.no_connection_available)
                    // Show error message
                    printError(message, null)
                }
            }
        }
    }

    /**
     * Walks the list in order and stops at the first blank field, counting whitespace-only text as
     * blank. The message takes that field's hint in lower case, so which field is named depends on
     * the list order given by the caller.
     */
    private fun isMissingAnyField(editTexts: List<EditText>): Boolean {
        editTexts.forEach {
            if (it.text.toString().isBlank()) {
                val errorMessage = String.format(
                    getString(R.string.field_empty),
                    it.hint.toString().lowercase()
                )
                printError(errorMessage, it)
                return true
            }
        }
        return false
    }

    /**
     * The text is trimmed before measuring. Example: "abcde" has length 5, which is below 6, so an
     * error is shown and the method returns true. "abcdef" passes.
     */
    private fun isUsernameTooShort(): Boolean {
        val username = binding.editUsername.text.toString()
        if (username.trim().length < 6) {
            val errorMessage = getString(R.string.weak_username)

            // Show error message
            printError(errorMessage, binding.editUsername)
            return true
        }
        return false
    }

    /**
     * Fails if Android's EMAIL_ADDRESS pattern does not match the whole text, or if the text is
     * shorter than 6 characters. A 5-character address is therefore rejected even when it has a
     * valid shape.
     */
    private fun isIncorrectEmail(): Boolean {
        if (!Patterns.EMAIL_ADDRESS.matcher(binding.editEmail.text.toString()).matches() || binding.editEmail.text.length < 6) {
            val errorMessage = String.format(
                getString(R.string.field_valid),
                "indirizzo email"
            )

            // Show error message
            printError(errorMessage, binding.editEmail)
            return true
        }
        return false
    }

    /**
     * This is an exact string comparison. Whitespace cannot differ between the two fields because
     * the input filter removes it from both.
     */
    private fun arePasswordDifferent(): Boolean {
        val password = binding.editPasswordEditText.text.toString()
        val confirmPassword = binding.confirmPasswordEditText.text.toString()
        if (password != confirmPassword) {
            val errorMessage = getString(R.string.confirm_password_failed)
            // Show error message
            printError(errorMessage, binding.confirmPasswordEditText)
            return true
        }
        return false
    }

    /**
     * The lookaheads require a digit, a lowercase letter, an uppercase letter, and one character
     * that is not a word character, a digit, whitespace or a colon, with 6 or more characters in
     * total. "Abc12!" matches. "Abc123" fails for lack of a special character, and "Abc12_" fails
     * because the underscore counts as a word character.
     */
    private fun isInvalidPasswordFormat(passwordEditTexts: List<TextInputEditText>): Boolean {
        // At least 6 chars with a digit, a lowercase, an uppercase and a special character
        var pattern =
            Pattern.compile("^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[^\\w\\d\\s:]).{6,}$")
        // The first field that fails is flagged and stops the loop, so in change-password mode a
        // weak old password is reported before the new one is checked.
        for (passwordEditText in passwordEditTexts) {
            if (!pattern.matcher(passwordEditText.text.toString()).matches()) {
                val message = getString(R.string.weak_password)
                // Show error message
                printError(message, passwordEditText)
                return true
            }
        }

        return false
    }

    /**
     * This is the single place where the mode changes. Every switch clears all inputs, hides the
     * error, relays out the save button where needed and hides all passwords again.
     */
    private fun changeLoginScreen(loginScreenType: LoginHandler.LoginScreenType) {
        // Must be assigned before clearAll, because clearAll reads the new mode to decide whether
        // to keep the username and where to put focus.
        this.loginScreenType = loginScreenType

        clearAll()

        // Visibility per mode: FORGOT_PASSWORD shows only the username. CHANGE_PASSWORD shows the
        // old, new and confirm passwords. SIGNUP adds the email, the confirmation and the privacy
        // controls. LOGIN shows the username, the password and the forgot link.
        binding.btnBack.setVisibleOrGone(loginScreenType == LoginHandler.LoginScreenType.FORGOT_PASSWORD)
        binding.loginDescription.setVisibleOrGone(
            loginScreenType == LoginHandler.LoginScreenType.SIGNUP ||
                    loginScreenType == LoginHandler.LoginScreenType.LOGIN
        )
        binding.editUsername.setVisibleOrGone(loginScreenType != LoginHandler.LoginScreenType.CHANGE_PASSWORD)
        binding.editEmail.setVisibleOrGone(loginScreenType == LoginHandler.LoginScreenType.SIGNUP)
        binding.oldPassword.setVisibleOrGone(loginScreenType == LoginHandler.LoginScreenType.CHANGE_PASSWORD)
        binding.editPassword.setVisibleOrGone(loginScreenType != LoginHandler.LoginScreenType.FORGOT_PASSWORD)
        binding.confirmPassword.setVisibleOrGone(
            loginScreenType == LoginHandler.LoginScreenType.SIGNUP || loginScreenType == LoginHandler.LoginScreenType.CHANGE_PASSWORD
        )
        binding.privacyRememberContainer.setVisibleOrGone(
            loginScreenType == LoginHandler.LoginScreenType.SIGNUP
                    || loginScreenType == LoginHandler.LoginScreenType.LOGIN
        )
        binding.checkbox.visible = loginScreenType == LoginHandler.LoginScreenType.SIGNUP
        binding.privacyButton.setVisibleOrGone(loginScreenType == LoginHandler.LoginScreenType.SIGNUP)
        binding.forgotPassword.setVisibleOrGone(loginScreenType == LoginHandler.LoginScreenType.LOGIN)
        binding.bottomContainer.setVisibleOrGone(
            loginScreenType == LoginHandler.LoginScreenType.SIGNUP ||
                    loginScreenType == LoginHandler.LoginScreenType.LOGIN
        )

        // Set correct layout params for login action button
        val params = ConstraintLayout.LayoutParams(
            0,
            50.convertDpToPixel
        )
        // The button is 50dp high and width 0, so its width comes from its start and end
        // constraints, between btnSkip and the container's end.
        val defaultVerticalSpacing = resources.getDimension(R.dimen.default_margin).toInt()
        // Only LOGIN and CHANGE_PASSWORD replace the button's params. SIGNUP and FORGOT_PASSWORD
        // keep whatever the previous mode set.
        when (loginScreenType) {
            LoginHandler.LoginScreenType.LOGIN -> {
                // Visible here and in SIGNUP. FORGOT_PASSWORD makes it invisible but keeps its
                // space, and CHANGE_PASSWORD removes it from the layout.
                binding.btnSkip.visibility = View.VISIBLE

                params.topToBottom = R.id.lblErrorMessage
                params.startToEnd = R.id.btnSkip
                params.endToEnd = R.id.loginContainer
                params.setMargins(
                    defaultVerticalSpacing,
                    defaultVerticalSpacing,
                    0,
                    0
                )
                // LOGIN gives a start margin, which separates the button from btnSkip.
                // CHANGE_PASSWORD sets that margin to 0 because btnSkip is gone there.
                binding.btnSave.layoutParams = params
                binding.loginSubtitle.text = getString(R.string.login_subtitle)
                binding.loginTitle.text = getString(R.string.login_title)
                binding.loginDescription.text = getString(R.string.login_description)
                // The hint is reset to the plain label because CHANGE_PASSWORD renames it. SIGNUP
                // is entered only from LOGIN, so it keeps this hint.
                binding.editPasswordEditText.hint = getString(R.string.password)
                binding.btnSave.text = getString(R.string.save_login)
                binding.noAccount.text = getString(R.string.create_account)
                binding.signUpLink.text = getString(R.string.create_account_button)
            }
            LoginHandler.LoginScreenType.SIGNUP -> {
                binding.btnSkip.visibility = View.VISIBLE

                binding.loginSubtitle.text = getString(R.string.signup_subtitle)
                binding.loginTitle.text = getString(R.string.signup_title)
                binding.loginDescription.text = getString(R.string.signup_description)
                binding.btnSave.text = getString(R.string.save_signup)
                binding.noAccount.text = getString(R.string.existent_account)
                binding.signUpLink.text = getString(R.string.existent_account_button)
            }
            LoginHandler.LoginScreenType.FORGOT_PASSWORD -> {
                // FORGOT_PASSWORD changes only the titles and the button label. Its username
                // placement is handled by the forgotPassword click listener.
                binding.btnSkip.visibility = View.INVISIBLE

                binding.loginSubtitle.text = getString(R.string.reset_password_subtitle)
                binding.loginTitle.text = getString(R.string.reset_password_title)
                binding.btnSave.text = getString(R.string.save_reset)
            }
            LoginHandler.LoginScreenType.CHANGE_PASSWORD -> {
                binding.btnSkip.visibility = View.GONE

                params.topToBottom = R.id.lblErrorMessage
                params.startToEnd = R.id.btnSkip
                params.endToEnd = R.id.loginContainer
                params.setMargins(
                    0,
                    defaultVerticalSpacing,
                    0,
                    0
                )
                // Same anchors as LOGIN, without the start margin.
                binding.btnSave.layoutParams = params

                binding.loginTitle.text = getString(R.string.change_password_title)
                binding.loginSubtitle.text = getString(R.string.change_password_subtitle)
                binding.btnSave.text = getString(R.string.save_change)
                binding.editPasswordEditText.hint = getString(R.string.new_password)
            }
            else -> {}
        }

        // Hide the passwords again in all the password fields
        originalEndIconPasswordToggleBehavior(binding.oldPassword, true)
        // reset true forces each field back to hidden text and the matching icon, so a password
        // shown on one screen is never left visible on the next.
        originalEndIconPasswordToggleBehavior(binding.editPassword, true)
        originalEndIconPasswordToggleBehavior(binding.confirmPassword, true)
    }

    /**
     * Shows the message in the shared label and, when a field is given, paints its text and hint
     * in colorPrimary. That color is what the watchers compare against to detect a flagged field.
     */
    private fun printError(errorMessage: String, editText: EditText?) {
        binding.lblErrorMessage.text = errorMessage
        binding.lblErrorMessage.visibility = View.VISIBLE
        // When editText is null, only the label is changed and no field is marked.
        editText?.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
        editText?.setHintTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
    }

    /**
     * Resets the form for a new mode: hides the keyboard, empties the fields, sets focus and
     * removes any error marks and text.
     */
    private fun clearAll() {
        // Hide keyboard
        val view: View? = currentFocus
        // The keyboard can be hidden only through a focused view's window token, so nothing
        // happens when no view has focus.
        if (view != null) {
            (getSystemService(
                Context.INPUT_METHOD_SERVICE
            ) as? InputMethodManager)?.hideSoftInputFromWindow(
                view.windowToken,
                0
            )
        }

        // Main username
        if (loginScreenType != LoginHandler.LoginScreenType.CHANGE_PASSWORD) {
            // The username is cleared on every mode except CHANGE_PASSWORD, where it must survive
            // for the change request. Focus goes to the first field shown on the new screen.
            binding.editUsername.text.clear()
            binding.editUsername.requestFocus()
        } else {
            binding.oldPasswordEditText.requestFocus()
        }

        // All fields
        binding.editEmail.text.clear()
        // The safe-call operator is used because the text of a TextInputEditText can be null,
        // while editEmail's text is used directly.
        binding.oldPasswordEditText.text?.clear()
        binding.editPasswordEditText.text?.clear()
        binding.confirmPasswordEditText.text?.clear()

        // Hide any error
        resetColor()
        binding.lblErrorMessage.visibility = View.INVISIBLE
        binding.lblErrorMessage.text = ""
    }

    /**
     * Restores the normal hint and text colors of all five inputs, whichever one was flagged. This
     * also removes the colorPrimary marker that the watchers look for.
     */
    private fun resetColor() {
        // Hint color
        binding.editUsername.setHintTextColor(
            ContextCompat.getColor(
                this,
                R.color.colorTextSecondaryDark
            )
        )
        binding.editEmail.setHintTextColor(
            ContextCompat.getColor(
                this,
                R.color.colorTextSecondaryDark
            )
        )
        binding.oldPasswordEditText.setHintTextColor(
            ContextCompat.getColor(
                this,
                R.color.colorTextSecondaryDark
            )
        )
        binding.editPasswordEditText.setHintTextColor(
            ContextCompat.getColor(
                this,
                R.color.colorTextSecondaryDark
            )
        )
        binding.confirmPasswordEditText.setHintTextColor(
            ContextCompat.getColor(
                this,
                R.color.colorTextSecondaryDark
            )
        )

        // Text color
        binding.editUsername.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.colorTextPrimaryDark
            )
        )
        binding.editEmail.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.colorTextPrimaryDark
            )
        )
        binding.oldPasswordEditText.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.colorTextPrimaryDark
            )
        )
        binding.editPasswordEditText.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.colorTextPrimaryDark
            )
        )
        binding.confirmPasswordEditText.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.colorTextPrimaryDark
            )
        )
    }

    /**
     * Leaves the form without signing in, using the same navigation call and finish as the success
     * paths.
     */
    fun salta(view: View) {
        AppFlowProvider.launchNextActivity(this)
        finish()
    }

    /**
     * Only the recovery screen reacts: it returns to LOGIN and restores the username layout. In
     * every other mode the press does nothing shown here, and the activity stays open.
     */
    override fun onBackPressed() {
        if (loginScreenType == LoginHandler.LoginScreenType.FORGOT_PASSWORD) {
            changeLoginScreen(LoginHandler.LoginScreenType.LOGIN)
            binding.editUsername.layoutParams = usernameEditTextPreviousLayoutParams
        }
    }
}
