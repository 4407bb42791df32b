/*
 * Binds a product grid cell layout. inflate builds the view tree from the layout resource and
 * always ends in bind, which finds twenty child views by id in a fixed order. bind then passes
 * them, with the root cast to ConstraintLayout, to the private constructor. The resulting object
 * only holds these references, so callers read badges, price texts, images and buttons straight
 * from its public final fields. A missing id stops bind at the first absent view and throws,
 * naming that id, so a half-filled binding is never built.
 */
package co.belvirex.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.commonui.R;
import co.belvirex.commonui.customviews.FavoriteButton;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class ItemProductsGridBinding implements ViewBinding {
  /**
   * The layout's root; it is the same object bind received and is exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Badge fields come in threes per position (below, bottom, top): the card, its icon and its
   * title, each looked up separately from the root.
   */
  @NonNull
  public final MaterialCardView badgeBelow;

  @NonNull
  public final ImageView badgeBelowIcon;

  @NonNull
  public final TextView badgeBelowTitle;

  @NonNull
  public final MaterialCardView badgeBottom;

  @NonNull
  public final ImageView badgeBottomIcon;

  @NonNull
  public final TextView badgeBottomTitle;

  @NonNull
  public final MaterialCardView badgeTop;

  @NonNull
  public final ImageView badgeTopIcon;

  @NonNull
  public final TextView badgeTopTitle;

  @NonNull
  public final LinearLayout descriptionLayout;

  /**
   * bind's generic lookup casts whatever view carries this id to FavoriteButton, so the layout
   * must declare this class or a subclass of it, or binding fails with ClassCastException.
   */
  @NonNull
  public final FavoriteButton favoriteButton;

  @NonNull
  public final ImageView image;

  @NonNull
  public final CardView imageCard;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView itemPrice;

  @NonNull
  public final TextView itemPriceDescription;

  @NonNull
  public final TextView promoBannerImageOverlay;

  @NonNull
  public final MaterialButton quickAddLabel;

  @NonNull
  public final TextView soldOut;

  @NonNull
  public final ImageView vendorLogo;

  /**
   * Being private, bind is the only way to build an instance. The parameter order must match the
   * call in bind, since many parameters share a type and a swap would still compile.
   */
  private ItemProductsGridBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView badgeBelow, @NonNull ImageView badgeBelowIcon,
      @NonNull TextView badgeBelowTitle, @NonNull MaterialCardView badgeBottom,
      @NonNull ImageView badgeBottomIcon, @NonNull TextView badgeBottomTitle,
      @NonNull MaterialCardView badgeTop, @NonNull ImageView badgeTopIcon,
      @NonNull TextView badgeTopTitle, @NonNull LinearLayout descriptionLayout,
      @NonNull FavoriteButton favoriteButton, @NonNull ImageView image,
      @NonNull CardView imageCard, @NonNull TextView itemName, @NonNull TextView itemPrice,
      @NonNull TextView itemPriceDescription, @NonNull TextView promoBannerImageOverlay,
      @NonNull MaterialButton quickAddLabel, @NonNull TextView soldOut,
      @NonNull ImageView vendorLogo) {
    this.rootView = rootView;
    this.badgeBelow = badgeBelow;
    this.badgeBelowIcon = badgeBelowIcon;
    this.badgeBelowTitle = badgeBelowTitle;
    this.badgeBottom = badgeBottom;
    this.badgeBottomIcon = badgeBottomIcon;
    this.badgeBottomTitle = badgeBottomTitle;
    this.badgeTop = badgeTop;
    this.badgeTopIcon = badgeTopIcon;
    this.badgeTopTitle = badgeTopTitle;
    this.descriptionLayout = descriptionLayout;
    this.favoriteButton = favoriteButton;
    this.image = image;
    this.imageCard = imageCard;
    this.itemName = itemName;
    this.itemPrice = itemPrice;
    this.itemPriceDescription = itemPriceDescription;
    this.promoBannerImageOverlay = promoBannerImageOverlay;
    this.quickAddLabel = quickAddLabel;
    this.soldOut = soldOut;
    this.vendorLogo = vendorLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductsGridBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes get no LayoutParams from a parent, so the
    // caller must supply params when it adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductsGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when a parent is given: the parent only supplies LayoutParams.
    // Attaching happens below, so the value passed to bind is always the layout root, not the
    // parent.
    View root = inflater.inflate(R.layout.item_products_grid, parent, false);
    if (attachToParent) {
      // A true flag therefore needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductsGridBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, on a break, it names the view that was not found.
    int id;
    // Control leaves this labeled block only by the return at its end or by a break from a failed
    // lookup, which falls through to the throw.
    missingId: {
      // findChildViewById searches the root's children rather than the root itself. Its result
      // type is inferred from the variable, so an id on a view of another type fails with
      // ClassCastException, not null.
      id = R.id.badgeBelow;
      MaterialCardView badgeBelow = ViewBindings.findChildViewById(rootView, id);
      if (badgeBelow == null) {
        break missingId;
      }

      id = R.id.badgeBelowIcon;
      ImageView badgeBelowIcon = ViewBindings.findChildViewById(rootView, id);
      if (badgeBelowIcon == null) {
        break missingId;
      }

      id = R.id.badgeBelowTitle;
      TextView badgeBelowTitle = ViewBindings.findChildViewById(rootView, id);
      if (badgeBelowTitle == null) {
        break missingId;
      }

      id = R.id.badgeBottom;
      MaterialCardView badgeBottom = ViewBindings.findChildViewById(rootView, id);
      if (badgeBottom == null) {
        break missingId;
      }

      id = R.id.badgeBottomIcon;
      ImageView badgeBottomIcon = ViewBindings.findChildViewById(rootView, id);
      if (badgeBottomIcon == null) {
        break missingId;
      }

      id = R.id.badgeBottomTitle;
      TextView badgeBottomTitle = ViewBindings.findChildViewById(rootView, id);
      if (badgeBottomTitle == null) {
        break missingId;
      }

      id = R.id.badgeTop;
      MaterialCardView badgeTop = ViewBindings.findChildViewById(rootView, id);
      if (badgeTop == null) {
        break missingId;
      }

      id = R.id.badgeTopIcon;
      ImageView badgeTopIcon = ViewBindings.findChildViewById(rootView, id);
      if (badgeTopIcon == null) {
        break missingId;
      }

      id = R.id.badgeTopTitle;
      TextView badgeTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (badgeTopTitle == null) {
        break missingId;
      }

      id = R.id.descriptionLayout;
      LinearLayout descriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLayout == null) {
        break missingId;
      }

      id = R.id.favoriteButton;
      FavoriteButton favoriteButton = ViewBindings.findChildViewById(rootView, id);
      if (favoriteButton == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageCard;
      // imageCard is typed as the base CardView while the badges are MaterialCardView, so the
      // layout may use either class for this view.
      CardView imageCard = ViewBindings.findChildViewById(rootView, id);
      if (imageCard == null) {
        break missingId;
      }

      id = R.id.itemName;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.itemPrice;
      TextView itemPrice = ViewBindings.findChildViewById(rootView, id);
      if (itemPrice == null) {
        break missingId;
      }

      id = R.id.itemPriceDescription;
      TextView itemPriceDescription = ViewBindings.findChildViewById(rootView, id);
      if (itemPriceDescription == null) {
        break missingId;
      }

      id = R.id.promoBannerImageOverlay;
      TextView promoBannerImageOverlay = ViewBindings.findChildViewById(rootView, id);
      if (promoBannerImageOverlay == null) {
        break missingId;
      }

      id = R.id.quickAddLabel;
      MaterialButton quickAddLabel = ViewBindings.findChildViewById(rootView, id);
      if (quickAddLabel == null) {
        break missingId;
      }

      id = R.id.soldOut;
      TextView soldOut = ViewBindings.findChildViewById(rootView, id);
      if (soldOut == null) {
        break missingId;
      }

      id = R.id.vendorLogo;
      ImageView vendorLogo = ViewBindings.findChildViewById(rootView, id);
      if (vendorLogo == null) {
        break missingId;
      }

      // Every lookup above succeeded; the cast throws ClassCastException if the layout's root is
      // not a ConstraintLayout.
      return new ItemProductsGridBinding((ConstraintLayout) rootView, badgeBelow, badgeBelowIcon,
          badgeBelowTitle, badgeBottom, badgeBottomIcon, badgeBottomTitle, badgeTop, badgeTopIcon,
          badgeTopTitle, descriptionLayout, favoriteButton, image, imageCard, itemName, itemPrice,
          itemPriceDescription, promoBannerImageOverlay, quickAddLabel, soldOut, vendorLogo);
    }
    // Example: if soldOut is absent, the first eighteen lookups succeed and id is R.id.soldOut.
    // getResourceName then yields a package:id/soldOut style name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
