package app.login.callbacks;

import b.n.c.a0;

import com.ralrelix.hello.android.R;
import com.ralrelix.hello.android.networking.TokenInfo;
import com.ralrelix.hello.android.ui.activities.LoginActivity;

public class TokenCallback implements j.d_2<TokenInfo> {
    public final LoginActivity activity;

    public TokenCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(j.b_2<TokenInfo> call, Throwable t) {
        activity.progressDialog.cancel();
    }

    @Override
    public void b(j.b_2<TokenInfo> call, j.x<TokenInfo> response) {
        TokenInfo info = response.b;
        if (!response.a() || info == null) {
            activity.progressDialog.cancel();
        } else {
            // Organizations are stored on the activity before branching, because the organization
            // list and AutoSelectOrgRunnable both read them from there.
            activity.organizations = info.getOrganizations();
            activity.progressDialog.cancel();
            // Zero organizations runs NoOrganizationsRunnable. More than one puts activity.session
            // into login_master_layout. Exactly one is selected automatically.
            if (activity.organizations.size() == 0) {
                activity.runOnUiThread(new NoOrganizationsRunnable(this));
            } else if (activity.organizations.size() > 1) {
                a0 manager = activity.q();
                b.n.c.a_2 transaction = new b.n.c.a_2(manager);
                transaction.g(R.id.login_master_layout, activity.session);
                transaction.c();
            } else {
                activity.runOnUiThread(new AutoSelectOrgRunnable(activity));
            }
        }
    }
}
