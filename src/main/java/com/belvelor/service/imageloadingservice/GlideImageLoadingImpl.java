/*
 * Implements the image-loading service by handing each URL to Glide, which fetches and decodes the
 * image off the main thread and sets the result on the given ImageView. The methods differ only in
 * the RequestOptions they apply: a scaling or crop transform, plus an optional placeholder
 * resource shown until the image arrives.
 */
package com.belvelor.service.imageloadingservice;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eldelio.bootstrap.service.imageloadingservice.ImageLoadingService;

public class GlideImageLoadingImpl implements ImageLoadingService {
    @Override // com.eldelio.bootstrap.service.imageloadingservice.ImageLoadingService
    public void loadImage(Context context, String imageUrl, ImageView imageView) {
        // Glide.with(context) ties the request to that context's lifecycle, and into(imageView)
        // replaces any earlier request still pending on the same view.
        Glide.with(context).load(imageUrl).into(imageView);
    }

    @Override // com.eldelio.bootstrap.service.imageloadingservice.ImageLoadingService
    public void loadImageWithPlaceHolder(Context context, String imageUrl, ImageView imageView, int placeHolderId) {
        // dontAnimate turns off the fade from placeholder to loaded image, so the swap happens at
        // once.
        Glide.with(context).load(imageUrl).apply(RequestOptions.placeholderOf(placeHolderId).dontAnimate()).into(imageView);
    }

    @Override // com.eldelio.bootstrap.service.imageloadingservice.ImageLoadingService
    public void loadImageCenterCrop(Context context, String imageUrl, ImageView imageView) {
        // Center crop scales the image to fill the view and trims the overflow, while the
        // fit-center methods below keep the whole image inside the view.
        Glide.with(context).load(imageUrl).apply(RequestOptions.centerCropTransform()).into(imageView);
    }

    @Override // com.eldelio.bootstrap.service.imageloadingservice.ImageLoadingService
    public void loadImageCenterCrop(Context context, String imageUrl, ImageView imageView, int placeHolderId) {
        Glide.with(context).load(imageUrl).apply(RequestOptions.centerCropTransform().placeholder(placeHolderId).dontAnimate()).into(imageView);
    }

    @Override // com.eldelio.bootstrap.service.imageloadingservice.ImageLoadingService
    public void loadImageFitCenter(Context context, String imageUrl, ImageView imageView) {
        Glide.with(context).load(imageUrl).apply(RequestOptions.fitCenterTransform()).into(imageView);
    }

    @Override // com.eldelio.bootstrap.service.imageloadingservice.ImageLoadingService
    public void loadImageFitCenter(Context context, String imageUrl, ImageView imageView, int placeHolderId) {
        Glide.with(context).load(imageUrl).apply(RequestOptions.fitCenterTransform().placeholder(placeHolderId).dontAnimate()).into(imageView);
    }

    @Override // com.eldelio.bootstrap.service.imageloadingservice.ImageLoadingService
    public void loadRoundedImage(Context context, String imageUrl, ImageView imageView) {
        // circleCropTransform crops the image to a circle, not to rounded corners.
        Glide.with(context).load(imageUrl).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    @Override // com.eldelio.bootstrap.service.imageloadingservice.ImageLoadingService
    public void loadRoundedImage(Context context, String imageUrl, ImageView imageView, int placeHolderId) {
        Glide.with(context).load(imageUrl).apply(RequestOptions.circleCropTransform().placeholder(placeHolderId)).into(imageView);
    }
}
