/*
 * Builds a full-screen white splash screen in code, picks a drawable by name according to
 * orientation, and calls the subclass hook onJHSplashFinish either at once when that drawable is
 * missing or two seconds after showing it.
 */
package com.privevia;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.shjuhe.sdk.utils.StatusUtils;

/**
 * Shows the orientation-specific splash drawable for two seconds, then calls {@link #onJHSplashFinish()}.
 */
public abstract class JHSplashActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// The title and fullscreen flags are set before any setContentView, because Android
		// requires window features to be requested before content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		LinearLayout layout = new LinearLayout(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		layout.setBackgroundColor(Color.WHITE);
		
		ImageView view = new ImageView(this);
		int resourceId ;
		if(StatusUtils.isLandscape(this)){
			resourceId = getId("splash_landscape");
		}else{
			resourceId = getId("splash_portrait");
		}
		
		// getIdentifier returns 0 when the package has no drawable of that name, so the splash is
		// skipped and no content view is set.
		if(resourceId == 0){
			onJHSplashFinish();
		}else{
			Drawable drawable = getResources().getDrawable(resourceId, getTheme());
			view.setImageDrawable(drawable);
			layout.addView(view, params);
			setContentView(layout);
			
			// The Handler binds to the looper of the thread running onCreate, so the hook runs on
			// the UI thread after 2000 ms.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					onJHSplashFinish();
				}
			}, 2000);
		}
	}
	
	public abstract void onJHSplashFinish();
	
	private int getId(String name){
		return getResources().getIdentifier(name,"drawable",getPackageName());
	}
}
