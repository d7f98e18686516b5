/*
 * Picks one image from the gallery or the camera and reports its file path, or an error, to
 * ImageChooseCallback together with the caller's request code. chooseFromGallery and takePicture
 * store that code and ask PermissionsHandler for a storage permission; only once it is granted
 * does the matching picker start. The host activity must forward onActivityResult, which passes
 * the result to a picker, and the picker library then calls onImagesChosen or onError. The camera
 * output path has to outlive activity recreation, so the host must also forward
 * onSaveInstanceState and onRestoreInstanceState.
 */
package com.eldelio.bootstrap.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.kbeanie.multipicker.api.CameraImagePicker;
import com.kbeanie.multipicker.api.ImagePicker;
import com.kbeanie.multipicker.api.Picker;
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;
import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.eldelio.bootstrap.component.activity.base.BaseBootstrapActivity;
import com.eldelio.bootstrap.component.helper.PermissionsHandler;

import java.util.List;

public class ImageChooserHelper implements ImagePickerCallback{
    /**
     * Echoed back in callbacks; each new request overwrites it, so only the latest request's code
     * is reported.
     */
    int requestCode;
    ImageChooseCallback imageChooseCallback;
    private final PermissionsHandler permissionsHandler;

    public interface ImageChooseCallback{
        void onImageChoose(String imageFilePath, int requestCode);

        void onError(String error, int requestCode);
    }

    BaseBootstrapActivity mBaseActivity;
    private CameraImagePicker cameraPicker;
    private ImagePicker imagePicker;
    /**
     * Path the camera picker writes to, kept so a recreated picker can find the captured file.
     */
    private String pickerPath;


    public ImageChooserHelper(BaseBootstrapActivity baseActivity, ImageChooseCallback imageChooseCallback, PermissionsHandler permissionsHandler) {
        this.mBaseActivity = baseActivity;
        this.imageChooseCallback = imageChooseCallback;
        this.permissionsHandler  = permissionsHandler;
    }

    public void chooseFromGallery(int requestCode){
        this.requestCode = requestCode;
        // The gallery picker starts only from the permission-granted callback.
        permissionsHandler.requestPermission(mBaseActivity, new PermissionsHandler.PermissionCallback() {

            @Override
            public void permissionGranted(List<String> permissions) {
                pickImageSingle();
            }
            @Override
            public void permissionRefused(List<String> permissions) {
            }
        },"Access External Storage Permission",
                "The app requires the External Storage permission to choose image from your Gallery",
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public void takePicture(int requestCode){
        this.requestCode = requestCode;
        // The camera path asks for WRITE_EXTERNAL_STORAGE rather than the read permission used for
        // the gallery.
        permissionsHandler.requestPermission(mBaseActivity, new PermissionsHandler.PermissionCallback() {
            @Override
            public void permissionGranted(List<String> permissions) {
                takePictureSimple();
            }

            @Override
            public void permissionRefused(List<String> permissions) {
            }
        },"Access External Storage Permission",
                "The app requires the External Storage permission to choose image from your Gallery",
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Dispatches on the library's request codes, not the caller's; any result other than
     * RESULT_OK, such as a cancelled pick, produces no callback.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == Activity.RESULT_OK){
            if(requestCode == Picker.PICK_IMAGE_DEVICE) {
                // The picker can be null here when the activity was recreated while the chooser
                // was open, so it is rebuilt and its callback reattached.
                if (imagePicker == null) {
                    imagePicker = new ImagePicker(mBaseActivity);
                    imagePicker.setImagePickerCallback(this);
                }
                imagePicker.submit(data);
            }
            else if(requestCode == Picker.PICK_IMAGE_CAMERA) {
                if (cameraPicker == null) {
                    cameraPicker = new CameraImagePicker(mBaseActivity);
                    cameraPicker.setImagePickerCallback(this);
                    // Restores the saved output path; this needs onRestoreInstanceState to have
                    // run first, or pickerPath is null.
                    cameraPicker.reinitialize(pickerPath);
                }
                cameraPicker.submit(data);
            }
        }
    }

    public void pickImageSingle() {
        imagePicker = new ImagePicker(mBaseActivity);
        imagePicker.setRequestId(1234);
        // Chosen images are scaled down to at most 1090 pixels on each side.
        imagePicker.ensureMaxSize(1090, 1090);
        imagePicker.shouldGenerateMetadata(true);
        imagePicker.shouldGenerateThumbnails(true);
        imagePicker.setImagePickerCallback(this);
        Bundle bundle = new Bundle();
        // 1 selects the front-facing camera
        bundle.putInt("android.intent.extras.CAMERA_FACING", 1);
        imagePicker.pickImage();
    }

    public void takePictureSimple() {
        cameraPicker = new CameraImagePicker(mBaseActivity);
        cameraPicker.setImagePickerCallback(this);
         cameraPicker.shouldGenerateMetadata(true);
         cameraPicker.shouldGenerateThumbnails(true);
        // pickImage returns the output path, kept for reinitialize after recreation.
        pickerPath = cameraPicker.pickImage();
    }


    @Override
    public void onImagesChosen(List<ChosenImage> images) {
        // Only the first image's path is reported; an empty list gives no callback.
        if(!images.isEmpty()){
            imageChooseCallback.onImageChoose(images.get(0).getOriginalPath(), requestCode);
        }
    }

    protected void onSaveInstanceState(Bundle outState) {
        // The key must match the one read in onRestoreInstanceState.
        outState.putString("picker_path", pickerPath);
    }

    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if(savedInstanceState != null) {
            if(savedInstanceState.containsKey("picker_path")) {
                pickerPath = savedInstanceState.getString("picker_path");
            }
        }
    }

    @Override
    public void onError(String s) {
        // The library's error message is passed on with the current requestCode.
        imageChooseCallback.onError(s, requestCode);
    }
}
