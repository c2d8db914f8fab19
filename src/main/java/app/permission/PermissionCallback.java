/*
 * Result of a permission request, carrying the requested permissions and the request code.
 */
package app.permission;

/**
 * app.permission [权限]
 *
 * @描述: 请求权限回调接口
 */

public interface PermissionCallback {

    void onPermissionGranted(String[] permissions, int requestCode);

    void onPermissionDenied(String[] permissions, int requestCode);

}
