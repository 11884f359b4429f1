/*
 * Holds typed references to the views of the common title bar layout, so callers skip repeated id
 * lookups. The layout is either inflated here and then bound, or an existing root view is passed
 * straight to bind. bind resolves every child id and stops at the first one that is absent. The
 * root view must be a LinearLayout, and it doubles as the rootTitleBar field.
 */
package com.obraren.tool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zensaza.app.SecureStrings;
import com.obraren.tool.R;

public final class CommonTitleBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View fakeStatusBar;

  @NonNull
  public final View indicator;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final LinearLayout rlBg;

  @NonNull
  public final LinearLayout rootTitleBar;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded, so each field is
   * non-null.
   */
  private CommonTitleBarBinding(@NonNull LinearLayout rootView, @NonNull View fakeStatusBar,
      @NonNull View indicator, @NonNull ImageView ivBack, @NonNull ImageView ivRight,
      @NonNull LinearLayout rlBg, @NonNull LinearLayout rootTitleBar, @NonNull TextView title) {
    this.rootView = rootView;
    this.fakeStatusBar = fakeStatusBar;
    this.indicator = indicator;
    this.ivBack = ivBack;
    this.ivRight = ivRight;
    this.rlBg = rlBg;
    this.rootTitleBar = rootTitleBar;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that the inflated layout itself comes back and can be
    // bound; passing true would return the parent instead. Passing true for attachToParent
    // requires a non-null parent, otherwise addView throws.
    View root = inflater.inflate(R.layout.common_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonTitleBarBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first missing id is reported in the exception.
    int id;
    // A failed lookup records its id and breaks out of this block, which skips the constructor.
    // Lookups run in declaration order, so if both iv_back and title are absent, only iv_back is
    // reported.
    missingId: {
      View fakeStatusBar = rootView.findViewById(R.id.fake_status_bar);
      if (fakeStatusBar == null) {
        id = R.id.fake_status_bar;
        break missingId;
      }
      View indicator = rootView.findViewById(R.id.indicator);
      if (indicator == null) {
        id = R.id.indicator;
        break missingId;
      }
      ImageView ivBack = rootView.findViewById(R.id.iv_back);
      if (ivBack == null) {
        id = R.id.iv_back;
        break missingId;
      }
      ImageView ivRight = rootView.findViewById(R.id.iv_right);
      if (ivRight == null) {
        id = R.id.iv_right;
        break missingId;
      }
      LinearLayout rlBg = rootView.findViewById(R.id.rl_bg);
      if (rlBg == null) {
        id = R.id.rl_bg;
        break missingId;
      }
      // The root itself becomes rootTitleBar without a lookup; a root that is not a LinearLayout
      // throws ClassCastException here, before title is looked up.
      LinearLayout rootTitleBar = (LinearLayout) rootView;

      TextView title = rootView.findViewById(R.id.title);
      if (title == null) {
        id = R.id.title;
        break missingId;
      }

      return new CommonTitleBarBinding((LinearLayout) rootView, fakeStatusBar, indicator, ivBack,
          ivRight, rlBg, rootTitleBar, title);
    }
    // The message is a decoded prefix followed by the full resource name of the missing id, as
    // returned by getResourceName.
    String missingId = SecureStrings.decodeString("")
        .concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
