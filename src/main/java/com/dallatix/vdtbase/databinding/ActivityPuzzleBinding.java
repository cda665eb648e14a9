/*
 * Binds activity_puzzle by looking up views by id, with no data binding involved. inflate builds
 * the layout and hands its root to bind, which finds the back, board, hint and shuffle views in
 * that order. It then builds the binding from them, or throws an exception naming the first id it
 * could not find. The binding keeps direct references to the four views and the root, and getRoot
 * returns that root to the caller.
 */
package com.dallatix.vdtbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallatix.puzzleview.PuzzleGameView;
import com.dallatix.vdtbase.R;

/**
 * View binding for activity_puzzle: the puzzle board and its back, hint and shuffle buttons.
 */
public final class ActivityPuzzleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final PuzzleGameView puzzle;

  @NonNull
  public final ImageButton showHint;

  @NonNull
  public final ImageButton shuffle;

  /**
   * Private, so instances come only from bind.
   */
  private ActivityPuzzleBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack,
      @NonNull PuzzleGameView puzzle, @NonNull ImageButton showHint, @NonNull ImageButton shuffle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.puzzle = puzzle;
    this.showHint = showHint;
    this.shuffle = shuffle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPuzzleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPuzzleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the returned view is the layout's own root, then added by hand.
    View root = inflater.inflate(R.layout.activity_puzzle, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPuzzleBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before its null check, so after a break id names the first view that
    // is missing.
    missingId: {
      id = R.id.btnBack;
      // findChildViewById searches below rootView and returns null when no view has the id.
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.puzzle;
      PuzzleGameView puzzle = ViewBindings.findChildViewById(rootView, id);
      if (puzzle == null) {
        break missingId;
      }

      id = R.id.showHint;
      ImageButton showHint = ViewBindings.findChildViewById(rootView, id);
      if (showHint == null) {
        break missingId;
      }

      id = R.id.shuffle;
      ImageButton shuffle = ViewBindings.findChildViewById(rootView, id);
      if (shuffle == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityPuzzleBinding((LinearLayout) rootView, btnBack, puzzle, showHint, shuffle);
    }
    // Turns the id left by the failed lookup into its resource name, so the message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
