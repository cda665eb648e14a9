/*
 * Binds the image-map screen by looking up its four child views by id once and holding them in
 * final fields. Both inflate overloads end in bind, which stops at the first id it cannot find and
 * throws a NullPointerException naming it, so a returned binding has every field set.
 */
package com.dallatix.vdtbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallatix.vdtbase.R;

/**
 * View binding for activity_image_mapping: the map title and subtitle, the back button and the
 * container of the map fragment.
 */
public final class ActivityImageMappingBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the passed view to LinearLayout only after all four lookups
   * succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final TextView mapSubtitle;

  @NonNull
  public final TextView mapTitle;

  private ActivityImageMappingBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack,
      @NonNull FrameLayout mapContainer, @NonNull TextView mapSubtitle,
      @NonNull TextView mapTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.mapContainer = mapContainer;
    this.mapSubtitle = mapSubtitle;
    this.mapTitle = mapTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageMappingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_* attributes have no container to build params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageMappingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the returned view is the layout's own root, then added by hand.
    View root = inflater.inflate(R.layout.activity_image_mapping, parent, false);
    // parent must be non-null when attachToParent is true, or addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageMappingBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before its null check, so after a break id names the first view that
    // is missing.
    missingId: {
      id = R.id.btnBack;
      // findChildViewById searches the root's descendants, so the root itself is never matched.
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.mapContainer;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.mapSubtitle;
      TextView mapSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (mapSubtitle == null) {
        break missingId;
      }

      // Last lookup: mapTitle is reported only when the other three views are present.
      id = R.id.mapTitle;
      TextView mapTitle = ViewBindings.findChildViewById(rootView, id);
      if (mapTitle == null) {
        break missingId;
      }

      return new ActivityImageMappingBinding((LinearLayout) rootView, btnBack, mapContainer,
          mapSubtitle, mapTitle);
    }
    // getResourceName turns the int id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
