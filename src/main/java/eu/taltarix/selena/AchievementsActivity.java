/*
 * Shows a full-screen list with one button per achievement, disabling the buttons of locked ones.
 * Tapping an enabled button opens OneAchievementActivity with that achievement's id.
 */
package eu.taltarix.selena;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

public class AchievementsActivity extends Activity {
	AchievementManager manager;
	/**
	 * Shared by every button. The achievement id comes from the view's tag; the int set as the tag
	 * is boxed, hence the Integer cast.
	 */
	private View.OnClickListener listener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent intent=new Intent(getBaseContext(), OneAchievementActivity.class);
			intent.putExtra(AchievementManager.KEY, (Integer)v.getTag());
			startActivity(intent);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features have to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);				
		setContentView(R.layout.achievements_layout);
		LinearLayout layout=(LinearLayout) findViewById(R.id.achievements_layout);
		// Built with the application context, so it does not hold on to this activity.
		manager=new AchievementManager(getApplicationContext());
		initAchievementButtons(layout);
	}

	private void initAchievementButtons(LinearLayout layout) {
		final int count=manager.getAchievementCount();
		for (int i=0;i<count;i++){
			Button b=new Button(this);
			b.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
			// The tag carries the loop index, which is the achievement id.
			b.setTag(i);
			b.setText(manager.getAchievementText(i));
			b.setEnabled(manager.isAchievementUnlocked(i));
			b.setOnClickListener(listener);
			layout.addView(b);
		}
		
	}
}
