package daily.watch.video.status.CommonClass;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The app's API: form posts to the addresses that native-lib gives, answered with JSON text.
 */
public interface ApiService {

    @FormUrlEncoded
    @POST
    Call<ResponseBody> getVideoList(@Url String url, @Field("key") String key, @Field("type") String type);

    @FormUrlEncoded
    @POST
    Call<ResponseBody> getPaymentList(@Url String url, @Field("page") String page, @Field("device_id") String deviceId, @Field("category") String category);
}
