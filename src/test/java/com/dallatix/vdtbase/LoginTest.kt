package com.dallatix.vdtbase

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.dallatix.vdtbase.activities.IntroActivity
import com.dallatix.vdtbase.activities.LoginActivity
import com.dallatix.vdtbase.activities.MainActivity
import com.dallatix.vdtbase.dataprovider.AppFlowProvider
import com.dallatix.vdtbase.support.AppAlertsProvider
import com.dallatix.vdtbase.support.Preferences
import com.dallatix.vdtbase.support.handlers.LoginHandler
import com.dallatix.virtuallyyours.EngineFixture
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.login.LoginServer

/** Job 26: the login screen on the sign-in stand-in: sign up, log in, recover and change a password, skip. */
class LoginTest : AppTestBase() {
    private val login = LoginServer()

    @Before fun startLogin() {
        login.start(0)
        System.setProperty("vdtbase.login.url", login.url())
    }

    @After fun stopLogin() {
        login.stop()
        System.clearProperty("vdtbase.login.url")
    }

    /** Main's login alert, as its gate shows it; its button opens the login screen. */
    private fun loginScreen(): LoginActivity {
        importContent()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppAlertsProvider.getLoginAlert(main).mCallback!!.onButtonClicked(null)
        return nextScreen(main) as LoginActivity
    }

    private fun LoginActivity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    private fun LoginActivity.tap(id: Int) {
        findViewById<View>(id).performClick()
        EngineFixture.idleUntil { findViewById<View>(R.id.spinner).visibility != View.VISIBLE }
    }

    private fun LoginActivity.logIn(username: String, password: String) {
        type(R.id.editUsername, username)
        type(R.id.editPasswordEditText, password)
        tap(R.id.btnSave)
    }

    private val LoginActivity.error get() = findViewById<TextView>(R.id.lblErrorMessage).let { if (it.visibility == View.VISIBLE) "${it.text}" else "" }

    private fun signedUp(username: String, email: String, password: String) {
        var result: LoginHandler.SignInResult? = null
        LoginHandler().signUp(LoginHandler.SignInData(username, email, password)) { result = it }
        EngineFixture.idleUntil { result != null }
        assertEquals(LoginHandler.SignInResult.SIGNED, result)
        Preferences.userToken = ""
    }

