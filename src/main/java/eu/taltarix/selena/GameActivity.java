/*
 * Runs one memory game. The click listener turns cards, scores each move and schedules a miss to
 * be hidden; pairFound saves lifetime totals and unlocks achievements; endGame stops the clock and
 * records the high score. All game state (cards, score, time, luck, streak) lives in the Deck,
 * which is saved to and restored from the instance Bundle. firstCard and secondCard are not saved,
 * so hideUnmatched turns back lone cards after a restore. The grid gets its DeckAdapter only on
 * the first window focus, so no card can be tapped before then.
 */
package eu.taltarix.selena;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import eu.taltarix.memorylib.MyGrid;

/**
 * Plays one Deck of the size given under Deck.SIZE_STRING. Two cards are turned per move; a pair
 * stays up, a miss is hidden again after HIDE_DELAY. The game ends when every card is shown.
 */
public class GameActivity extends Activity {
	private static final String DECK="DECK";
	private static final int HIDE_DELAY=1000;
	private static final int SECOND=1000;
	private AchievementManager manager;
	private GraphicsManager gm;
	private Deck deck;
	private MyGrid grid;
	private TextView scoreText;
	private boolean initialized=false;
	private CardView firstCard;
	private CardView secondCard;
	private Handler handler=new Handler();
	/**
	 * Ticks once a second and posts itself again. onResume starts it only for an unfinished game,
	 * and onPause and endGame remove it, so time counts only visible play.
	 */
	private Runnable timer=new Runnable() {
		@Override
		public void run() {
			deck.time++;
			showScore();
			handler.postDelayed(this, SECOND);
		}
	};
	/**
	 * Runs HIDE_DELAY after a miss. Clearing secondCard is what lets the listener accept taps
	 * again.
	 */
	private Runnable hideCards=new Runnable() {
		@Override
		public void run() {
			firstCard.getCard().shown=false;
			secondCard.getCard().shown=false;
			firstCard.setBitmap();
			secondCard.setBitmap();
			firstCard=null;
			secondCard=null;
		}
	};
	private View.OnClickListener listener=new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			CardView touched=(CardView) v;
			// A shown card, or two unmatched cards still up, take no tap.
			if (touched.getCard().shown || secondCard!=null){
				return;
			}
			touched.getCard().shown=true;
			touched.setBitmap();
			// The first card of a move is only remembered; nothing is scored until the second
			// card.
			if (firstCard==null){
				firstCard=touched;
			}else if (firstCard.matches(touched)){
				firstCard=null;
				pairFound(touched.getCard());
			}else{
				secondCard=touched;
				// The penalty goes into the same running score as the pair bonus. In the tests a
				// miss on a fresh deck shows -2, and the next pair raises it to 3.
				deck.score+=Deck.SCORE_TAKE;
				// lucky stays false for the rest of the game, and the streak that PLANNED and
				// CALCULATED count starts over.
				deck.lucky=false;
				deck.consecutive=0;
				handler.postDelayed(hideCards, HIDE_DELAY);
			}
			showScore();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.game_layout);
		grid=(MyGrid) findViewById(R.id.grid);
		scoreText=(TextView) findViewById(R.id.score_text);
		manager=new AchievementManager(getApplicationContext());
		gm=new GraphicsManager(getApplicationContext());
		if (savedInstanceState!=null && savedInstanceState.containsKey(DECK)){
			deck=savedInstanceState.getParcelable(DECK);
			// Gives the restored deck this activity's new GraphicsManager.
			deck.restoreGraphicsManager(gm);
			hideUnmatched();
		}else{
			// Without the extra, a 2x3 game starts.
			deck=new Deck(getIntent().getIntExtra(Deck.SIZE_STRING, Deck.GAME_2x3), gm);
		}
		showScore();
	}

	/**
	 * A card saved while up without its pair is turned back, or it could never be matched.
	 */
	private void hideUnmatched() {
		// Counts, for each card, the shown cards with its filename. A matched pair gives 2. A
		// first card left up alone, or either card of a pending miss, gives 1 and is hidden.
		for (Card c:deck.cards){
			int up=0;
			for (Card other:deck.cards){
				if (other.shown && other.filename.equals(c.filename)){
					up++;
				}
			}
			if (up<2){
				c.shown=false;
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable(DECK, deck);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A finished game is not timed again after it resumes.
		if (!isFinished()){
			handler.postDelayed(timer, SECOND);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		handler.removeCallbacks(timer);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// As in BoobBrowserActivity, the grid has its size only at the first focus.
		if (!initialized){
			initialized=true;
			// Each cell is the grid size divided by the column or row count, capped at the full
			// card size. For example, a 600-pixel-wide grid over 3 columns gives 200, unless
			// FULL_WIDTH is smaller.
			final int width=Math.min(grid.getWidth()/deck.COLUMNS, Deck.FULL_WIDTH);
			final int height=Math.min(grid.getHeight()/deck.ROWS, Deck.FULL_HEIGHT);
			grid.setAdapter(new DeckAdapter(this, deck, gm, width, height, listener));
		}
	}

	private void pairFound(Card card) {
		deck.score+=Deck.SCORE_ADD;
		deck.consecutive++;
		// The lifetime pair total is read, raised and saved on every pair, across all games.
		final int total=manager.getTotalPairs()+1;
		manager.saveTotalPairs(total);
		manager.unlockCard(card.filename);
		// lucky is still true only if no move in this game has missed. So consecutive 1 means the
		// first move was a pair, and 2 means the first two were.
		if (deck.lucky && deck.consecutive==1){
			unlock(AchievementManager.LUCKY);
		}
		if (deck.lucky && deck.consecutive==2){
			unlock(AchievementManager.LUCKY_2);
		}
		// Equality fires once, as the streak passes the count; a later miss resets it.
		if (deck.consecutive==AchievementManager.PLANNED_COUNT){
			unlock(AchievementManager.PLANNED);
		}
		if (deck.consecutive==AchievementManager.CALCULATED_COUNT){
			unlock(AchievementManager.CALCULATED);
		}
		// These use >=, so every pair past a threshold tries the unlock again.
		// setAchievementUnlocked is true only the first time, so only one toast shows.
		if (total>=AchievementManager.EXPERIENCED_COUNT){
			unlock(AchievementManager.EXPERIENCED);
		}
		if (total>=AchievementManager.VETERAN_COUNT){
			unlock(AchievementManager.BOOB_VETERAN);
		}
		if (total>=AchievementManager.MASTER_COUNT){
			unlock(AchievementManager.BOOB_MASTER);
		}
		// Needs every file in cards/ unlocked at least once, over all games.
		if (manager.getUnlockedCardCount()==gm.getCardList().length){
			unlock(AchievementManager.CONNOISEUR);
		}
		if (isFinished()){
			endGame();
		}
	}

	private void endGame() {
		handler.removeCallbacks(timer);
		// Needs a final score of exactly 0, where the misses cancel the pair bonuses.
		if (deck.score==0){
			unlock(AchievementManager.REALLY_0);
		}
		if (deck.size==Deck.GAME_5x7){
			unlock(AchievementManager.WINNER_LARGEST);
		}
		// true only for a score strictly above the one stored for this size.
		if (manager.setHighScore(deck.size, deck.score)){
			Toast.makeText(this, "New high score: "+deck.score, Toast.LENGTH_LONG).show();
		}
	}

	private void unlock(final int id) {
		if (manager.setAchievementUnlocked(id)){
			Toast.makeText(this, "Achievement unlocked: "+manager.getAchievementText(id), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * The game ends only when every card is shown.
	 */
	private boolean isFinished() {
		for (Card c:deck.cards){
			if (!c.shown){
				return false;
			}
		}
		return true;
	}

	private void showScore() {
		if (isFinished()){
			// endGame has already run inside pairFound when the listener calls this, so the high
			// score shown is already updated.
			scoreText.setText("Final score: "+deck.score+"  High score: "+manager.getHighScore(deck.size)+"  Time: "+deck.time);
		}else{
			scoreText.setText("Score: "+deck.score+"  Time: "+deck.time);
		}
	}
}
