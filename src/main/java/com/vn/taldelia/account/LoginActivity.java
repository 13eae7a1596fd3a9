/*
 * Hosts the account flow: onCreate sets the activity_login layout and pushes a LoginNormalFm into
 * the first default tab, and the constructor hands R.id.fl to MyActivity. login builds a BaseModel
 * whose callbacks either save the first returned object as the user, show a success toast and
 * finish the activity, or show a failure toast and log the message.
 */
package com.vn.taldelia.account;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.telpoo.frame.model.BaseModel;
import com.telpoo.frame.object.BaseObject;
import com.vn.taldelia.MyActivity;
import com.vn.taldelia.R;
import com.vn.taldelia.utils.UserSupport;

import java.util.ArrayList;

public class LoginActivity extends MyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        pushFragments(defaultTabid[0], new LoginNormalFm(), true, "");
    }

    public LoginActivity() {
        super(R.id.fl);
    }

    public void login() {
        new BaseModel() {
            @Override
            public void onSuccess(int taskType, ArrayList<?> data, String msg) {
                super.onSuccess(taskType, data, msg);
                Log.d("Login", "Success: " + data);
                // The first list element is taken as the user; an empty list throws here before
                // anything is saved or shown.
                BaseObject ojUser = (BaseObject) data.get(0);
                UserSupport.saveUser(ojUser, LoginActivity.this);
                Toast.makeText(LoginActivity.this, getString(R.string.login_true), Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onFail(int taskType, String msg) {
                super.onFail(taskType, msg);
                Toast.makeText(LoginActivity.this, getString(R.string.login_false), Toast.LENGTH_SHORT).show();
                Log.e("Login", "False: " + msg);
            }
        };
    }

}
