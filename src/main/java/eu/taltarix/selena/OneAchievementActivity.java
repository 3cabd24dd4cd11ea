/*
 * Shows one achievement's image and text for the id passed under AchievementManager.KEY. The image
 * is read from the assets folder achievements/ through GraphicsManager.loadBitmap.
 */
package eu.taltarix.selena;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

public class OneAchievementActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.one_achievement_layout);
		AchievementManager manager=new AchievementManager(getApplicationContext());
		// Without the extra, achievement 0 is shown.
		final int id=getIntent().getIntExtra(AchievementManager.KEY, 0);
		ImageView img=(ImageView) findViewById(R.id.achievement_image);
		img.setImageBitmap(new GraphicsManager(getApplicationContext()).loadBitmap("achievements/"+manager.getAchievementFilename(id)));
		TextView tv=(TextView) findViewById(R.id.achievement_text);
		tv.setText(manager.getAchievementText(id));
	}
}
