/*
 * Library fragment that can open straight on the downloads tab when built with type 1.
 */
package com.vn.taldelia.tabthuvien;

import android.annotation.SuppressLint;
import android.os.Bundle;

@SuppressLint("ValidFragment")
public class ThuVienFm extends ThuVienFmLayout {
    private int type = 0;

    public ThuVienFm() {
    }
    public ThuVienFm(int type) {
        this.type = type;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after super, so tvDownload already has its listener; any other type stays on
        // the recent tab.
        if(type ==1 ) tvDownload.performClick();
    }
}
