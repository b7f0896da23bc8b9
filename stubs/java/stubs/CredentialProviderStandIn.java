// Stand-in for the Google credential provider (a sign-in service, not served here), named by the
// manifest's androidx.credentials.CREDENTIAL_PROVIDER_KEY meta-data, which androidx.credentials
// reads below API 34 (from 34 on it asks the system's credential service, which Robolectric lacks).
// It answers the Google ID option with a Google ID token credential for the stand-in account, or
// with what a run asks for. The account server stand-in accepts TOKEN_PREFIX + e-mail.
package stubs;

import android.content.Context;
import android.os.CancellationSignal;

import androidx.credentials.ClearCredentialStateRequest;
import androidx.credentials.CreateCredentialRequest;
import androidx.credentials.CreateCredentialResponse;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.CredentialOption;
import androidx.credentials.CredentialProvider;
import androidx.credentials.GetCredentialRequest;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.PasswordCredential;
import androidx.credentials.exceptions.ClearCredentialException;
import androidx.credentials.exceptions.ClearCredentialUnsupportedException;
import androidx.credentials.exceptions.CreateCredentialException;
import androidx.credentials.exceptions.CreateCredentialUnsupportedException;
import androidx.credentials.exceptions.GetCredentialCancellationException;
import androidx.credentials.exceptions.GetCredentialException;
import androidx.credentials.exceptions.NoCredentialException;

import com.google.android.libraries.identity.googleid.GetGoogleIdOption;
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;

import java.util.concurrent.Executor;

public class CredentialProviderStandIn implements CredentialProvider {
    public static final String TOKEN_PREFIX = "stand-in-google-id-token:";
    public enum Answer { GOOGLE_ID_TOKEN, NO_CREDENTIAL, CANCELLED, PASSWORD }

    /** Whether the provider is installed; without it the library reports a configuration error */
    public static boolean available = true;
    public static Answer answer = Answer.GOOGLE_ID_TOKEN;
    /** The signed-in Google account's e-mail */
    public static String account = "player@gmail.com";

    public CredentialProviderStandIn(Context context) {}

    /** The service entry whose meta-data names the provider; it is never started */
    public static class Holder extends android.app.Service {
        @Override
        public android.os.IBinder onBind(android.content.Intent intent) { return null; }
    }

    @Override
    public boolean isAvailableOnDevice() { return available; }

    @Override
    public void onGetCredential(Context context, GetCredentialRequest request, CancellationSignal signal, Executor executor,
                                CredentialManagerCallback<GetCredentialResponse, GetCredentialException> callback) {
        boolean google = false;
        for (CredentialOption option : request.getCredentialOptions()) google |= option instanceof GetGoogleIdOption;
        Answer now = google ? answer : Answer.NO_CREDENTIAL;
        executor.execute(() -> {
            switch (now) {
                case GOOGLE_ID_TOKEN:
                    callback.onResult(new GetCredentialResponse(new GoogleIdTokenCredential(
                            account, TOKEN_PREFIX + account, account.substring(0, account.indexOf('@')), null, null, null, null)));
                    break;
                case PASSWORD:
                    callback.onResult(new GetCredentialResponse(new PasswordCredential(account, "secret")));
                    break;
                case CANCELLED:
                    callback.onError(new GetCredentialCancellationException("the player closed the account picker"));
                    break;
                default:
                    callback.onError(new NoCredentialException("no Google account on this device"));
            }
        });
    }

    @Override
    public void onCreateCredential(Context context, CreateCredentialRequest request, CancellationSignal signal, Executor executor,
                                   CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException> callback) {
        executor.execute(() -> callback.onError(new CreateCredentialUnsupportedException("not offered")));
    }

    @Override
    public void onClearCredential(ClearCredentialStateRequest request, CancellationSignal signal, Executor executor,
                                  CredentialManagerCallback<Void, ClearCredentialException> callback) {
        executor.execute(() -> callback.onError(new ClearCredentialUnsupportedException("not offered")));
    }
}
