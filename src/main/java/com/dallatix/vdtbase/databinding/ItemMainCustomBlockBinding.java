/*
 * Holds the views of the item_main_custom_block layout as a plain view binding with no data
 * variables: a root ConstraintLayout and six children. inflate inflates without attaching, adds
 * the view to the parent when asked, and then calls bind. bind looks up each child by id in a
 * fixed order. On the first missing view it leaves the labelled block and throws with that view's
 * resource name. The cimeli data binding uses bind to wrap its included block.
 */
package com.dallatix.vdtbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallatix.vdtbase.R;

public final class ItemMainCustomBlockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView customBlockContainer;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView imgDownloadStatus;

  @NonNull
  public final ImageView imgPrimary;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private ItemMainCustomBlockBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView customBlockContainer, @NonNull TextView description,
      @NonNull ImageView imgDownloadStatus, @NonNull ImageView imgPrimary,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.customBlockContainer = customBlockContainer;
    this.description = description;
    this.imgDownloadStatus = imgDownloadStatus;
    this.imgPrimary = imgPrimary;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout that bind was given, cast from the view it received.
    return rootView;
  }

  @NonNull
  public static ItemMainCustomBlockBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the caller must place the root view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainCustomBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater and attaches explicitly below; attachToParent true therefore
    // requires a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.item_main_custom_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainCustomBlockBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the throw below can name the view that was
    // missing.
    int id;
    // Each failed lookup breaks out of this block and skips the constructor, going straight to the
    // error path.
    missingId: {
      id = R.id.customBlockContainer;
      CardView customBlockContainer = ViewBindings.findChildViewById(rootView, id);
      if (customBlockContainer == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.imgDownloadStatus;
      ImageView imgDownloadStatus = ViewBindings.findChildViewById(rootView, id);
      if (imgDownloadStatus == null) {
        break missingId;
      }

      id = R.id.imgPrimary;
      ImageView imgPrimary = ViewBindings.findChildViewById(rootView, id);
      if (imgPrimary == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemMainCustomBlockBinding((ConstraintLayout) rootView, customBlockContainer,
          description, imgDownloadStatus, imgPrimary, subtitle, title);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
