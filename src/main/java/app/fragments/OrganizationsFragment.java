/*
 * Lets the user pick one of the organizations held by its LoginActivity. The list adapter shares
 * the activity's organizations list. A tap passes that organization's API key to
 * ApiClient.listApplications, with a LoginCallback to carry on the sign-in. The fragment works
 * only when hosted by LoginActivity, because onCreateView casts its activity to that type.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.beacon.ApiClient;
import app.history.adapters.OrganizationAdapter;
import app.login.callbacks.LoginCallback;

import com.ralrelix.hello.android.R;
import com.ralrelix.hello.android.model.Organization;
import com.ralrelix.hello.android.ui.activities.LoginActivity;

public class OrganizationsFragment extends Fragment {
    public OrganizationAdapter organizationAdapter;
    public LoginActivity loginActivity;

    public OrganizationsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_organizations, container, false);
        ListView listView = (ListView) view.findViewById(R.id.organizations_list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight into the shared list, since the adapter shows that
                // list in order.
                Organization organization = organizationAdapter.organizations.get(position);
                LoginActivity activity = loginActivity;
                String apiKey = organization.getApiKey();
                ApiClient.listApplications(activity, apiKey, new LoginCallback(activity, apiKey));
            }
        });
        // Assigned before any click can happen, so the listener above sees it.
        loginActivity = (LoginActivity) getActivity();
        organizationAdapter = new OrganizationAdapter(loginActivity, this.loginActivity.organizations);
        listView.setAdapter(organizationAdapter);
        return view;
    }
}
