/*
 * Finishes the token step of sign-in by deciding how an organization gets picked. A failed call,
 * an error status or an empty body cancels the progress dialog and shows the sign-in failure
 * message. On success, the organizations are stored on LoginActivity, the dialog is closed, and
 * the count decides the next step. With none, NoOrganizationsRunnable runs. With exactly one,
 * AutoSelectOrgRunnable picks it. With more than one, the activity's session fragment replaces the
 * login layout.
 */
package app.login.callbacks;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ralrelix.hello.android.R;
import com.ralrelix.hello.android.networking.TokenInfo;
import com.ralrelix.hello.android.ui.activities.LoginActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TokenCallback implements Callback<TokenInfo> {
    public final LoginActivity activity;

    public TokenCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<TokenInfo> call, Throwable t) {
        activity.progressDialog.cancel();
        activity.showError(activity.getString(R.string.sign_in_failed));
    }

    @Override
    public void onResponse(Call<TokenInfo> call, Response<TokenInfo> response) {
        TokenInfo info = response.body();
        if (!response.isSuccessful() || info == null) {
            activity.progressDialog.cancel();
            activity.showError(activity.getString(R.string.sign_in_failed));
        } else {
            // Stored on the activity before branching, because AutoSelectOrgRunnable and
            // OrganizationsFragment read the list from there.
            activity.organizations = info.getOrganizations();
            activity.progressDialog.cancel();
            if (activity.organizations.size() == 0) {
                activity.runOnUiThread(new NoOrganizationsRunnable(this));
            } else if (activity.organizations.size() > 1) {
                FragmentManager manager = activity.getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.replace(R.id.login_master_layout, activity.session);
                transaction.commit();
            } else {
                activity.runOnUiThread(new AutoSelectOrgRunnable(activity));
            }
        }
    }
}
