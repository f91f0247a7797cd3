/*
 * Shows one news article in a WebView and lets the reader favorite it, share it, and change its
 * text size. onCreate sets up the views, the WebView settings, the saved text size, a progress
 * dialog and a JavaScript bridge. onStart works out the article ids, which a push notification
 * payload can override. It then checks the favorites table, builds the page and share URLs, and
 * loads the page once. Sharing goes to Weibo through Frontia, or to WeChat after the thumbnail is
 * downloaded. The text-size choice is staged by a radio listener and written only when confirmed.
 */
package com.e23.sdnews.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.frontia.Frontia;
import com.baidu.frontia.api.FrontiaAuthorization.MediaType;
import com.baidu.frontia.api.FrontiaSocialShare;
import com.baidu.frontia.api.FrontiaSocialShareContent;
import com.baidu.frontia.api.FrontiaSocialShareListener;
import com.baidu.frontia.api.FrontiaStatistics;
import com.baidu.mobstat.SendStrategyEnum;
import com.e23.sdnews.Constants;
import com.e23.sdnews.MainActivity;
import com.e23.sdnews.R;
import com.e23.sdnews.utils.ChangeTextsizeDialog;
import com.e23.sdnews.utils.Fx_Dialog;
import com.e23.sdnews.utils.MyDataBase;
import com.e23.sdnews.utils.PictureUtil;
import com.e23.sdnews.utils.Util;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.File;
import java.util.Random;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Drawable.Callback methods at the end are empty, so drawables that call back into this
 * activity get no invalidation or scheduling.
 */
public class News_Content_Activity extends Activity implements Drawable.Callback{
	
	private String urlstr; 
	private String catid;
	private String newsid;
    private WebView webview;
    private WebSettings webSettings;
    private ImageView backimg;
    private Context context;
    private TextView refresh;
    private ImageView shoucang;
    private ImageView share;
    private ImageView textsizeset;
    private String title;
    /**
     * Empty means no thumbnail was passed. Share handlers swap in the default app image URL before
     * sharing, so this field can change during the activity's life.
     */
    private String thumb = "";
    /**
     * Set after the first loadUrl in onStart, so a later onStart (after the activity returns to
     * the foreground) does not reload the page.
     */
    private boolean webviewloaded;
    /**
     * Mirrors whether newsid has a row in the favorites table. It is read in onStart and flipped
     * by the favorites button together with the row and the icon.
     */
    private boolean issc;
    private MyDataBase dataBase;
    /**
     * Link sent with every share; built in onStart with the same address as urlstr, so sharing
     * depends on onStart having run.
     */
    private String fxurl;
    private Fx_Dialog fxdialog;
    private TextView fxcancel;
    private RelativeLayout sinaweibolayout;
    private RelativeLayout txweibolayout;
    private RelativeLayout weixinlayout;
    private RelativeLayout wxpyqlayout;
    private ChangeTextsizeDialog ctd;
    private SharedPreferences tspreferences;
    private String tssetstr;
    /**
     * Holds a text-size value staged by tslistener and not yet written; only the confirm button
     * commits it.
     */
    private Editor tsedit;
    
	private FrontiaStatistics  stat;
	
    public static final String APP_ID = "YOUR_WX_APP_ID"; 
    private IWXAPI api;

    private String fxaction;

    final int RIGHT = 0; 
    final int LEFT = 1;

