/*
 * Shows a web page in a WebView, either loading a local URL directly or, when not local, POSTing
 * the app's upload parameters to it with JavaScript and DOM storage enabled. Callers set url and
 * local through setUrl and setLocal before the fragment is created, because onCreate reads local
 * to decide on the options menu and onViewCreated reads both to configure and load the page. A
 * progress bar tracks load progress. A URL-loading hook hands links with the app scheme, and links
 * outside the support site, to outside apps. handleBackPress lets the hosting activity step back
 * through the page history before removing the fragment.
 */
package com.lt.agreement;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zendatro.healthmonitor.R;
import com.lt.base.BaseFragment;

import org.jetbrains.annotations.NotNull;

import app.log.HealthFormatter;

public class LocalWebsiteFragment extends BaseFragment {

    public WebView webView;
    public ProgressBar progressBar;
    /**
     * Target address. When null or empty, onViewCreated loads nothing.
     */
    public String url;
    /**
     * When true, the page loads with a plain GET and default settings, and no options menu is
     * shown. It must be set before onCreate runs.
     */
    public boolean local;

    public LocalWebsiteFragment() {
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The close action finishes the whole hosting activity, not just this fragment. The menu
        // exists only when local is false.
        if (item.getItemId() == R.id.action_website_close) {
            requireActivity().finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressBar = view.findViewById(R.id.progressbar);
        webView = view.findViewById(R.id.webView);
        // Script and DOM storage are switched on only for remote pages. Local pages keep the
        // WebView defaults.
        if (!local) {
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
        }
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides. Any lower value reshows it, so a new navigation after a
                // finished one shows progress again: 100 then 10 leaves the bar visible at 10.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                super.shouldOverrideUrlLoading(view, url);

                if (url == null) {
                    return false;
                }
                try {
                    if (url.startsWith("weixin://")) { // 如果是微信scheme
                        // If no installed app handles this scheme, startActivity throws and the
                        // catch below consumes the URL without loading it.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        view.getContext().startActivity(intent);
                        return true;
                    } else if (!url.startsWith("https://support.qq.com")) {
                        // Anything outside the support site opens in an external browser
                        openInBrowser(url);
                        return true;
                    } else if (HealthFormatter.isValidEmail(url)) {
                        // Only URLs starting with the support-site prefix get here. After the send
                        // attempt, control still falls through to loadUrl below.
                        sendEmail(url);
                    }
                } catch (Exception e) {
                    // No app takes the link: the WebView could not load it either.
                    return true;
                }
                // Support-site URLs are loaded explicitly in this WebView. Returning true stops
                // the WebView from starting its own load as well.
                view.loadUrl(url);
                return true;
            }
        });
        // A null or empty url leaves the WebView blank.
        if (webView != null && url != null && !"".equals(url)) {
            if (local) {
                webView.loadUrl(url);
            } else {
                // The POST body is the upload-parameter string encoded with the platform default
                // charset.
                webView.postUrl(url, getApp().buildUploadParams().getBytes());
            }
        }
    }

    /**
     * Returns true when the WebView had history and stepped back one page, and false on the first
     * page. BaseActivity.isAtRoot uses this to keep the back press inside the page.
     */
    public boolean handleBackPress() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // local is read here at creation, so setLocal must run before the fragment is added. A
        // remote page gets the close menu; a local one gets none.
        setHasOptionsMenu(!local);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull @NotNull Menu menu, @NonNull @NotNull MenuInflater inflater) {
        inflater.inflate(R.menu.fgt_website, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull @NotNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_local_website, container, false);
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
