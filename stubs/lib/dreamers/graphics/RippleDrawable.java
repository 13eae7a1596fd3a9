package dreamers.graphics;

import android.content.res.ColorStateList;
import android.view.View;

/**
 * Stand-in for the ripple drawable library (not served by any registry), handed on to Android's
 * RippleDrawable: a touch ripple in the given colours over the view's background.
 */
public class RippleDrawable {

	public static void makeFor(View view, ColorStateList colors, boolean parentIsScrollContainer) {
		view.setBackground(new android.graphics.drawable.RippleDrawable(colors, view.getBackground(), null));
	}
}
