/*
 * Binds the guide reward dialog's layout: inflate builds the layout, and bind finds five views by
 * id and fails at once on the first one missing. The found views are kept in final fields, so
 * callers reach them directly after this single lookup.
 */
package com.quavafen.stepaward.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.quavafen.stepaward.R;

/**
 * Immutable: every field is set once in the private constructor, which only bind calls.
 */
public final class ActivityGuideUserRewardDialogBBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout adContentLayout;

  @NonNull
  public final ImageView closeBt;

  @NonNull
  public final LinearLayout llGuideUserReward;

  @NonNull
  public final LottieAnimationView lottieAnim;

  @NonNull
  public final TextView rmbNum;

  private ActivityGuideUserRewardDialogBBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout adContentLayout, @NonNull ImageView closeBt,
      @NonNull LinearLayout llGuideUserReward, @NonNull LottieAnimationView lottieAnim,
      @NonNull TextView rmbNum) {
    this.rootView = rootView;
    this.adContentLayout = adContentLayout;
    this.closeBt = closeBt;
    this.llGuideUserReward = llGuideUserReward;
    this.lottieAnim = lottieAnim;
    this.rmbNum = rmbNum;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // The layout's top FrameLayout, as cast in bind.
    return rootView;
  }

  @NonNull
  public static ActivityGuideUserRewardDialogBBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent there is nothing to attach to, so attachToParent is passed as false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuideUserRewardDialogBBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching and added by hand, so the layout's own root is returned; parent
    // must be non-null when attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_guide_user_reward_dialog_b, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuideUserRewardDialogBBinding bind(@NonNull View rootView) {
    // Tracks the id of the first view that could not be found
    int id;
    // break missingId skips the return, so control reaches the throw below only after a lookup
    // comes back null; the lookups run in field order, so the first missing view of the five is
    // the one reported.
    missingId: {
      id = R.id.ad_content_layout;
      FrameLayout adContentLayout = rootView.findViewById(id);
      if (adContentLayout == null) {
        break missingId;
      }

      id = R.id.close_bt;
      ImageView closeBt = rootView.findViewById(id);
      if (closeBt == null) {
        break missingId;
      }

      id = R.id.ll_guide_user_reward;
      LinearLayout llGuideUserReward = rootView.findViewById(id);
      if (llGuideUserReward == null) {
        break missingId;
      }

      id = R.id.lottie_anim;
      LottieAnimationView lottieAnim = rootView.findViewById(id);
      if (lottieAnim == null) {
        break missingId;
      }

      id = R.id.rmb_num;
      TextView rmbNum = rootView.findViewById(id);
      if (rmbNum == null) {
        break missingId;
      }

      // The cast relies on the layout's root being a FrameLayout; any other root type throws
      // ClassCastException here.
      return new ActivityGuideUserRewardDialogBBinding((FrameLayout) rootView, adContentLayout, closeBt,
          llGuideUserReward, lottieAnim, rmbNum);
    }
    // getResourceName turns the numeric id into its full name, such as package:id/close_bt, for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
