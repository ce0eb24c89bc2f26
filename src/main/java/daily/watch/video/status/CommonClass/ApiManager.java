package daily.watch.video.status.CommonClass;

import android.os.Handler;
import android.os.Looper;

import daily.watch.video.status.ActivityUIData.SplashActivity;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * The one Retrofit of the app, built on SplashActivity.baseUrl the first time it is asked for.
 */
public class ApiManager {
    private static Retrofit retrofit;

    public static Retrofit getClient() {
        if (retrofit == null) {
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(SplashActivity.baseUrl)
                    .client(new OkHttpClient())
                    // Callbacks run on the main thread, as the screens that enqueue calls expect.
                    .callbackExecutor(mainHandler::post)
                    .build();
        }
        return retrofit;
    }
}
