/*
 * Holds typed references to the audio layout's play/pause button, player container and seek bar,
 * all under a ConstraintLayout root. Both inflate paths end in bind, which looks up each view by
 * id in turn and stops at the first one missing.
 */
package com.dallatix.vdtbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallatix.vdtbase.R;

public final class ActivityAudioBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnPlayPause;

  @NonNull
  public final LinearLayout playerLayout;

  @NonNull
  public final SeekBar seekbar;

  private ActivityAudioBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnPlayPause, @NonNull LinearLayout playerLayout,
      @NonNull SeekBar seekbar) {
    this.rootView = rootView;
    this.btnPlayPause = btnPlayPause;
    this.playerLayout = playerLayout;
    this.seekbar = seekbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout params. The view is added by
    // hand when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAudioBinding bind(@NonNull View rootView) {
    // id always holds the last id looked up, so after a break it names the missing view. For
    // example, it is R.id.player_layout when the button was found but the layout was not.
    int id;
    missingId: {
      id = R.id.btnPlayPause;
      ImageButton btnPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayPause == null) {
        break missingId;
      }

      id = R.id.player_layout;
      LinearLayout playerLayout = ViewBindings.findChildViewById(rootView, id);
      if (playerLayout == null) {
        break missingId;
      }

      id = R.id.seekbar;
      SeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      // The root is cast, so a layout whose root is not a ConstraintLayout throws
      // ClassCastException here.
      return new ActivityAudioBinding((ConstraintLayout) rootView, btnPlayPause, playerLayout,
          seekbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the numeric id into its full resource name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
