/*
 * Declares URL-to-ImageView loading in four forms: plain, center-crop, fit-center and rounded.
 * Each form also has a variant that takes a placeholder drawable resource id.
 */
package com.eldelio.bootstrap.service.imageloadingservice;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads an image from a URL into an ImageView, optionally with a placeholder drawable.
 */
public interface ImageLoadingService {

    void loadImage(Context context, String imageUrl, ImageView imageView);

    /**
     * The placeholder form of the plain load has its own name instead of being an overload of
     * loadImage.
     */
    void loadImageWithPlaceHolder(Context context, String imageUrl, ImageView imageView, int placeHolderId);

    void loadImageCenterCrop(Context context, String imageUrl, ImageView imageView);

    void loadImageCenterCrop(Context context, String imageUrl, ImageView imageView, int placeHolderId);

    void loadImageFitCenter(Context context, String imageUrl, ImageView imageView);

    void loadImageFitCenter(Context context, String imageUrl, ImageView imageView, int placeHolderId);

    void loadRoundedImage(Context context, String imageUrl, ImageView imageView);

    void loadRoundedImage(Context context, String imageUrl, ImageView imageView, int placeHolderId);
}
