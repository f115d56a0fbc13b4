/*
 * Sets up the main screen. It stops any running MyServer, adds its own full-screen overlay window,
 * reads the saved progress, and starts the banner, interstitial and XTAD image ads. The overlay is
 * added on create to match showOnImage's default of true. After that, setOverlayVisible adds or
 * removes it as crackView's switch changes the flag. On back, the overlay is handed over to
 * MyServer when it is showing.
 */
package com.valtavan.cracksaver;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.umeng.analytics.MobclickAgent;
import com.xt.ads.XTAD;

public class MainActivity extends Activity {

	//根布局  
	private RelativeLayout rootLayout;
	//系统共享参数（对应于xml文件）
	public static SharedPreferences preferences;
	//参数修改器
	private SharedPreferences.Editor prefsEditor;
	
	/**
	 * The overlay view and its window parameters are built once in onCreate and reused by every
	 * later add or remove call.
	 */
	private WindowManager windowManager;
	private static View overlayView;
	private WindowManager.LayoutParams overlayParams; 
	//屏幕高宽
	private int screenHeight;
	private int screenWidth;
	//进度值
	public static int  progress;
	private boolean isStarted = true;
	private static String zeroStringR = "00";
	private static String zeroStringS = "00";
	private static String zeroStringT = "00";
	XTAD adManager;
	public ImageView imageOne;
	public ImageView imageTwo;
	public ImageView imageThree;
	public ImageView imageFour;
	public ImageView imageFive;
	//api云端调取地址
	 String apiUrl002 = "http://ads.example/api/a.php?cid=001002";
	 String apiUrl001 = "http://ads.example/api/a.php?cid=001001";
	 String apiUrl004 = "http://ads.example/api/a.php?cid=001004";
	
	//Banner英尺广告
	private AdView bannerAd;

    /**
     * Puts a container as large as the screen over the layout set in onCreate, with the banner
     * pinned to its bottom edge.
     */
    private void setupBannerAd() {
        // 创建一个Banner英尺广告,并且添加id
        bannerAd = new AdView(this);
        bannerAd.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        bannerAd.setAdSize(AdSize.a);  

        // 创建广告容器
        adContainer = new RelativeLayout(this);

        // 设置布局参数 宽高
        RelativeLayout.LayoutParams config = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.FILL_PARENT);

        // 设置广告容器参数
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        adContainer.addView(bannerAd, params);
        // addContentView stacks the container above R.layout.main instead of replacing it.
        addContentView(adContainer, config);

        //创建AdsRequest-准备要求的广告
        AdRequest adRequest = new AdRequest.Builder().a();

