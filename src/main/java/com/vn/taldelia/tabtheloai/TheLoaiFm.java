/*
 * Category-tab fragment; all its behaviour comes from TheLoaiFmLayout.
 */
package com.vn.taldelia.tabtheloai;

public class TheLoaiFm extends TheLoaiFmLayout {

}
