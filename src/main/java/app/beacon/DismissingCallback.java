package app.beacon;

import android.app.ProgressDialog;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * OkHttp callback that first dismisses a progress dialog and then reports a fixed result. A 404
 * becomes onSuccess(null), a 2xx onSuccess(value) and any other code onFailure. The response body
 * is closed unread.
 */
public final class DismissingCallback implements Callback {
  public final ProgressDialog dialog;
  public final ApiClient.ResultCallback callback;
  public final String value;

  public DismissingCallback(ProgressDialog dialog, ApiClient.ResultCallback callback, String value) {
    this.dialog = dialog;
    this.callback = callback;
    this.value = value;
  }

  @Override
  public void onFailure(Request request, IOException e) {
    dialog.dismiss();
    callback.onFailure(e);
  }

  @Override
  public void onResponse(Response response) throws IOException {
    dialog.dismiss();
    response.body().close();
    if (response.code() == 404) {
      callback.onSuccess(null);
      return;
    }

    if (!response.isSuccessful()) {
      callback.onFailure(new IOException("Unexpected code " + response));
      return;
    }

    callback.onSuccess(value);
  }
}
