package com.eldelio.bootstrap.component.helper;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.eldelio.bootstrap.R;
import com.eldelio.bootstrap.service.logging.LoggingService;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.option.Option;
import com.yanzhenjie.permission.runtime.PermissionRequest;

import java.util.List;
import java.util.Objects;

/**
 * Hanle ask for run-time permission and provide callbacks regarding the permissions request status
 */
public class PermissionsHandler {
    /**
     * Request code for the settings screen. isSettingPermissionsRequestCode matches results
     * against this same value.
     */
    public static final int REQ_CODE_PERMISSION = 1002;
    private static final String TAG = "Permissions";
    private final LoggingService loggingService;
    private MaterialDialogHandler materialDialogHandler;

    public PermissionsHandler(LoggingService loggingService, MaterialDialogHandler materialDialogHandler) {
        this.loggingService = loggingService;
        this.materialDialogHandler = materialDialogHandler;
    }

    public void attachMaterialDialogHandler(MaterialDialogHandler materialDialogHandler) {
        this.materialDialogHandler = materialDialogHandler;
    }

    /**
     * This method will call the {@link PermissionCallback} callbacks regarding the status of permission grant
     *
     * @param context          parent context which will be needed by some internal classes
     * @param permissionCallback permissions call back which will be called with the result of permission request
     * @param title            title of the rationale dialog
     * @param message          message of the rationale dialog
     * @param permissions      permissions name arrays
     */
    public void requestPermission(Context context, PermissionCallback permissionCallback, String title, String message, String... permissions) {
        // Only this path shows the rationale dialog, so only it needs the dialog handler. It fails
        // here with a NullPointerException rather than later inside the rationale callback.
        Objects.requireNonNull(materialDialogHandler, "Material dialog handler shouldn't be null, you should attach it though attachMaterialDialogHandler() function");
        createPermissionRequest(context, permissionCallback, permissions)
                .rationale((c, permissionToRequest, executor) ->
                        showDialogForRationalPermission(context, title, message, permissionToRequest, executor))
                .start();
    }

    /**
     * Check for permissions if they  are granted before, otherwise it will ask for it
     * This method will call the {@link PermissionCallback} callbacks regarding the status of permission grant
     *
     * @param context          parent context which will be needed by some internal classes
     * @param permissionCallback permissions call back which will be called with the result of permission request
     * @param permissions      permissions name arrays
     */
    public void requestPermissionWithoutRationalDialog(Context context, PermissionCallback permissionCallback, String... permissions) {
        // No rationale callback is set, so this path works without a dialog handler.
        createPermissionRequest(context, permissionCallback, permissions).start();
    }

    private PermissionRequest createPermissionRequest(Context context, PermissionCallback permissionCallback, String... permissions) {
        return AndPermission
                .with(context)
                .runtime()
                .permission(permissions)
                .onGranted(permissionToRequest -> {
                    loggingService.v(TAG, permissionToRequest.toString() + " Permissions are granted");
                    permissionCallback.permissionGranted(permissionToRequest);
                })
                .onDenied(permissionToRequest -> {
                    // Always-denied permissions cannot be asked for again from the app. They get
                    // their own callback so the caller can send the user to
                    // openSettingsToGrantPermissions.
                    if (AndPermission.hasAlwaysDeniedPermission(context, permissionToRequest)) {
                        loggingService.v(TAG, permissionToRequest.toString() + " Permissions are always denied");
                        permissionCallback.hasAlwaysDeniedPermissions(permissionToRequest);
                    } else {
                        loggingService.v(TAG, permissionToRequest.toString() + " Permissions are denied");
                        permissionCallback.permissionRefused(permissionToRequest);
                    }
                });
    }

    private void showDialogForRationalPermission(Context context, String title, String message, List<String> permissionToRequest, RequestExecutor executor) {
        loggingService.v(TAG, permissionToRequest.toString() + " shouldShowRequestPermissionRationale");
        // Goes through the dialog handler so any earlier dialog is closed first and this one is
        // hidden on destroy.
        materialDialogHandler.showMaterialDialog(new MaterialDialog.Builder(context)
                .theme(Theme.LIGHT)
                .title(title)
                .content(message)
                .positiveText(R.string.Ok)
                .negativeText(R.string.Cancel)
                .onPositive((dialog, which) -> executor.execute())
                .onNegative((dialog, which) -> {
                    // Closes the dialog first, then abandons the pending request held by the
                    // executor.
                    dialog.cancel();
                    executor.cancel();
                })
                .build());

    }

    /**
     * Check for permissions if they  are granted before or not
     *
     * @param context     parent context which will be needed by some internal classes
     * @param permissions permissions name arrays
     */
    public boolean checkForPermissions(Context context, String... permissions) {
        return AndPermission.hasPermissions(context, permissions);
    }

    /**
     * Open the OS settings to ask the user to grant the application the required permissions
     *
     * @param context          parent context which will be needed by some internal classes
     */
    public void openSettingsToGrantPermissions(Context context) {
        // The settings screen is started with REQ_CODE_PERMISSION, so its result arrives with that
        // code.
        openSettingsToGrantPermissions(AndPermission.with(context));
    }

    /**
     * Open the OS settings to ask the user to grant the application the required permissions
     * @param fragment fragment which will receive the settings result
     */
    public void openSettingsToGrantPermissions(Fragment fragment) {
        // The fragment receives the settings result, carrying REQ_CODE_PERMISSION.
        openSettingsToGrantPermissions(AndPermission.with(fragment));
    }

    private void openSettingsToGrantPermissions(Option option) {
        option.runtime().setting().start(REQ_CODE_PERMISSION);
    }

    /**
     * Check if the permission request is requested by this class or not
     * @param requestCode request code
     * @return  true if the request is for this class or false if it is not
     */
    public boolean isSettingPermissionsRequestCode(int requestCode){
        // Lets a host route its activity results. It is true only for 1002, the code both settings
        // overloads start with.
        return REQ_CODE_PERMISSION == requestCode;
    }

    /**
     * Permission call back will be called with the result of permission request
     */
    public interface PermissionCallback {
        /**
         * Permission call back will be called when the permission has been granted
         *
         * @param permissionToRequest permissionToRequest which has been granted
         */
        void permissionGranted(List<String> permissionToRequest);

        /**
         * Permission call back will be called when the permission has been denied, it will permit asking for it again
         *
         * @param permissionToRequest permissionToRequest which has been denied
         */
        void permissionRefused(List<String> permissionToRequest);

        /**
         * Permission call back will be called when the permission has been denied always, and it will not be permitted ask for it again, and it should be open from settings manually
         *
         * @param permissionToRequest permissionToRequest which has been always denied
         */
        default void hasAlwaysDeniedPermissions(List<String> permissionToRequest) {

        }
    }

}
