/*
 * WebView client that loads every link the user follows inside the same WebView, so pages opened
 * from the info content stay within InfoActivity.
 */
package com.draroren.ccflowing.ui.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class InfoWebViewClient extends WebViewClient {
    
    
    final InfoActivity activity;
    
    InfoWebViewClient(InfoActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        // 返回值是true的时候控制去WebView打开，为false调用系统浏览器或第三方浏览器
        return true;
    }
}
