package unnamed;

import android.net.Uri;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Callback interface receiving a list of URIs together with a list of strings.
 */
public interface UriStringCallback {

    /**
     * Handles the retrieved URIs and strings.
     */
    void onResult(@NonNull List<Uri> uris, @NonNull List<String> fileNames);
}
