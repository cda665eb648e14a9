/*
 * Binds the login screen by finding twenty-four child views by id and holding them in final
 * fields, with the FrameLayout root kept apart for getRoot. Both inflate overloads inflate
 * unattached and hand the root to bind. bind checks each id in turn and throws a
 * NullPointerException naming the first one it cannot find, so a binding is built only when all
 * twenty-four views exist. Each password input comes as a TextInputLayout and a TextInputEditText
 * found under separate ids and stored as separate fields.
 */
package com.dallatix.vdtbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallatix.vdtbase.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * View binding for activity_login. The fields, buttons and labels of the four login screens live in
 * loginContainer, a ConstraintLayout, because LoginActivity gives editUsername and btnSave
 * ConstraintLayout params.
 */
public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the passed view to FrameLayout only in its last step, after
   * every lookup has succeeded.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final Button btnSkip;

  @NonNull
  public final CheckBox checkbox;

  /**
   * The wrapper; its text field is confirmPasswordEditText, found by its own id.
   */
  @NonNull
  public final TextInputLayout confirmPassword;

  @NonNull
  public final TextInputEditText confirmPasswordEditText;

  /**
   * A plain EditText, unlike the password inputs, which use TextInputEditText.
   */
  @NonNull
  public final EditText editEmail;

  /**
   * The wrapper; its text field is editPasswordEditText, found by its own id.
   */
  @NonNull
  public final TextInputLayout editPassword;

  @NonNull
  public final TextInputEditText editPasswordEditText;

  @NonNull
  public final EditText editUsername;

  @NonNull
  public final TextView forgotPassword;

  @NonNull
  public final TextView lblErrorMessage;

  /**
   * Looked up from the root like every other view, so nesting in the layout does not change how
   * its children are found.
   */
  @NonNull
  public final ConstraintLayout loginContainer;

  @NonNull
  public final TextView loginDescription;

  @NonNull
  public final TextView loginSubtitle;

  @NonNull
  public final TextView loginTitle;

  @NonNull
  public final TextView noAccount;

  /**
   * The wrapper; its text field is oldPasswordEditText, found by its own id.
   */
  @NonNull
  public final TextInputLayout oldPassword;

  @NonNull
  public final TextInputEditText oldPasswordEditText;

  @NonNull
  public final TextView privacyButton;

  @NonNull
  public final LinearLayout privacyRememberContainer;

  @NonNull
  public final TextView signUpLink;

  /**
   * If the view with this id is not a ProgressBar, bind throws ClassCastException instead of the
   * missing-view error; the same holds for every typed lookup.
   */
  @NonNull
  public final ProgressBar spinner;

  /**
   * Private: instances come only from bind, once all twenty-four lookups have succeeded.
   */
  private ActivityLoginBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout bottomContainer,
      @NonNull ImageButton btnBack, @NonNull Button btnSave, @NonNull Button btnSkip,
      @NonNull CheckBox checkbox, @NonNull TextInputLayout confirmPassword,
      @NonNull TextInputEditText confirmPasswordEditText, @NonNull EditText editEmail,
      @NonNull TextInputLayout editPassword, @NonNull TextInputEditText editPasswordEditText,
      @NonNull EditText editUsername, @NonNull TextView forgotPassword,
      @NonNull TextView lblErrorMessage, @NonNull ConstraintLayout loginContainer,
      @NonNull TextView loginDescription, @NonNull TextView loginSubtitle,
      @NonNull TextView loginTitle, @NonNull TextView noAccount,
      @NonNull TextInputLayout oldPassword, @NonNull TextInputEditText oldPasswordEditText,
      @NonNull TextView privacyButton, @NonNull LinearLayout privacyRememberContainer,
      @NonNull TextView signUpLink, @NonNull ProgressBar spinner) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.btnBack = btnBack;
    this.btnSave = btnSave;
    this.btnSkip = btnSkip;
    this.checkbox = checkbox;
    this.confirmPassword = confirmPassword;
    this.confirmPasswordEditText = confirmPasswordEditText;
    this.editEmail = editEmail;
    this.editPassword = editPassword;
    this.editPasswordEditText = editPasswordEditText;
    this.editUsername = editUsername;
    this.forgotPassword = forgotPassword;
    this.lblErrorMessage = lblErrorMessage;
    this.loginContainer = loginContainer;
    this.loginDescription = loginDescription;
    this.loginSubtitle = loginSubtitle;
    this.loginTitle = loginTitle;
    this.noAccount = noAccount;
    this.oldPassword = oldPassword;
    this.oldPasswordEditText = oldPasswordEditText;
    this.privacyButton = privacyButton;
    this.privacyRememberContainer = privacyRememberContainer;
    this.signUpLink = signUpLink;
    this.spinner = spinner;
  }

  /**
   * Typed as FrameLayout, narrower than the View declared by ViewBinding.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_* attributes have no container to build params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the returned view is the layout's own root, then added by hand.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // parent must be non-null when attachToParent is true, or addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; it is read only after a break.
    int id;
    // Each lookup sets id before its null check, so after a break id names the first view that
    // is missing.
    missingId: {
      // Lookups go in alphabetical id order: with editEmail and spinner both missing, the message
      // names editEmail and spinner is never looked up.
      id = R.id.bottomContainer;
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btnSkip;
      Button btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      // The layout and its edit text are checked separately, so a missing confirmPassword fails on
      // its own id even when confirmPasswordEditText is present.
      id = R.id.confirmPassword;
      TextInputLayout confirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (confirmPassword == null) {
        break missingId;
      }

      id = R.id.confirmPasswordEditText;
      TextInputEditText confirmPasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordEditText == null) {
        break missingId;
      }

      id = R.id.editEmail;
      EditText editEmail = ViewBindings.findChildViewById(rootView, id);
      if (editEmail == null) {
        break missingId;
      }

      id = R.id.editPassword;
      TextInputLayout editPassword = ViewBindings.findChildViewById(rootView, id);
      if (editPassword == null) {
        break missingId;
      }

      id = R.id.editPasswordEditText;
      TextInputEditText editPasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (editPasswordEditText == null) {
        break missingId;
      }

      id = R.id.editUsername;
      EditText editUsername = ViewBindings.findChildViewById(rootView, id);
      if (editUsername == null) {
        break missingId;
      }

      id = R.id.forgotPassword;
      TextView forgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgotPassword == null) {
        break missingId;
      }

      id = R.id.lblErrorMessage;
      TextView lblErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (lblErrorMessage == null) {
        break missingId;
      }

      id = R.id.loginContainer;
      // The container is checked in alphabetical sequence with the rest, not before the views it
      // holds.
      ConstraintLayout loginContainer = ViewBindings.findChildViewById(rootView, id);
      if (loginContainer == null) {
        break missingId;
      }

      id = R.id.loginDescription;
      TextView loginDescription = ViewBindings.findChildViewById(rootView, id);
      if (loginDescription == null) {
        break missingId;
      }

      id = R.id.loginSubtitle;
      TextView loginSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (loginSubtitle == null) {
        break missingId;
      }

      id = R.id.loginTitle;
      TextView loginTitle = ViewBindings.findChildViewById(rootView, id);
      if (loginTitle == null) {
        break missingId;
      }

      id = R.id.noAccount;
      TextView noAccount = ViewBindings.findChildViewById(rootView, id);
      if (noAccount == null) {
        break missingId;
      }

      id = R.id.oldPassword;
      TextInputLayout oldPassword = ViewBindings.findChildViewById(rootView, id);
      if (oldPassword == null) {
        break missingId;
      }

      id = R.id.oldPasswordEditText;
      TextInputEditText oldPasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (oldPasswordEditText == null) {
        break missingId;
      }

      id = R.id.privacyButton;
      TextView privacyButton = ViewBindings.findChildViewById(rootView, id);
      if (privacyButton == null) {
        break missingId;
      }

      id = R.id.privacyRememberContainer;
      LinearLayout privacyRememberContainer = ViewBindings.findChildViewById(rootView, id);
      if (privacyRememberContainer == null) {
        break missingId;
      }

      id = R.id.signUpLink;
      TextView signUpLink = ViewBindings.findChildViewById(rootView, id);
      if (signUpLink == null) {
        break missingId;
      }

      // Last check: spinner is reported only when the other twenty-three views are present.
      id = R.id.spinner;
      ProgressBar spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      // The arguments follow the constructor's order, with the root first and then the twenty-four
      // views.
      return new ActivityLoginBinding((FrameLayout) rootView, bottomContainer, btnBack, btnSave,
          btnSkip, checkbox, confirmPassword, confirmPasswordEditText, editEmail, editPassword,
          editPasswordEditText, editUsername, forgotPassword, lblErrorMessage, loginContainer,
          loginDescription, loginSubtitle, loginTitle, noAccount, oldPassword, oldPasswordEditText,
          privacyButton, privacyRememberContainer, signUpLink, spinner);
    }
    // id holds the value set just before the failing break, for example R.id.spinner when only
    // that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed text followed by the resource name, so the failing view can be
    // found without a debugger.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
