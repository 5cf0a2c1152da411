/*
 * Robolectric tests for the photo screen. Each test installs a fake front camera and points
 * CameraX at a gated executor before the activity starts, then opens the gate so CameraX can
 * connect. Teardown always opens the gate and shuts CameraX down, so the next test can configure
 * it afresh.
 */
package ca.raldedex.caerulamar.ui;

import static ca.raldedex.caerulamar.KioskStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.Size;

import androidx.camera.camera2.Camera2Config;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.CameraState;
import androidx.camera.core.CameraXConfig;
import androidx.camera.lifecycle.ProcessCameraProvider;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

/**
 * Robolectric has no camera: each test adds a front one. CameraX's executor is held until the
 * activity is visible, because bindPreview reads the preview's display. Taking the picture itself
 * never completes here (no frames): that is the device's part.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    /** Queues CameraX's work until open() is called. */
    static final class GateExecutor implements Executor {
        /**
         * One worker thread, so released tasks run in the order CameraX submitted them.
         */
        private final ExecutorService thread = Executors.newSingleThreadExecutor();
        private final List<Runnable> held = new ArrayList<>();
        private boolean open;

        @Override
        public synchronized void execute(Runnable command) {
            // Both methods lock the executor, so a task submitted while open() runs is either held
            // and flushed or passed straight to the thread, and is never dropped.
            if (open) {
                thread.execute(command);
            } else {
                held.add(command);
            }
        }

        synchronized void open() {
            open = true;
            // Held tasks are flushed in arrival order before the list is cleared.
            held.forEach(thread::execute);
            held.clear();
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A new gate for each test, since JUnit builds a fresh instance for each test method.
     */
    private final GateExecutor cameraExecutor = new GateExecutor();

    @Before
    public void addFrontCamera() {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = Shadow.extract(characteristics);
        shadow.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT);
        shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, 270);
        shadow.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL,
                CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED);
        // CameraX skips cameras that lack the BACKWARD_COMPATIBLE capability, so without it the
        // front camera would not be found.
        shadow.set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES,
                new int[] {CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE});
        // HAL formats JPEG, PRIVATE and YUV_420_888, at sizes below Robolectric's small display
        StreamConfigurationMapBuilder map = StreamConfigurationMapBuilder.newBuilder();
        for (int format : new int[] {0x21, 0x22, 0x23}) {
            for (Size size : new Size[] {new Size(640, 480), new Size(320, 240), new Size(176, 144)}) {
                map.addOutputSize(format, size);
            }
        }
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, map.build());
        shadowOf(context.getSystemService(CameraManager.class)).addCamera("1", characteristics);
        // configureInstance must run before any getInstance and is accepted only while the
        // provider is unconfigured, which is why the teardown shuts the provider down.
        ProcessCameraProvider.configureInstance(CameraXConfig.Builder.fromConfig(Camera2Config.defaultConfig())
                .setCameraExecutor(cameraExecutor)
                .build());
    }

    @After
    public void shutDownCameraX() throws Exception {
        // The gate is opened first, because a test may end with CameraX tasks still held, and the
        // shutdown needs CameraX's executor to run.
        cameraExecutor.open();
        // ProcessCameraProvider is a process-wide singleton: Robolectric keeps it between tests
        ProcessCameraProvider.shutdown().get(10, TimeUnit.SECONDS);
        // The nested class's private field is visible here, and shutdownNow stops its worker
        // thread.
        cameraExecutor.thread.shutdownNow();
    }

    @Test
    public void removesTheOldPhotoAndOpensTheFrontCamera() throws Exception {
        // A leftover photo named by the employee id, which the activity is expected to delete.
        File photo = new File(context.getFilesDir(), "456.jpg");
        Files.write(photo.toPath(), new byte[] {1});
        Intent intent = new Intent(context, CameraActivity.class).putExtra("employee_id", 456L);
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        // Checked right after setup and before the gate opens, so the deletion must not depend on
        // the camera.
        assertFalse(photo.exists());

        cameraExecutor.open();
        // Waits up to 20 seconds for CameraX to finish starting on the now-open executor.
        ProcessCameraProvider provider = ProcessCameraProvider.getInstance(context).get(20, TimeUnit.SECONDS);
        CameraState.Type[] front = new CameraState.Type[1];
        waitFor(() -> {
            // The state LiveData may still hold null before CameraX posts its first state, and
            // that is recorded as null.
            CameraState state = provider.getCameraInfo(CameraSelector.DEFAULT_FRONT_CAMERA).getCameraState().getValue();
            front[0] = state == null ? null : state.getType();
            return front[0] == CameraState.Type.OPEN;
        });
        // waitFor gives up silently after 15 seconds, so this assert is what fails a camera that
        // never opens.
        assertEquals(CameraState.Type.OPEN, front[0]);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void finishesWithoutAnEmployeeId() {
        // Without the employee_id extra, the activity ends itself during setup.
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        assertTrue(activity.isFinishing());
    }
}
