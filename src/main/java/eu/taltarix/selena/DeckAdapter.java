package eu.taltarix.selena;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Makes one CardView per card of the deck, at the card size in pixels that MyGrid lays them out
 * with. Every card gets the game's click listener.
 */
public class DeckAdapter extends BaseAdapter {
	public int width;
	public int height;
	private Context context;
	private Deck deck;
	private GraphicsManager gm;
	private View.OnClickListener listener;

	public DeckAdapter(Context context, Deck deck, GraphicsManager gm, int width, int height, View.OnClickListener listener){
		this.context=context;
		this.deck=deck;
		this.gm=gm;
		this.width=width;
		this.height=height;
		this.listener=listener;
	}
	public Deck getDeck(){
		return deck;
	}

	@Override
	public int getCount() {
		return deck.card_count;
	}

	@Override
	public Object getItem(int position) {
		return deck.cards[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CardView view=new CardView(context);
		view.gm=gm;
		view.setCard(deck.cards[position]);
		view.setBitmap();
		view.setOnClickListener(listener);
		return view;
	}
}