	/**
	 * True when the activity was opened from a push notification; then both back paths go to
	 * MainActivity instead of only finishing.
	 */
	private boolean openmainactivity = false;
	/**
	 * One dialog field shared by the first page load, the refresh retry and the WeChat thumbnail
	 * download; the WeChat handlers replace it with a new dialog.
	 */
	private ProgressDialog pd = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newscontent);
        context = this;

        // Starts statistics reporting; the pageview calls in onResume and onPause rely on stat
        // being assigned here.
        stat = Frontia.getStatistics();
        stat.setReportId("YOUR_STAT_REPORT_ID");
		stat.setAppDistributionChannel(Constants.Config.CHANNEL);
        stat.start(SendStrategyEnum.SET_TIME_INTERVAL, 0, 10, false);

    	// Extras from the launching intent; onStart may overwrite them with values from a push
    	// payload.
    	Intent intent = getIntent();
        newsid = intent.getStringExtra("newsid");
        catid = intent.getStringExtra("catid");
        title = intent.getStringExtra("title");
        
        dataBase = new MyDataBase(context);
        // thumb keeps its "" default when the extra is absent, so later equals checks never meet
        // null.
        if( intent.getStringExtra("thumb") != null ){
            thumb = intent.getStringExtra("thumb") ; 
        }
        
        refresh = (TextView)findViewById(R.id.refresh);
        refresh.setOnClickListener(this.refreshlistener);
        
        webview = (WebView) findViewById(R.id.webview);
        webSettings = webview.getSettings();
        
		tspreferences = getSharedPreferences("appset", Activity.MODE_PRIVATE);
		tssetstr = tspreferences.getString("textsize", "Middle");
        
        // Maps the stored level name to a WebView size, e.g. "Big" gives LARGER. A value matching
        // no branch leaves the WebView's default size.
        if( tssetstr.equals("Large") ){
        	webSettings.setTextSize(WebSettings.TextSize.LARGEST);
        }
        if( tssetstr.equals("Big") ){
        	webSettings.setTextSize(WebSettings.TextSize.LARGER);
        }
        if( tssetstr.equals("Middle") ){
        	webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        }
        if( tssetstr.equals("Small") ){
        	webSettings.setTextSize(WebSettings.TextSize.SMALLER);
        }
        
		// JavaScript is needed for the page to call the "demo" interface added below.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setSupportZoom(true);
        
        // Shown at once; it is closed by onPageFinished, by the back key, or by onStart when there
        // is no network.
        pd = ProgressDialog.show(News_Content_Activity.this, "", "加载中...");
        pd.setOnKeyListener(new DialogInterface.OnKeyListener(){
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Returning false lets the dialog's own back handling run after the dismiss.
				if( keyCode == KeyEvent.KEYCODE_BACK ){
					pd.dismiss();
				} 
				return false;
			}
        });
        
        // Any finished page, including later in-page navigations, closes the progress dialog.
        webview.setWebViewClient(new WebViewClient(){
			@Override
			public void onPageFinished(WebView view, String url) {
				pd.dismiss();
			}
		});
		
		webview.setOnKeyListener(new View.OnKeyListener(){
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean handled = false;
			    // Back first steps through the WebView's history. Only when there is none does the
			    // key reach onKeyDown, which handles push launches.
			    if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
			    	webview.goBack();
			    	handled = true;
			    }
			    
			    return handled;
			}
		});
		
		// Created on the UI thread so the JavaScript callback, which the WebView runs off the main
		// thread, can start the activity through it.
		final Handler mHandler = new Handler();
    	
		// Exposed to page script as "demo". A call like demo.clickOnAndroid(id, catid, title)
		// opens that article in a new instance of this activity.
		webview.addJavascriptInterface(new Object(){

			@JavascriptInterface
			public void clickOnAndroid(final String id,final String catid,final String title) {
				mHandler.post(new Runnable() {
	                   public void run() {
	                	   Intent i = new Intent();
	           			   i.setClass(News_Content_Activity.this.context, News_Content_Activity.class);
	           			   i.putExtra("newsid", id);
	           			   i.putExtra("catid", catid);
	           			   i.putExtra("title", title);
	           			   News_Content_Activity.this.startActivity(i);
	                  } 
	             });
			}
			
			}, "demo");

        
		
		this.backimg = (ImageView) findViewById(R.id.backbotton);
		// Plain back closes the activity; onStart replaces this listener when the launch came from
		// a push.
		backimg.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		this.shoucang = (ImageView) findViewById(R.id.shoucang);
		
		this.share = (ImageView) findViewById(R.id.share);
		this.share.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// Falls back to the default app image so that Weibo shares always carry an image
				// URI.
				if( thumb.equals("") ){
					thumb = "http://appcms.news.example/sdtt/sdtt.png";
				}
				
				// A new dialog is built on each click, so the option listeners are attached again
				// each time.
				fxdialog = new Fx_Dialog(News_Content_Activity.this);
				fxdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				fxdialog.setCanceledOnTouchOutside(true);
				fxdialog.show();
				
				View v1 = fxdialog.getCustomView();
				
				sinaweibolayout = (RelativeLayout)v1.findViewById(R.id.sinaweibolayout);
				sinaweibolayout.setOnClickListener(sinaweibolistener);

				txweibolayout = (RelativeLayout)v1.findViewById(R.id.txweibolayout);
				txweibolayout.setOnClickListener(txweibolistener);

				weixinlayout = (RelativeLayout)v1.findViewById(R.id.weixinlayout);
				weixinlayout.setOnClickListener(weixinlistener);

				wxpyqlayout = (RelativeLayout)v1.findViewById(R.id.wxpyqlayout);
				wxpyqlayout.setOnClickListener(wxpyqlistener);

				fxcancel = (TextView)v1.findViewById(R.id.fxcancel);
				fxcancel.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						fxdialog.dismiss();
					}});
			}
		});
		
		this.textsizeset = (ImageView) findViewById(R.id.textsizeset);
		this.textsizeset.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// Re-reads the saved size so the dialog preselects the committed choice, not one
				// staged and never confirmed.
				tspreferences = getSharedPreferences("appset", Activity.MODE_PRIVATE);
				tssetstr = tspreferences.getString("textsize", "Middle");
				
				ctd = new ChangeTextsizeDialog(News_Content_Activity.this);
				ctd.requestWindowFeature(Window.FEATURE_NO_TITLE);
				ctd.setCanceledOnTouchOutside(true);
				ctd.show();
				
				View v1 = ctd.getCustomView();
				RadioGroup tsradiogroup = (RadioGroup)v1.findViewById(R.id.tsradiogroup);
				// The listener is set before setChecked. Preselecting the saved button therefore
				// also runs tslistener and stages that value into tsedit.
				tsradiogroup.setOnCheckedChangeListener(tslistener);
				
				RadioButton Large = (RadioButton)v1.findViewById(R.id.Large);
				if( tssetstr.equals("Large") ){
					Large.setChecked(true);
				}
				
				RadioButton Big = (RadioButton)v1.findViewById(R.id.Big);
				if( tssetstr.equals("Big") ){
					Big.setChecked(true);
				}
				
				RadioButton Middle = (RadioButton)v1.findViewById(R.id.Middle);
				if( tssetstr.equals("Middle") ){
					Middle.setChecked(true);
				}

				RadioButton Small = (RadioButton)v1.findViewById(R.id.Small);
				if( tssetstr.equals("Small") ){
					Small.setChecked(true);
				}
				
				TextView tscancel = (TextView)v1.findViewById(R.id.tscancel);
				tscancel.setOnClickListener(new OnClickListener(){
					@Override
					public void onClick(View v) {
						ctd.dismiss();
					}});
				
				TextView tsconfirm = (TextView)v1.findViewById(R.id.tsconfirm);
				tsconfirm.setOnClickListener(new OnClickListener(){
					@Override
					public void onClick(View v) {
						// Commits the staged choice, then re-reads it and applies it to the
						// WebView with the same mapping as onCreate.
						tsedit.commit();
						tssetstr = tspreferences.getString("textsize", "Middle");
				        if( tssetstr.equals("Large") ){
				        	webSettings.setTextSize(WebSettings.TextSize.LARGEST);
				        }
				        
				        if( tssetstr.equals("Big") ){
				        	webSettings.setTextSize(WebSettings.TextSize.LARGER);
				        }
				        
				        if( tssetstr.equals("Middle") ){
				        	webSettings.setTextSize(WebSettings.TextSize.NORMAL);
				        }
				        
				        if( tssetstr.equals("Small") ){
				        	webSettings.setTextSize(WebSettings.TextSize.SMALLER);
				        }
						ctd.dismiss();
					}});
			}
		});
		
		
    }

	@Override
	protected void onStart() {
		super.onStart();
			
		// A non-null result means the activity was started from a notification. Its custom content
		// JSON gives catid, newsid and newstitle, which replace the intent values.
		XGPushClickedResult click = XGPushManager.onActivityStarted(this);
		if (click != null) {//判断是否来自信鸽的打开方式
			String custom = click.getCustomContent();
			if (custom != null && custom.length() != 0) {
				try {
					JSONObject json = new JSONObject(custom);
					catid = json.getString("catid");
					newsid = json.getString("newsid");
					title = json.getString("newstitle");
					
					// From a push, the back button opens MainActivity before finishing, instead of
					// only finishing.
					backimg.setOnClickListener(new OnClickListener(){
						@Override
						public void onClick(View v) {
							Intent i = new Intent();
							i.setClass(News_Content_Activity.this, MainActivity.class);
							News_Content_Activity.this.startActivity(i);
							finish();
						}
					});
					
					this.openmainactivity  = true;
					
				} catch (JSONException e) {
					// A malformed payload keeps the intent values and the normal back behavior,
					// since the assignments after the failing getString do not run.
					e.printStackTrace();
				}
			}
		}

		// A missing id becomes "0", so the favorites query and the URLs always get a value.
		if( newsid == null || newsid.equals("") ){
			newsid = "0";
		}
		
		// Any row for this id marks it as already favorited; the cursor is closed right after the
		// check.
		Cursor cr = dataBase.queryShoucang(newsid);
		
		if (cr.moveToFirst()){
			issc = true;
		}
		cr.close();
			
		if( issc == true ){
			shoucang.setImageResource(R.drawable.shoucang_ed);
		}
		
		shoucang.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// The toggle keeps issc, the database row and the icon in step. Adding stores
				// catid, title and thumb along with the id.
				if( issc == true ){
					issc = false;
					dataBase.deleteShoucang(newsid);
					shoucang.setImageResource(R.drawable.shoucang_un);
					Toast.makeText(context, "取消收藏成功。", Toast.LENGTH_LONG).show();
				} else {
					issc = true;
					dataBase.addShoucang(newsid, catid, title, thumb);
				
					shoucang.setImageResource(R.drawable.shoucang_ed);
					Toast.makeText(context, "收藏成功。", Toast.LENGTH_LONG).show();
				}
			}
		});
        
		// Built here rather than in onCreate because a push payload read above may change catid
		// and newsid. With catid 5 and newsid 123 the URL ends in "&catid=5&id=123".
		this.urlstr = "http://appcms.news.example/index.php?m=content&c=index&a=show&codever=3&appname=sdtt&catid="+catid+"&id="+newsid; 
		fxurl = "http://appcms.news.example/index.php?m=content&c=index&a=show&codever=3&appname=sdtt&catid="+catid+"&id="+newsid;
		
		// When offline, the dialog closes, the WebView hides and the refresh text shows; tapping
		// it retries through refreshlistener.
		if( isNetworkAvailable(this.getApplicationContext()) ){
			if( !webviewloaded ){
				webview.loadUrl(urlstr);
				webviewloaded = true;
			}
		} else {
			pd.dismiss();
			
			webview.setVisibility(View.GONE);
			refresh.setVisibility(View.VISIBLE);
			Toast.makeText(context, "网络不给力", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only for push launches; the event is still passed to super afterwards.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && this.openmainactivity ){
			Intent i = new Intent();
			i.setClass(this, MainActivity.class);
			this.startActivity(i);
			this.finish();
		}
		
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Returns true as soon as any network from getAllNetworkInfo is CONNECTED, and false when the
	 * service or the array is null.
	 */
	public static boolean isNetworkAvailable(Context context)     
    {     
        ConnectivityManager cm = (ConnectivityManager) context     
                .getSystemService(Context.CONNECTIVITY_SERVICE);     
        if (cm != null)     
        {     
                    NetworkInfo[] info = cm.getAllNetworkInfo();     
                    if (info != null)     
                    {     
                        for (int i = 0; i < info.length; i++)     
                        {     
                            if (info[i].getState() == NetworkInfo.State.CONNECTED)     
                            {     
                                return true;     
                            }     
                        }     
                    }      
  
        }     
        return false;     
    }   
	
	/**
	 * Retry: shows the shared dialog. With a network it swaps the refresh text for the WebView and
	 * reloads urlstr, and onPageFinished closes the dialog. Without one it restores the offline
	 * view.
	 */
	private OnClickListener refreshlistener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			pd.show();
			if( isNetworkAvailable(v.getContext()) ){
				refresh.setVisibility(View.GONE);
				webview.setVisibility(View.VISIBLE);
				webview.loadUrl(urlstr);
			} else {
				pd.dismiss();
				webview.setVisibility(View.GONE);
				refresh.setVisibility(View.VISIBLE);
				Toast.makeText(context, "网络不给力", Toast.LENGTH_LONG).show();
			}
		}
	};

	/**
	 * Sina Weibo share through Frontia: sets the platform client id and parent view, then sends
	 * title, fxurl and the thumb URI. ShareListener reports the outcome.
	 */
	private OnClickListener sinaweibolistener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			fxdialog.dismiss();
			
		     /**
		     * 第一步，创建社会化分享组件对象
		     */
		    FrontiaSocialShare mSocialShare = Frontia.getSocialShare();
		    mSocialShare.setContext(News_Content_Activity.this);
		     
		    /**
		     * 第二步，设置相应平台的应用申请的client id
		     */
		    mSocialShare.setClientId(MediaType.SINAWEIBO.toString(), "YOUR_SINA_WEIBO_CLIENT_ID");
		    mSocialShare.setParentView(getWindow().getDecorView());

		     
		    /**
		     * 第三步，设置要分享的内容
		     */
		    FrontiaSocialShareContent mImageContent = new FrontiaSocialShareContent();
		    mImageContent.setTitle(title);
		    mImageContent.setContent(title);
		    mImageContent.setLinkUrl(fxurl);
		    mImageContent.setImageUri(Uri.parse(thumb));

		     
		    /**
		     * 第四步，对相应平台分享内容，并设置分享监听函数
		     */
		    mSocialShare.share(mImageContent, MediaType.SINAWEIBO.toString(),
		        new ShareListener(), true);
			fxaction = "sina";
		}
	};

	/**
	 * Same flow as the Sina handler, targeting QQ Weibo.
	 */
	private OnClickListener txweibolistener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			fxdialog.dismiss();
			
		     /**
		     * 第一步，创建社会化分享组件对象
		     */
		    FrontiaSocialShare mSocialShare = Frontia.getSocialShare();
		    mSocialShare.setContext(News_Content_Activity.this);
		     
		    /**
		     * 第二步，设置相应平台的应用申请的client id
		     */
		    mSocialShare.setClientId(MediaType.QQWEIBO.toString(), "YOUR_QQ_WEIBO_CLIENT_ID");
		    mSocialShare.setParentView(getWindow().getDecorView());

		     
		    /**
		     * 第三步，设置要分享的内容
		     */
		    FrontiaSocialShareContent mImageContent = new FrontiaSocialShareContent();
		    mImageContent.setTitle(title);
		    mImageContent.setContent(title);
		    mImageContent.setLinkUrl(fxurl);
		    mImageContent.setImageUri(Uri.parse(thumb));

		     
		    /**
		     * 第四步，对相应平台分享内容，并设置分享监听函数
		     */
		    mSocialShare.share(mImageContent, MediaType.QQWEIBO.toString(),
		        new ShareListener(), true);
			
			fxaction = "sina";
		}
	};

	/**
	 * WeChat needs a local image for its thumbnail, so the thumb is downloaded first and the
	 * dialog stays up until downloadpic's callback. Only a thumb URL containing "jpg" is used;
	 * otherwise the default app image URL replaces it.
	 */
	private OnClickListener weixinlistener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			fxdialog.dismiss();
			pd = ProgressDialog.show(v.getContext(), "", "请稍后...");
			pd.setOnKeyListener(new DialogInterface.OnKeyListener(){
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if( keyCode == KeyEvent.KEYCODE_BACK ){
						pd.dismiss();
					}
					return false;
				}
			});
			
			if( !thumb.equals("") && thumb.indexOf("jpg")>-1 ){
				downloadpic(thumb,"weixin");
			} else {
				thumb = "http://appcms.news.example/sdtt/sdtt.png";
				downloadpic(thumb,"weixin");
			}
		}
	};

	/**
	 * Same as weixinlistener but passes "wxpyq", which doshare sends to the WeChat timeline
	 * instead of a chat.
	 */
	private OnClickListener wxpyqlistener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			fxdialog.dismiss();
			pd = ProgressDialog.show(v.getContext(), "", "请稍后...");
			pd.setOnKeyListener(new DialogInterface.OnKeyListener(){
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if( keyCode == KeyEvent.KEYCODE_BACK ){
						pd.dismiss();
					}
					return false;
				}
			});
			
			if( !thumb.equals("") && thumb.indexOf("jpg")>-1 ){
				downloadpic(thumb,"wxpyq");
			} else {
				thumb = "http://appcms.news.example/sdtt/sdtt.png";
				downloadpic(thumb,"wxpyq");
			}
		}
	};
	
	/**
	 * Each change stages the checked size in a fresh editor; an unknown id stages "Middle".
	 */
	private RadioGroup.OnCheckedChangeListener tslistener = new RadioGroup.OnCheckedChangeListener(){
		@Override
		public void onCheckedChanged(RadioGroup group, int checkId) {
			tspreferences = getSharedPreferences("appset", Activity.MODE_PRIVATE);
			// The choice is saved when it is confirmed.
			tsedit = tspreferences.edit();
			int radioButtonId = group.getCheckedRadioButtonId();
			switch(radioButtonId){
				case R.id.Large:
					tsedit.putString("textsize", "Large");
					break;
				case R.id.Big:
					tsedit.putString("textsize", "Big");
					break;
				case R.id.Middle:
					tsedit.putString("textsize", "Middle");
					break;
				case R.id.Small:
					tsedit.putString("textsize", "Small");
					break;
				default:
					tsedit.putString("textsize", "Middle");
					break;
			}
		}
	};
	
	/**
	 * Only success gives feedback; failure and cancel do nothing.
	 */
	private class ShareListener implements FrontiaSocialShareListener{
        @Override
        public void onSuccess() {
            Toast.makeText(News_Content_Activity.this, "分享成功", Toast.LENGTH_LONG).show();	
        }

        @Override
        public void onFailure(int errCode, String errMsg) {
        }

        @Override
        public void onCancel() {
        }
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void invalidateDrawable(Drawable who) {}

	@Override
	public void scheduleDrawable(Drawable who, Runnable what, long when) {}

	@Override
	public void unscheduleDrawable(Drawable who, Runnable what) {}
	
	/**
	 * Saves the image in the album directory under a random six-character name such as
	 * "a3k9z1.jpg". On success it passes that name and the same action to doshare. On failure it
	 * closes the dialog and shows a toast.
	 */
	private void downloadpic(String thumb,String action) {
		String downpicname = getRandomString(6) + ".jpg";
		FinalHttp fh = new FinalHttp();
		PictureUtil.getAlbumDir();
		fh.download(thumb, // 这里是下载的路径
				PictureUtil.getAlbumPath()+downpicname, new AjaxCallBack<File>() { // 这是下载的目标位置
				
				@Override
				public void onStart() {
					super.onStart();
				}

				@Override
				public void onSuccess(File t) {
					super.onSuccess(t);
					pd.dismiss();
					doshare(downpicname,action);
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
					pd.dismiss();
					Toast.makeText(getApplicationContext(), "分享失败",
							Toast.LENGTH_SHORT).show();
				}
			});
	}
	
	/**
	 * Builds a WeChat webpage message linking fxurl, with the title as both title and description.
	 * "weixin" sends it to a chat (WXSceneSession), "wxpyq" to the timeline (WXSceneTimeline), and
	 * any other action sends nothing.
	 */
	private void doshare(String picname,String action){
		if( action.equals("weixin") ){
			api = WXAPIFactory.createWXAPI(this, News_Content_Activity.APP_ID);
			api.registerApp(News_Content_Activity.APP_ID);
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = fxurl;
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = title;
			msg.description = title;
		       
			if( !picname.equals("") ){
			   // The downloaded file is decoded and scaled to 150x150 for the thumbnail bytes.
			   // Then every file in the album directory is deleted, including this download.
			   Bitmap bmp = BitmapFactory.decodeFile(PictureUtil.getAlbumPath()+picname);
			   Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
			   bmp.recycle();
			   msg.thumbData = Util.bmpToByteArray2(thumbBmp, true);
			   
			   deleteFilesByDirectory(new File(PictureUtil.getAlbumPath()));
			} else {
			   // With an empty name, the bundled app logo becomes the thumbnail.
			   Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.fxapplogo);
			   msg.thumbData = Util.bmpToByteArray(thumb, true);  // 设置缩略图
			}
	
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("webpage");
			req.message = msg;
			req.scene = SendMessageToWX.Req.WXSceneSession;
			api.sendReq(req);
		}
		
		if( action.equals("wxpyq") ){
			api = WXAPIFactory.createWXAPI(this, News_Content_Activity.APP_ID);
			api.registerApp(News_Content_Activity.APP_ID);
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = fxurl;
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = title;
			msg.description = title;
			if( !picname.equals("") ){
				// Same thumbnail steps as the chat branch: decode, scale to 150x150, convert, then
				// clear the album directory.
				Bitmap bmp = BitmapFactory.decodeFile(PictureUtil.getAlbumPath()+picname);
	            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
	            bmp.recycle();
	            msg.thumbData = Util.bmpToByteArray2(thumbBmp, true);
	            deleteFilesByDirectory(new File(PictureUtil.getAlbumPath()));
			} else {
			    Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.fxapplogo);
			    msg.thumbData = Util.bmpToByteArray(thumb, true);  // 设置缩略图
			}
	
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("webpage");
			req.message = msg;
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
			api.sendReq(req);
		}
	}
	
	private String buildTransaction(final String type) {
        // The transaction id is the type followed by the current milliseconds, e.g. "webpage" plus
        // the timestamp; a null type gives the timestamp alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
	
	private void deleteFilesByDirectory(File directory) {
        // Deletes only the direct children of an existing directory; a null, missing or
        // non-directory path is ignored.
        if (directory != null && directory.exists() && directory.isDirectory()) {
            for (File item : directory.listFiles()) {
                item.delete();
            }
        }
    }
	
	/**
	 * 生成指定长度的随机字符串（小写字母和数字）
	 * @param length 字符串长度
	 */
	public static String getRandomString(int length){
		// Each character is picked uniformly from these 36 letters and digits. Length 6 gives 36^6
		// = 2,176,782,336 possible names, so a clash between two downloads is unlikely but
		// possible.
		String base = "abcdefghijklmnopqrstuvwxyz0123456789";     
		Random random = new Random();     
		StringBuffer sb = new StringBuffer();     
		for (int i = 0; i < length; i++) {     
		    int number = random.nextInt(base.length());     
		    sb.append(base.charAt(number));     
		}     
		return sb.toString();     
	}

    
	@Override
	protected void onStop() {
		super.onStop();
		// Pairs with XGPushManager.onActivityStarted in onStart.
		XGPushManager.onActivityStoped(this);	
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Page views are keyed by the article title; this pairs with pageviewEnd in onPause.
		stat.pageviewStart(this, title);
	}

	@Override
	public void onPause() {
		super.onPause();
		stat.pageviewEnd(this, title);
	}
	
}
