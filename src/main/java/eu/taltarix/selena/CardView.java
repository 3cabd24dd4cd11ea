/*
 * ImageView for one Card. It shows the card's bitmap when it is face up and gm's back image
 * otherwise. matches compares filenames ignoring case, so both copies of a pair match.
 */
package eu.taltarix.selena;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CardView extends ImageView {

	private Card card;
	public GraphicsManager gm;

	public CardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public CardView(Context context) {
		super(context);
	}
	public void setCard(Card card) {
		this.card=card;
	}
	/**
	 * A face-down card needs gm set first.
	 */
	public void setBitmap() {
		if (card.shown){
			setImageBitmap(card.bitmap);
		} else {
			setImageBitmap(gm.getBack());
		}
	}
	public Card getCard(){
		return card;
	}
	public boolean matches(CardView touchedCard) {
		return touchedCard.card.filename.equalsIgnoreCase(card.filename);
	}
}
