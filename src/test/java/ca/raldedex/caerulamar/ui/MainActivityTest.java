/*
 * Robolectric tests of the keypad activity against CompanyServer, started on the port of
 * R.string.server_url, using KioskStart's helpers to press buttons by their label and read the
 * screen. Most tests first unlock the kiosk with the setup code, which starts a user sync. They
 * then punch by employee number and check the Snackbar text and the rows Room stored in the app's
 * database file.
 */
package ca.raldedex.caerulamar.ui;

import static ca.raldedex.caerulamar.KioskStart.press;
import static ca.raldedex.caerulamar.KioskStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.lifecycle.ViewModel;

import ca.raldedex.caerulamar.App;
import ca.raldedex.caerulamar.KioskStart;
import ca.raldedex.caerulamar.R;
import ca.raldedex.caerulamar.data.AppDatabase;
import ca.raldedex.caerulamar.data.entities.Punch;
import ca.raldedex.caerulamar.di.AppModule;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

import server.CompanyServer;

/**
 * What the keypad screen does, driven as a person would, against the company server's replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The application Robolectric builds from the manifest, cast so the test can reach its Dagger
     * component.
     */
    private final App app = (App) RuntimeEnvironment.getApplication();
    // the app's own database file, opened as AppModule opens it
    private final AppDatabase database = new AppModule(app).provideDatabase();
    private CompanyServer server;
    private MainActivity activity;

    @Before
    public void startServer() throws Exception {
        // The server listens on the very port the app's base URL names, so the app's calls reach
        // it unchanged.
        int port = URI.create(app.getString(R.string.server_url)).getPort();
        // The data file path is relative to the working directory, so the tests must run from the
        // directory that holds stubs.
        server = CompanyServer.start(port, Paths.get("stubs/data.json"));
    }

    @After
    public void stopServer() {
        database.close();
        if (server != null) {
            // server is null when a test has already stopped it.
            server.stop();
        }
    }

    private void open() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void type(String keys) {
        // Keys are separated by single spaces, and each press first lets three seconds of looper
        // time pass, so the previous key's Snackbar has gone.
        for (String key : keys.split(" ")) {
            press(activity, key);
        }
    }

    private String text(int id) {
        return KioskStart.text(activity, id);
    }

    private void openUnlocked() {
        open();
        type("0 4 2 0 6 9 IN");
        // Waits for the unlock's sync to load the data file's three users. waitFor returns
        // silently if that never happens, so the later asserts fail instead.
        waitFor(() -> text(R.id.button_sync).equals("SYNC [3 users loaded]"));
    }

    private String punchAndWait(String keys) {
        type(keys);
        // A punch's result shows in a Snackbar, so the first non-empty Snackbar text is taken as
        // the answer.
        waitFor(() -> !text(R.id.snackbar_text).isEmpty());
        return text(R.id.snackbar_text);
    }

    /** A query on the app's own database, off the main thread as Room requires. */
    private <T> T query(Function<AppDatabase, T> query) {
        // supplyAsync runs on the common pool, a non-main thread, and join rethrows any failure
        // wrapped in a CompletionException.
        return CompletableFuture.supplyAsync(() -> query.apply(database)).join();
    }

    @Test
    public void startOpensTheKeypadWithTheViewModelFromDagger() {
        open();
        assertEquals("", text(R.id.edit_employee_id));
        assertEquals("SYNC", text(R.id.button_sync));
        assertNotNull(app.getAppComponent());
        // Building MainViewModel through the activity's injected factory shows that the map
        // binding reaches the activity.
        MainViewModel viewModel = (MainViewModel) activity.mViewModelFactory.create(MainViewModel.class);
        assertNotNull(viewModel.mRepository);
        // a ViewModel that ViewModelModule did not register is refused
        assertThrows(IllegalArgumentException.class, () -> activity.mViewModelFactory.create(ViewModel.class));
    }

    @Test
    public void onlyTheSetupCodeUnlocksAndTheUnlockOutlivesARestart() {
        open();
        // A number other than the setup code, sent with IN, stays in the field and stores no true
        // isLocked preference.
        type("1 2 3 IN");
        assertEquals("123", text(R.id.edit_employee_id));
        assertFalse(activity.getPreferences(Context.MODE_PRIVATE).getBoolean("isLocked", false));

        // CLEAR comes first, because the rejected digits are still in the field.
        type("CLEAR 0 4 2 0 6 9 IN");
        assertEquals("", text(R.id.edit_employee_id));
        waitFor(() -> text(R.id.button_sync).equals("SYNC [3 users loaded]"));
        assertEquals("SYNC [3 users loaded]", text(R.id.button_sync));

        // A second activity, with no code typed, still reaches the server, so the unlock was kept.
        open();
        waitFor(() -> text(R.id.text_network_status).equals("Connected to server"));
        assertEquals("Connected to server", text(R.id.text_network_status));
    }

    @Test
    public void keysAppendDigitsBackspaceDropsOneAndClearEmpties() {
        List<ShadowMediaPlayer> tones = new ArrayList<>();
        // ShadowMediaPlayer needs media info for each data source it is given, and an empty
        // MediaInfo is returned for any source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ShadowMediaPlayer.setCreateListener((player, shadow) -> tones.add(shadow));
        open();
        type("DEL");
        assertEquals("", text(R.id.edit_employee_id));
        type("1 2 3 4 5 6 7 8 9 0");
        assertEquals("1234567890", text(R.id.edit_employee_id));
        // each key's tone releases the player of the key before
        assertEquals(11, tones.size());
        // Index 9 is the tone of key 9, ended when key 0 played. Index 10, the last tone, is not
        // checked.
        assertEquals(ShadowMediaPlayer.State.END, tones.get(9).getState());
        type("DEL");
        assertEquals("123456789", text(R.id.edit_employee_id));
        type("CLEAR");
        assertEquals("", text(R.id.edit_employee_id));
    }

    @Test
    public void unlockingSyncsTheUsersAndShowsWhenAndWhetherTheServerWasReached() {
        openUnlocked();
        waitFor(() -> text(R.id.text_network_status).equals("Connected to server"));
        assertEquals("SYNC [3 users loaded]", text(R.id.button_sync));
        assertTrue(text(R.id.text_last_sync), text(R.id.text_last_sync).startsWith("Last synced at "));
        assertEquals("Connected to server", text(R.id.text_network_status));
    }

    @Test
    public void aSyncWithTheServerDownSaysSoAndKeepsTheUsers() {
        openUnlocked();
        // Set to null so stopServer does not stop it a second time.
        server.stop();
        server = null;
        type("SYNC");
        waitFor(() -> text(R.id.text_network_status).startsWith("Sync failed"));
        assertTrue(text(R.id.text_network_status), text(R.id.text_network_status).startsWith("Sync failed"));
        // The users loaded by the earlier sync remain after the failed one.
        assertEquals("SYNC [3 users loaded]", text(R.id.button_sync));
    }

    @Test
    public void punchInOpensAPunchWithTheScheduleRefsAndRefusesUnknownNumbers() {
        openUnlocked();
        assertTrue(punchAndWait("1 2 3 IN").startsWith("Employee 123 punched in at "));
        // Read back from Room to check what was stored, not just what the Snackbar said.
        Punch punch = query(db -> db.punchDao().loadPunchByEmployeeId(123));
        assertNull(punch.getPunchOut());
        // 10 and 7 are the references expected from the data file for employee 123.
        assertEquals(10, punch.getScheduleRef());
        assertEquals(7, punch.getPayPeriodRef());
        assertFalse(punch.isSynced());

        // 555 is not among the loaded users, so no punch row is written for it.
        assertEquals("Employee 555 is not known", punchAndWait("5 5 5 IN"));
        assertNull(query(db -> db.punchDao().loadPunchByEmployeeId(555)));
    }

    @Test
    public void punchOutClosesTheOpenPunchOfTodayAndRefusesWhenNoneIsOpen() {
        openUnlocked();
        // OUT before any IN is refused, and the IN and OUT that follow pair up within the same
        // day.
        assertEquals("Employee 789 has no open punch today", punchAndWait("7 8 9 OUT"));
        assertTrue(punchAndWait("7 8 9 IN").startsWith("Employee 789 punched in at "));
        assertTrue(punchAndWait("7 8 9 OUT").startsWith("Employee 789 punched out at "));
        assertNotNull(query(db -> db.punchDao().loadPunchByEmployeeId(789)).getPunchOut());
    }

    @Test
    public void anEmployeeWhoNeedsAPhotoGoesThroughTheCameraFirst() {
        openUnlocked();
        type("4 5 6 IN");
        // Employee 456 needs a photo, so the activity asks for the camera permission before
        // punching.
        waitFor(() -> shadowOf(activity).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Robolectric does not call this callback itself, so the test delivers the grant by hand.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Granting must start CameraActivity for a result, carrying the employee number as a long
        // extra.
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals(456, camera.getLongExtra("employee_id", -1));
        // No punch is written until the photo step returns.
        assertNull(query(db -> db.punchDao().loadPunchByEmployeeId(456)));

        // RESULT_OK from the camera lets the held punch go ahead.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        waitFor(() -> !text(R.id.snackbar_text).isEmpty());
        assertTrue(text(R.id.snackbar_text).startsWith("Employee 456 punched in at "));
    }

    @Test
    public void syncSendsPhotosAndPunchesAndKeepsARefusedPunchUnsynced() throws Exception {
        // A two-byte file saved as 456's photo before the unlock, so the unlock's sync sends it.
        Files.write(new File(app.getFilesDir(), "456.jpg").toPath(), new byte[] {(byte) 0xff, (byte) 0xd8});
        openUnlocked();
        punchAndWait("1 2 3 IN");
        // 999 is not an employee the server knows, so it refuses this punch.
        Punch stranger = new Punch();
        stranger.setEmployeeRef(999);
        stranger.setPunchIn(new Date());
        // Inserted straight into Room, and the lambda returns null only because query needs a
        // result.
        query(db -> {
            db.punchDao().create(stranger);
            return null;
        });

        type("SYNC");
        // Polls the database until the sync has marked 123's punch as sent.
        waitFor(() -> query(db -> db.punchDao().loadPunchByEmployeeId(123)).isSynced());
        Punch sent = query(db -> db.punchDao().loadPunchByEmployeeId(123));
        assertTrue(sent.isSynced());
        // A positive punchId after the sync shows that an id came back from the server.
        assertTrue(sent.getPunchId() > 0);
        // The refused punch stays unsynced, even though the other punch in the same sync went
        // through.
        assertFalse(query(db -> db.punchDao().loadPunchByEmployeeId(999)).isSynced());
        // the unlock's sync sent the photo, so the server no longer asks for one
        assertFalse(query(db -> db.userDao().loadUserByEmployeeId(456)).isPictureRequired());
    }
}
