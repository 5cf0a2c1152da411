package ca.raldedex.caerulamar.ui;

import android.content.ContentValues;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import ca.raldedex.caerulamar.R;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.util.concurrent.ExecutionException;

/**
 * Full-screen capture step for one employee. It takes a single front-camera photo as soon as the
 * camera is ready, with no shutter button, and then finishes.
 */
public class CameraActivity extends AppCompatActivity {
    private final static String TAG = "CameraActivity";

    @BindView(R.id.preview_camera)
    PreviewView mCameraPreview;

    private ListenableFuture<ProcessCameraProvider> cameraProviderFuture;
    private long mEmployeeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        ButterKnife.bind(this);

        if (getIntent() != null) {
            mEmployeeId = getIntent().getLongExtra("employee_id", -1);
        }

        // -1 is the getLongExtra default, so a launch without "employee_id" finishes here.
        if (mEmployeeId == -1) {
            finish();
        }

        // The photo is saved as <id>.jpg in the files dir, the same name MainActivity checks to
        // skip the camera. Any older file is deleted first, so a file present after this run was
        // written by this capture.
        File f = new File(getFilesDir(), mEmployeeId + ".jpg");

        if (f.exists()) {
            f.delete();
        }

        cameraProviderFuture = ProcessCameraProvider.getInstance(this);

        // The listener runs on the main thread. If the provider cannot be obtained, nothing is
        // bound and no photo is taken.
        cameraProviderFuture.addListener(() -> {
            try {
                ProcessCameraProvider cameraProvider = cameraProviderFuture.get();
                bindPreview(cameraProvider);
            } catch (ExecutionException | InterruptedException e) {
                // Ignored
            }
        }, ContextCompat.getMainExecutor(this));

    }

    /**
     * The rotation comes from mCameraPreview's display, so the preview view must already be
     * attached when this runs.
     */
    void bindPreview(@NonNull ProcessCameraProvider cameraProvider) {
        // Set up the view finder use case to display camera preview
        Preview preview = new Preview.Builder().build();

        // Choose the camera by requiring a lens facing
        CameraSelector cameraSelector = new CameraSelector.Builder()
                .requireLensFacing(CameraSelector.LENS_FACING_FRONT)
                .build();

        // Image capture use case
        ImageCapture imageCapture = new ImageCapture.Builder()
                .setTargetRotation(mCameraPreview.getDisplay().getRotation())
                .setTargetResolution(new Size(300, 400))
                .build();

        // Connect the preview use case to the previewView
        preview.setSurfaceProvider(mCameraPreview.getSurfaceProvider());

        // Attach use cases to the camera with the same lifecycle owner
        cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageCapture);

        // Setup image capture metadata
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "" + mEmployeeId);
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");

        // Set up image capture listener, which is triggered after photo has been taken

        File f = new File(getFilesDir(), mEmployeeId + ".jpg");

        // Capture starts right after binding. On success the activity finishes, and MainActivity
        // then punches. On error the exception is logged and the activity finishes cancelled.
        imageCapture
                .takePicture(new ImageCapture.OutputFileOptions.Builder(f).build(),
                        ContextCompat.getMainExecutor(this), new ImageCapture.OnImageSavedCallback() {
                            @Override
                            public void onImageSaved(@NonNull ImageCapture.OutputFileResults outputFileResults) {
                                finish();
                            }

                            @Override
                            public void onError(@NonNull ImageCaptureException exception) {
                                Log.v(TAG, exception.toString());
                                finish();
                            }
                        });
    }
}
