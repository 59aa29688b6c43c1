/*
 * Signs an account in by email and password and sends it on to MainThermometerActivity. login
 * checks the fields, disables the button and sends the request. On success the UserModel is put on
 * ThermometerApplication, merged into the CacheUserList kept in ACache, and this activity
 * finishes. On failure the button is turned back on and the error is shown as a toast. The
 * register link opens RegisterActivity, and the forgotten-password link reuses the email field to
 * ask for a reset message.
 */
package com.mk.thermometer.login.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.drameria.common.exception.ErrorMessageFactory;
import com.drameria.common.rx.RESTResultTransformBoolean;
import com.drameria.common.rx.RESTResultTransformerModel;
import com.drameria.common.rx.RxUtil;
import com.drameria.common.utils.ToastUtil;
import com.mk.thermometer.ACache;
import com.mk.thermometer.R;
import com.mk.thermometer.login.model.CacheUserList;
import com.mk.thermometer.main.ThermometerApplication;
import com.mk.thermometer.main.model.UserModel;
import com.mk.thermometer.main.net.RestDataSoure;
import com.mk.thermometer.main.view.activity.MainThermometerActivity;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.functions.Action1;

/**
 * Launcher screen: logs in with email and password, keeps the account in the application and in
 * the cached user list, then opens MainThermometerActivity. Register and forgotten password start
 * from here.
 */
public class LoginActivity extends RxAppCompatActivity {

    /**
     * Read by login and forgetPassword; the email is trimmed before use, the password is not.
     */
    private EditText emailEdit;
    private EditText passwordEdit;
    /**
     * Kept as a field so the failure callback of the request can switch it back on.
     */
    private Button loginButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.login_title);
        setSupportActionBar(toolbar);
        emailEdit = (EditText) findViewById(R.id.login_email_edit);
        passwordEdit = (EditText) findViewById(R.id.login_password_edit);
        loginButton = (Button) findViewById(R.id.login_button);

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        // RegisterActivity opens on top of this one, which stays below it and is shown again when
        // registration finishes.
        findViewById(R.id.login_register_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
            }
        });
        findViewById(R.id.login_forget_password_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forgetPassword();
            }
        });
    }

    /**
     * Checks the email, then the password, and stops at the first empty one with a toast, so no
     * request goes out with a blank field. Spaces around the email are cut off, but a password
     * made only of spaces passes.
     */
    private void login() {
        String email = emailEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString();
        if (TextUtils.isEmpty(email)) {
            ToastUtil.show(getString(R.string.login_email_empty));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.show(getString(R.string.login_password_empty));
            return;
        }
        // Disabled while the request runs so one click sends one request.
        loginButton.setEnabled(false);
        RestDataSoure.getInstance().login(email, password)
                .compose(new RESTResultTransformerModel<UserModel>())
                .compose(RxUtil.<UserModel>bindLifecycleTransformer(this))
                .subscribe(new Action1<UserModel>() {
                    @Override
                    public void call(UserModel userModel) {
                        onLoginSuccess(userModel);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Only the failure path turns the button back on; after success the
                        // activity finishes, so the button stays off.
                        loginButton.setEnabled(true);
                        showError(throwable);
                    }
                });
    }

    /**
     * The account is put on the application before the main screen starts. The cached list is
     * read, updated with addUser and written back under the key "CacheUserList". addUser drops any
     * entry with the same email, compared ignoring case, and puts this one first. So an earlier
     * login with that email is replaced, not added a second time.
     */
    private void onLoginSuccess(UserModel userModel) {
        ThermometerApplication.getInstance().userModel = userModel;
        ACache aCache = ACache.get(this);
        CacheUserList cacheUserList = ThermometerApplication.getInstance().getCacheUserList(aCache);
        cacheUserList.addUser(userModel);
        aCache.put("CacheUserList", cacheUserList);
        // finish takes the login screen off the back stack, so Back from the main screen does not
        // return here.
        startActivity(new Intent(this, MainThermometerActivity.class));
        finish();
    }

    /**
     * Needs only the email field; an empty one gets the same toast as in login. A successful
     * request only shows a confirmation and leaves the screen as it is.
     */
    private void forgetPassword() {
        String email = emailEdit.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            ToastUtil.show(getString(R.string.login_email_empty));
            return;
        }
        RestDataSoure.getInstance().forgetPassword(email)
                .compose(new RESTResultTransformBoolean())
                .compose(RxUtil.<Boolean>bindLifecycleTransformer(this))
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean result) {
                        ToastUtil.show(getString(R.string.login_forget_password_sent));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showError(throwable);
                    }
                });
    }

    private void showError(Throwable throwable) {
        ToastUtil.show(ErrorMessageFactory.create(this, (Exception) throwable));
    }
}
