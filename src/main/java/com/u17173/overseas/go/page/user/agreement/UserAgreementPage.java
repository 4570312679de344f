/*
 * Shows an agreement web page inside a dialog page and reports which agreement was accepted. The
 * URL and the agreement key come from the arguments. The page is loaded from both initArguments
 * and initView. loadUrl does nothing while the WebView is still null and builds the address from
 * mUrl at call time. Pressing agree goes back with a result whose key is the agreement type and
 * whose value is true.
 */
package com.u17173.overseas.go.page.user.agreement;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.u17173.overseas.go.util.LanguageUtil;
import com.u17173.overseas.go.util.ResUtil;
import com.u17173.page.dialog.PageManager;
import com.u17173.page.dialog.base.BasePage;
import com.u17173.page.dialog.base.BasePresenter;

public class UserAgreementPage extends BasePage {

    public WebView mWebView;
    /**
     * This is the key of the boolean put into the back result, taken from the checked_type
     * argument.
     */
    public String mAgreeType;
    public String mUrl;

    public UserAgreementPage(@NonNull PageManager pageMng) {
        super(pageMng);
    }

    @Nullable
    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void initArguments(Bundle arguments) {
        super.initArguments(arguments);
        mAgreeType = arguments.getString("checked_type");
        mUrl = arguments.getString("url");
        loadUrl();
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void initView(View view) {
        super.initView(view);

        mWebView = view.findViewById(ResUtil.getId(getActivity(), "webView"));
        resetWebViewHeight(mWebView);
        // The transparent background lets the dialog's own background show behind the web content.
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        WebSettings settings = mWebView.getSettings();
        // DOM storage and JavaScript are switched on for the agreement content, and setting a
        // WebViewClient keeps link navigation inside this WebView.
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new WebViewClient());
        loadUrl();

        view.findViewById(ResUtil.getId(getActivity(), "btnAgree")).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                Bundle result = new Bundle();
                result.putBoolean(mAgreeType, true);
                back(result);
            }
        });
    }

    private void loadUrl() {
        if (mWebView != null) {
            // The language is appended as a query parameter, so a url of /terms loads /terms?lan=
            // followed by the accept-language value.
            String url = mUrl + "?lan=" + LanguageUtil.getAcceptLanguage();
            mWebView.loadUrl(url);
        }
    }

    private void resetWebViewHeight(WebView webView) {
        // In portrait only, the WebView height is set to 70% of the screen height, truncated to
        // int, so 1920 px gives 1344 px; in landscape the layout height is left unchanged.
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
            layoutParams.height = (int) (getActivity().getResources().getDisplayMetrics().heightPixels * 0.7);
            webView.setLayoutParams(layoutParams);
        }
    }

}
