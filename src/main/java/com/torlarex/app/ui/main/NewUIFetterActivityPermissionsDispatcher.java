/*
 * Gates the activity's chat-login step behind a runtime check for WRITE_EXTERNAL_STORAGE. If the
 * permission is held, initHx runs at once. Otherwise the activity shows its rationale with a
 * request object, or the system is asked with request code 2. The result callback then maps grant,
 * denial and never-ask-again to the matching activity methods.
 */
package com.torlarex.app.ui.main;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

@SuppressWarnings("ALL")
final class NewUIFetterActivityPermissionsDispatcher {

  private static final int REQUEST_INITHX = 2;

  private static final String[] PERMISSION_INITHX = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};

  private NewUIFetterActivityPermissionsDispatcher() {
  }

  static void initHxWithCheck(NewUIFetterActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_INITHX)) {
      target.initHx();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_INITHX)) {
        target.showRationaleForWriteStorage(new InitHxPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_INITHX, REQUEST_INITHX);
      }
    }
  }

  static void onRequestPermissionsResult(NewUIFetterActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_INITHX:
        // Below target SDK 23 the grant array is not relied on; the current permission state
        // decides, and a missing permission goes straight to the denied dialog.
        if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_INITHX)) {
          target.showDeniedForWriteStorage();
          return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.initHx();
        } else {
          // After a denial, a false rationale flag means the user chose never to be asked again.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_INITHX)) {
            target.showNeverAskForWriteStorage();
          } else {
            target.showDeniedForWriteStorage();
          }
        }
        break;
      default:
        break;
    }
  }

  /**
   * Holds the activity weakly so a pending rationale dialog does not keep it alive; proceed and
   * cancel do nothing once it has been collected.
   */
  private static final class InitHxPermissionRequest implements PermissionRequest {

    private final WeakReference<NewUIFetterActivity> weakTarget;

    private InitHxPermissionRequest(NewUIFetterActivity target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      NewUIFetterActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_INITHX, REQUEST_INITHX);
    }

    @Override
    public void cancel() {
      NewUIFetterActivity target = weakTarget.get();
      if (target == null) return;
      target.showDeniedForWriteStorage();
    }
  }
}
