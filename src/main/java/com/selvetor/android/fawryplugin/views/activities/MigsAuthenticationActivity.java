/*
 * Shows the card-authentication page in a WebView and returns its outcome. onCreate reads the
 * request URL, return URL and parameter map from the intent. setupWebView then POSTs the
 * form-encoded parameters to the request URL. When a page whose URL contains the return URL starts
 * loading, the decoded URL goes back as the "3DS_AUTHENTICATION" extra with RESULT_OK and the
 * activity finishes.
 */
package com.selvetor.android.fawryplugin.views.activities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selvetor.android.fawryplugin.R;
import com.selvetor.android.fawryplugin.utils.FawryLogger;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class MigsAuthenticationActivity extends Activity implements DialogInterface.OnCancelListener {

    private WebView webView;
    /**
     * Form fields to POST. When the intent has no map, no page is loaded.
     */
    private HashMap<String,String> requestBody;
    private String requestUrl = null;
    /**
     * Substring that marks the redirect ending authentication; it is checked against every page
     * URL as the page starts to load.
     */
    private String returnUrl = null;

    /**
     * The three extras are read back in onCreate under the same keys.
     */
    public static Intent createIntent(Context context, String requestUrl, String returnUrl, HashMap<String, String> requestBody) {

        Intent intent = new Intent(context, MigsAuthenticationActivity.class);
        intent.putExtra("REQUEST_BODY_MAP",requestBody);
        intent.putExtra("RETURN_URL",returnUrl);
        intent.putExtra("REQUEST_URL",requestUrl);
        return intent;
    }


    /**
     * Builds an application/x-www-form-urlencoded body with UTF-8 escaping. For example, {a=1, b=x
     * y} gives "a=1&b=x+y", though pairs come in HashMap order, which is not defined. An empty map
     * gives "".
     */
    private String buildQuery(HashMap<String,String> params) throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        boolean first = true;
        for (Map.Entry<String, String> stringStringEntry : params.entrySet()) {
            if (first)
                first = false;
            else
                result.append("&");

            result.append(URLEncoder.encode(stringStringEntry.getKey(), "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(stringStringEntry.getValue(), "UTF-8"));
        }

        return result.toString();
    }

    private void setupWebView() {
        // JavaScript is on because the authentication page runs in this WebView.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                // onPageStarted fires before the page loads, so the return page is caught as soon
                // as navigation reaches it and is never shown to the user.
                if (url.contains(returnUrl)) {
                    String response = null;
                    try {
                        // The whole URL, query included, is decoded and handed back. The caller
                        // parses the authentication fields out of it.
                        response = URLDecoder.decode(url, "UTF-8");
                        Intent intent = new Intent();
                        intent.putExtra("3DS_AUTHENTICATION", response);
                        setResult(RESULT_OK, intent);
                        finish();
                    } catch (UnsupportedEncodingException e) {
                        FawryLogger.logException(e);
                    }
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

            }
        });

        if (requestBody != null) {
            try {
                // postUrl sends the encoded bytes as the POST body to requestUrl. The URL already
                // has "?" appended in onCreate.
                webView.postUrl(requestUrl, buildQuery(requestBody).getBytes());
            } catch (UnsupportedEncodingException e) {
                FawryLogger.logException(e);
            }
        }
    }



    @Override
    public void onCancel(DialogInterface dialog) {
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        requestBody =(HashMap<String,String>) getIntent().getSerializableExtra("REQUEST_BODY_MAP");
        requestUrl = getIntent().getStringExtra("REQUEST_URL");
        // A "?" is appended to the request URL before it is used for the POST.
        requestUrl += "?";
        returnUrl =getIntent().getStringExtra("RETURN_URL");
        // The fields are read before setupWebView, because that method posts to requestUrl at once
        // and its client compares against returnUrl.
        setContentView(R.layout.activity_migs_authentication);

        webView = (WebView) findViewById(R.id.webView_migs);

        setupWebView();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
