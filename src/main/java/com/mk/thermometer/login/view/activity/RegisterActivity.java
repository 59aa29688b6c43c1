/*
 * Registers a new account from the name, email and password fields of a data-bound layout. The
 * base class takes the layout from getLayout and calls the hooks initViews and bindEvents, which
 * set up the toolbar and the sign-up button. register checks the fields and shows a loading
 * indicator while the request runs. On success it finishes, which brings back the login screen
 * below.
 */
package com.mk.thermometer.login.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.drameria.common.base.BaseDataBindingActivity;
import com.drameria.common.exception.ErrorMessageFactory;
import com.drameria.common.nucleus.presenter.Presenter;
import com.drameria.common.rx.RESTResultTransformBoolean;
import com.drameria.common.rx.RxUtil;
import com.drameria.common.utils.ToastUtil;
import com.mk.thermometer.R;
import com.mk.thermometer.databinding.ActivityRegisterBinding;
import com.mk.thermometer.main.net.RestDataSoure;

import rx.functions.Action1;

/**
 * Creates an account from name, email and password, then returns to the login screen. It has no
 * presenter: the one request is sent from here.
 */
public class RegisterActivity extends BaseDataBindingActivity<Presenter<RegisterActivity>, ActivityRegisterBinding> {

    @Override
    protected int getLayout() {
        return R.layout.activity_register;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        binding.toolbar.setTitle(R.string.register_title);
        setSupportActionBar(binding.toolbar);
        // The up arrow calls finish directly, so it closes this screen instead of navigating to a
        // declared parent activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void bindEvents() {
        binding.emailSignInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register();
            }
        });
    }

    /**
     * Fields are checked in the order name, email, password, and only the first empty one is
     * reported. Name and email are trimmed; the password is sent exactly as typed.
     */
    private void register() {
        String name = binding.name.getText().toString().trim();
        String email = binding.email.getText().toString().trim();
        String password = binding.password.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show(getString(R.string.register_name_empty));
            return;
        }
        if (TextUtils.isEmpty(email)) {
            ToastUtil.show(getString(R.string.login_email_empty));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.show(getString(R.string.login_password_empty));
            return;
        }
        // Both the success and the failure callback call hideLoading, so either response takes the
        // indicator down.
        showLoading();
        RestDataSoure.getInstance().register(name, email, password)
                .compose(new RESTResultTransformBoolean())
                .compose(RxUtil.<Boolean>bindLifecycleTransformer(this))
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean result) {
                        hideLoading();
                        ToastUtil.show(getString(R.string.register_success));
                        // LoginActivity is still below this one.
                        finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The fields keep their text after an error, so the user can correct them
                        // and send again.
                        hideLoading();
                        ToastUtil.show(ErrorMessageFactory.create(RegisterActivity.this, (Exception) throwable));
                    }
                });
    }
}
