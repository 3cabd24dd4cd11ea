/*
 * Holds one card's image name, bitmap, index and face-up flag.
 */
package eu.taltarix.selena;

import android.graphics.Bitmap;

public class Card {
	public String filename;
	public Bitmap bitmap;
	public int index;
	public boolean shown=false;

}
