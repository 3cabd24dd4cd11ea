/*
 * Shows a full-screen grid of unlocked card images, with a progress bar and an "unlocked/total"
 * label. The grid is filled on the first onWindowFocusChanged, because its column count is derived
 * from the grid's width and that is only known after layout. The initialized flag keeps this to
 * one run, even when focus is lost and gained again.
 */
package eu.taltarix.selena;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class BoobBrowserActivity extends Activity{
	private boolean initialized=false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);				
		setContentView(R.layout.boob_browser_layout);
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Runs on any focus change, gained or lost; only the first call does the work.
		if (!initialized){
			initialized=true;
			initGrid();
			
		}
	}
	private void initGrid(){
		LayoutAnimationController anim=AnimationUtils.loadLayoutAnimation(this, R.anim.layout_anim);
		GridView gridview=(GridView) findViewById(R.id.grid);
		gridview.setLayoutAnimation(anim);
		BoobBrowserAdapter adapter=new BoobBrowserAdapter(getApplicationContext());
		gridview.setAdapter(adapter);
		// One column per full card width, so a 1080-wide grid gets 4 columns. A grid narrower than
		// a card gets 0.
		final int numColumns=gridview.getWidth()/Deck.FULL_WIDTH;
		gridview.setNumColumns(numColumns);
		ProgressBar progress=(ProgressBar) findViewById(R.id.progress);
		// The bar's maximum is every available card and its progress is the unlocked ones, so with
		// 12 of 40 unlocked the label reads "12/40".
		progress.setMax(adapter.getTotalCount());
		progress.setProgress(adapter.getCount());
		TextView tv=(TextView) findViewById(R.id.unlocked_count);
		tv.setText(adapter.getCount()+"/"+adapter.getTotalCount());
	}
}
