/*
 * Connects MainActivity's view fields and keypad buttons to the views in its layout, and later
 * disconnects them. The constructor looks up each view by id under the given root and assigns five
 * fields on the activity. It also gives each of the fifteen buttons a click listener that forwards
 * to clickHandler. Each button view is kept in a field so that unbind can remove its listener.
 * unbind then drops every reference and refuses a second call.
 */
package ca.raldedex.caerulamar.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ca.raldedex.caerulamar.R;

import com.google.android.material.textfield.TextInputEditText;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind. The check at the start of unbind depends on this.
   */
  private MainActivity target;

  /**
   * Kept so unbind can remove the listener. The sync button is also stored on the activity as
   * mSyncButton.
   */
  private View buttonSyncView;

  private View buttonOneView;

  private View buttonTwoView;

  private View buttonThreeView;

  private View buttonFourView;

  private View buttonFiveView;

  private View buttonSixView;

  private View buttonSevenView;

  private View buttonEightView;

  private View buttonNineView;

  private View buttonZeroView;

  private View buttonInView;

  private View buttonOutView;

  private View buttonClearView;

  private View buttonBackspaceView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the search root, so every id must be somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is missing or the view has a
    // different type, so a broken layout shows up when the activity starts.
    target.mEmployeeIdView = Utils.findRequiredViewAsType(source, R.id.edit_employee_id, "field 'mEmployeeIdView'", TextInputEditText.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mRootView'", LinearLayout.class);
    target.mLastSyncView = Utils.findRequiredViewAsType(source, R.id.text_last_sync, "field 'mLastSyncView'", TextView.class);
    target.mNetworkStatus = Utils.findRequiredViewAsType(source, R.id.text_network_status, "field 'mNetworkStatus'", TextView.class);
    // The sync button is looked up once and used twice: cast to Button for mSyncButton, and given
    // the click listener.
    view = Utils.findRequiredView(source, R.id.button_sync, "field 'mSyncButton' and method 'clickHandler'");
    target.mSyncButton = Utils.castView(view, R.id.button_sync, "field 'mSyncButton'", Button.class);
    buttonSyncView = view;
    // DebouncingOnClickListener passes one click on and ignores clicks that arrive before it
    // re-enables itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view so clickHandler can switch on its id.
        target.clickHandler(p0);
      }
    });
    // The digit and action buttons below follow the same pattern. They have no field on the
    // activity, and only clickHandler reacts to them.
    view = Utils.findRequiredView(source, R.id.button_one, "method 'clickHandler'");
    buttonOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHandler(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_two, "method 'clickHandler'");
    buttonTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHandler(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_three, "method 'clickHandler'");
    buttonThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHandler(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_four, "method 'clickHandler'");
    buttonFourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHandler(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_five, "method 'clickHandler'");
    buttonFiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHandler(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_six, "method 'clickHandler'");
    buttonSixView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHandler(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_seven, "method 'clickHandler'");
    buttonSevenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHandler(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_eight, "method 'clickHandler'");
    buttonEightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHandler(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_nine, "method 'clickHandler'");
    buttonNineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHandler(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_zero, "method 'clickHandler'");
    buttonZeroView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHandler(p0);
      }
    });
    // In and Out share the same handler. clickHandler tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.button_in, "method 'clickHandler'");
    buttonInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHandler(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_out, "method 'clickHandler'");
    buttonOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHandler(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_clear, "method 'clickHandler'");
    buttonClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHandler(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_backspace, "method 'clickHandler'");
    buttonBackspaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHandler(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local before nulling the field, so the rest of the method can still clear
    // the activity's fields.
    MainActivity target = this.target;
    // A second unbind throws here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the views be collected even while the activity instance
    // is still referenced.
    target.mEmployeeIdView = null;
    target.mRootView = null;
    target.mLastSyncView = null;
    target.mNetworkStatus = null;
    target.mSyncButton = null;

    // Removing each listener stops the view from holding a reference to the activity through the
    // listener.
    buttonSyncView.setOnClickListener(null);
    buttonSyncView = null;
    buttonOneView.setOnClickListener(null);
    buttonOneView = null;
    buttonTwoView.setOnClickListener(null);
    buttonTwoView = null;
    buttonThreeView.setOnClickListener(null);
    buttonThreeView = null;
    buttonFourView.setOnClickListener(null);
    buttonFourView = null;
    buttonFiveView.setOnClickListener(null);
    buttonFiveView = null;
    buttonSixView.setOnClickListener(null);
    buttonSixView = null;
    buttonSevenView.setOnClickListener(null);
    buttonSevenView = null;
    buttonEightView.setOnClickListener(null);
    buttonEightView = null;
    buttonNineView.setOnClickListener(null);
    buttonNineView = null;
    buttonZeroView.setOnClickListener(null);
    buttonZeroView = null;
    buttonInView.setOnClickListener(null);
    buttonInView = null;
    buttonOutView.setOnClickListener(null);
    buttonOutView = null;
    buttonClearView.setOnClickListener(null);
    buttonClearView = null;
    buttonBackspaceView.setOnClickListener(null);
    buttonBackspaceView = null;
  }
}
