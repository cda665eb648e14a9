/*
 * Gives typed access to the activity_feed_details views without data binding. inflate builds the
 * layout and hands its root to bind, which looks up the four child views by id. bind then either
 * wraps them with the root or throws, naming the first view that is missing. The binding holds
 * only the views and has no state to update.
 */
package com.dallatix.vdtbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallatix.vdtbase.R;

/**
 * View binding for activity_feed_details: the article image, date, title and HTML body.
 */
public final class ActivityFeedDetailsBinding implements ViewBinding {
  /**
   * Kept as the LinearLayout that bind casts the given root to; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView feedDetailText;

  @NonNull
  public final TextView feedDetailTitle;

  @NonNull
  public final ImageView feedImage;

  @NonNull
  public final TextView pubDate;

  private ActivityFeedDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull WebView feedDetailText, @NonNull TextView feedDetailTitle,
      @NonNull ImageView feedImage, @NonNull TextView pubDate) {
    this.rootView = rootView;
    this.feedDetailText = feedDetailText;
    this.feedDetailTitle = feedDetailTitle;
    this.feedImage = feedImage;
    this.pubDate = pubDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the returned view is the layout's own root, then added by hand.
    View root = inflater.inflate(R.layout.activity_feed_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before its null check, so after a break id names the first view that
    // is missing.
    missingId: {
      id = R.id.feedDetailText;
      // The lookup result is cast to the declared view type, so a different view class under this
      // id throws ClassCastException.
      WebView feedDetailText = ViewBindings.findChildViewById(rootView, id);
      if (feedDetailText == null) {
        break missingId;
      }

      id = R.id.feedDetailTitle;
      TextView feedDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (feedDetailTitle == null) {
        break missingId;
      }

      id = R.id.feedImage;
      ImageView feedImage = ViewBindings.findChildViewById(rootView, id);
      if (feedImage == null) {
        break missingId;
      }

      id = R.id.pubDate;
      TextView pubDate = ViewBindings.findChildViewById(rootView, id);
      if (pubDate == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or the cast throws before any binding is returned.
      return new ActivityFeedDetailsBinding((LinearLayout) rootView, feedDetailText,
          feedDetailTitle, feedImage, pubDate);
    }
    // getResourceName gives the full package, type and entry name, so the message shows which id
    // was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
