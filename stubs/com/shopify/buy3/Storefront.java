/*
 * Each type is a plain bean whose getter returns what its setter last stored. Every field starts
 * as null, so an unset price range, image, variant list or boxed availableForSale reads as null.
 */
package com.shopify.buy3;

import java.util.List;

/**
 * Stand-in for the Shopify Storefront SDK's Storefront types, which no registry serves. It holds
 * only the plain data that this project's code reads: a product's title, tags, price ranges,
 * featured image and variants.
 */
public final class Storefront {
  private Storefront() {}

  public static class Product {
    private String title;
    private List<String> tags;
    private ProductPriceRange priceRange;
    private ProductPriceRange compareAtPriceRange;
    private Image featuredImage;
    private ProductVariantConnection variants;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }

    public List<String> getTags() { return tags; }
    public void setTags(List<String> tags) { this.tags = tags; }

    public ProductPriceRange getPriceRange() { return priceRange; }
    public void setPriceRange(ProductPriceRange priceRange) { this.priceRange = priceRange; }

    public ProductPriceRange getCompareAtPriceRange() { return compareAtPriceRange; }
    public void setCompareAtPriceRange(ProductPriceRange compareAtPriceRange) { this.compareAtPriceRange = compareAtPriceRange; }

    public Image getFeaturedImage() { return featuredImage; }
    public void setFeaturedImage(Image featuredImage) { this.featuredImage = featuredImage; }

    public ProductVariantConnection getVariants() { return variants; }
    public void setVariants(ProductVariantConnection variants) { this.variants = variants; }
  }

  public static class ProductPriceRange {
    private MoneyV2 minVariantPrice;
    private MoneyV2 maxVariantPrice;

    public MoneyV2 getMinVariantPrice() { return minVariantPrice; }
    public void setMinVariantPrice(MoneyV2 minVariantPrice) { this.minVariantPrice = minVariantPrice; }

    public MoneyV2 getMaxVariantPrice() { return maxVariantPrice; }
    public void setMaxVariantPrice(MoneyV2 maxVariantPrice) { this.maxVariantPrice = maxVariantPrice; }
  }

  public static class MoneyV2 {
    private String amount;

    public String getAmount() { return amount; }
    public void setAmount(String amount) { this.amount = amount; }
  }

  public static class Image {
    private String url;

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
  }

  public static class ProductVariantConnection {
    private List<ProductVariant> nodes;

    public List<ProductVariant> getNodes() { return nodes; }
    public void setNodes(List<ProductVariant> nodes) { this.nodes = nodes; }
  }

  public static class ProductVariant {
    private Boolean availableForSale;

    public Boolean getAvailableForSale() { return availableForSale; }
    public void setAvailableForSale(Boolean availableForSale) { this.availableForSale = availableForSale; }
  }
}
