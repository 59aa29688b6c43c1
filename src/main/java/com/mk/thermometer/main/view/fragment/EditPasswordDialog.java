/*
 * Asks the user to type their password again and reports to an optional listener whether it
 * matches the password held in the application's user model. The check runs on the positive button
 * after the dialog is dismissed. Empty input reports nothing, and Cancel reports nothing either.
 */
package com.mk.thermometer.main.view.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.mk.thermometer.R;
import com.mk.thermometer.main.ThermometerApplication;
import com.mk.thermometer.main.model.UserModel;

public class EditPasswordDialog extends DialogFragment {

    EditText passwordInput;

    /**
     * The user model reference is read once, when this fragment object is created.
     */
    UserModel currentUser = ThermometerApplication.getInstance().userModel;

    /**
     * If this is null, the result of the check is dropped.
     */
    OnSureClickListener sureClickListener;

    public void setOnSureClickListener(OnSureClickListener sureClickListener) {
        this.sureClickListener = sureClickListener;
    }

    public interface OnSureClickListener {
        void onSureResult(boolean isValid);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.dialog_edit_password, null);
        passwordInput = (EditText) view.findViewById(R.id.editPassword);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        AlertDialog alertDialog = builder
                .setView(view)
                .setCustomTitle(null)
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // An empty field gives no callback at all, neither true nor false.
                        if (!passwordInput.getText().toString().equals("")) {
                            // A plain, case-sensitive string comparison with the stored password.
                            if (passwordInput.getText().toString().equals(currentUser.getPassword())) {
                                if (sureClickListener != null) {
                                    sureClickListener.onSureResult(true);
                                }
                            } else {
                                if (sureClickListener != null) {
                                    sureClickListener.onSureResult(false);
                                }
                            }
                        }
                    }
                }).setNegativeButton(R.string.cancel, null).create();
        // A touch outside does not close the dialog. Back still cancels it, which also gives no
        // callback.
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }
}
