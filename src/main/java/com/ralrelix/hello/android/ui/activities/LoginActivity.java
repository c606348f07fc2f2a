package com.ralrelix.hello.android.ui.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import app.context.SupportUtils;
import app.events.OAuthService;
import app.fragments.OrganizationsFragment;
import app.fragments.RegisterFragment;
import app.login.callbacks.ConsoleMessageCallback;
import app.login.callbacks.LoginTask;
import app.login.callbacks.OAuthCallback;
import app.login.callbacks.ServerTimeoutTask;
import app.storage.PlaceholderHelper;
import app.storage.SettingsStore;

import com.ralrelix.hello.android.R;
import com.ralrelix.hello.android.model.Organization;
import com.ralrelix.hello.android.networking.OAuthRequest;

import org.json.JSONObject;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Launcher. A user whose keys are stored goes straight on to AppActivity. Otherwise the user signs
 * in with e-mail and password: the sign-in web page gets the same credentials (its own form errors
 * come back through the page's console), and the OAuth service issues a token whose info lists the
 * user's organizations (TokenCallback goes on from there). Register shows the sign-up page; a
 * server key can also be scanned or typed (CreateApplicationActivity).
 */
public class LoginActivity extends AppCompatActivity {
    /**
     * Base URL of the sign-in service: its web page and its OAuth endpoints. A run or a test
     * points it elsewhere.
     */
    public static String signInUrl = "https://proximity.ralrelix.com/";

    public static final long SERVER_TIMEOUT_MILLIS = 30000;

    /**
     * The screen under the onboarding chain; CreateApplicationActivity finishes it.
     */
    public static LoginActivity instance;

    public List<Organization> organizations;
    public ProgressDialog progressDialog;
    public Retrofit retrofit;
    /** Lists the organizations when there are several. */
    public final OrganizationsFragment session = new OrganizationsFragment();
    /** The sign-up page, shown over the sign-in screen. */
    public final RegisterFragment loginFragment = new RegisterFragment();
    public boolean loginPageReady;
    public WebView webView;
    public final Timer timer = new Timer(true);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        if (SettingsStore.getApiKey(this) != null) {
            startActivity(AppActivity.newIntent(this));
            finish();
            return;
        }
        setContentView(R.layout.activity_login);

        retrofit = new Retrofit.Builder()
                .baseUrl(signInUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        webView = (WebView) findViewById(R.id.login_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new ConsoleMessageHandler(this));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                loginPageReady = true;
            }
        });
        webView.loadUrl(signInUrl + "login/users/sign_in");

        final EditText emailText = (EditText) findViewById(R.id.login_email);
        final EditText passwordText = (EditText) findViewById(R.id.login_password);
        findViewById(R.id.login_sign_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signIn(emailText.getText().toString(), passwordText.getText().toString());
            }
        });
        findViewById(R.id.login_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getSupportFragmentManager().beginTransaction().replace(R.id.login_master_layout, loginFragment).commit();
            }
        });
        findViewById(R.id.login_server_key).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LoginActivity.this, CreateApplicationActivity.class));
            }
        });
    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

    /**
     * The progress dialog stays up until an answer or the server timeout; cancelling it, on
     * either path, stops the timeout.
     */
    public final void signIn(String email, String password) {
        progressDialog = ProgressDialog.show(this, getString(R.string.app_name), "Signing in\u2026");
        final TimerTask timeout = new ServerTimeoutTask(this);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                timeout.cancel();
            }
        });
        timer.schedule(timeout, SERVER_TIMEOUT_MILLIS);
        timer.schedule(new LoginTask(this, email, password), 0);
        retrofit.create(OAuthService.class)
                .requestToken(new OAuthRequest(email, password))
                .enqueue(new OAuthCallback(this));
    }

    /**
     * Fills and submits the sign-in page's form once the page has loaded.
     */
    public final void fillCredentials(String email, String password) {
        if (loginPageReady) {
            webView.evaluateJavascript("document.getElementById('user_email').value = " + JSONObject.quote(email)
                    + "; document.getElementById('user_password').value = " + JSONObject.quote(password)
                    + "; document.forms[0].submit();", null);
        }
    }

    public final void showError(String message) {
        SupportUtils.showAlertDialog(this, getString(R.string.app_name), message, new PlaceholderHelper());
    }

    /**
     * Each console message of the page asks the page how many form errors it shows;
     * ConsoleMessageCallback reports a failed sign-in.
     */
    public static class ConsoleMessageHandler extends WebChromeClient {
        public final LoginActivity activity;

        public ConsoleMessageHandler(LoginActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            activity.webView.evaluateJavascript("({ length: document.querySelectorAll('.error, .alert').length })",
                    new ConsoleMessageCallback(this, consoleMessage));
            return super.onConsoleMessage(consoleMessage);
        }
    }
}
