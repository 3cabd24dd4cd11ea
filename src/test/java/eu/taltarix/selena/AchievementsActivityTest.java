package eu.taltarix.selena;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Unlocks one achievement, then checks that the list screen has one child per achievement with
 * only that one enabled. Clicking it must start OneAchievementActivity with an intent that shows
 * the same text and an image.
 */
@RunWith(RobolectricTestRunner.class)
public class AchievementsActivityTest {

	@Test
	public void unlockedAchievementOpensItsPage() {
		AchievementManager manager=new AchievementManager(RuntimeEnvironment.getApplication());
		manager.setAchievementUnlocked(AchievementManager.PLANNED);
		AchievementsActivity activity=Robolectric.buildActivity(AchievementsActivity.class).setup().get();
		LinearLayout layout=activity.findViewById(R.id.achievements_layout);
		assertEquals(manager.getAchievementCount(), layout.getChildCount());
		for (int i=0;i<layout.getChildCount();i++){
			assertEquals(i==AchievementManager.PLANNED, layout.getChildAt(i).isEnabled());
		}
		// Children follow achievement id order, so the id is also the child index.
		layout.getChildAt(AchievementManager.PLANNED).performClick();
		Intent intent=shadowOf(activity).getNextStartedActivity();
		assertEquals(OneAchievementActivity.class.getName(), intent.getComponent().getClassName());

		// The captured intent is fed into a real OneAchievementActivity to check what the page
		// shows.
		OneAchievementActivity one=Robolectric.buildActivity(OneAchievementActivity.class, intent).setup().get();
		TextView text=one.findViewById(R.id.achievement_text);
		assertEquals(manager.getAchievementText(AchievementManager.PLANNED), text.getText().toString());
		ImageView image=one.findViewById(R.id.achievement_image);
		// 128 is the width the test expects of the decoded achievement image.
		assertEquals(128, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
	}
}
