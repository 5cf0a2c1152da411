/*
 * Coordinates the kiosk's Room data with the server. The two sync methods sign in afresh each
 * time, then either pull users and schedules or push unsynced punches. punch and isPictureRequired
 * answer from Room alone. Every working call returns at once and runs on the Executor, reporting
 * through LiveData set with postValue, so callers must observe results rather than read them.
 * setFilesDir must run before syncUsers, which builds photo paths from it.
 */
package ca.raldedex.caerulamar.data;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import ca.raldedex.caerulamar.api.ApiService;
import ca.raldedex.caerulamar.api.LoginService;
import ca.raldedex.caerulamar.data.dao.PunchDao;
import ca.raldedex.caerulamar.data.dao.UserDao;
import ca.raldedex.caerulamar.data.dao.UserScheduleDao;
import ca.raldedex.caerulamar.data.entities.Punch;
import ca.raldedex.caerulamar.data.entities.User;
import ca.raldedex.caerulamar.data.entities.UserSchedule;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executor;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Response;

/**
 * Keeps users, schedules and punches in Room and syncs them with the company server. All database
 * and network work runs on the Executor; results reach the screen through LiveData.
 */
public class Repository {
    // The kiosk's account on the company server.
    private static final String KIOSK_NAME = "kiosk-1";
    private static final String KIOSK_KEY = "punch-clock-kiosk";

    /**
     * The DAO calls and the Retrofit execute() calls below block, so they rely on this executor
     * running off the UI thread.
     */
    private final Executor mExecutor;
    private final LoginService mLoginService;
    private final ApiService mApiService;
    private final UserDao mUserDao;
    private final UserScheduleDao mUserScheduleDao;
    private final PunchDao mPunchDao;

    private final MutableLiveData<String> mLastSyncTime = new MutableLiveData<>();
    private final MutableLiveData<String> mNetworkStatus = new MutableLiveData<>();

    /**
     * Null until setFilesDir runs; new File(null, name) then acts like new File(name), a path
     * relative to the working directory.
     */
    private String mFilesDir;

    @Inject
    public Repository(Executor executor, LoginService loginService, ApiService apiService,
                      UserDao userDao, UserScheduleDao userScheduleDao, PunchDao punchDao) {
        mExecutor = executor;
        mLoginService = loginService;
        mApiService = apiService;
        mUserDao = userDao;
        mUserScheduleDao = userScheduleDao;
        mPunchDao = punchDao;
    }

    /**
     * Where CameraActivity saves <employeeId>.jpg; syncUsers sends the photos found there.
     */
    public void setFilesDir(String filesDir) {
        mFilesDir = filesDir;
    }

    public LiveData<String> getLastSyncTime() {
        return mLastSyncTime;
    }

    public LiveData<String> getNetworkStatus() {
        return mNetworkStatus;
    }

    /**
     * Returns the whole user list as LiveData that Room reruns whenever the user table changes;
     * counting is left to the observer.
     */
    public LiveData<List<User>> getUsersCount() {
        return mUserDao.loadAll();
    }

    /**
     * Replaces the stored users and schedules with the server's, then sends the photo of each user
     * who still needs one and has it in the files dir. On failure the stored data stays.
     */
    public void syncUsers() {
        mExecutor.execute(() -> {
            try {
                String token = signIn();
                // Both lists are fetched before anything is deleted, so a failed request throws
                // before the stored tables are touched.
                List<User> users = body(mApiService.getUsers(token).execute());
                List<UserSchedule> schedules = body(mApiService.getSchedules(token).execute());
                // Clearing first drops rows the server no longer returns; replace-on-conflict
                // inserts alone would only overwrite matching ids.
                mUserDao.deleteAll();
                for (User user : users) {
                    mUserDao.create(user);
                }
                mUserScheduleDao.deleteAll();
                for (UserSchedule schedule : schedules) {
                    mUserScheduleDao.create(schedule);
                }
                // Photos go out after the tables are replaced. A failed upload therefore ends the
                // loop but keeps the new data, and lastSyncTime is not updated.
                for (User user : users) {
                    // Files are named by employeeRef; for example, employee 1042 maps to
                    // <filesDir>/1042.jpg.
                    File photo = new File(mFilesDir, user.getEmployeeRef() + ".jpg");
                    if (user.isPictureRequired() && photo.exists()) {
                        RequestBody jpeg = RequestBody.create(MediaType.parse("image/jpeg"), photo);
                        body(mApiService.sendPhoto(token, user.getEmployeeRef(), jpeg).execute());
                    }
                }
                mLastSyncTime.postValue(DateFormat.getDateTimeInstance().format(new Date()));
                mNetworkStatus.postValue("Connected to server");
            } catch (IOException e) {
                mNetworkStatus.postValue("Sync failed: " + e.getMessage());
            }
        });
    }