    @Test fun signUpLogsTheUserInAndTheFlowLetsThemThrough() {
        val screen = loginScreen()
        screen.tap(R.id.signUpLink)
        screen.type(R.id.editUsername, "mario.rossi")
        screen.type(R.id.editEmail, "mario@example.org")
        screen.type(R.id.editPasswordEditText, "Forza1!")
        screen.type(R.id.confirmPasswordEditText, "Forza1!")
        screen.findViewById<CheckBox>(R.id.checkbox).isChecked = true
        screen.tap(R.id.btnSave)

        assertEquals("", screen.error)
        assertTrue(LoginHandler.isUserLogged())
        assertEquals("mario.rossi", LoginHandler.getUsername())
        assertEquals(MainActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertTrue(screen.isFinishing)
        // the gate after the intro: a logged user goes on to Main
        AppFlowProvider.launchNextActivity(screen, IntroActivity::class.java.name)
        assertEquals(MainActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test fun aRecoveredPasswordIsTemporaryAndIsChangedBeforeLoggingIn() {
        signedUp("giulia.b", "giulia@example.org", "Calcio9?")
        val screen = loginScreen()
        screen.tap(R.id.forgotPassword)
        screen.type(R.id.editUsername, "giulia.b")
        screen.tap(R.id.btnSave)
        assertTrue(screen.findViewById<View>(R.id.forgotPassword).isShown)

        val temporary = login.lastMailTo("giulia@example.org")
        screen.logIn("giulia.b", temporary)
        assertEquals(screen.getString(R.string.change_password_title), screen.findViewById<TextView>(R.id.loginTitle).text.toString())
        assertTrue(screen.findViewById<View>(R.id.oldPassword).isShown)
        assertFalse(LoginHandler.isUserLogged())

        screen.type(R.id.oldPasswordEditText, temporary)
        screen.type(R.id.editPasswordEditText, "Rigore7&")
        screen.type(R.id.confirmPasswordEditText, "Rigore7&")
        screen.tap(R.id.btnSave)
        assertEquals(screen.getString(R.string.login_title), screen.findViewById<TextView>(R.id.loginTitle).text.toString())

        screen.logIn("giulia.b", "Rigore7&")
        assertTrue(LoginHandler.isUserLogged())
        assertEquals(MainActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test fun skipGoesOnWithoutLoggingIn() {
        val screen = loginScreen()
        screen.findViewById<View>(R.id.btnSkip).performClick()
        assertFalse(LoginHandler.isUserLogged())
        assertEquals(MainActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertTrue(screen.isFinishing)
    }

    @Test fun emptyFieldsWeakPasswordsWrongPasswordsTakenNamesAndUnknownUsersAreRefused() {
        signedUp("luca.verdi", "luca@example.org", "Porta3$")
        val screen = loginScreen()
        screen.tap(R.id.btnSave)
        assertEquals(screen.getString(R.string.field_empty, screen.getString(R.string.username).lowercase()), screen.error)
        screen.logIn("luca.verdi", "porta")
        assertEquals(screen.getString(R.string.weak_password), screen.error)
        assertEquals(1, login.requests().size) // only the sign-up: weak passwords are refused before any request
        screen.logIn("luca.verdi", "Palo4$$")
        assertEquals(screen.getString(R.string.wrong_login_data), screen.error)
        screen.logIn("nessuno.qui", "Porta3$")
        assertEquals(screen.getString(R.string.wrong_login_data), screen.error)
        assertFalse(LoginHandler.isUserLogged())

        screen.tap(R.id.forgotPassword)
        screen.type(R.id.editUsername, "nessuno.qui")
        screen.tap(R.id.btnSave)
        assertEquals(screen.getString(R.string.wrong_email), screen.error)

        screen.tap(R.id.btnBack)
        screen.tap(R.id.signUpLink)
        screen.type(R.id.editUsername, "luca.verdi")
        screen.type(R.id.editEmail, "altro@example.org")
        screen.type(R.id.editPasswordEditText, "Traversa5%")
        screen.type(R.id.confirmPasswordEditText, "Traversa5%")
        screen.findViewById<CheckBox>(R.id.checkbox).isChecked = true
        screen.tap(R.id.btnSave)
        assertEquals(screen.getString(R.string.username_already_used), screen.error)
        assertFalse(screen.isFinishing)
    }

    @Test fun repliesWithoutTokensOrWithPlainTextErrorsAreConnectionErrors() {
        signedUp("anna.neri", "anna@example.org", "Gol8+gol")
        val results = mutableListOf<Any>()
        // a 200 reply without tokens (the recovery's), then a 404 in plain text
        System.setProperty("vdtbase.login.url", login.url() + "/recover")
        LoginHandler().login(LoginHandler.LoginData("anna.neri", "Gol8+gol")) { results += it }
        EngineFixture.idleUntil { results.size == 1 }
        System.setProperty("vdtbase.login.url", login.url() + "/nowhere")
        LoginHandler().login(LoginHandler.LoginData("anna.neri", "Gol8+gol")) { results += it }
        EngineFixture.idleUntil { results.size == 2 }
        LoginHandler().signUp(LoginHandler.SignInData("anna.neri", "anna@example.org", "Gol8+gol")) { results += it }
        EngineFixture.idleUntil { results.size == 3 }
        assertEquals(listOf(LoginHandler.LoginResult.CONNECTION_ERROR, LoginHandler.LoginResult.CONNECTION_ERROR, LoginHandler.SignInResult.WRONG_DATA), results)
        assertFalse(LoginHandler.isUserLogged())
    }
}
