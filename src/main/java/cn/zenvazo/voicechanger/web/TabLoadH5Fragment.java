/*
 * Creates the tab's WebView in code from the arguments that newFullInstance sets. onCreateView
 * reads those arguments without a null check, so the fragment has to be created through
 * newFullInstance.
 */
package cn.zenvazo.voicechanger.web;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * A tab that shows a web page filling the whole tab. The page reads the user id through a
 * JavaScript object registered under the bridge name it is given.
 */
public class TabLoadH5Fragment extends Fragment {
    private static final String KEY_URL = "url";
    private static final String KEY_TITLE = "title";
    private static final String KEY_JS_NAME = "js_name";
    private static final String KEY_USER_ID = "user_id";
    private WebView webView;

    public static TabLoadH5Fragment newFullInstance(String url, String title, String jsName, String userId) {
        TabLoadH5Fragment fragment = new TabLoadH5Fragment();
        Bundle args = new Bundle();
        args.putString(KEY_URL, url);
        args.putString(KEY_TITLE, title);
        args.putString(KEY_JS_NAME, jsName);
        args.putString(KEY_USER_ID, userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        webView = new WebView(getContext());
        // JavaScript must be on for the page to reach the bridge object.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser app.
        webView.setWebViewClient(new WebViewClient());
        // The bridge becomes a global object in the page under the given name, and its getUserId
        // returns the id that was fixed when the tab was created.
        webView.addJavascriptInterface(new UserInfoBridge(args.getString(KEY_USER_ID)), args.getString(KEY_JS_NAME));
        webView.loadUrl(args.getString(KEY_URL));
        return webView;
    }

    @Override
    public void onDestroyView() {
        // The WebView is destroyed before super.onDestroyView so the page and its bridge stop with
        // the view; a new one is built if the view is created again.
        webView.destroy();
        super.onDestroyView();
    }

    /** The object the page sees under the bridge name. */
    public static class UserInfoBridge {
        private final String userId;

        UserInfoBridge(String userId) {
            this.userId = userId;
        }

        /**
         * Only methods with this annotation can be called from the page's JavaScript.
         */
        @JavascriptInterface
        public String getUserId() {
            return userId;
        }
    }
}
