package com.telpoo.frame.delegate;

/**
 * Stand-in for the telpoo framework's callback interface (not served by any registry).
 */
public interface Idelegate {
	void callBack(Object value, int where);
}
