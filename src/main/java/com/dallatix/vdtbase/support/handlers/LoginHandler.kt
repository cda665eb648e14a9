/*
 * Sends login, sign-up, password recovery and password change requests as JSON POST bodies through
 * AndroidNetworking, and reports each outcome to a callback supplied by the caller as one of the
 * nested result enums. Each request body comes from the matching data class's toJson. Each
 * endpoint path is appended to a base URL read from the vdtbase.login.url system property, which
 * has a built-in default. When login or sign-up succeeds, the returned token pair and the username
 * are stored in Preferences, and the companion reads those same fields to tell whether a user is
 * logged in. Failed requests are classified by the integer code field of the JSON error body, and
 * an empty or missing body is reported as a connection error.
 */
package com.dallatix.vdtbase.support.handlers

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.JSONObjectRequestListener
import com.androidnetworking.interfaces.OkHttpResponseListener
import com.dallatix.vdtbase.support.Preferences
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject

/**
 * Handles all login/signIn/recoverPassword/changePassword requests to server
 */
class LoginHandler {

    /**
     * Outcomes reported by login. LOGGED comes only from a success response that carries both
     * tokens; the other values come from the error body's code or from its absence.
     */
    enum class LoginResult {
        LOGGED,
        USER_NOT_EXIST,
        WRONG_USERNAME_PASSWORD,
        CONNECTION_ERROR,
        TEMPORARY_PASSWORD
    }

    /**
     * Login with username and password
     *
     * @param [loginData] is the struct that contains all the data to login
     */
    fun login(
            loginData: LoginData,
            loginResult: (LoginResult) -> Unit
    ) {
        // The base URL is read on every call, so a changed vdtbase.login.url property applies to
        // the next request. Login posts to the base URL itself, while the other requests append a
        // path segment to it.
        AndroidNetworking.post(System.getProperty("vdtbase.login.url", "https://api.example/game/api/login"))
                .addJSONObjectBody(loginData.toJson())
                .build()
                .getAsJSONObject(object : JSONObjectRequestListener {
                    override fun onResponse(response: JSONObject?) {
                        // optString returns an empty string for a missing key, and a null response
                        // leaves both values null. Either way the check below fails, and
                        // CONNECTION_ERROR is reported even though the HTTP call succeeded.
                        val userToken: String? = response?.optString("token")
                        val refreshToken: String? = response?.optString("refreshToken")

                        if (!userToken.isNullOrEmpty() && !refreshToken.isNullOrEmpty()) {
                            // we have received the tokens so we can save them
                            Preferences.userToken = userToken
                            Preferences.refreshToken = refreshToken
                            // The username saved here comes from the request data, not from the
                            // response. Together with userToken, it is what isUserLogged checks.
                            Preferences.userLogin = loginData.username
                            loginResult.invoke(LoginResult.LOGGED)
                        } else {
                            loginResult.invoke(LoginResult.CONNECTION_ERROR)
                        }
                    }

                    // When errorBody is null or empty, the outcome is CONNECTION_ERROR whatever
                    // the cause of the failure.
                    override fun onError(anError: ANError?) {
                        val error: String? = anError?.errorBody
                        if (!error.isNullOrEmpty()) {
                            // runCatching turns a body that is not JSON, lacks a code, or holds a
                            // non-integer code into null, and null falls to the else branch.
                            // Example: {"code":8} gives WRONG_USERNAME_PASSWORD, while
                            // {"message":"x"} gives CONNECTION_ERROR.
                            when (runCatching { JSONObject(error).getInt("code") }.getOrNull()) {
                                0 -> {
                                    loginResult.invoke(LoginResult.USER_NOT_EXIST)
                                }
                                5 -> {
                                    loginResult.invoke(LoginResult.TEMPORARY_PASSWORD)
                                }
                                8 -> {
                                    loginResult.invoke(LoginResult.WRONG_USERNAME_PASSWORD)
                                }
                                else -> {
                                    loginResult.invoke(LoginResult.CONNECTION_ERROR)
                                }
                            }
                        } else {
                            loginResult.invoke(LoginResult.CONNECTION_ERROR)
                        }
                    }
                })
    }

    /**
     * Outcomes reported by signUp. Unlike login, an error body without a usable code maps to
     * WRONG_DATA rather than CONNECTION_ERROR.
     */
    enum class SignInResult {
        SIGNED,
        EMAIL_TAKEN,
        USERNAME_TAKEN,
        WEAK_PASSWORD,
        WRONG_DATA,
        CONNECTION_ERROR
    }

