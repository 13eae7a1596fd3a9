/*
 * Callback reporting a spinner selection: its position, the spinner's id and the chosen item.
 */
package com.vn.taldelia.delegate;

public interface ListenSpinnerClick {

	public void onSpinnerSelected(int position, int spinnerId,
			Object selectedData);
}
