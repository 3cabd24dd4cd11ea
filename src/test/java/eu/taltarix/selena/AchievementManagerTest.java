/*
 * Checks AchievementManager's stored progress: high scores kept per deck size, achievements
 * reported as new only once, and a fresh manager on the same context loading what another one
 * saved and finding it gone after the resets.
 */
package eu.taltarix.selena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AchievementManagerTest {
	private Context context=RuntimeEnvironment.getApplication();

	@Test
	public void highScoreIsKeptOnlyWhenStrictlyHigherPerSize() {
		AchievementManager manager=new AchievementManager(context);
		// Nothing is stored yet, so 0 is not above the stored score and is refused.
		assertFalse(manager.setHighScore(Deck.GAME_2x3, 0));
		assertTrue(manager.setHighScore(Deck.GAME_2x3, 10));
		// A score equal to the stored 10 is refused too; only a strictly higher score wins.
		assertFalse(manager.setHighScore(Deck.GAME_2x3, 10));
		assertFalse(manager.setHighScore(Deck.GAME_2x3, 7));
		// Sizes are kept apart: 7 is refused for 2x3 but accepted for 3x4.
		assertTrue(manager.setHighScore(Deck.GAME_3x4, 7));
		assertEquals(10, manager.getHighScore(Deck.GAME_2x3));
		assertEquals(7, manager.getHighScore(Deck.GAME_3x4));
	}

	@Test
	public void achievementIsNewOnlyTheFirstTime() {
		AchievementManager manager=new AchievementManager(context);
		assertTrue(manager.setAchievementUnlocked(AchievementManager.LUCKY));
		assertFalse(manager.setAchievementUnlocked(AchievementManager.LUCKY));
		// A new manager still refuses, so the unlock was written to storage and not only held by
		// the first instance.
		assertFalse(new AchievementManager(context).setAchievementUnlocked(AchievementManager.LUCKY));
	}

	@Test
	public void newManagerLoadsWhatWasStoredAndResetClearsIt() {
		AchievementManager manager=new AchievementManager(context);
		manager.setHighScore(Deck.GAME_5x7, 40);
		manager.setAchievementUnlocked(AchievementManager.CONNOISEUR);
		manager.unlockCard("card05.jpg");
		manager.saveTotalPairs(12);
		AchievementManager loaded=new AchievementManager(context);
		assertEquals(40, loaded.getHighScore(Deck.GAME_5x7));
		assertTrue(loaded.isAchievementUnlocked(AchievementManager.CONNOISEUR));
		assertTrue(loaded.getUnlockedCards().contains("card05.jpg"));
		assertEquals(12, loaded.getTotalPairs());

		// The resets go through loaded, and cleared checks that they reached storage.
		loaded.resetHighScores();
		loaded.resetAchievements();
		loaded.resetUnlockedCards();
		AchievementManager cleared=new AchievementManager(context);
		assertEquals(0, cleared.getHighScore(Deck.GAME_5x7));
		assertFalse(cleared.isAchievementUnlocked(AchievementManager.CONNOISEUR));
		assertEquals(0, cleared.getUnlockedCardCount());
	}
}