    /**
     * Sign up with username, email and password
     *
     * @param [signInData] is the struct that contains all the data to sign in
     */
    fun signUp(
            signInData: SignInData,
            signInResult: (SignInResult) -> Unit
    ) {
        // Uses the same base URL as login with /register appended, and the same token handling on
        // success, so a successful sign-up leaves the user logged in.
        AndroidNetworking.post(System.getProperty("vdtbase.login.url", "https://api.example/game/api/login") + "/register")
                .addJSONObjectBody(signInData.toJson())
                .build()
                .getAsJSONObject(object : JSONObjectRequestListener {
                    override fun onResponse(response: JSONObject?) {
                        val userToken: String? = response?.optString("token")
                        val refreshToken: String? = response?.optString("refreshToken")

                        if (!userToken.isNullOrEmpty() && !refreshToken.isNullOrEmpty()) {
                            // we have received the tokens so we can save them
                            Preferences.userToken = userToken
                            Preferences.refreshToken = refreshToken
                            Preferences.userLogin = signInData.username
                            signInResult.invoke(SignInResult.SIGNED)
                        } else {
                            signInResult.invoke(SignInResult.CONNECTION_ERROR)
                        }
                    }

                    override fun onError(anError: ANError?) {
                        val error: String? = anError?.errorBody
                        if (!error.isNullOrEmpty()) {
                            // Codes 1 to 3 map to specific conflicts, and any other code or an
                            // unparseable body is WRONG_DATA. CONNECTION_ERROR comes only from a
                            // null or empty error body, or from a success response that is missing
                            // a token.
                            when (runCatching { JSONObject(error).getInt("code") }.getOrNull()) {
                                1 -> {
                                    signInResult.invoke(SignInResult.EMAIL_TAKEN)
                                }
                                2 -> {
                                    signInResult.invoke(SignInResult.USERNAME_TAKEN)
                                }
                                3 -> {
                                    signInResult.invoke(SignInResult.WEAK_PASSWORD)
                                }
                                else -> {
                                    signInResult.invoke(SignInResult.WRONG_DATA)
                                }
                            }
                        } else {
                            signInResult.invoke(SignInResult.CONNECTION_ERROR)
                        }
                    }
                })
    }

    enum class PasswordRecoverResult {
        PASSWORD_RECOVERED,
        USERNAME_EMAIL_NOT_FOUND,
        CONNECTION_ERROR
    }

    /**
     * Ask for a new password in case the user forgot it.
     */
    fun passwordForgotten(
            recoverPasswordData: RecoverPasswordData,
            passwordForgottenResult: (PasswordRecoverResult) -> Unit
    ) {
        // Uses getAsOkHttpResponse instead of a JSON listener, so the success body is never parsed
        // and only the HTTP status decides the outcome.
        AndroidNetworking.post(System.getProperty("vdtbase.login.url", "https://api.example/game/api/login") + "/recover")
                .addJSONObjectBody(recoverPasswordData.toJson())
                .build()
                .getAsOkHttpResponse(object : OkHttpResponseListener {
                    override fun onResponse(response: Response?) {
                        // A null response and a status outside the 2xx range both count as
                        // CONNECTION_ERROR.
                        if (response != null && response.isSuccessful) {
                            passwordForgottenResult.invoke(PasswordRecoverResult.PASSWORD_RECOVERED)
                        } else {
                            passwordForgottenResult.invoke(PasswordRecoverResult.CONNECTION_ERROR)
                        }
                    }

                    override fun onError(anError: ANError?) {
                        val error: String? = anError?.errorBody
                        if (!error.isNullOrEmpty()) {
                            // Only code 6 is recognised here; every other code, or a body that
                            // cannot be parsed, gives CONNECTION_ERROR.
                            when (runCatching { JSONObject(error).getInt("code") }.getOrNull()) {
                                6 -> {
                                    passwordForgottenResult.invoke(PasswordRecoverResult.USERNAME_EMAIL_NOT_FOUND)
                                }
                                else -> {
                                    passwordForgottenResult.invoke(PasswordRecoverResult.CONNECTION_ERROR)
                                }
                            }
                        } else {
                            passwordForgottenResult.invoke(PasswordRecoverResult.CONNECTION_ERROR)
                        }
                    }
                })
    }

