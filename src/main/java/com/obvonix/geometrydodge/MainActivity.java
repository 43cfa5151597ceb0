/*
 * Builds a full-screen activity whose content is the game Renderer with two banner ads layered
 * over it: the menu banner at the bottom, and the game banner at the top, hidden at first. Both ad
 * views are passed to the Renderer. The back key sets a return flag on the Renderer instead of
 * closing the activity, and the lifecycle callbacks pause and resume the Renderer and destroy the
 * ads.
 */
package com.obvonix.geometrydodge;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class MainActivity extends Activity
{
	private static final String AD_MENU_ID = "YOUR_MENU_AD_UNIT_ID";
	private static final String AD_GAME_ID = "YOUR_GAME_AD_UNIT_ID";
	
	private AdView adViewMenu;
	private AdView adViewGame;
	
	Renderer render;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Has to come before setContentView, or requestWindowFeature throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// Prepare the adView
		adViewMenu = new AdView(getApplicationContext());
		adViewMenu.setAdSize(AdSize.BANNER);
		adViewMenu.setAdUnitId(AD_MENU_ID);
		
		adViewGame = new AdView(getApplicationContext());
		adViewGame.setAdSize(AdSize.BANNER);
		adViewGame.setAdUnitId(AD_GAME_ID);
		
		// Set up the adView layout
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		adViewMenu.setLayoutParams(lp);
		
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp2.addRule(RelativeLayout.CENTER_HORIZONTAL);
		adViewGame.setLayoutParams(lp2);
		
		// Set up the ad request
		AdRequest adreq = new AdRequest.Builder().build();
		adViewMenu.loadAd(adreq);
		adViewGame.loadAd(adreq);
		
		// Create the renderer
		render = new Renderer(this, adViewMenu, adViewGame);
		
		// Hide the ad
		adViewGame.setVisibility(View.GONE);
		
		// Set the layout, add element views in order
		RelativeLayout layout = new RelativeLayout(this);
		// Later children of a RelativeLayout draw on top, so both banners overlay the game view.
		layout.addView(render);
		layout.addView(adViewMenu);
		layout.addView(adViewGame);
		setContentView(layout);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean handled = false;
		// Only the first down of a back press is tracked; because both down and up are handled
		// here, the default back action that finishes the activity does not run.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) { event.startTracking(); handled = true; }
		else handled = super.onKeyDown(keyCode, event);
		return handled;
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		boolean handled = false;
		// A tracked release that was not cancelled only sets the Renderer's return flag; super is
		// skipped so the activity stays open.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.isTracking() && !event.isCanceled()) { render.setReturnScreen(true); handled = true; }
		else handled = super.onKeyUp(keyCode, event);
		
		return handled;
	}

	@Override
	public void onPause()
	{
		// Pauses the Renderer before the activity's own pause.
		render.pause();
		super.onPause();
	}

	@Override
	public void onResume()
	{
		render.resume();
		super.onResume();
	}
	
	@Override
	public void onDestroy()
	{
		// Releases both ad views before the activity is destroyed.
		adViewMenu.destroy();
		adViewGame.destroy();
		super.onDestroy();
	}
}
