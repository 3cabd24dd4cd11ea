/*
 * Lays out a deck's card views in an evenly spaced grid. setAdapter asks the adapter for one
 * CardView per item, keeps them in cards and then requests a layout. onLayout adds those views as
 * children and places each one only on the first pass that has cards, using laidOut as the guard.
 * Once an adapter is set, onMeasure reports the size the view already has.
 */
package eu.taltarix.memorylib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import eu.taltarix.selena.CardView;
import eu.taltarix.selena.DeckAdapter;

import java.util.ArrayList;

public class MyGrid extends ViewGroup {
	private DeckAdapter adapter;
	ArrayList<CardView> cards;
	/**
	 * Set on the first onLayout that has cards, so later layout passes neither add the cards again
	 * nor move them.
	 */
	private boolean laidOut=false;

	public MyGrid(Context context) {
		super(context);
		
	}
	
	public void setAdapter(DeckAdapter adapter) {
		this.adapter=adapter;
		// The cards must be built before the layout request, because onLayout only places views
		// already in cards.
		prepareLayout();
		requestLayout();
		
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (cards!=null && !laidOut) {
			laidOut=true;
			for (int i=0;i<cards.size();i++) {
				final CardView card = cards.get(i);
				addViewInLayout(card, i, new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT),true);
				// Row-major placement: with 4 columns, index 7 goes to column 3, row 1.
				final int x=i%adapter.getDeck().COLUMNS;
				final int y=i/adapter.getDeck().COLUMNS;
				// Width left over after all cards is split into COLUMNS-1 gaps. With width 1000,
				// card width 200 and 4 columns, 200 is spare and each gap is about 66.7, so column
				// 3 starts at 800 and ends at 1000.
				float free4all = getWidth()-adapter.width*adapter.getDeck().COLUMNS;
				float freeperview = free4all/(adapter.getDeck().COLUMNS-1);
				int freeOffset = (int) (x*freeperview);
				free4all = getHeight() - adapter.height * adapter.getDeck().ROWS;
				freeperview = free4all / (adapter.getDeck().ROWS - 1);
				int freeOffsetY = (int) (y*freeperview);
				
				card.layout(adapter.width * x + freeOffset, adapter.height * y+freeOffsetY, (x + 1) * adapter.width+freeOffset,
						(y + 1) * adapter.height+freeOffsetY);
				
			}
			
		}
		
	}

	private void prepareLayout() {
		// Lets children draw beyond their own bounds.
		setClipChildren(false);
		cards = new ArrayList<CardView>();
		final int itemCount = adapter.getCount();
		for (int i = 0; i < itemCount; i++) {
			// Passing null as convertView makes the adapter build a new view; the cast needs the
			// adapter to return a CardView.
			final CardView view = (CardView) adapter.getView(i, null, this);

			cards.add(view);
		}
		
	}

	public MyGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (adapter==null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		// Ignores the measure specs and keeps the size from the last layout, which is 0 by 0
		// before the first one.
		setMeasuredDimension(getWidth(), getHeight());
		
	}
	
}
