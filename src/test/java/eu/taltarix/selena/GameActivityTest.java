package eu.taltarix.selena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import eu.taltarix.memorylib.MyGrid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;

/**
 * Drives GameActivity through Robolectric. start gives window focus so the grid gets its adapter,
 * and cards idles the main looper so the grid lays out its CardViews. partner and playPairs tap
 * matching pairs. The tests cover a game with no miss, a miss and its delayed hiding, and a
 * recreate partway through a game.
 */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	private ActivityController<GameActivity> start(final int size) {
		Intent intent=new Intent(RuntimeEnvironment.getApplication(), GameActivity.class);
		intent.putExtra(Deck.SIZE_STRING, size);
		return Robolectric.buildActivity(GameActivity.class, intent).setup().windowFocusChanged(true);
	}

	private ArrayList<CardView> cards(GameActivity activity) {
		// Runs the main-thread work that is due now without moving the clock, so the grid has its
		// children but no delayed runnable fires.
		shadowOf(Looper.getMainLooper()).idle();
		MyGrid grid=activity.findViewById(R.id.grid);
		ArrayList<CardView> cards=new ArrayList<CardView>();
		for (int i=0;i<grid.getChildCount();i++){
			cards.add((CardView) grid.getChildAt(i));
		}
		return cards;
	}

	private CardView partner(ArrayList<CardView> cards, CardView card) {
		for (CardView other:cards){
			if (other!=card && other.matches(card)){
				return other;
			}
		}
		// A card with no other card of the same filename means the deck was dealt wrongly.
		throw new AssertionError();
	}

	private void playPairs(ArrayList<CardView> cards) {
		for (CardView card:cards){
			// Cards already up are skipped, so a half-played or restored game can be finished.
			if (!card.getCard().shown){
				card.performClick();
				partner(cards, card).performClick();
			}
		}
	}

	private String scoreText(GameActivity activity) {
		return ((TextView) activity.findViewById(R.id.score_text)).getText().toString();
	}

	@Test
	public void gameWithoutMissEndsWithHighScoreAndAchievements() {
		GameActivity activity=start(Deck.GAME_2x3).get();
		ArrayList<CardView> cards=cards(activity);
		assertEquals(6, cards.size());
		playPairs(cards);
		// Three pairs with no miss give 15, so each pair adds 5 here.
		assertTrue(scoreText(activity).startsWith("Final score: 15  High score: 15"));
		AchievementManager loaded=new AchievementManager(activity);
		assertEquals(15, loaded.getHighScore(Deck.GAME_2x3));
		// Three pairs give three distinct names unlocked. The streak of 3 unlocks PLANNED but not
		// CALCULATED.
		assertEquals(3, loaded.getTotalPairs());
		assertEquals(3, loaded.getUnlockedCardCount());
		assertTrue(loaded.isAchievementUnlocked(AchievementManager.LUCKY));
		assertTrue(loaded.isAchievementUnlocked(AchievementManager.LUCKY_2));
		assertTrue(loaded.isAchievementUnlocked(AchievementManager.PLANNED));
		assertFalse(loaded.isAchievementUnlocked(AchievementManager.CALCULATED));
		assertFalse(loaded.isAchievementUnlocked(AchievementManager.REALLY_0));
	}

	@Test
	public void missHidesBothCardsAndEndsLuck() {
		GameActivity activity=start(Deck.GAME_3x4).get();
		ArrayList<CardView> cards=cards(activity);
		CardView first=cards.get(0);
		// Each name appears twice, so if card 1 is the partner of card 0, card 2 can't be, and
		// other never matches first.
		CardView other=cards.get(first.matches(cards.get(1)) ? 2 : 1);
		CardView third=partner(cards, first);
		first.performClick();
		other.performClick();
		// One miss from 0 shows -2.
		assertTrue(scoreText(activity).startsWith("Score: -2"));
		// Two unmatched cards are still up, so this tap is ignored.
		third.performClick();
		assertFalse(third.getCard().shown);
		// Moving the clock one second runs the hideCards posted after HIDE_DELAY.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(first.getCard().shown);
		assertFalse(other.getCard().shown);
		first.performClick();
		partner(cards, first).performClick();
		// -2 plus one pair's 5 gives 3. LUCKY stays locked because the miss cleared lucky.
		assertTrue(scoreText(activity).startsWith("Score: 3"));
		assertFalse(new AchievementManager(activity).isAchievementUnlocked(AchievementManager.LUCKY));
	}

	@Test
	public void rotationKeepsTheGameAndItStillEnds() {
		ActivityController<GameActivity> controller=start(Deck.GAME_2x3);
		ArrayList<CardView> cards=cards(controller.get());
		cards.get(0).performClick();
		partner(cards, cards.get(0)).performClick();
		// Three seconds run three timer ticks, so time becomes 3.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		CardView unmatched=null;
		for (CardView card:cards){
			if (!card.getCard().shown && unmatched==null){
				unmatched=card;
			}
		}
		// Leaves one card up without its partner, the case hideUnmatched handles on restore.
		unmatched.performClick();
		String[] names=new String[cards.size()];
		for (int i=0;i<names.length;i++){
			names[i]=cards.get(i).getCard().filename;
		}

		// recreate saves the instance state and builds a new activity from it. Focus is given
		// again so the new grid gets its adapter.
		controller.recreate().windowFocusChanged(true);
		ArrayList<CardView> restored=cards(controller.get());
		// The score of 5 from the one pair and the time of 3 both come from the parceled deck.
		assertEquals("Score: 5  Time: 3", scoreText(controller.get()));
		for (int i=0;i<names.length;i++){
			assertEquals(names[i], restored.get(i).getCard().filename);
		}
		// The lone card is hidden again, so it can still be paired and the game can end at 15.
		assertFalse(restored.get(cards.indexOf(unmatched)).getCard().shown);
		playPairs(restored);
		assertTrue(scoreText(controller.get()).startsWith("Final score: 15"));
	}
}
