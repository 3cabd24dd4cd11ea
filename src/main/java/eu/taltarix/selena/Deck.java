/*
 * Builds and holds one game's cards. The size constant picks the grid dimensions, and the card
 * count is rounded down to even. Half that many distinct filenames are drawn at random, each card
 * is duplicated, and all of them are indexed and shuffled. The deck also carries game progress
 * (score, time, lucky, consecutive) and writes it to a Parcel along with each card's index, shown
 * flag and filename. The Parcel constructor reads these back in the same order but leaves bitmaps
 * null until restoreGraphicsManager is called.
 */
package eu.taltarix.selena;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Random;

public class Deck implements Parcelable{
	public static final int GAME_2x3=0;
	public static final int GAME_3x4=1;
	public static final int GAME_4x5=2;
	public static final int GAME_4x6=3;
	public static final int GAME_4x7=4;
	public static final int GAME_5x6=5;
	public static final int GAME_5x7=6;
	protected static final int SCORED = 1000;
	public static final int SCORE_ADD = 5;
	public static final int SCORE_TAKE = -2;
	public static final int FULL_WIDTH = 256;
	public static final int FULL_HEIGHT =256;
	public static final String SIZE_STRING = "SIZE_STRING";
	public static final Parcelable.Creator<Deck> CREATOR = new Parcelable.Creator<Deck>() {
		public Deck[] newArray(int size) {
			return new Deck[size];
		}
		public Deck createFromParcel(Parcel source) {
			return new Deck(source);
		}
	};
	int card_count;
	public Card[] cards;
	ArrayList<String> names;
	boolean lucky=true;
	int consecutive=0;
	/**
	 * Defaults only; setupColumnsRowsArray always overwrites both.
	 */
	public int COLUMNS=4;
	public int ROWS=5;
	int size;
	private Random rnd;
	private GraphicsManager gm;
	int score;
	int time;
	
	public Deck(int size, GraphicsManager gm){
		this.size=size;
		setupColumnsRowsArray();
		rnd=new Random();
		this.gm=gm;

		init();
	}
	public Deck(Parcel p){
		rnd=new Random();
		// Reads must follow the order writeToParcel uses.
		size=p.readInt();
		score=p.readInt();
		time=p.readInt();
		lucky=p.readInt()==1;
		consecutive=p.readInt();
		setupColumnsRowsArray();
		// The cards array was sized by setupColumnsRowsArray just above, so the saved size
		// determines how many cards are read.
		for (int i=0;i<cards.length;i++){
			cards[i]=new Card();
			cards[i].index=p.readInt();
			cards[i].shown=p.readInt()==1;
			cards[i].filename = p.readString();
		}

	}
	
	private void setupColumnsRowsArray() {
		// An unknown size falls to 1 by 1, which leaves 0 cards after the even rounding.
		switch (size){
		case GAME_2x3:
			COLUMNS=2;
			ROWS=3;
			break;
		case GAME_3x4:
			COLUMNS=3;
			ROWS=4;
			break;
		case GAME_4x5:
			COLUMNS=4;
			ROWS=5;
			break;
		case GAME_4x6:
			COLUMNS=4;
			ROWS=6;
			break;
		case GAME_4x7:
			COLUMNS=4;
			ROWS=7;
			break;
		case GAME_5x6:
			COLUMNS=5;
			ROWS=6;
			break;
		case GAME_5x7:
			COLUMNS=5;
			ROWS=7;
			break;
		default:
			COLUMNS=1;
			ROWS=1;
			break;
		}
		card_count=ROWS*COLUMNS;
		// An odd grid drops one slot: 5 by 7 is 35, giving 34 cards or 17 pairs.
		if (card_count%2==1){
			card_count--;
		}
		cards=new Card[card_count];
		
	}
	public void restoreGraphicsManager(GraphicsManager graphicsManager){
		this.gm=graphicsManager;
		restoreCardBitmaps();
	}
	private void restoreCardBitmaps() {
		for (Card c:cards){
			c.bitmap=gm.getBitmap(c.filename);
		}
	}
	/**
	 * Order matters. Names must exist before makeCards, the first half must exist before
	 * dupeCards, and indexCards runs after the copy, so every card gets a distinct index from 0 to
	 * card_count-1 before the shuffle.
	 */
	private void init(){
		pickNames();
		makeCards();
		dupeCards();
		indexCards();
		FisherYatesShuffle(cards);
	}
	private void indexCards() {
		for (int i=0;i<card_count;i++){
			cards[i].index=i;
		}
		
	}
	private void dupeCards() {
		for (int i=0;i<card_count/2;i++){
			Card c=new Card();
			c.index=cards[i].index;
			c.filename=cards[i].filename;
			c.bitmap=cards[i].bitmap;
			// Each twin lands half the deck later: in a 20-card deck, card 3's copy goes to slot
			// 13.
			cards[card_count/2+i]=c;
		}
	}
	private void makeCards() {
		for (int i=0;i<card_count/2;i++){
			cards[i]=new Card();
			cards[i].index=i;
			cards[i].filename=names.get(i);
			cards[i].bitmap=gm.getBitmap(cards[i].filename);
		}
	}
	private void pickNames() {
		String[] filenames=gm.getCardList();
		names=new ArrayList<String>();
		for (int i=0;i<card_count/2;i++){
			// A repeated name undoes the loop step and draws again, so the list needs at least
			// card_count/2 distinct entries.
			final int idx=rnd.nextInt(filenames.length);
			if (!names.contains(filenames[idx])){
				names.add(filenames[idx]);
			}else{
				i--;
			}
		}		
	}
	public static void FisherYatesShuffle(Card[] cards){    
	    Random rnd = new Random();

	    for(int i=cards.length-1;i>0;i--){
	    	// idx ranges over 0 to i inclusive; when i is 5, it is picked from 0 to 5.
	    	int idx = rnd.nextInt(i + 1);
	        Card temp=cards[idx];
	        cards[idx]=cards[i];
	        cards[i]=temp;

	    }
	}
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel p, int flags) {
		p.writeInt(size);
		p.writeInt(score);
		p.writeInt(time);
		p.writeInt(lucky?1:0);
		p.writeInt(consecutive);
		// Each card is written as index, shown flag, then filename; the bitmap is not written.
		for (Card c:cards){
			p.writeInt(c.index);
			p.writeInt(c.shown?1:0);
			p.writeString(c.filename);
		}
	}
}
