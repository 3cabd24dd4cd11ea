/*
 * Keeps achievements, per-size high scores, unlocked card names and a running pair total, each in
 * its own SharedPreferences file. The constructor loads achievements, scores and cards into
 * in-memory sets and a map. Queries read those copies, and each setter updates the copy and then
 * commits to storage at once. Achievement ids are indexes into achievementTexts and are stored as
 * decimal string keys. The pair total is not cached and is read from storage on each call.
 */
package eu.taltarix.selena;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AchievementManager {
	/**
	 * Ids double as indexes into achievementTexts, so their order must match that array.
	 */
	public static final int LUCKY = 0;
	public static final int LUCKY_2 = 1;
	public static final int PLANNED = 2;
	public static final int CALCULATED = 3;
	public static final int EXPERIENCED = 4;
	public static final int BOOB_VETERAN = 5;
	public static final int BOOB_MASTER = 6;
	public static final int CONNOISEUR=7;
	public static final int REALLY_0 = 8;
	public static final int WINNER_LARGEST=9;
	public static final int PLANNED_COUNT = 3;
	public static final int CALCULATED_COUNT = 5;
	public static final int EXPERIENCED_COUNT = 50;
	public static final int VETERAN_COUNT = 250;
	public static final int MASTER_COUNT = 500;
	public static final int SCORE_MAN_SCORE = 45;
	/**
	 * Intent extra name used to pass an achievement id between activities.
	 */
	public final static String KEY = "ACHIEVEMENT_ID";
	public final static String ACHIEVEMENTS="achievements";
	public final static String HIGH_SCORE="high_score";
	public final static String TOTAL_COUNT = "total_count";
	public final static String CARDS="cards";
	/**
	 * Entry i is the text for id i, so LUCKY (0) is the first entry.
	 */
	String[] achievementTexts;
	private HashSet<String> unlockedAchievements;
	private HashMap<String,Integer> highScores;
	private HashSet<String> unlockedCards;
	
	private Context context;

	public AchievementManager(Context context){
		this.context=context;
		achievementTexts=new String[]{
		"Lucky - match a pair on first try",
		"Very Lucky - match 2 pairs on first try",
		"Planned - match 3 consecutive pairs",
		"Calculated - match 5 consecutive pairs",
		"Experienced - match 50 pairs",
		"Gaga Veteran - match 250 pairs",
		"Little Monster - match 500 pairs",
		"Connoiseur - unlock all Gagas",
		"Really? 0?! - get zero score",
		"You Win - Win at largest (5x7) deck"
		};
		loadUnlockedCards();
		loadAchievements();
		loadHighScores();
	}

	/**
	 * Only the stored file is cleared. The sets and map loaded in the constructor keep their
	 * values until a new AchievementManager is built.
	 */
	private void resetPreferences(final String prefsName) {
		SharedPreferences prefs=context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=prefs.edit();
		editor.clear();
		editor.commit();
	}

	private void loadHighScores() {
		highScores=new HashMap<String, Integer>();
		SharedPreferences prefs=context.getSharedPreferences(HIGH_SCORE, Context.MODE_PRIVATE);
		Map<String, ?> map=prefs.getAll();
		for (String s:map.keySet()){
			// Every value in this file is written with putInt, so the cast to Integer holds.
			highScores.put(s, (Integer) map.get(s));
		}
	}
	public int getHighScore(final int gameSize){
		final String sizeString=String.valueOf(gameSize);
		final int currScore;
		// A size with no stored score counts as 0.
		if (highScores.containsKey(sizeString)){
			currScore=highScores.get(sizeString);
		}else{
			currScore=0;
		}
		return currScore;
	}

	public boolean setHighScore(final int gameSize,final int newScore) {
		final String sizeString=String.valueOf(gameSize);
		final int currScore=getHighScore(gameSize);
		final boolean changed;
		// Only a strictly higher score is saved. With 40 stored, a new 40 returns false and writes
		// nothing, and a score of 0 is never stored.
		if (newScore>currScore){
			highScores.put(sizeString, newScore);
			SharedPreferences prefs=context.getSharedPreferences(HIGH_SCORE, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor=prefs.edit();
			editor.putInt(sizeString, newScore);
			editor.commit();
			changed=true;
		}else{
			changed=false;
		}
		return changed;
	}
	public void resetHighScores(){
		resetPreferences(HIGH_SCORE);
	}

	private void loadAchievements() {
		unlockedAchievements=new HashSet<String>();
		SharedPreferences prefs=context.getSharedPreferences(ACHIEVEMENTS, Context.MODE_PRIVATE);
		Map<String, ?> map=prefs.getAll();
		for (String s:map.keySet()){
			// Only key presence matters here; every stored value is true.
			unlockedAchievements.add(s);
		}
	}

	public int getAchievementCount() {
		return achievementTexts.length;
	}
	public String getAchievementText(final int id){
		return achievementTexts[id];
	}
	public String getAchievementFilename(final int id){
		// Filenames are one-based: id 0 gives "1.jpg".
		return (id+1)+".jpg";
	}
	public boolean isAchievementUnlocked(final int id){
		final String s=String.valueOf(id);
		return unlockedAchievements.contains(s);
	}
	
	/**
	 * Returns true only on the first unlock of an id; a repeat returns false and writes nothing.
	 */
	public boolean setAchievementUnlocked(final int id) {
		final String s=String.valueOf(id);
		final boolean retVal;
		if (unlockedAchievements.contains(s)){
			retVal=false;
		}else{
			unlockedAchievements.add(s);
			SharedPreferences prefs=context.getSharedPreferences(ACHIEVEMENTS, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean(s, true);
			editor.commit();
			retVal = true;
		}
		return retVal;
	}
	
	public void resetAchievements(){
		resetPreferences(ACHIEVEMENTS);
	}

	void saveTotalPairs(int total) {
		SharedPreferences.Editor editor=context.getSharedPreferences(TOTAL_COUNT, Context.MODE_PRIVATE).edit();
		// Overwrites the stored total rather than adding to it, so the caller passes the full
		// running count.
		editor.putInt(TOTAL_COUNT, total);
		editor.commit();
	}
	int getTotalPairs(){
		// Gives 0 when no total has ever been saved.
		return context.getSharedPreferences(TOTAL_COUNT, Context.MODE_PRIVATE).getInt(TOTAL_COUNT, 0);
	}
	private void loadUnlockedCards(){
		unlockedCards=new HashSet<String>();
		SharedPreferences prefs=context.getSharedPreferences(CARDS, Context.MODE_PRIVATE);
		Map<String, ?> map=prefs.getAll();
		for (String s:map.keySet()){
			unlockedCards.add(s);
		}
	}
	/**
	 * A name already in the set is skipped, so each name is written at most once.
	 */
	public void unlockCard(final String name){
		if (!unlockedCards.contains(name)){
			unlockedCards.add(name);
			SharedPreferences prefs=context.getSharedPreferences(CARDS, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean(name, true);
			editor.commit();
		}
	}
	/**
	 * Returns the field itself, not a copy, so later unlockCard calls show up in it.
	 */
	Set<String> getUnlockedCards(){
		return unlockedCards;
	}

	public void resetUnlockedCards() {
		resetPreferences(CARDS);
	}

	int getUnlockedCardCount() {
		return unlockedCards.size();
	}
}
