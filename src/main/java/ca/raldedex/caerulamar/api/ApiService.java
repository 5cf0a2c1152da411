/*
 * Declares the Retrofit calls for fetching users and schedules, uploading a punch and uploading an
 * employee photo. Each returns a Call that Repository runs synchronously with execute on its
 * Executor.
 */
package ca.raldedex.caerulamar.api;

import ca.raldedex.caerulamar.data.entities.Punch;
import ca.raldedex.caerulamar.data.entities.User;
import ca.raldedex.caerulamar.data.entities.UserSchedule;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * The company server's data calls; each carries the sign-in's token as "Bearer <token>".
 */
public interface ApiService {
    @GET("users")
    Call<List<User>> getUsers(@Header("Authorization") String token);

    @GET("schedules")
    Call<List<UserSchedule>> getSchedules(@Header("Authorization") String token);

    /**
     * The answer is the punch as stored, with the server's id in punchId.
     */
    @POST("punches")
    Call<Punch> sendPunch(@Header("Authorization") String token, @Body Punch punch);

    /**
     * employeeRef fills the {employeeRef} path segment, so the photo is addressed by employee
     * reference rather than by the user row's id.
     */
    @PUT("users/{employeeRef}/photo")
    Call<Void> sendPhoto(@Header("Authorization") String token, @Path("employeeRef") long employeeRef,
                         @Body RequestBody photo);
}
