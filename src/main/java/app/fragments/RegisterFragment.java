/*
 * Shows the sign-up page under LoginActivity.signInUrl in a JavaScript-enabled web view that
 * starts with its cache, form data and history cleared. Every navigation loads in the same view.
 * Reaching the registration confirmation path also posts a ConfirmEmailRunnable to the UI thread.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.ralrelix.hello.android.R;
import com.ralrelix.hello.android.ui.activities.LoginActivity;

public class RegisterFragment extends Fragment
{
    public WebView webView;
    
    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle savedInstanceState) {
        final View inflate = layoutInflater.inflate(R.layout.fragment_register, viewGroup, false);
        (this.webView = (WebView)inflate.findViewById(R.id.manager_web_view)).getSettings().setJavaScriptEnabled(true);
        // Clearing these three stores on each creation means every opening of the fragment starts
        // without data left from an earlier session in this view.
        this.webView.clearCache(true);
        this.webView.clearFormData();
        this.webView.clearHistory();
        this.webView.setWebChromeClient(new WebChromeClient());
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView webView, final String s) {
                webView.loadUrl(s);
                // Registration submitted: ask the user to confirm by e-mail
                if (s.compareTo(LoginActivity.signInUrl + "login/registrations/confirm") == 0) {
                    // compareTo returning 0 means an exact string match, so the same path with a
                    // query string or a trailing slash does not bring up the dialog.
                    getActivity().runOnUiThread(new ConfirmEmailRunnable(RegisterFragment.this));
                }
                // Returning true marks the navigation as handled here, because loadUrl was already
                // called on the same view.
                return true;
            }
        });
        this.webView.loadUrl(LoginActivity.signInUrl + "login/users/sign_up");
        return inflate;
    }
}
