package eu.taltarix.selena;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

/**
 * Checks dealing: each size deals the expected card count, with every filename exactly twice. Also
 * checks a parcel round trip: it must keep size, score, time, luck, streak, and each card's
 * filename, index and shown flag, in order.
 */
@RunWith(RobolectricTestRunner.class)
public class DeckTest {
	private GraphicsManager gm=new GraphicsManager(RuntimeEnvironment.getApplication());

	@Test
	public void everySizeDealsEachNameTwice() {
		// Indexed by size value. 5x7 deals 34 cards, not 35, because every name comes in pairs.
		final int[] counts={6, 12, 20, 24, 28, 30, 34};
		for (int size=Deck.GAME_2x3;size<=Deck.GAME_5x7;size++){
			Deck deck=new Deck(size, gm);
			assertEquals(counts[size], deck.cards.length);
			HashMap<String, Integer> seen=new HashMap<String, Integer>();
			for (Card c:deck.cards){
				seen.merge(c.filename, 1, Integer::sum);
			}
			assertEquals(counts[size]/2, seen.size());
			for (int n:seen.values()){
				assertEquals(2, n);
			}
		}
	}

	@Test
	public void parcelKeepsTheGame() {
		Deck deck=new Deck(Deck.GAME_3x4, gm);
		deck.score=8;
		deck.time=42;
		deck.lucky=false;
		deck.consecutive=2;
		deck.cards[4].shown=true;
		Parcel p=Parcel.obtain();
		deck.writeToParcel(p, 0);
		// Rewinds so that reading starts where writing began.
		p.setDataPosition(0);
		Deck copy=Deck.CREATOR.createFromParcel(p);
		assertEquals(Deck.GAME_3x4, copy.size);
		assertEquals(8, copy.score);
		assertEquals(42, copy.time);
		assertEquals(false, copy.lucky);
		assertEquals(2, copy.consecutive);
		for (int i=0;i<deck.cards.length;i++){
			assertEquals(deck.cards[i].filename, copy.cards[i].filename);
			assertEquals(deck.cards[i].index, copy.cards[i].index);
			assertEquals(deck.cards[i].shown, copy.cards[i].shown);
		}
	}
}
