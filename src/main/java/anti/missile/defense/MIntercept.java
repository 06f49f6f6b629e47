/*
 * Hosts the game as one activity that swaps whole scenes (title, level, score) in as its content
 * view and drives their redraw. A handler reposts a runnable every 50 ms between onResume and
 * onPause and invalidates whichever scene is current, so the scenes' own drawing advances the game
 * at about 20 frames a second. Every scene change goes through setView, which also replaces the
 * banner ad. A top banner reports its load back here so the level's read-outs can be pushed below
 * it. Interstitials are requested at start and checked 2.5 s after start and after each game ends.
 */
package anti.missile.defense;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import anti.missile.Sounds;
import anti.missile.Vibrator;
import anti.missile.defense.views.Level;
import anti.missile.defense.views.Scene;
import anti.missile.defense.views.Score;
import anti.missile.defense.views.Title;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;

public class MIntercept extends Activity implements AdListener {
	public InterstitialAd interstitial;
	
	private Handler handler = new Handler();

	/**
	 * Redraw loop: each run invalidates the current scene and schedules itself again, so it keeps
	 * running until onPause removes it; posting it a second time would start a second chain.
	 */
	private Runnable runner = new Runnable() {
		public void run() {
			view.invalidate();
			handler.postDelayed(runner, 50);
		}
	};

	public int getWidth()  { return width; }
	public int getHeight() { return height; }

	/**
	 * True only while the title scene is shown; setView sets it and onBackPressed reads it to
	 * choose between leaving and returning to the title.
	 */
	public boolean inTitle = false;
	public boolean movePanel = false;
	
	// Adcode
	public AdView adView;
	
	public Title title;
	public Level level;
	public View view;
	public Score score;
	
	public Vibrator vibrator = new Vibrator(this);
	public Sounds sounds = new Sounds(this);
	
	/**
	 * Last game seen by onReceiveAd; used there only for its null check.
	 */
	public Game checkGame;
	
	public int width;
	public int height;
	
    LinearLayout layout;
	
	public void startGame() {
		sounds.play(R.raw.blip);
		setView(level);
	}

	public void endGame() {

		// This only schedules the check, so any interstitial appears 2.5 s after the score scene
		// is up.
		showInterstitialIfReady();
		
		score = new Score(this);		
		setView(score);
		// Puts the level's read-outs back at the top edge; a later banner load through onReceiveAd
		// moves them down again.
		level.getGame().getMissiles().setTop(0);
		level.getGame().getScore().setTop(0);
	}
	
	@Override
	public void onBackPressed() {
		if(inTitle) {
			// Shows a loaded interstitial while the activity still lives; none is loaded after it.
			if(interstitial != null && interstitial.isReady()){
				interstitial.show();
			}
			finish();
		} else {
			setView(title);
		}
	}

	/**
	 * Resets the scene and replaces the whole content view, then lays a new banner over it in place
	 * of the old one, which is destroyed. The title banner sits at the bottom. Other scenes get a
	 * top banner with this activity as its listener, so the read-outs can move below it.
	 */
	private void setView(Scene scene) {
		scene.reset();
		view = scene;
		setContentView(scene);
		view.requestFocus();
		if(adView != null) adView.destroy();
		// Scenes are told apart by class, so title must be built before the first call; onCreate
		// does that.
		if(scene.getClass().equals(title.getClass())) {
			inTitle = true;
			adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
			AdRequest request = new AdRequest();
			adView.loadAd(request);
			adView.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
			addContentView(adView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			
		} else {
			inTitle = false;
			adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
			AdRequest request = new AdRequest();
			adView.loadAd(request);
			adView.setGravity(Gravity.TOP);
			addContentView(adView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			// Only top banners report their loads, since only they cover the level's read-outs.
			adView.setAdListener(this);
		}
			
	}
	
	@Override public void onDismissScreen(Ad ad) {}

	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error) {
	}

	@Override
	public void onLeaveApplication(Ad ad) {
	}

	@Override
	public void onPresentScreen(Ad ad) {
	}
	
	@Override
	public void onReceiveAd(Ad ad) {
		if (level != null){
			checkGame = level.getGame();
			if (checkGame != null) {
				// Pushes both read-outs down by 9% of the screen height, e.g. 72 px on an 800 px
				// screen, to clear the top banner.
				level.getGame().getMissiles().setTop((int)(getHeight()*0.09));
				level.getGame().getScore().setTop((int)(getHeight()*0.09));
				// The listener is removed so the shift happens once per banner, and only once a
				// game exists.
				adView.setAdListener(null);
			}
		}
	
	}
	
	public void requestInterstitial(){
	    // Create the interstitial.
	    interstitial = new InterstitialAd(this, "YOUR_AD_UNIT_ID");

	    // Create ad request.
	    AdRequest interstitialRequest = new AdRequest();

	    // Begin loading your interstitial.
	    interstitial.loadAd(interstitialRequest);
	}
	/**
	 * Defers the readiness check by 2500 ms on the shared handler; if an interstitial has loaded
	 * by then it is shown and a new one is requested, otherwise nothing happens and no retry is
	 * scheduled.
	 */
	public void showInterstitialIfReady(){
		
		Runnable runInterstitial = new Runnable() { 
		     public void run(){ 
		    handler.removeCallbacks(this);
		    
		    if(interstitial != null && interstitial.isReady()){
				interstitial.show();
				requestInterstitial();
		    	}
		     } 
		}; 
		handler.postDelayed(runInterstitial, 2500); 
		
		
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Screen size is read once here; onReceiveAd uses the height for the banner offset.
        Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        width  = display.getWidth();
        height = display.getHeight();
        
        title = new Title(this);
        level = new Level(this);
        
        sounds.load(R.raw.blip);
        sounds.load(R.raw.city_destroyed);
        sounds.load(R.raw.missile_destroyed);
        sounds.load(R.raw.missile_launch);
        sounds.load(R.raw.player_error);
        sounds.load(R.raw.player_launch);
        
        // The first setView call creates the banner, so adView is not null from here on, which the
        // load below and onDestroy depend on.
        setView(title);
        
        adView.loadAd(new AdRequest());
        
        // Loading starts before the first check, which gives it 2.5 s to finish.
        requestInterstitial();
        showInterstitialIfReady();
        
    }

    @Override
    protected void onResume() {
    	super.onResume();
    	// Restarts the redraw loop that onPause stopped.
    	handler.post(runner);
    }

    @Override
    protected void onPause() {
    	super.onPause();
    	handler.removeCallbacks(runner);
    }
    
    @Override
    protected void onDestroy(){
    	super.onDestroy();
    	// Drops a pending interstitial check, so no ad is shown or loaded for a destroyed activity.
    	handler.removeCallbacksAndMessages(null);
    	adView.destroy();
    }
}
