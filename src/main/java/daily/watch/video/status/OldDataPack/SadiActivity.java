/*
 * Base activity for several screens. It adds nothing to the lifecycle and provides a static helper
 * that turns a bitmap into Base64 text for storage.
 */
package daily.watch.video.status.OldDataPack;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;

public class SadiActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Compresses as lossless PNG and encodes with Base64.DEFAULT, which inserts line breaks.
     * User_Detail stores the result under the photo key.
     */
    public static String encodeBitmap(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] byteArray = baos.toByteArray();
        String encodedImage = Base64.encodeToString(byteArray, Base64.DEFAULT);
        Log.d("Image Log:", encodedImage);
        return encodedImage;
    }
}
