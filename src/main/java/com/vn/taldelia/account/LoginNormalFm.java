/*
 * Drives the sign-in and sign-up forms. Each button press goes to one onClick switch, which checks
 * the fields and then builds a BaseObject of parameters, runs a TaskNet against getModel() and
 * shows a progress dialog. The onSuccess and onFail callbacks close that dialog and show a toast.
 * A successful login finishes the host activity, and a successful registration switches back to
 * the sign-in form. The social buttons push a LoginWebviewFm onto the current tab instead of
 * running a task.
 */
package com.vn.taldelia.account;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telpoo.frame.object.BaseObject;
import com.telpoo.frame.utils.ApplicationUtils;
import com.vn.taldelia.MyActivity;
import com.vn.taldelia.R;
import com.vn.taldelia.custom.MyFragment;
import com.vn.taldelia.task.TaskNet;
import com.vn.taldelia.task.TaskType;

/**
 * Login and sign-up share one layout, and the two tab labels swap which form is visible. Results
 * return through onSuccess and onFail keyed by task type: TASK_LOGIN, TASK_LOGIN_FAST (device
 * login) and TASK_REGESTER.
 */
public class LoginNormalFm extends MyFragment implements View.OnClickListener {
    /**
     * Sign-in inputs, read only when btn_login is clicked.
     */
    EditText editUserName, editPass;
    TextView txtSingIn, txtSingUp;
    /**
     * After either tab label is clicked, exactly one of these two layouts is visible.
     */
    LinearLayout layoutSingUp, layoutSingIn;
    View btnLogin;
    View vLoginFast, btnLoginFb, btnLoginGg;

