package eu.taltarix.selena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Checks the menu by child index in main_layout. A size button starts GameActivity with its size,
 * indexes 7 and 8 open the achievements and gallery screens, and index 9 clears stored progress.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void buttonsOpenTheGameAndTheScreens() {
		MainActivity activity=Robolectric.buildActivity(MainActivity.class).setup().get();
		LinearLayout layout=activity.findViewById(R.id.main_layout);
		ShadowActivity shadow=shadowOf(activity);
		// The size buttons come first, in GAME_ order, so GAME_4x6 is also its button's index.
		layout.getChildAt(Deck.GAME_4x6).performClick();
		Intent game=shadow.getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
		// The default of -1 shows whether the extra arrived at all.
		assertEquals(Deck.GAME_4x6, game.getIntExtra(Deck.SIZE_STRING, -1));
		layout.getChildAt(7).performClick();
		assertEquals(AchievementsActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		layout.getChildAt(8).performClick();
		assertEquals(BoobBrowserActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void resetClearsProgress() {
		MainActivity activity=Robolectric.buildActivity(MainActivity.class).setup().get();
		AchievementManager manager=new AchievementManager(activity);
		manager.setHighScore(Deck.GAME_2x3, 15);
		manager.setAchievementUnlocked(AchievementManager.LUCKY);
		manager.unlockCard("card01.jpg");
		LinearLayout layout=activity.findViewById(R.id.main_layout);
		// The reset button. A manager made after it must load empty high scores, achievements and
		// unlocked cards.
		layout.getChildAt(9).performClick();
		AchievementManager loaded=new AchievementManager(activity);
		assertEquals(0, loaded.getHighScore(Deck.GAME_2x3));
		assertFalse(loaded.isAchievementUnlocked(AchievementManager.LUCKY));
		assertEquals(0, loaded.getUnlockedCardCount());
	}
}
