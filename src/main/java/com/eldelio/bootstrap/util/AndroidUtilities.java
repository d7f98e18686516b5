/*
 * Static helpers for converting dp to pixels, running a callback once after layout, posting work
 * to the main thread, reading a contact's photo bytes, saving a square JPEG thumbnail and hiding
 * the soft keyboard. The static initializer reads the screen density from
 * BaseBootstrapApp.applicationContext when the class loads, so that context must be set before any
 * member here is first touched. saveBitmap relies on dp for its target size and on createImageFile
 * for a unique file in the external cache.
 */
package com.eldelio.bootstrap.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract.Contacts;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import com.eldelio.bootstrap.BaseBootstrapApp;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AndroidUtilities {

    /**
     * Starts at 1 and is overwritten by the static block below with the real display density.
     */
    private static float density = 1;
    public static int SQUARE_THUMB_SIZE = 300;

    static {
        density = BaseBootstrapApp.applicationContext.getResources().getDisplayMetrics().density;
    }

    public static int dp(float value) {
        // Rounds up, so a fraction of a pixel becomes a whole one: density 1.5 times 10.3 gives
        // 15.45, which becomes 16.
        return (int) Math.ceil(density * value);
    }

    public static int dp(int value) {
        // The argument is a dimension resource id, not a dp count; the resource system does the
        // conversion to pixels.
        return (int)BaseBootstrapApp.applicationContext.getResources().getDimensionPixelSize(value);
    }

    /**
     * The listener removes itself before running the action, so the action runs once, on the first
     * layout pass after registration.
     */
    public static void performOnGlobalLayoutRunnable(View view, Runnable action) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // removeOnGlobalLayoutListener exists only from API 16; older devices need the
                // older method name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                action.run();
            }
        });
    }

    public static void runOnMainThread(Runnable action){
        // The action runs inside the subscription on the main-thread scheduler instead of inline;
        // the Observable emits nothing and its subscription is not kept.
        Observable.create(e -> {
            action.run();
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * Returns the photo blob from the first row of the contact's photo subdirectory, or null when
     * there is no row or no blob.
     */
    public static byte[] openContactThumbnailBytes(ContentResolver contentResolver, Uri uri) {
        uri = Uri.withAppendedPath(uri, Contacts.Photo.CONTENT_DIRECTORY);
        if (uri == null) {
            return null;
        }
        Cursor cursor = contentResolver.query(uri,new String[]{Contacts.Photo.PHOTO}, null, null, null);
        try {
            if (cursor != null && cursor.moveToNext()) {
                byte[] data = cursor.getBlob(0);
                if (data != null) {
                    return data;
                }
            }
        } finally {
            // Runs on every exit path, including the early return of the data.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * defer makes each subscription do the work afresh; it emits the written file and completes,
     * or emits the IOException. No scheduler is set here, so the caller picks the thread.
     */
    public static Observable<File> saveBitmap(Context context, Bitmap originalBitmap){
        return Observable.defer(() -> {
            return Observable.create(emitter -> {
                try {
                    // Thumbnail side in pixels: at density 2.0, 300 becomes 600, and the bitmap is
                    // stretched to a square without keeping its aspect ratio.
                    int size = AndroidUtilities.dp((float) SQUARE_THUMB_SIZE);
                    Bitmap bitmap = Bitmap.createScaledBitmap(originalBitmap, size, size, false);
                    File image = createImageFile(context);
                    FileOutputStream stream = new FileOutputStream(image);
                    try {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                        stream.flush();
                    } finally {
                        stream.close();
                    }
                    emitter.onNext(image);
                } catch (IOException e) {
                    emitter.onError(e);
                }
                emitter.onComplete();
            });
        });
    }

    /**
     * createTempFile inserts a unique part between prefix and suffix, so two calls in the same
     * second still give different files; a null cache directory makes it fall back to the default
     * temporary directory.
     */
    private static File createImageFile(Context context) throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = context.getExternalCacheDir();
        return File.createTempFile(imageFileName, ".jpg", storageDir);
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // Without a focused view there is no window token to pass, so nothing is hidden.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
