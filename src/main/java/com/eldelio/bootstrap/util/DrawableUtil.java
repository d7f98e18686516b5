/*
 * Helpers that tint drawables with one color or load bitmap drawables at a given size.
 * DrawableCompat.wrap returns a drawable that accepts tint lists on older API levels, and
 * ColorStateList.valueOf gives the same color for every state.
 */
package com.eldelio.bootstrap.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

public class DrawableUtil {

    /**
     * color is a color resource id, resolved with ContextCompat.getColor before tinting.
     */
    public static Drawable tintViewBackground(Context context, Drawable drawable, int color) {
        Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(wrappedDrawable, ColorStateList.valueOf(ContextCompat.getColor(context, color)));
        return wrappedDrawable;
    }

    /**
     * color is a string such as "#RRGGBB" or a named color; Color.parseColor throws
     * IllegalArgumentException when it cannot parse it.
     */
    public static Drawable tintViewBackground(Context context, Drawable drawable, String color) {
        Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(wrappedDrawable, ColorStateList.valueOf(Color.parseColor(color)));
        return wrappedDrawable;
    }

    public static Drawable tintDrawable(Context context, int drawableId, int color) {
        Drawable wrappedDrawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, drawableId));
        DrawableCompat.setTintList(wrappedDrawable, ColorStateList.valueOf(ContextCompat.getColor(context, color)));
        return wrappedDrawable;
    }

    public static Drawable loadDrawableWithSize(Context context, int drawableId, int size) {

        // The resource must load as a BitmapDrawable, otherwise this cast throws
        // ClassCastException.
        Bitmap b = ((BitmapDrawable) ContextCompat.getDrawable(context, drawableId)).getBitmap();
        // Height becomes size and width keeps the aspect ratio: a 200x100 bitmap with size 50
        // gives 200*50/100 = 100 wide. Multiplying before dividing limits integer truncation.
        Bitmap bitmap = Bitmap.createScaledBitmap(b, b.getWidth() * size/ b.getHeight(), size, true);
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    public static Drawable loadDrawableWithSize(Context context, int drawableId, int width, int height) {
        Bitmap b = ((BitmapDrawable) ContextCompat.getDrawable(context, drawableId)).getBitmap();
        // Scales to exactly width by height, so the aspect ratio can change.
        Bitmap bitmap = Bitmap.createScaledBitmap(b, width, height, true);
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    public static Drawable getVectorDrawable(Context context, int drawableId) {
        Drawable drawable;
        // From API 23 the platform inflates vector drawables with the theme; older devices go
        // through the support library VectorDrawableCompat.
        if (Build.VERSION.SDK_INT >= 23) {
            drawable = context.getResources().getDrawable(drawableId, context.getTheme());
        } else {
            drawable = VectorDrawableCompat.create(context.getResources(), drawableId, context.getTheme());
        }
        return drawable;
    }
}
