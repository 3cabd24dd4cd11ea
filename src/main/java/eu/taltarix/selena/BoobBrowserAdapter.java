/*
 * Feeds a GridView one fixed-size ImageView per unlocked card name. The names are taken from
 * AchievementManager once, at construction. The total comes from GraphicsManager's full card list.
 */
package eu.taltarix.selena;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

public class BoobBrowserAdapter extends BaseAdapter {

	private Context context;
	private AchievementManager achievementManager;
	private GraphicsManager gm;
	private ArrayList<String> assetNames;

	public BoobBrowserAdapter(Context c){
		this.context=c;
		achievementManager=new AchievementManager(context);
		gm=new GraphicsManager(context);
		assetNames=new ArrayList<String>();
		// Copies the set into a list so each name gets a position. The order follows the set's
		// iteration order, and cards unlocked later do not appear in this adapter.
		for (String s:achievementManager.getUnlockedCards()){
			assetNames.add(s);
		}
	}
	public int getTotalCount() {
		return gm.getCardList().length;
	}

	@Override
	public int getCount() {
		return assetNames.size();
	}

	@Override
	public Object getItem(int position) {
		// No item objects are exposed; getView works from positions alone.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is not reused, so each call builds a new view and fetches the bitmap again.
		ImageView img=new ImageView(context);
		img.setImageBitmap(gm.getBitmap(assetNames.get(position)));
		// The fixed 256 by 256 size matches the column width used in BoobBrowserActivity.
		img.setLayoutParams(new AbsListView.LayoutParams(Deck.FULL_WIDTH, Deck.FULL_HEIGHT));
		return img;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

}
