/*
 * Wraps an inflated activity_playlist layout with typed fields for its CoordinatorLayout root, the
 * pager, the seek arc, the playback buttons and an included bottom sheet. inflate builds the view
 * tree and passes it to bind. bind looks up each required view in a fixed order and stops at the
 * first one that is missing. No data is bound here; callers work with the views directly through
 * these fields.
 */
package com.dallatix.vdtbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dallatix.vdtbase.R;
import com.dallatix.vdtbase.SeekArc;

public final class ActivityPlaylistBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  /**
   * The included sheet uses the path sheet's binding class, so its view is wrapped with
   * BottomPathSheetBinding.bind.
   */
  @NonNull
  public final BottomPathSheetBinding bottomPlaylistSheet;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnNext;

  @NonNull
  public final ImageButton btnPlayPause;

  @NonNull
  public final ImageButton btnPrevious;

  @NonNull
  public final ConstraintLayout contentContainer;

  /**
   * A plain View; bind needs no narrower type for it.
   */
  @NonNull
  public final View opaqueView;

  @NonNull
  public final SeekArc seekArc;

  @NonNull
  public final ViewPager2 vpPager;

  private ActivityPlaylistBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull BottomPathSheetBinding bottomPlaylistSheet,
      @NonNull ImageButton btnBack, @NonNull ImageButton btnNext,
      @NonNull ImageButton btnPlayPause, @NonNull ImageButton btnPrevious,
      @NonNull ConstraintLayout contentContainer, @NonNull View opaqueView,
      @NonNull SeekArc seekArc, @NonNull ViewPager2 vpPager) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.bottomPlaylistSheet = bottomPlaylistSheet;
    this.btnBack = btnBack;
    this.btnNext = btnNext;
    this.btnPlayPause = btnPlayPause;
    this.btnPrevious = btnPrevious;
    this.contentContainer = contentContainer;
    this.opaqueView = opaqueView;
    this.seekArc = seekArc;
    this.vpPager = vpPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so bind receives the layout root itself. If attachToParent
    // is true and parent is null, addView throws.
    View root = inflater.inflate(R.layout.activity_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlaylistBinding bind(@NonNull View rootView) {
    int id;
    // id is set again before each lookup, so after a break it names the first view that was not
    // found. Example: if bottom_layout exists but bottomPlaylistSheet does not, the message names
    // bottomPlaylistSheet and the later views are never looked up.
    missingId: {
      // The resource name here is bottom_layout, while the field is bottomLayout.
      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.bottomPlaylistSheet;
      View bottomPlaylistSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomPlaylistSheet == null) {
        break missingId;
      }
      // The sheet view is wrapped in its own binding before the remaining lookups run.
      BottomPathSheetBinding binding_bottomPlaylistSheet = BottomPathSheetBinding.bind(bottomPlaylistSheet);

      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnNext;
      ImageButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnPlayPause;
      ImageButton btnPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayPause == null) {
        break missingId;
      }

      id = R.id.btnPrevious;
      ImageButton btnPrevious = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevious == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.opaqueView;
      View opaqueView = ViewBindings.findChildViewById(rootView, id);
      if (opaqueView == null) {
        break missingId;
      }

      id = R.id.seekArc;
      SeekArc seekArc = ViewBindings.findChildViewById(rootView, id);
      if (seekArc == null) {
        break missingId;
      }

      id = R.id.vpPager;
      ViewPager2 vpPager = ViewBindings.findChildViewById(rootView, id);
      if (vpPager == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout; any other root type throws ClassCastException.
      return new ActivityPlaylistBinding((CoordinatorLayout) rootView, bottomLayout,
          binding_bottomPlaylistSheet, btnBack, btnNext, btnPlayPause, btnPrevious,
          contentContainer, opaqueView, seekArc, vpPager);
    }
    // getResourceName turns the numeric ID into its full resource name for the message, which is
    // thrown as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
