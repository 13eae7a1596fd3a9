/*
 * Lets the user choose between two connection settings, Wi-Fi only or all networks, stored through
 * MySpr. The radio buttons are set from the saved value first, and only then are the listeners
 * attached. Because of that order, the initial setChecked call does not write the setting back.
 */
package com.vn.taldelia.account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.vn.taldelia.R;
import com.vn.taldelia.custom.MyFragment;
import com.vn.taldelia.utils.MySpr;

public class SettingFb extends MyFragment {
    /**
     * These are the values stored by MySpr.saveConnectSt and compared against MySpr.getConnect.
     */
    public static final int SETTING_USE_WIFI = 1001;
    public static final int SETTING_USE_ALL = 1002;

    RadioButton cbWifi, cbAll;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.setting_fm, container, false);
        cbWifi = (RadioButton) v.findViewById(R.id.cbWifi);
        cbAll = (RadioButton) v.findViewById(R.id.cbAll);
        return  v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Any saved value other than 1001, including 1002 or one never set, checks cbAll.
        if (MySpr.getConnect(getActivity()) == SETTING_USE_WIFI)
            cbWifi.setChecked(true);
        else cbAll.setChecked(true);

        cbWifi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Saving only when isChecked is true means an uncheck event writes nothing; each
                // new choice is stored once, by the button that became checked.
                if (isChecked) MySpr.saveConnectSt(SETTING_USE_WIFI, getActivity());
            }
        });

        cbAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) MySpr.saveConnectSt(SETTING_USE_ALL, getActivity());
            }
        });
    }
}
