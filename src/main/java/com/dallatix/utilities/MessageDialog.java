/*
 * Shows an AlertDialog whose title, message and button texts come from the argument bundle that
 * newInstance fills, and forwards button clicks to an ErrorMessageDialogHandler. The handler is
 * either passed in through setTarget or, if none was set by attach time, taken from the base
 * class's getTarget: the target fragment while shown as a dialog, otherwise the attaching
 * activity. Set the handler before the dialog attaches to skip that lookup.
 */
package com.dallatix.utilities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

public class MessageDialog extends BaseFragmentDialog {
    ErrorMessageDialogHandler callback;

    public static MessageDialog newInstance(String title, String message, String posText, String negText) {
        MessageDialog objDialog = new MessageDialog();

        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("message", message);
        bundle.putString("positive", posText);
        bundle.putString("negative", negText);
        bundle.putString("themeResId", negText); //Same Theme as Activity

        objDialog.setArguments(bundle);

        return objDialog;
    }

    /**
     * Same as the four-text factory, but stores the theme as an int, so onCreateDialog builds the
     * dialog with this theme.
     */
    public static MessageDialog newInstance(String title, String message, String posText, String negText, @StyleRes int themeResId) {
        MessageDialog objDialog = new MessageDialog();

        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("message", message);
        bundle.putString("positive", posText);
        bundle.putString("negative", negText);
        bundle.putInt("themeResId", themeResId);

        objDialog.setArguments(bundle);

        return objDialog;
    }

    /**
     * called by the launching activity in order to
     * fetch the result set into this dialog
     * objDialog.setTarget(this);
     *
     * @param callback the `this` object of the calling activity
     */
    public void setTarget(ErrorMessageDialogHandler callback) {
        // May be called before or after attach; a handler set here is kept by onAttach.
        this.callback = callback;
    }

    @SuppressWarnings("deprecation")
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // -1 marks that no usable int theme was found in the arguments.
        int themeId = -1;
        // Empty texts are used when the dialog has no arguments bundle.
        String title = "",  message = "",  positive = "",  negative = "";

        if (getArguments() != null) {
            title = getArguments().getString("title", "");
            message = getArguments().getString("message", "");
            positive = getArguments().getString("positive", "");
            negative = getArguments().getString("negative", "");
            themeId = getArguments().getInt("themeResId", -1);
        }

        AlertDialog.Builder builder;
        // Without an int theme id, which includes dialogs from the four-text newInstance, the
        // builder takes the parent activity's theme.
        if (themeId == -1) {
            builder = new AlertDialog.Builder(getParentContext());
        } else {
            builder = new AlertDialog.Builder(getParentContext(), themeId);
        }

        builder.setTitle(title);

        // Add the buttons
        builder.setMessage(message).setPositiveButton(positive, (dialog, id) -> {
            // User clicked OK button
            if (callback != null) {
                // The lambda reads callback at click time, so a handler set after the dialog was
                // created still receives the click.
                callback.onPositiveButtonClicked();
            }
        }).setNegativeButton(negative, (dialog, id) -> {
            // User cancelled the dialog
            if (callback != null) {
                callback.onNegativeButtonClicked();
            }
        });
        // Create the AlertDialog
        return builder.create();
    }

    @Override
    public void onAttach(Context context) {
        // Called first so the base class has already chosen between target fragment and activity
        // before getTarget is used.
        super.onAttach(context);

        if (callback == null) {
            // getTarget throws a ClassCastException naming the interface if the chosen target does
            // not implement it.
            callback = (ErrorMessageDialogHandler) getTarget(ErrorMessageDialogHandler.class);
        }
    }

    public interface ErrorMessageDialogHandler {
        void onPositiveButtonClicked();

        void onNegativeButtonClicked();
    }
}
