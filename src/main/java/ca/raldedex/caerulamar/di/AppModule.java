/*
 * Dagger module that builds the app's long-lived objects from the Application it is given. It
 * makes one executor, and one OkHttp client that feeds a single Retrofit, from which both server
 * interfaces are made. It also makes one Room database, from which the three DAOs come. Every
 * provider is a singleton, so each injected DAO or service shares the same database and client.
 */
package ca.raldedex.caerulamar.di;

import android.app.Application;
import android.util.Log;

import androidx.room.Room;

import ca.raldedex.caerulamar.R;
import ca.raldedex.caerulamar.api.ApiService;
import ca.raldedex.caerulamar.api.LoginService;
import ca.raldedex.caerulamar.data.AppDatabase;
import ca.raldedex.caerulamar.data.dao.PunchDao;
import ca.raldedex.caerulamar.data.dao.UserDao;
import ca.raldedex.caerulamar.data.dao.UserScheduleDao;

import com.google.gson.GsonBuilder;

import dagger.Module;
import dagger.Provides;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class AppModule {
    private static final String TAG = "AppModule";

    /**
     * Source of the server URL string and of Room's context, so it must be set before any provider
     * runs.
     */
    private final Application mApplication;

    public AppModule(Application application) {
        mApplication = application;
    }

    /**
     * One thread, so the Repository's syncs and punches run in the order they were asked for.
     */
    @Provides
    @Singleton
    public Executor provideExecutor() {
        return Executors.newSingleThreadExecutor();
    }

    /**
     * Logs each call to the server; the token travels as a header of the ApiService calls.
     */
    @Provides
    @Singleton
    public OkHttpClient provideInterceptorClient() {
        return new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    // Only the method and URL are logged, and the request goes on unchanged.
                    Log.d(TAG, chain.request().method() + " " + chain.request().url());
                    return chain.proceed(chain.request());
                })
                .build();
    }

    @Provides
    @Singleton
    public Retrofit provideRetrofit(OkHttpClient client) {
        // The base URL comes from a string resource, and Retrofit refuses one whose path does not
        // end in a slash. Gson reads and writes dates with their zone offset, using Z for UTC.
        return new Retrofit.Builder()
                .baseUrl(mApplication.getString(R.string.server_url))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(
                        new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX").create()))
                .build();
    }

    @Provides
    @Singleton
    public LoginService provideLoginService(Retrofit retrofit) {
        return retrofit.create(LoginService.class);
    }

    @Provides
    @Singleton
    public ApiService provideApiService(Retrofit retrofit) {
        return retrofit.create(ApiService.class);
    }

    @Provides
    @Singleton
    public AppDatabase provideDatabase() {
        // Room opens the file on first use and, since allowMainThreadQueries is not set, refuses
        // queries on the main thread.
        return Room.databaseBuilder(mApplication, AppDatabase.class, "caerulamar.db").build();
    }

    @Provides
    @Singleton
    public UserDao provideUserDao(AppDatabase database) {
        return database.userDao();
    }

    @Provides
    @Singleton
    public UserScheduleDao provideUserScheduleDao(AppDatabase database) {
        return database.userScheduleDao();
    }

    @Provides
    @Singleton
    public PunchDao providePunchDao(AppDatabase database) {
        return database.punchDao();
    }
}