    /**
     * Sends each unsynced punch; one the server took gets the server's id and is marked synced.
     */
    public void syncPunchesWithExecutor() {
        mExecutor.execute(() -> {
            try {
                // A failed sign-in aborts the whole pass. An unsuccessful or empty answer leaves
                // that punch unsynced for the next pass, while an IOException stops the loop.
                String token = signIn();
                for (Punch punch : mPunchDao.loadAllUnsynced()) {
                    Response<Punch> response = mApiService.sendPunch(token, punch).execute();
                    if (response.isSuccessful() && response.body() != null) {
                        // Only the server's punchId is taken from the answer; the rest of the
                        // local row, its local id included, is kept.
                        punch.setPunchId(response.body().getPunchId());
                        punch.setSynced(true);
                        mPunchDao.create(punch);
                    }
                }
            } catch (IOException e) {
                mNetworkStatus.postValue("Sync failed: " + e.getMessage());
            }
        });
    }

    public LiveData<Boolean> isPictureRequired(long employeeId) {
        MutableLiveData<Boolean> required = new MutableLiveData<>();
        mExecutor.execute(() -> {
            User user = mUserDao.loadUserByEmployeeId(employeeId);
            required.postValue(user != null && user.isPictureRequired());
        });
        return required;
    }

    public LiveData<Message> punch(boolean punchIn, long employeeId) {
        MutableLiveData<Message> message = new MutableLiveData<>();
        // Each call gets its own LiveData, which receives exactly one Message from record.
        mExecutor.execute(() -> message.postValue(record(punchIn, employeeId)));
        return message;
    }

    /**
     * In opens a new punch now; Out closes the employee's open punch of today.
     */
    private Message record(boolean punchIn, long employeeId) {
        if (mUserDao.loadUserByEmployeeId(employeeId) == null) {
            return new Message(false, "Employee " + employeeId + " is not known");
        }
        Date now = new Date();
        String time = DateFormat.getTimeInstance(DateFormat.SHORT).format(now);
        if (punchIn) {
            Punch punch = new Punch();
            punch.setEmployeeRef(employeeId);
            punch.setPunchIn(now);
            // The shift is matched by the punch-in instant; if no shift covers it, scheduleRef and
            // payPeriodRef stay unset.
            UserSchedule schedule = mUserScheduleDao.loadScheduleByEmployeeId(employeeId, now.getTime());
            if (schedule != null) {
                punch.setScheduleRef(schedule.getId());
                punch.setPayPeriodRef(schedule.getPayPeriodRef());
            }
            mPunchDao.create(punch);
            return new Message(true, "Employee " + employeeId + " punched in at " + time);
        }
        // Computes today's bounds in the device time zone: at 14:30 the search range runs from
        // 00:00:00.000 to 23:59:59.999.
        Calendar day = Calendar.getInstance();
        day.setTime(now);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long start = day.getTimeInMillis();
        // Adding a calendar day rather than 86 400 000 ms keeps the bound right on 23- or 25-hour
        // days. Subtracting 1 keeps the next midnight out.
        day.add(Calendar.DAY_OF_MONTH, 1);
        Punch punch = mPunchDao.loadPunchByEmployeeIdAndPunchOut(employeeId, start, day.getTimeInMillis() - 1);
        if (punch == null) {
            return new Message(false, "Employee " + employeeId + " has no open punch today");
        }
        punch.setPunchOut(now);
        // The closed punch goes to the server again, under the id the server gave it.
        punch.setSynced(false);
        mPunchDao.create(punch);
        return new Message(true, "Employee " + employeeId + " punched out at " + time);
    }

    /**
     * Signs in on every sync; the token comes back prefixed with Bearer so it can go straight into
     * the Authorization header.
     */
    private String signIn() throws IOException {
        return "Bearer " + body(mLoginService.login(KIOSK_NAME, KIOSK_KEY).execute()).get("token").getAsString();
    }

    /**
     * Any non-2xx status becomes an IOException carrying the code; for example, 401 gives "server
     * answered 401". Callers can therefore handle HTTP and network failures in one catch.
     */
    private static <T> T body(Response<T> response) throws IOException {
        if (!response.isSuccessful()) {
            throw new IOException("server answered " + response.code());
        }
        return response.body();
    }
}
