/*
 * Declares the form-encoded sign-in call; Repository.signIn reads the token from its JSON answer
 * before any ApiService call.
 */
package ca.raldedex.caerulamar.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LoginService {
    /**
     * Signs the kiosk in. The answer's "token" goes with every ApiService call.
     */
    @FormUrlEncoded
    @POST("login")
    Call<JsonObject> login(@Field("kiosk") String kiosk, @Field("key") String key);
}
