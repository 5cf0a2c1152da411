/*
 * Connects CameraActivity's mCameraPreview field to the view with id preview_camera, and
 * disconnects it again. The one-argument constructor searches the activity window's decor view.
 * unbind nulls the field and throws IllegalStateException if it is called a second time.
 */
package ca.raldedex.caerulamar.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.camera.view.PreviewView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ca.raldedex.caerulamar.R;

public class CameraActivity_ViewBinding implements Unbinder {
  private CameraActivity target;

  @UiThread
  public CameraActivity_ViewBinding(CameraActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CameraActivity_ViewBinding(CameraActivity target, View source) {
    this.target = target;

    // Throws an exception that names the field if the layout has no preview_camera view or that
    // view is not a PreviewView.
    target.mCameraPreview = Utils.findRequiredViewAsType(source, R.id.preview_camera, "field 'mCameraPreview'", PreviewView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCameraPreview = null;
  }
}
