/*
 * Handles runtime permissions for ImgChooseActivity: each WithCheck method runs the target action
 * when the permission is already held, otherwise shows the activity's rationale dialog or asks the
 * system directly. The system's answer reaches onRequestPermissionsResult here through the
 * activity. The request code then picks whether to rerun the action or report denial. Storage
 * permission guards the gallery scan, and camera permission guards capture.
 */
package com.torlarex.app.ui.imgchoose;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class ImgChooseActivityPermissionsDispatcher {

  /**
   * The request codes tie each system permission request to its branch in
   * onRequestPermissionsResult, so they stay distinct.
   */
  private static final int REQUEST_SCANANDBUILDFOLDERLIST = 0;

  private static final int REQUEST_GOTOCAPTURE = 1;

  private static final String[] PERMISSION_SCANANDBUILDFOLDERLIST = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};

  private static final String[] PERMISSION_GOTOCAPTURE = new String[] {"android.permission.CAMERA"};

  private ImgChooseActivityPermissionsDispatcher() {
  }

  static void scanAndBuildFolderListWithCheck(ImgChooseActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SCANANDBUILDFOLDERLIST)) {
      target.scanAndBuildFolderList();
    } else {
      // The rationale is offered only when the system reports that it should be shown; otherwise
      // the request goes straight to the system.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SCANANDBUILDFOLDERLIST)) {
        target.showRationaleForWriteStorage(new ScanAndBuildFolderListPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_SCANANDBUILDFOLDERLIST, REQUEST_SCANANDBUILDFOLDERLIST);
      }
    }
  }

  static void gotoCaptureWithCheck(ImgChooseActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GOTOCAPTURE)) {
      target.gotoCapture();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GOTOCAPTURE)) {
        target.showRationaleForCamera(new GotoCapturePermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_GOTOCAPTURE, REQUEST_GOTOCAPTURE);
      }
    }
  }

  static void onRequestPermissionsResult(ImgChooseActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SCANANDBUILDFOLDERLIST:
        // Below target SDK 23 the actual permission state is checked instead of grantResults, and
        // a denial shows the denied dialog; from 23 up, a refusal with no rationale to show is
        // treated as never ask again.
        if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_SCANANDBUILDFOLDERLIST)) {
          target.showDeniedForWriteStorage();
        } else if (PermissionUtils.verifyPermissions(grantResults)) {
          target.scanAndBuildFolderList();
        } else {
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SCANANDBUILDFOLDERLIST)) {
            target.showNeverAskForWriteStorage();
          } else {
            target.showDeniedForWriteStorage();
          }
        }
        break;
      case REQUEST_GOTOCAPTURE:
        // Any camera denial ends here without a dialog; only a grant reaches gotoCapture.
        if ((PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_GOTOCAPTURE))
            || !PermissionUtils.verifyPermissions(grantResults)) {
          break;
        }
        target.gotoCapture();
        break;
      default:
        break;
    }
  }

  private static final class ScanAndBuildFolderListPermissionRequest implements PermissionRequest {
    /**
     * A weak reference lets a pending request outlive the activity without keeping it alive;
     * proceed and cancel do nothing once it is gone.
     */
    private final WeakReference<ImgChooseActivity> weakTarget;

    private ScanAndBuildFolderListPermissionRequest(ImgChooseActivity target) {
      this.weakTarget = new WeakReference<ImgChooseActivity>(target);
    }

    @Override
    public void proceed() {
      ImgChooseActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_SCANANDBUILDFOLDERLIST, REQUEST_SCANANDBUILDFOLDERLIST);
    }

    @Override
    public void cancel() {
      ImgChooseActivity target = weakTarget.get();
      if (target == null) return;
      target.showDeniedForWriteStorage();
    }
  }

  private static final class GotoCapturePermissionRequest implements PermissionRequest {
    private final WeakReference<ImgChooseActivity> weakTarget;

    private GotoCapturePermissionRequest(ImgChooseActivity target) {
      this.weakTarget = new WeakReference<ImgChooseActivity>(target);
    }

    @Override
    public void proceed() {
      ImgChooseActivity target = weakTarget.get();
      if (target == null) return;
      // Proceeding from the camera rationale asks the system again under REQUEST_GOTOCAPTURE, so
      // the answer returns to the camera branch.
      ActivityCompat.requestPermissions(target, PERMISSION_GOTOCAPTURE, REQUEST_GOTOCAPTURE);
    }

    @Override
    public void cancel() {
    }
  }
}