    enum class ChangePasswordResult {
        PASSWORD_CHANGED,
        USERNAME_NOT_FOUND,
        WRONG_USERNAME_PASSWORD,
        UNAUTHORIZED,
        CONNECTION_ERROR
    }

    /**
     * Changes user's password
     */
    fun changePassword(
            changePasswordData: ChangePasswordData,
            changePasswordResult: (ChangePasswordResult) -> Unit
    ) {
        // Posts to the /change path and updates nothing in Preferences, so the stored tokens and
        // username stay as they were.
        AndroidNetworking.post(System.getProperty("vdtbase.login.url", "https://api.example/game/api/login") + "/change")
                .addJSONObjectBody(changePasswordData.toJson())
                .build()
                .getAsJSONObject(object : JSONObjectRequestListener {
                    override fun onResponse(response: JSONObject?) {
                        // Any JSON success response is reported as PASSWORD_CHANGED, whatever its
                        // content.
                        changePasswordResult.invoke(ChangePasswordResult.PASSWORD_CHANGED)
                    }

                    override fun onError(anError: ANError?) {
                        val error: String? = anError?.errorBody
                        if (!error.isNullOrEmpty()) {
                            when (runCatching { JSONObject(error).getInt("code") }.getOrNull()) {
                                7 -> {
                                    changePasswordResult.invoke(ChangePasswordResult.USERNAME_NOT_FOUND)
                                }
                                8 -> {
                                    changePasswordResult.invoke(ChangePasswordResult.WRONG_USERNAME_PASSWORD)
                                }
                                else -> {
                                    // Any other code, or a non-empty body that cannot be parsed,
                                    // is reported as UNAUTHORIZED rather than CONNECTION_ERROR.
                                    changePasswordResult.invoke(ChangePasswordResult.UNAUTHORIZED)
                                }
                            }
                        } else {
                            changePasswordResult.invoke(ChangePasswordResult.CONNECTION_ERROR)
                        }
                    }
                })
    }

    /**
     * Login screen types
     */
    enum class LoginScreenType {
        LOGIN,
        SIGNUP,
        FORGOT_PASSWORD,
        CHANGE_PASSWORD
    }

    /**
     * Struct that contains all the [LoginData] data to perform a login request
     *
     * @param [username] User's name
     * @param [password] User's password
     */
    class LoginData(val username: String, val password: String) {

        /**
         * Builds the login body with the keys username and password. If put throws JSONException,
         * the stack trace is printed and the body is returned holding whatever keys were added
         * before the failure.
         */
        fun toJson(): JSONObject {
            val body: JSONObject = JSONObject()

            try {
                body.put("username", username)
                body.put("password", password)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            return body
        }
    }

    /**
     * Struct that contains all the [SignInData] data to perform a sign up request
     *
     * @param [username] User's name
     * @param [email] User's email
     * @param [password] User's password
     */
    class SignInData(val username: String, val email: String, val password: String) {

        /**
         * Follows the same pattern as LoginData.toJson, with the keys username, email and password
         * for the register request.
         */
        fun toJson(): JSONObject {
            val body: JSONObject = JSONObject()

            try {
                body.put("username", username)
                body.put("email", email)
                body.put("password", password)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            return body
        }
    }

    class RecoverPasswordData(val username: String) {

        /**
         * Sends only the username. An unknown user is recognised on the reply side by error code
         * 6.
         */
        fun toJson(): JSONObject {
            val body: JSONObject = JSONObject()

            try {
                body.put("username", username)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            return body
        }
    }

    class ChangePasswordData(val username: String, val oldPassword: String, val newPassword: String) {

        /**
         * Follows the same pattern, with the keys username, oldPassword and newPassword.
         */
        fun toJson(): JSONObject {
            val body: JSONObject = JSONObject()

            try {
                body.put("username", username)
                body.put("oldPassword", oldPassword)
                body.put("newPassword", newPassword)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            return body
        }
    }

    companion object {

        /**
         * A user counts as logged in when both the stored token and the stored username are
         * non-empty; refreshToken is not checked.
         */
        fun isUserLogged(): Boolean {
            return Preferences.userToken.isNotEmpty() && Preferences.userLogin.isNotEmpty()
        }

        /**
         * Returns an empty string instead of the saved userLogin when isUserLogged is false. For
         * example, a saved username with an empty userToken yields "".
         */
        fun getUsername(): String {
            return if (isUserLogged())
                Preferences.userLogin
            else
                ""
        }
    }
}
