package twitter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Random;
import java.util.UUID;

/**
 * STAND-IN for Twitter sign-in: no Twitter SDK is served, so this plain stand-in signs in one
 * user of its own for the whole process and answers with that user's id and a new token, on the
 * main thread, as a sign-in screen would after the user agreed.
 */
public class TwitterSignIn {

    public interface Callback {
        void onSuccess(String userId, String token);

        void onFailure(String message);

        void onCancel();
    }

    private static String signedInUser;

    public static void signIn(Activity activity, final Callback callback) {
        if (signedInUser == null) {
            signedInUser = String.valueOf(100000000L + new Random().nextInt(900000000));
        }
        final String userId = signedInUser;
        final String token = UUID.randomUUID().toString();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(userId, token);
            }
        });
    }
}
