/*
 * Binds the web bridge page layout, whose root ConstraintLayout doubles as customPageBlock, plus a
 * nested top block and a progress bar found by id. inflate builds the tree and hands it to bind,
 * which throws naming the first absent id.
 */
package co.belvirex.webbridgepages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.id_CgJJKt81xS.webbridgepagesimplementation.R;

public final class FragmentWebBridgePageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout customPageBlock;

  @NonNull
  public final ConstraintLayout customPagesBlockTop;

  @NonNull
  public final ProgressBar progressIndicator;

  private FragmentWebBridgePageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout customPageBlock,
      @NonNull ConstraintLayout customPagesBlockTop, @NonNull ProgressBar progressIndicator) {
    this.rootView = rootView;
    this.customPageBlock = customPageBlock;
    this.customPagesBlockTop = customPagesBlockTop;
    this.progressIndicator = progressIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebBridgePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebBridgePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies LayoutParams and attaching happens next, so a true flag needs a
    // non-null parent and the return value stays the layout root.
    View root = inflater.inflate(R.layout.fragment_web_bridge_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebBridgePageBinding bind(@NonNull View rootView) {
    int id;
    // customPageBlock is taken from the root rather than looked up because findChildViewById
    // searches only the root's children, so the root's own id would never match.
    missingId: {
      // The root layout itself is the customPageBlock view.
      ConstraintLayout customPageBlock = (ConstraintLayout) rootView;

      // On failure this id names the missing view; customPagesBlockTop is checked before
      // progressIndicator, so only the first absent one is reported.
      id = R.id.customPagesBlockTop;
      ConstraintLayout customPagesBlockTop = ViewBindings.findChildViewById(rootView, id);
      if (customPagesBlockTop == null) {
        break missingId;
      }

      id = R.id.progressIndicator;
      ProgressBar progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      // rootView and customPageBlock are the same object, so getRoot() and the customPageBlock
      // field refer to one view.
      return new FragmentWebBridgePageBinding((ConstraintLayout) rootView, customPageBlock,
          customPagesBlockTop, progressIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
