package eu.taltarix.selena;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads the card images from the assets folder cards/ and the card back from back.jpg. The back
 * is loaded once and shared by every hidden card.
 */
public class GraphicsManager {
	private static final String CARDS_DIR="cards";
	private static final String BACK="back.jpg";
	private AssetManager assets;
	private Bitmap back;

	public GraphicsManager(Context context){
		assets=context.getAssets();
	}
	public String[] getCardList(){
		try {
			return assets.list(CARDS_DIR);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
	public Bitmap getBitmap(final String filename){
		return loadBitmap(CARDS_DIR+"/"+filename);
	}
	public Bitmap getBack(){
		if (back==null){
			back=loadBitmap(BACK);
		}
		return back;
	}
	Bitmap loadBitmap(final String path){
		try {
			InputStream in=assets.open(path);
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
