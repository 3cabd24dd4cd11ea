/*
 * Main menu. It has one button per deck size from Deck.GAME_2x3 to Deck.GAME_5x7, each tagged with
 * its size and starting GameActivity, followed by Achievements, Gallery and a reset button.
 * MainActivityTest finds these buttons by their child index in main_layout, so the order in which
 * they are added matters.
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

public class MainActivity extends Activity {
	/**
	 * onCreate indexes this by the GAME_ value itself, so the names must stay in the order of
	 * those constants.
	 */
	private static final String[] SIZE_NAMES={"2x3","3x4","4x5","4x6","4x7","5x6","5x7"};
	private View.OnClickListener gameListener=new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent=new Intent(getBaseContext(), GameActivity.class);
			// The tag holds the Deck.GAME_ size of the button.
			intent.putExtra(Deck.SIZE_STRING, (int)(Integer)v.getTag());
			startActivity(intent);
		}
	};
	private View.OnClickListener achievementsListener=new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			startActivity(new Intent(getBaseContext(), AchievementsActivity.class));
		}
	};
	private View.OnClickListener browserListener=new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			startActivity(new Intent(getBaseContext(), BoobBrowserActivity.class));
		}
	};
	private View.OnClickListener resetListener=new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Clears high scores, achievements and unlocked cards from storage. A manager made
			// afterwards loads them empty, as MainActivityTest checks.
			AchievementManager manager=new AchievementManager(getApplicationContext());
			manager.resetHighScores();
			manager.resetAchievements();
			manager.resetUnlockedCards();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.main_layout);
		LinearLayout layout=(LinearLayout) findViewById(R.id.main_layout);
		for (int i=Deck.GAME_2x3;i<=Deck.GAME_5x7;i++){
			// The returned button is tagged with i, which gameListener reads back as the game
			// size.
			addButton(layout, SIZE_NAMES[i], gameListener).setTag(i);
		}
		addButton(layout, "Achievements", achievementsListener);
		addButton(layout, "Gallery", browserListener);
		addButton(layout, "Reset progress", resetListener);
	}

	/**
	 * Each button fills the width and is appended at the end, so the order of calls sets the menu
	 * order.
	 */
	private Button addButton(LinearLayout layout, final String text, View.OnClickListener listener) {
		Button b=new Button(this);
		b.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		b.setText(text);
		b.setOnClickListener(listener);
		layout.addView(b);
		return b;
	}
}
