/*
 * Wraps an inflated bottom_poi_sheet view tree and holds typed references to its sheet root,
 * open/close button, indicator image, three labels and scrolling content area. Callers get an
 * instance from inflate, which inflates the layout and optionally adds it to a parent, or from
 * bind, which takes an existing root. Both paths end in bind, which looks up each child once and
 * throws as soon as one is absent. The references are final, so a binding keeps pointing at the
 * views it found at bind time.
 */
package com.dallatix.vdtbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallatix.vdtbase.R;

/**
 * View binding for bottom_poi_sheet, the POI sheet at the bottom of activity_poi. bottomSheet is
 * the layout root, placed directly under the CoordinatorLayout.
 */
public final class BottomPoiSheetBinding implements ViewBinding {
  /**
   * Same object as bottomSheet; it is kept as its own field so that getRoot can satisfy the
   * ViewBinding interface.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final FrameLayout btnOpenClose;

  @NonNull
  public final ImageView imgIndicator;

  @NonNull
  public final TextView lblDescription;

  @NonNull
  public final TextView lblSubtitle;

  @NonNull
  public final TextView lblTitle;

  @NonNull
  public final NestedScrollView poiSheetContentScrollview;

  private BottomPoiSheetBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bottomSheet,
      @NonNull FrameLayout btnOpenClose, @NonNull ImageView imgIndicator,
      @NonNull TextView lblDescription, @NonNull TextView lblSubtitle, @NonNull TextView lblTitle,
      @NonNull NestedScrollView poiSheetContentScrollview) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.btnOpenClose = btnOpenClose;
    this.imgIndicator = imgIndicator;
    this.lblDescription = lblDescription;
    this.lblSubtitle = lblSubtitle;
    this.lblTitle = lblTitle;
    this.poiSheetContentScrollview = poiSheetContentScrollview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomPoiSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into LayoutParams, so the
    // caller must supply them when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomPoiSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the returned view is the layout's own root, then added by hand.
    View root = inflater.inflate(R.layout.bottom_poi_sheet, parent, false);
    // Passing attachToParent as true with a null parent makes addView throw a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomPoiSheetBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before its null check, so after a break id names the first view that
    // is missing.
    missingId: {
      id = R.id.btnOpenClose;
      // findChildViewById looks only below rootView and never at rootView itself, which is why
      // bottomSheet is taken from the cast further down.
      FrameLayout btnOpenClose = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenClose == null) {
        break missingId;
      }

      id = R.id.imgIndicator;
      ImageView imgIndicator = ViewBindings.findChildViewById(rootView, id);
      if (imgIndicator == null) {
        break missingId;
      }

      id = R.id.lblDescription;
      TextView lblDescription = ViewBindings.findChildViewById(rootView, id);
      if (lblDescription == null) {
        break missingId;
      }

      id = R.id.lblSubtitle;
      TextView lblSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (lblSubtitle == null) {
        break missingId;
      }

      id = R.id.lblTitle;
      TextView lblTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblTitle == null) {
        break missingId;
      }

      id = R.id.poiSheetContentScrollview;
      NestedScrollView poiSheetContentScrollview = ViewBindings.findChildViewById(rootView, id);
      if (poiSheetContentScrollview == null) {
        break missingId;
      }

      // The root itself is bottomSheet; an <include> may have given it another id.
      LinearLayout bottomSheet = (LinearLayout) rootView;

      // A root that is not a LinearLayout fails here with a ClassCastException rather than with
      // the missing-view error below.
      return new BottomPoiSheetBinding((LinearLayout) rootView, bottomSheet, btnOpenClose,
          imgIndicator, lblDescription, lblSubtitle, lblTitle, poiSheetContentScrollview);
    }
    // getResourceName returns the name in the form package:type/entry, so a missing lblTitle
    // yields a message ending in id/lblTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