        //开始装载广告。
        bannerAd.loadAd(adRequest);
        //显示容器
        adContainer.setVisibility(View.VISIBLE);
    }
    //获得广告容器
    private RelativeLayout adContainer;

	InterstitialAd interstitialAd;
    /**
     * The listener gets this activity so that its callback can reach the interstitialAd field.
     */
    public void setupInterstitialAd() {
        // 创建信息广告并添加控制台id。
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");

        // 创建广告监听器
        interstitialAd.setAdListener(new InterstitialAdListener(this));

        //准备请求的广告。
        AdRequest adRequest = new AdRequest.Builder().a();

        // 装载广告
        interstitialAd.loadAd(adRequest);
    }
    //存储进度值
    public void saveProgress(int progress) {
    	// MainActivity and MyServer both read this same key; commit writes it synchronously before
    	// returning.
    	prefsEditor.putInt("jindunum", progress);
    	prefsEditor.commit();
	}
    //设置压面UI
    public void setOverlayVisible(boolean isVisible){
    	// WindowManager throws if a view that is already attached is added again, or if a view
    	// that is not attached is removed, so callers must alternate true and false.
    	if(isVisible){
    		windowManager.addView(overlayView, overlayParams);  
    	}else{
    		windowManager.removeView(overlayView);
    	}
    }
    @Override
    protected void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);
    	// The window feature must be requested before setContentView, or the framework throws.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	setContentView(R.layout.main);
    	LayoutInflater layoutInflater= LayoutInflater.from(this);
    	// Stops the service so that its overlay does not stay stacked on top of the one this
    	// activity adds below.
    	stopService(new Intent(this,MyServer.class));
    	rootLayout = this.findViewById(R.id.root_layout);
    	preferences = PreferenceManager.getDefaultSharedPreferences(this);
    	prefsEditor =preferences.edit();
    	//获取屏幕高宽
    	screenHeight = getWindowManager().getDefaultDisplay().getHeight();
    	screenWidth = getWindowManager().getDefaultDisplay().getWidth();
    	windowManager = (WindowManager) getSystemService(WINDOW_SERVICE); 
    	overlayParams=new WindowManager.LayoutParams();
    	//获得压面视图对象
    	overlayView = layoutInflater.inflate(R.layout.screen_overlay, null);
    	overlayView.setBackgroundResource(R.drawable.overlay_background);
    	//设置压面各种参数
    	overlayParams.width = screenWidth;
    	overlayParams.height = screenHeight;
    	// A system overlay window needs the system alert window permission. It sits over other
    	// apps, so the cracked picture stays visible outside this activity.
    	overlayParams.type=WindowManager.LayoutParams. TYPE_SYSTEM_OVERLAY; 
    	// With not-touchable and not-focusable set, input passes through to the windows beneath,
    	// including crackView's switch.
    	overlayParams.flags=WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
    			WindowManager.LayoutParams. FLAG_NOT_TOUCHABLE|
    			WindowManager.LayoutParams. FLAG_LAYOUT_IN_SCREEN|
    			WindowManager.LayoutParams. FLAG_LAYOUT_NO_LIMITS|
    			WindowManager.LayoutParams. FLAG_FULLSCREEN|
    			WindowManager.LayoutParams. FLAG_LAYOUT_INSET_DECOR; 
    	overlayParams. format=PixelFormat.TRANSLUCENT; 
    	overlayParams.gravity= Gravity.TOP|Gravity.LEFT;
    	//显示压面
    	windowManager.addView(overlayView, overlayParams); 	
    	isStarted = true;
    	//读取进度
    	progress = preferences.getInt("jindunum", 0);
    	//启动广告处理
    	setupInterstitialAd();
    	setupBannerAd();
    	//启动广告images
    	imageOne = findViewById(R.id.imageView1);
    	imageTwo = findViewById(R.id.imageView2);
    	imageThree = findViewById(R.id.imageView3);
    	imageFour = findViewById(R.id.imageView4);
    	imageFive = findViewById(R.id.imageView5);
    	//新建广告对象
    	adManager=new XTAD(this, apiUrl002, apiUrl001, apiUrl004);
    	//传入images
    	adManager.getRootView(this, imageOne, imageTwo, imageThree, imageFour, null,null, null, null);
    	adManager.addJFQ();
    	//设置button监听事件
    	imageFive.setOnClickListener(new ShowMoreClickListener(MainActivity.this));
    }
    
    @Override  
    public boolean onKeyDown(int keyCode, KeyEvent event){
   
        // Back saves the current ringLevel. If the overlay is showing, it is removed here and
        // MyServer is started to re-add one in its own window before the activity finishes.
        // Otherwise XTAD's showMore runs with true.
        if(keyCode ==KeyEvent.KEYCODE_BACK){  
        	//按下back键，保存进度
        	saveProgress(crackView.ringLevel);
            System.out.println("jieshu____________-___");  
            if(crackView.showOnImage){
            	//如果是显示桌面，按下后，关闭解面UI，开启放任线程
            	windowManager.removeView(overlayView);
            	// The flag is cleared before startService, and MyServer.onStartCommand sets it
            	// back to true.
            	MyServer.isRunning = false;
            	startService(new Intent(MainActivity.this,MyServer.class)); 
            	finish();
            }else{
            	 adManager.showMore(true);
            }
            
        }  
        return super.onKeyDown(keyCode, event);
 
    }  
    
	 @Override  
	 public void onPause() {  
	     super.onPause();  
	     // Each onPause call to the analytics agent is paired with the onResume call below.
	     MobclickAgent.onPause(this);  
	 }
	
	 @Override  
	 public void onResume() {  
	     super.onResume();  
	     MobclickAgent.onResume(this);  
	}
}
