/*
 * Activity showing a WebView that starts on a home URL and switches to a registration or
 * score-query page through two buttons. initWebUrl reads each URL from ACache under a fixed key
 * and falls back to a built-in address when the cached value is null or blank. It must run before
 * initWebView, which loads the home URL. Links stay inside the WebView, and Back walks the WebView
 * history before finishing.
 */
package com.ralnebex.webview;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.ralnebex.db.ACache;
import com.ralnebex.itdb.R;
import com.ralnebex.mainview.BaseActivity;
import com.ralnebex.tool.ToolUtils;

public class Plat_web_view_ruankao extends BaseActivity implements View.OnClickListener { 
    private WebView  webView;
    private String   mStrRuankaoUrl;
    private String   mStrQueryUrl;
    private String   mStrBaomingUrl;

    @Override 
    protected void onCreate(Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plat_web_view);
        initView();
        // The URLs must be set before initWebView loads the home page, or it would load null.
        initWebUrl();
        initWebView();
        initBtnClickEvent();
    }
    
    private void initWebUrl(){
        ACache mCache = ACache.get(getApplicationContext());
        mStrRuankaoUrl = mCache.getAsString("CACHE_KEY_WEBVIEW_RUANKAO");
        // A null, empty or whitespace-only cached value uses the built-in address.
        if(mStrRuankaoUrl==null||mStrRuankaoUrl.trim().equals("")){
            mStrRuankaoUrl = "http://www.ruankao.org.cn/";
        }
        
        mStrBaomingUrl = mCache.getAsString("CACHE_KEY_WEBVIEW_BAOMING");
        if(mStrBaomingUrl==null||mStrBaomingUrl.trim().equals("")){
            mStrBaomingUrl = "http://bm.ruankao.org.cn/sign/welcome/";
        }
        
        mStrQueryUrl= mCache.getAsString("CACHE_KEY_WEBVIEW_QUERY");
        if(mStrQueryUrl==null||mStrQueryUrl.trim().equals("")){
            mStrQueryUrl = "http://query.ruankao.org.cn/score/main/";
        }        
        
    }
    
    private void initWebView(){
        webView = (WebView) findViewById(R.id.view_evalu_text); 
        WebSettings settings = webView.getSettings();  
        settings.setJavaScriptEnabled(true);
        
        WebSettings webSettings = webView.getSettings();
       // Uses cached pages even when expired, and goes to the network only when nothing is cached.
       webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.loadUrl(mStrRuankaoUrl);
        webView.setWebViewClient(new WebViewClient(){
            @Override 
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading into the same view and returning true keeps every link inside this
                // WebView instead of handing it to a browser.
                view.loadUrl(url);
                return true;
            }});
    }
    
    private void initBtnClickEvent(){
        Button btnBaoming = (Button) findViewById(R.id.exam_date_first);
        btnBaoming.setOnClickListener(this);
        Button btnQuery = (Button) findViewById(R.id.exam_date_second);
        btnQuery.setOnClickListener(this);
        ToolUtils.getVersionNameFromXml(this);
    }
    
    private void initView() {
        initPubView();
        setBabTitleText(R.string.exam_plat_webview, R.color.titleColor_main);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous page while there is history; with none, the activity finishes
        // and the key still goes to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (webView.canGoBack()) {
                webView.goBack(); // goBack()表示返回WebView的上一页面
                return true;
            }
            finish();// 结束退出程
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.exam_date_first: //考试报名
            webView.loadUrl(mStrBaomingUrl);
            break;
        case R.id.exam_date_second: //考试信息查询
            webView.loadUrl(mStrQueryUrl);
            break;
        default:
            break;
        }
    }
}
