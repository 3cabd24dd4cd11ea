package eu.taltarix.selena;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Checks that the gallery lists only unlocked cards and counts them out of all card files, both as
 * "n/17" text and as progress bar values.
 */
@RunWith(RobolectricTestRunner.class)
public class BoobBrowserActivityTest {

	private BoobBrowserActivity open() {
		// Window focus is given because the gallery sets up its grid then, as GameActivity does.
		return Robolectric.buildActivity(BoobBrowserActivity.class).setup().windowFocusChanged(true).get();
	}

	@Test
	public void galleryShowsUnlockedCardsOutOfAll() {
		TextView empty=open().findViewById(R.id.unlocked_count);
		// With nothing unlocked, the 17 is the count of all card files.
		assertEquals("0/17", empty.getText().toString());

		AchievementManager manager=new AchievementManager(RuntimeEnvironment.getApplication());
		manager.unlockCard("card03.jpg");
		manager.unlockCard("card11.jpg");
		// The screen is opened again so the new unlocks are read.
		BoobBrowserActivity activity=open();
		assertEquals(2, ((GridView) activity.findViewById(R.id.grid)).getAdapter().getCount());
		assertEquals("2/17", ((TextView) activity.findViewById(R.id.unlocked_count)).getText().toString());
		ProgressBar progress=activity.findViewById(R.id.progress);
		assertEquals(17, progress.getMax());
		assertEquals(2, progress.getProgress());
	}
}
