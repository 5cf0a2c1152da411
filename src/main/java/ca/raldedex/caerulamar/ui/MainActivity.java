/*
 * Runs a numeric keypad that clocks employees in and out. Digit keys build an employee id in the
 * text field. In or Out parses that id. If a photo file for the id is already in app storage, the
 * punch is sent at once. Otherwise the view model is asked whether a picture is required, and if
 * so CameraActivity is opened (after a permission request if needed) and the punch is sent in
 * onActivityResult. mEmployeeId and mPunchIn carry the pending punch across these asynchronous
 * steps. Until a fixed code is entered with In, which saves the isLocked flag, init has not run
 * and In only checks for that code.
 */
package ca.raldedex.caerulamar.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ca.raldedex.caerulamar.App;
import ca.raldedex.caerulamar.R;
import ca.raldedex.caerulamar.data.Message;
import ca.raldedex.caerulamar.di.ViewModelFactory;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;

import java.io.File;

import javax.inject.Inject;

public class MainActivity extends AppCompatActivity {

    /**
     * Request code for the permission dialog. onRequestPermissionsResult ignores any other code.
     */
    private static final int PERMISSION_REQUEST_CODE = 100;
    /**
     * Request code for CameraActivity. Only a result with this code triggers the pending punch.
     */
    private static final int TAKE_PICTURE = 101;
    private static final String TAG = "MainActivity";

    @BindView(R.id.layout_root)
    LinearLayout mRootView;

    @BindView(R.id.edit_employee_id)
    TextInputEditText mEmployeeIdView;

    @BindView(R.id.text_last_sync)
    TextView mLastSyncView;

    @BindView(R.id.text_network_status)
    TextView mNetworkStatus;

    @BindView(R.id.button_sync)
    Button mSyncButton;

    /**
     * Read from and written to this activity's preferences under the key "isLocked". True means
     * init has run and In punches. The shown code only ever sets it to true.
     */
    private boolean isLocked;

    /**
     * Direction of the pending punch: true for In, false for Out. It is a field because it is read
     * again after the permission and camera steps return.
     */
    private boolean mPunchIn;

    /**
     * Id parsed at the most recent In or Out press. startCamera and the punch in onActivityResult
     * reuse it.
     */
    private long mEmployeeId;
    /**
     * Holds only the most recent tone player, so it can be released before the next tone and in
     * onPause.
     */
    private  MediaPlayer tones;

    @Inject
    public ViewModelFactory mViewModelFactory;

    /**
     * Obtained through ViewModelProvider, so the same instance survives configuration changes such
     * as rotation.
     */
    private MainViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must run before anything reads the bound views, because it fills mEmployeeIdView and the
        // other view fields.
        ButterKnife.bind(this);

        ((App) getApplication()).getAppComponent().inject(this);

        // mViewModelFactory is filled by the inject call just above. Creating the provider before
        // that call would pass a null factory.
        mViewModel = new ViewModelProvider(this, mViewModelFactory).get(MainViewModel.class);


        SharedPreferences preferences = getPreferences(Context.MODE_PRIVATE);
        // Defaults to false, so on a fresh install the view model stays idle until the code is
        // entered.
        this.isLocked = preferences.getBoolean("isLocked", false);

