/*
 * Holds typed references to the views of the fragment_my layout: a ScrollView root, six
 * ButtonViews and a nested UserInfoCardBinding for the user card. The inflate methods build the
 * view tree with the LayoutInflater, optionally add it to a parent, then pass it to bind. bind
 * looks up each child by id in a fixed order and builds the binding only when all seven are found.
 * The first id not found stops the lookups and raises a NullPointerException naming that resource.
 */
package cn.selnorel.wbapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.selnorel.wbapplication.R;

import com.xuexiang.xui.widget.button.ButtonView;

public final class FragmentMyBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ButtonView btnAddShortcut;

  @NonNull
  public final ButtonView btnCleanUser;

  @NonNull
  public final ButtonView btnClickAppinfo;

  @NonNull
  public final ButtonView btnMessageSelnorel;

  @NonNull
  public final ButtonView btnUpdateApp;

  @NonNull
  public final ButtonView btnUpdateType;

  /**
   * Kept as a binding rather than a raw View, so callers reach the card's icon and text views
   * through its fields.
   */
  @NonNull
  public final UserInfoCardBinding viewUserInfo;

  private FragmentMyBinding(@NonNull ScrollView rootView, @NonNull ButtonView btnAddShortcut,
      @NonNull ButtonView btnCleanUser, @NonNull ButtonView btnClickAppinfo,
      @NonNull ButtonView btnMessageSelnorel, @NonNull ButtonView btnUpdateApp,
      @NonNull ButtonView btnUpdateType, @NonNull UserInfoCardBinding viewUserInfo) {
    this.rootView = rootView;
    this.btnAddShortcut = btnAddShortcut;
    this.btnCleanUser = btnCleanUser;
    this.btnClickAppinfo = btnClickAppinfo;
    this.btnMessageSelnorel = btnMessageSelnorel;
    this.btnUpdateApp = btnUpdateApp;
    this.btnUpdateType = btnUpdateType;
    this.viewUserInfo = viewUserInfo;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the XML layout params of the root are not resolved against any
    // container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false, so the parent only supplies layout params and the
    // explicit addView below does the attaching; parent must be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_my, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the error.
    int id;
    // Each failed lookup breaks out with id still holding that view's id, and only passing all
    // seven checks reaches the return; e.g. if btn_update_app is absent, the error names
    // btn_update_app and btn_update_type is never looked up.
    missingId: {
      id = R.id.btn_add_shortcut;
      ButtonView btnAddShortcut = ViewBindings.findChildViewById(rootView, id);
      if (btnAddShortcut == null) {
        break missingId;
      }

      id = R.id.btn_clean_user;
      ButtonView btnCleanUser = ViewBindings.findChildViewById(rootView, id);
      if (btnCleanUser == null) {
        break missingId;
      }

      id = R.id.btn_click_appinfo;
      ButtonView btnClickAppinfo = ViewBindings.findChildViewById(rootView, id);
      if (btnClickAppinfo == null) {
        break missingId;
      }

      id = R.id.btn_message_selnorel;
      ButtonView btnMessageSelnorel = ViewBindings.findChildViewById(rootView, id);
      if (btnMessageSelnorel == null) {
        break missingId;
      }

      id = R.id.btn_update_app;
      ButtonView btnUpdateApp = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdateApp == null) {
        break missingId;
      }

      id = R.id.btn_update_type;
      ButtonView btnUpdateType = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdateType == null) {
        break missingId;
      }

      // The card is found as a plain View and then bound on its own, so a card that lacks its
      // inner views fails inside UserInfoCardBinding.bind with that inner id in the message.
      id = R.id.view_user_info;
      View viewUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (viewUserInfo == null) {
        break missingId;
      }
      UserInfoCardBinding binding_viewUserInfo = UserInfoCardBinding.bind(viewUserInfo);

      // The cast requires the root to be a ScrollView; any other root type throws
      // ClassCastException even when every id was found.
      return new FragmentMyBinding((ScrollView) rootView, btnAddShortcut, btnCleanUser, btnClickAppinfo, btnMessageSelnorel, btnUpdateApp, btnUpdateType, binding_viewUserInfo);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
