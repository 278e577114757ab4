/*
 * Shows the deposit registration or terms page in a WebView, driven by the state and
 * lastAccountKey of the shared DepositModel. onCreate sets up the theme, the toolbar and the
 * WebView. In state 5 it also adds accept and decline buttons; accept sends
 * RegistrationAcceptOperation through NetworkQueue. A switch on the state's ordinal then either
 * loads a fixed message through loadHtml or, when no HTML is held, fetches it with
 * RegistrationGetEUAOperation. loadHtml builds a complete page around that content, and the chrome
 * client reveals the WebView and copies the page title into the activity once loading finishes.
 */
package com.alvetec.rdcframework.activities;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import com.google.android.material.button.MaterialButton;
import com.cylavel.ofxclmobile.catholicfcu.R;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;

import app.camera.AppConfig;
import app.camera.IconUtils;

import app.deposit2.DepositModel;

import app.deposit3.NetworkQueue;
import app.deposit3.RegistrationAcceptOperation;
import app.deposit3.RegistrationGetEUAOperation;

import events.Analytics;

import enums.EnumOrdinal;

import dialogs.LoadingDialog;

public class RegistrationActivity extends AppCompatActivity {

    public static final int NO_VALUE = 0;

    /**
     * Refers to this activity from inside the anonymous listeners and clients. It is set at the
     * start of onCreate, before any of them can run.
     */
    public RegistrationActivity self;
    public LinearLayout bottomBar;
    public WebView webView;
    public LoadingDialog loadingDialog;
    public ProgressBar progressBar;
    /**
     * Shared DepositModel singleton whose state and lastAccountKey decide which content and
     * controls appear.
     */
    public DepositModel depositSession;
    public AppConfig appConfig;


    /**
     * mainText becomes the page title, which the chrome client copies into the activity title once
     * loading ends. The body is lastAccountKey when present, otherwise a no-accounts paragraph in
     * state 1, otherwise empty.
     */
    public final void loadHtml(final String mainText) {
        final String html = String.format("%s\n%s\n<head><title>%s</title>%s\n%s</head>\n<body>%s</body></html>\n",
                "<!DOCTYPE html>",
                "<html xmlns=\"http://opengraphprotocol.org/schema/\" lang=\"en\" xml:lang=\"en\">",
                mainText,
                "<meta name=\"viewport\" content=\"initial-scale=1.0, minimum-scale=1.0, maximum-scale=2.0\" />",
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ?

                        // Let the page follow the system color scheme
                        "<style type=\"text/css\">" +
                                "body { font-family: sans-serif; font-size: small; margin: 16pt; } h1 { font-size: 110%; } p { font-size: medium; } " +
                                "@media (prefers-color-scheme: dark) { " +
                                "body { background-color: black!important; color: white!important; }" +
                                " } </style>\n" :

                        // Use CSS based on current color scheme
                        String.format("<style type=\"text/css\">body { font-family: sans-serif; font-size: small; margin: 16pt; %s } h1 { font-size: 110%%; } p { font-size: medium; } </style>\n",
                                (self.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_NO ? "background-color: white; color: black;" : "background-color: black; color: white;"),
                depositSession.lastAccountKey != null ? depositSession.lastAccountKey : depositSession.state == 1 ? String.format("<p>%s</p>", self.getResources().getString(R.string.rdc_accounts_none)) : "");
        // A null base URL loads the page as inline UTF-8 data rather than from a server.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = this;
        // The model is initialized with this context before its singleton is read.
        DepositModel.initialize(this);
        depositSession = DepositModel.getInstance();

        appConfig = AppConfig.Holder.instance;
        // The theme must be set before setContentView for the layout to use it.
        if (appConfig.themeResId > 0) {
            setTheme(appConfig.themeResId);
        }

        setContentView(R.layout.rdc_activity_registration);
        bottomBar = (LinearLayout) findViewById(R.id.bottomBar);
        // Status 5: the terms are waiting to be accepted or declined
        if (depositSession.state == 5) {

            // Only in this state does the bottom bar stay visible, coloured and holding the accept
            // and decline buttons.
            bottomBar.setBackgroundColor(appConfig.backgroundColor(this));

            MaterialButton acceptBtn = findViewById(R.id.rdc_accept_agreement);

            MaterialButton declineBtn = findViewById(R.id.rdc_decline_agreement);

            acceptBtn.setTextColor(appConfig.textColor(this));
            declineBtn.setTextColor(appConfig.textColor(this));

            acceptBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    Analytics.logEvent(Analytics.Event.viewTermsAccept);
                    // Accept shows a wait dialog, prepares the queue for the accept operation and
                    // runs it on the network executor. RegistrationStatusCallback receives the
                    // outcome.
                    loadingDialog = new LoadingDialog(self, getResources().getString(R.string.rdc_pleasewait));
                    loadingDialog.show();
                    NetworkQueue queue = NetworkQueue.getInstance();
                    RegistrationStatusCallback callback = new RegistrationStatusCallback(RegistrationActivity.this);
                    queue.prepare(RegistrationAcceptOperation.class);
                    queue.executors.networkIO.execute(new RegistrationAcceptOperation(callback));
                }
            });

            declineBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    Analytics.logEvent(Analytics.Event.viewTermsDecline);
                    // Decline logs the event and closes the activity without any network call.
                    finish();
                }
            });
        } else {
            bottomBar.setVisibility(View.GONE);
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        getDelegate().setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        IconUtils.styleToolbar(this, toolbar);
        self.setTitle(getResources().getString(R.string.rdc_registration_title));

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        webView = (WebView) findViewById(R.id.webView);
        // The WebView stays hidden, with the progress bar in its place, until loading first
        // reaches 100.
        webView.setVisibility(View.INVISIBLE);
        WebSettings settings = webView.getSettings();
        // Pages are always fetched without the cache, with DOM storage, JavaScript, images and
        // zoom enabled.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Check whether the FORCE_DARK feature is supported
            boolean supported = WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK);
            // Dark or light web settings are applied only when the feature is supported, and
            // only for a definite night or day mode. An undefined mode keeps the
            // defaults.
            if (supported) {
                switch (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                    case Configuration.UI_MODE_NIGHT_YES:
                        WebSettingsCompat.setForceDark(settings, WebSettingsCompat.FORCE_DARK_ON);
                        break;
                    case Configuration.UI_MODE_NIGHT_NO:
                        WebSettingsCompat.setForceDark(settings, WebSettingsCompat.FORCE_DARK_OFF);
                        break;
                }
            }
        }

        webView.setWebChromeClient(new WebChromeClient() {
            // Holds the previous progress value so the reveal step is skipped when 100 repeats.
            // Example: 40, 100, 100 reveals only at the first 100.
            public int lastProgress = 0;

            @Override
            public void onProgressChanged(WebView view, int progress) {
                progressBar.setProgress(progress);
                if (progress >= 100) {
                    if (progress != lastProgress) {
                        progressBar.setVisibility(View.GONE);
                        webView.setVisibility(View.VISIBLE);
                        String title = webView.getTitle();
                        if (title != null)
                            setTitle(title);
                    }
                }
                lastProgress = progress;
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load every navigated URL itself instead of
                // handing it elsewhere.
                return false;
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
                // This overload is the API 23 error callback, and the deprecated one below serves
                // older devices. Both show the failure description in a short toast.
                super.onReceivedError(view, req, rerr);
                Toast.makeText(self, "Error Loading Registration: " + rerr.getDescription(), Toast.LENGTH_SHORT).show();
            }

            @SuppressWarnings("deprecation")
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(self, "Error Loading Registration: " + description, Toast.LENGTH_SHORT).show();
            }
        });


        // Ordinal of the registration status
        switch (EnumOrdinal.ordinal(depositSession.state)) {
            // Pending, disabled and unknown states load a fixed message and hide the bottom bar.
            // An ordinal with no case loads nothing, so the WebView stays hidden.
            case 3:
                loadHtml(getResources().getString(R.string.rdc_deposit_reg_pending));
                bottomBar.setVisibility(View.GONE);
                break;

            case 2:
            case 4:
                // Stored HTML is shown at once. Without it, a wait dialog appears while
                // RegistrationGetEUAOperation fetches the terms, and RegistrationSuccessCallback
                // handles the result.
                if (depositSession.lastAccountKey != null) {
                    loadHtml(getResources().getString(R.string.rdc_deposit_registration));
                } else {
                    loadingDialog = new LoadingDialog(self, getResources().getString(R.string.rdc_pleasewait));
                    loadingDialog.show();
                    NetworkQueue queue = NetworkQueue.getInstance();
                    RegistrationSuccessCallback callback = new RegistrationSuccessCallback(this);
                    DepositModel session = queue.session;
                    queue.prepare(RegistrationGetEUAOperation.class);
                    // When the queue's session already has status 3 and HTML, success is reported
                    // at once without a network call. The queued one is removed in either case.
                    if (session.state == 3 && session.lastAccountKey != null) {
                        callback.onSuccess();
                    } else {
                        queue.executors.networkIO.execute(new RegistrationGetEUAOperation(callback));
                    }
                }
                break;

            case 1:
                loadHtml(getResources().getString(R.string.rdc_deposit_reg_disabled));
                bottomBar.setVisibility(View.GONE);
                break;

            case 0:
                loadHtml(getResources().getString(R.string.rdc_deposit_reg_unknown));
                bottomBar.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // The close item exists only while the terms await a decision. In dark mode its icon is
        // tinted with the configured icon colour.
        if (depositSession.state == 5) {
            MenuItem close = menu.add(Menu.NONE, 1103, 1, getResources().getString(R.string.rdc_close));
            if (appConfig.isDarkMode())
                close.setIcon(IconUtils.tintDrawable(this, R.drawable.rdc_close, AppConfig.Holder.instance.iconColor(this)));
            else
                close.setIcon(R.drawable.rdc_close);
            close.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        }
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Close and Up both finish the activity. The method returns false in every case, including
        // the handled ones.
        switch (id) {
            case 1103:
            case android.R.id.home:
                finish();
                return false;
            default:
                return false;
        }
    }

}