        if (this.isLocked) {
            init();
        }
    }

    /**
     * Starts the view model and connects its LiveData to the labels. setFilesDir runs before
     * syncUsers so the repository has the storage path before it syncs. The observers are tied to
     * this activity's lifecycle. init runs at most once per activity instance: from onCreate when
     * isLocked is true, or from the In branch when it is false.
     */
    private void init() {
        mViewModel.setFilesDir(getFilesDir().toString());
        mViewModel.syncUsers();

        mViewModel.getLastSyncTime().observe(MainActivity.this, syncTime -> {
            // A null value is skipped, so the label keeps its old text until the first sync time
            // arrives.
            if (syncTime != null) {
                MainActivity.this.runOnUiThread(() -> {
                    mLastSyncView.setText("Last synced at " + syncTime);
                });

            }

        });

        mViewModel.getUsersCount().observe(MainActivity.this, users -> {
            MainActivity.this.runOnUiThread(() -> {
                // Shows the list size. For example, a list of 12 users gives "SYNC [12 users
                // loaded]".
                mSyncButton.setText("SYNC [" + users.size() + " users loaded]");
            });

        });

        mViewModel.getNetworkStatus().observe(MainActivity.this, status -> {
            MainActivity.this.runOnUiThread(() -> {
                mNetworkStatus.setText(status);
            });
        });
    }




    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Releases the player while the activity is paused. playTones creates a new one on the
        // next key press.
        if (tones != null) {
            tones.release();
            tones = null;
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Only the first result is checked. It belongs to CAMERA, the first permission
            // requested, so the storage result has no effect. If camera access is denied, nothing
            // further happens and no punch is sent.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCamera(mEmployeeId);
            }
        }
    }

    @OnClick({
            R.id.button_sync,
            R.id.button_one,
            R.id.button_nine,
            R.id.button_clear,
            R.id.button_eight,
            R.id.button_five,
            R.id.button_four,
            R.id.button_in,
            R.id.button_seven,
            R.id.button_three,
            R.id.button_zero,
            R.id.button_out,
            R.id.button_six,
            R.id.button_two,
            R.id.button_backspace
    })
    public void clickHandler(View view) {
        // Starts from the current field text. Every branch ends by writing sb back, so a branch
        // that leaves sb alone keeps the text as it was.
        StringBuilder sb = new StringBuilder(mEmployeeIdView.getText());

        switch (view.getId()) {
            case R.id.button_sync:
                // Sync leaves sb untouched and plays no tone.
                mViewModel.refresh();
                break;
            case R.id.button_one:
                sb.append("1");
                playTones(R.raw.keypress);
                break;
            case R.id.button_nine:
                sb.append("9");
                playTones(R.raw.keypress);
                break;
            case R.id.button_clear:
                sb = new StringBuilder();
                playTones(R.raw.keypress);
                break;
            case R.id.button_eight:
                sb.append("8");
                playTones(R.raw.keypress);
                break;
            case R.id.button_five:
                sb.append("5");
                playTones(R.raw.keypress);
                break;
            case R.id.button_four:
                sb.append("4");
                playTones(R.raw.keypress);
                break;
            case R.id.button_in:
                // While not yet unlocked, the entered code unlocks the device instead of punching
                if (!isLocked) {
                    // Only an exact match unlocks. Any other entry reaches break with the typed
                    // text still in place.
                    if (mEmployeeIdView.getText().toString().equals("042069")) {
                        // init runs before the flag is saved, so the observers are active at once.
                        // The saved flag makes later launches call init from onCreate.
                        init();
                        SharedPreferences preferences = getPreferences(Context.MODE_PRIVATE);
                        SharedPreferences.Editor preferencesEditor = preferences.edit();
                        preferencesEditor.putBoolean("isLocked", true);
                        preferencesEditor.apply();
                        isLocked = true;
                        sb = new StringBuilder();

                    }
                    break;
                }

                // With an empty field, In only clears the field. No tone plays for In or Out.
                if (sb.length() != 0) {
                    // Keypad presses add digits only. A value above Long.MAX_VALUE, for example
                    // twenty nines, makes parseLong throw NumberFormatException.
                    mEmployeeId = Long.parseLong(mEmployeeIdView.getText().toString());
                    mPunchIn = true;


                    // first see if the file exists already
                    File f = new File(getFilesDir(), mEmployeeId + ".jpg");
                    // If a photo file already exists for this id, the picture step is skipped.
                    // CameraActivity deletes an old file for the id before it captures a new one.
                    if (f.exists()){
                        mViewModel.punch(mPunchIn, mEmployeeId).observe(MainActivity.this, MainActivity.this::showDialog);
                    } else {
                        // The answer arrives later. The lambda reads mPunchIn and mEmployeeId from
                        // the fields when it runs, not values captured at this point.
                        mViewModel.isPictureRequired(mEmployeeId).observe(MainActivity.this, required -> {
                            if (!required) {
                                mViewModel.punch(mPunchIn, mEmployeeId).observe(MainActivity.this, MainActivity.this::showDialog);
                            } else {
                                if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                                    // The punch is sent from onActivityResult after CameraActivity
                                    // finishes.
                                    startCamera(mEmployeeId);
                                } else {
                                    // When the user answers, onRequestPermissionsResult opens the
                                    // camera with the stored mEmployeeId.
                                    requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
                                }
                            }
                        });
                    }
                }
                // The field is cleared whether or not a punch was started, so the next employee
                // starts with an empty field.
                sb = new StringBuilder();
                break;
            case R.id.button_seven:
                sb.append("7");
                playTones(R.raw.keypress);
                break;
            case R.id.button_three:
                sb.append("3");
                playTones(R.raw.keypress);
                break;
            case R.id.button_zero:
                sb.append("0");
                playTones(R.raw.keypress);
                break;
            case R.id.button_out:
                // Follows the same flow as In with mPunchIn false, but Out is not gated by
                // isLocked.
                if (sb.length() != 0) {
                    mEmployeeId = Long.parseLong(mEmployeeIdView.getText().toString());
                    mPunchIn = false;

                    File f = new File(getFilesDir(), mEmployeeId + ".jpg");
                    if (f.exists()){
                        mViewModel.punch(mPunchIn, mEmployeeId).observe(MainActivity.this, MainActivity.this::showDialog);
                    } else {
                        mViewModel.isPictureRequired(mEmployeeId).observe(MainActivity.this, required -> {
                            if (!required) {
                                mViewModel.punch(mPunchIn, mEmployeeId).observe(MainActivity.this, MainActivity.this::showDialog);
                            } else {
                                if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                                    startCamera(mEmployeeId);
                                } else {
                                    requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
                                }
                            }
                        });
                    }
                }
                sb = new StringBuilder();
                break;
            case R.id.button_six:
                sb.append("6");
                playTones(R.raw.keypress);
                break;
            case R.id.button_two:
                sb.append("2");
                playTones(R.raw.keypress);
                break;
            case R.id.button_backspace:
                // Removes the last character. For "1234", substring(0, 3) gives "123". On an empty
                // field, only the tone plays.
                if (sb.length() != 0) {
                    sb = new StringBuilder(sb.substring(0, sb.length() - 1));
                }
                playTones(R.raw.keypress);
                break;
            default:
                break;
        }
        // Runs after every branch, so Sync, In and Out also rewrite the field. For In and Out this
        // clears it.
        mEmployeeIdView.setText(sb);
    }

    /**
     * Shows the repository message text and picks the tone from its status: true plays punchin,
     * false plays error.
     */
    private void showDialog(Message message) {
        MainActivity.this.runOnUiThread(() -> {
            Snackbar.make(mRootView, message.getMessage(), Snackbar.LENGTH_SHORT).show();
            if (message.isStatus()) {
                playTones(R.raw.punchin);
            } else {
                playTones(R.raw.error);
            }
        });

    }

    private void playTones (int audioFile){
        // Each tone releases the player before it and creates a new one. Only the latest one is
        // held and later released in onPause. MediaPlayer.create returns null on failure, and the
        // catch also absorbs that.
        if (tones != null) {
            tones.release();
        }
        tones = MediaPlayer.create(this, audioFile);
        try {
            tones.start();
        } catch (Exception ignored) {
        }
    }

    /**
     * Passes the id as the "employee_id" extra, which CameraActivity reads. CameraActivity
     * finishes at once if the extra is missing and it reads -1.
     */
    private void startCamera(long employeeId) {
        Intent i = new Intent(this, CameraActivity.class);
        i.putExtra("employee_id", employeeId);

        startActivityForResult(i, TAKE_PICTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Punches on this request code whatever the result code is. CameraActivity finishes after
        // a saved image and after a capture error alike, so the punch follows either outcome.
        if (requestCode == TAKE_PICTURE) {
            mViewModel.punch(mPunchIn, mEmployeeId).observe(MainActivity.this, MainActivity.this::showDialog);
        }
    }
}