    /**
     * Registration inputs, read only when btnSignUp is clicked.
     */
    EditText edRegUser, edRegPass, edRegRePass, edRegEmail;
    View btnSignUp;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inherited field v must be set before setupView, because every lookup there goes
        // through it.
        v = inflater.inflate(R.layout.login_normal_fm, container, false);
        setupView();
        return v;
    }

    /**
     * Binds all views and wires the two tab labels and three of the buttons; the Facebook and
     * Google buttons are wired later, in onActivityCreated.
     */
    private void setupView() {
        edRegUser = (EditText) v.findViewById(R.id.edRegUser);
        edRegPass = (EditText) v.findViewById(R.id.edRegPass);
        edRegRePass = (EditText) v.findViewById(R.id.edRegRePass);
        edRegEmail = (EditText) v.findViewById(R.id.edRegEmail);
        btnSignUp = v.findViewById(R.id.btnSignUp);


        vLoginFast = v.findViewById(R.id.vLoginFast);
        btnLoginFb = v.findViewById(R.id.btnLoginFb);
        btnLoginGg = v.findViewById(R.id.btnLoginGg);
        layoutSingUp = (LinearLayout) v.findViewById(R.id.layout_sing_up);
        layoutSingIn = (LinearLayout) v.findViewById(R.id.layout_sing_in);
        btnLogin = v.findViewById(R.id.btn_login);

        txtSingIn = (TextView) v.findViewById(R.id.txt_sing_in);
        txtSingUp = (TextView) v.findViewById(R.id.txt_sing_up);

        editUserName = (EditText) v.findViewById(R.id.edit_username);
        editPass = (EditText) v.findViewById(R.id.edit_pass);

        //setup focus màu ban đầu
        txtSingUp.setTextColor(Color.parseColor("#b2b2b2"));

        // The sign-in label turns black on a white left border and the sign-up label turns gray on
        // a gray right border; the sign-up listener below is the mirror image.
        txtSingIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutSingUp.setVisibility(View.GONE);
                layoutSingIn.setVisibility(View.VISIBLE);

                txtSingIn.setTextColor(Color.BLACK);
                txtSingUp.setTextColor(Color.parseColor("#b2b2b2"));

                txtSingIn.setBackgroundResource(R.drawable.border_top_left_white);
                txtSingUp.setBackgroundResource(R.drawable.border_top_right_gray);
            }
        });
        txtSingUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutSingIn.setVisibility(View.GONE);
                layoutSingUp.setVisibility(View.VISIBLE);
                txtSingUp.setTextColor(Color.BLACK);
                txtSingIn.setTextColor(Color.parseColor("#b2b2b2"));

                txtSingUp.setBackgroundResource(R.drawable.border_top_right_white);
                txtSingIn.setBackgroundResource(R.drawable.border_top_left_gray);
            }
        });

        // These buttons register this fragment as their listener, so their presses end in the
        // onClick switch below.
        btnLogin.setOnClickListener(this);
        btnSignUp.setOnClickListener(this);
        vLoginFast.setOnClickListener(this);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // These two also route to onClick, so every action button shares one dispatch path.
        btnLoginFb.setOnClickListener(this);
        btnLoginGg.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id.
        switch (v.getId()) {
            case R.id.btn_login:
                // Only the first empty field gets an error on each click; with both fields empty,
                // just the username is flagged and no request is sent.
                if (editUserName.getText().toString().isEmpty()) {
                    editUserName.setError("Trường bắt buộc nhập");
                } else if (editPass.getText().toString().isEmpty()) {
                    editPass.setError("Trường bắt buộc nhập");
                } else {
                    // TASK_LOGIN must match the cases in onSuccess and onFail, or the progress
                    // dialog never closes.
                    TaskNet taskLogin = new TaskNet(getModel(), TaskType.TASK_LOGIN, getActivity());
                    // The task reads its input from the "parram" key, with the credentials stored
                    // under "user" and "pass".
                    BaseObject oj = new BaseObject();
                    oj.set("user", editUserName.getText().toString());
                    oj.set("pass", editPass.getText().toString());
                    taskLogin.setTaskParram("parram", oj);
                    taskLogin.exe();
                    // The dialog is shown after exe() and is closed only by the TASK_LOGIN
                    // branches of onSuccess and onFail.
                    showProgressDialog(getActivity());
                }
                break;
            case R.id.vLoginFast:
                TaskNet taskLoginFast = new TaskNet(getModel(), TaskType.TASK_LOGIN_FAST, getActivity());
                BaseObject ojFast = new BaseObject();
                // Device login needs no typed input; the generated device id is sent as user_id.
                ojFast.set("user_id", ApplicationUtils.gereneDeviceId(getActivity()));
                taskLoginFast.setTaskParram("parram", ojFast);
                taskLoginFast.exe();
                showProgressDialog(getActivity());
                break;
            // The Facebook button passes 1 to getInstance and the Google button passes 0; the
            // number picks the provider page.
            case R.id.btnLoginFb:
                ((MyActivity) getActivity()).pushFragments(getCurrentTab(), LoginWebviewFm.getInstance(1), false, "");

                break;
            case R.id.btnLoginGg:
                ((MyActivity) getActivity()).pushFragments(getCurrentTab(), LoginWebviewFm.getInstance(0), false, "");

                break;
            case R.id.btnSignUp:

                // The checks run in order and the password match is tested only once all four
                // fields are filled; for example, "abc" and "abd" give the mismatch toast and send
                // nothing.
                if (edRegUser.getText().toString().isEmpty()) {
                    edRegUser.setError("Trường bắt buộc nhập");
                } else if (edRegPass.getText().toString().isEmpty()) {
                    edRegPass.setError("Trường bắt buộc nhập");
                } else if (edRegRePass.getText().toString().isEmpty()) {
                    edRegRePass.setError("Trường bắt buộc nhập");
                } else if (edRegEmail.getText().toString().isEmpty()) {
                    edRegEmail.setError("Trường bắt buộc nhập");
                } else if (!edRegPass.getText().toString().equals(edRegRePass.getText().toString())) {
                    showToast("Mật khẩu không trùng nhau");
                } else {
                    BaseObject oj = new BaseObject();
                    oj.set("username", edRegUser.getText().toString());
                    oj.set("password", edRegPass.getText().toString());
                    // This takes edRegPass, which at this point equals edRegRePass because of the
                    // check above.
                    oj.set("pwdconfirm", edRegPass.getText().toString());
                    oj.set("email", edRegEmail.getText().toString());
                    // With no separate name field, fullname reuses the username.
                    oj.set("fullname", edRegUser.getText().toString());

                    // TASK_REGESTER is matched by the registration cases in onSuccess and onFail.
                    TaskNet taskRegister = new TaskNet(getModel(), TaskType.TASK_REGESTER, getActivity());
                    taskRegister.setTaskParram("parram", oj);
                    taskRegister.exe();
                    showProgressDialog(getActivity());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(int taskType, Object data, String msg) {
        // The parent handler runs first, then the branch chosen by task type.
        super.onSuccess(taskType, data, msg);
        switch (taskType) {
            case TaskType.TASK_LOGIN:
            case TaskType.TASK_LOGIN_FAST:
                // Both login kinds share this branch, so a successful device login also closes the
                // host activity.
                closeProgressDialog();
                showToast("Đăng nhập thành công");
                getActivity().finish();
                break;
            case TaskType.TASK_REGESTER:
                closeProgressDialog();
                showToast("Đăng ký thành công");
                // performClick runs the sign-in label's listener, showing the sign-in form again;
                // the registration fields keep their text.
                txtSingIn.performClick();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFail(int taskType, String msg) {
        super.onFail(taskType, msg);
        // Both failure branches close the dialog and show the returned message as it is; other
        // task types are handled only by the parent.
        switch (taskType) {
            case TaskType.TASK_LOGIN:
            case TaskType.TASK_LOGIN_FAST:
                closeProgressDialog();
                showToast(msg);
                break;
            case TaskType.TASK_REGESTER:
                closeProgressDialog();
                showToast(msg);
                break;
            default:
                break;
        }
    }
}
