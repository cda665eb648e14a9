/*
 * Binds the intro gallery screen by finding seven child views by id and keeping them in final
 * fields. The inflate overloads inflate unattached and end in bind. bind checks the ids in a fixed
 * order and throws a NullPointerException that names the first missing one, so a binding exists
 * only when all seven views were found; the pager and its CircleIndicator are kept as separate
 * fields.
 */
package com.dallatix.vdtbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.dallatix.vdtbase.R;

import me.relex.circleindicator.CircleIndicator;

/**
 * View binding for activity_intro_gallery: the gallery texts, the image pager with its indicator,
 * and the back and full-screen buttons.
 */
public final class ActivityIntroGalleryBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the passed view to LinearLayout after all lookups succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageButton fullscreenButton;

  @NonNull
  public final TextView galleryTitle;

  /**
   * If the view with this id is of another class, bind throws ClassCastException instead of the
   * missing-view error.
   */
  @NonNull
  public final CircleIndicator indicator;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final ViewPager vpPager;

  /**
   * Private: instances come only from bind, once every lookup has succeeded.
   */
  private ActivityIntroGalleryBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack,
      @NonNull TextView description, @NonNull ImageButton fullscreenButton,
      @NonNull TextView galleryTitle, @NonNull CircleIndicator indicator,
      @NonNull TextView subtitle, @NonNull ViewPager vpPager) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.description = description;
    this.fullscreenButton = fullscreenButton;
    this.galleryTitle = galleryTitle;
    this.indicator = indicator;
    this.subtitle = subtitle;
    this.vpPager = vpPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIntroGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntroGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the returned view is the layout's own root, then added by hand.
    View root = inflater.inflate(R.layout.activity_intro_gallery, parent, false);
    // attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntroGalleryBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before its null check, so after a break id names the first view that
    // is missing.
    missingId: {
      // The checks run in alphabetical id order, so with btnBack and vpPager both missing the
      // message names btnBack and vpPager is never looked up.
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.fullscreenButton;
      ImageButton fullscreenButton = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenButton == null) {
        break missingId;
      }

      id = R.id.galleryTitle;
      TextView galleryTitle = ViewBindings.findChildViewById(rootView, id);
      if (galleryTitle == null) {
        break missingId;
      }

      id = R.id.indicator;
      CircleIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.vpPager;
      // vpPager is checked last, so it is reported only when the other six views are present.
      ViewPager vpPager = ViewBindings.findChildViewById(rootView, id);
      if (vpPager == null) {
        break missingId;
      }

      // The arguments follow the constructor's order, with the root first.
      return new ActivityIntroGalleryBinding((LinearLayout) rootView, btnBack, description,
          fullscreenButton, galleryTitle, indicator, subtitle, vpPager);
    }
    // Reached only through a break; id still holds the value of the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
