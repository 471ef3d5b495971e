/*
 * Binds the user_info_card layout: a LinearLayout root holding a RadiusImageView icon and two
 * XUIAlphaTextView text views. inflate creates the tree and optionally adds it to a parent, then
 * bind looks up the three children by id in order. FragmentMyBinding.bind also calls bind directly
 * on the card view it finds in its own layout. A missing child stops the lookups and throws a
 * NullPointerException naming that id.
 */
package cn.selnorel.wbapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.selnorel.wbapplication.R;

import com.xuexiang.xui.widget.alpha.XUIAlphaTextView;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

public final class UserInfoCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadiusImageView imgUserInfoIcon;

  @NonNull
  public final XUIAlphaTextView txUserInfoName;

  @NonNull
  public final XUIAlphaTextView txUserInfoText;

  private UserInfoCardBinding(@NonNull LinearLayout rootView,
      @NonNull RadiusImageView imgUserInfoIcon, @NonNull XUIAlphaTextView txUserInfoName,
      @NonNull XUIAlphaTextView txUserInfoText) {
    this.rootView = rootView;
    this.imgUserInfoIcon = imgUserInfoIcon;
    this.txUserInfoName = txUserInfoName;
    this.txUserInfoText = txUserInfoText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserInfoCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserInfoCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching happens through addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.user_info_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserInfoCardBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the error.
    int id;
    // Each failed lookup breaks out with id left at that view's id; e.g. if tx_user_info_name is
    // absent, the icon lookup has already succeeded, the message names tx_user_info_name, and
    // tx_user_info_text is never looked up.
    missingId: {
      id = R.id.img_user_info_icon;
      RadiusImageView imgUserInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgUserInfoIcon == null) {
        break missingId;
      }

      id = R.id.tx_user_info_name;
      XUIAlphaTextView txUserInfoName = ViewBindings.findChildViewById(rootView, id);
      if (txUserInfoName == null) {
        break missingId;
      }

      id = R.id.tx_user_info_text;
      XUIAlphaTextView txUserInfoText = ViewBindings.findChildViewById(rootView, id);
      if (txUserInfoText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, so a root of any other type throws ClassCastException
      // here even after all three lookups succeed.
      return new UserInfoCardBinding((LinearLayout) rootView, imgUserInfoIcon, txUserInfoName,
          txUserInfoText);
    }
    // Reached only through a break; the numeric id is turned into its resource name so the message
    // says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
