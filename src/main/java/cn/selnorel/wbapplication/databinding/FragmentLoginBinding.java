/*
 * Binds the login layout's views to typed fields. inflate inflates R.layout.fragment_login
 * unattached, adds it to the parent when asked, and hands it to bind, which looks up the two
 * buttons, the QR image and the QR text by id. bind throws a NullPointerException naming the first
 * id it cannot find, so every public field is non-null once an instance exists.
 */
package cn.selnorel.wbapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.selnorel.wbapplication.R;

/**
 * Holds the views of R.layout.fragment_login.
 */
public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnQrOpenWb;

  @NonNull
  public final Button btnQrVerify;

  @NonNull
  public final ImageView imgLoginQrImg;

  @NonNull
  public final TextView txLoginQrText;

  private FragmentLoginBinding(@NonNull LinearLayout rootView, @NonNull Button btnQrOpenWb,
      @NonNull Button btnQrVerify, @NonNull ImageView imgLoginQrImg,
      @NonNull TextView txLoginQrText) {
    this.rootView = rootView;
    this.btnQrOpenWb = btnQrOpenWb;
    this.btnQrVerify = btnQrVerify;
    this.imgLoginQrImg = imgLoginQrImg;
    this.txLoginQrText = txLoginQrText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false and added by hand below, so bind gets the new root
    // rather than the parent; with attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so after a break id names exactly the view that
    // was missing; lookups run in field order.
    missingId: {
      id = R.id.btn_qr_open_wb;
      Button btnQrOpenWb = ViewBindings.findChildViewById(rootView, id);
      if (btnQrOpenWb == null) {
        break missingId;
      }

      id = R.id.btn_qr_verify;
      Button btnQrVerify = ViewBindings.findChildViewById(rootView, id);
      if (btnQrVerify == null) {
        break missingId;
      }

      id = R.id.img_login_qr_img;
      ImageView imgLoginQrImg = ViewBindings.findChildViewById(rootView, id);
      if (imgLoginQrImg == null) {
        break missingId;
      }

      id = R.id.tx_login_qr_text;
      TextView txLoginQrText = ViewBindings.findChildViewById(rootView, id);
      if (txLoginQrText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new FragmentLoginBinding((LinearLayout) rootView, btnQrOpenWb, btnQrVerify,
          imgLoginQrImg, txLoginQrText);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
