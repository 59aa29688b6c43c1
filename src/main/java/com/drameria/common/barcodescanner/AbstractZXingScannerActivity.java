package com.drameria.common.barcodescanner;

import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import com.drameria.common.R;
import com.drameria.common.base.BaseDataBindingActivity;
import com.drameria.common.nucleus.presenter.Presenter;
import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Camera screen that scans one barcode or QR code and hands its text to onScanResult. The camera
 * runs while the activity is resumed; a result stops further results until the camera restarts.
 * Layout: common_scanner (a toolbar and the frame the scanner view is put in). The toolbar shows
 * the activity title and a back arrow.
 */
public abstract class AbstractZXingScannerActivity extends BaseDataBindingActivity<Presenter, ViewDataBinding>
        implements ZXingScannerView.ResultHandler {

    private ZXingScannerView scannerView;
    private Toolbar toolbar;

    /**
     * The text of the scanned code.
     */
    public abstract void onScanResult(String result);

    @Override
    protected int getLayoutId() {
        return R.layout.common_scanner;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getTitle());
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        scannerView = new ZXingScannerView(this);
        scannerView.setAutoFocus(isAutoFocusEnabled());
        ((ViewGroup) findViewById(R.id.common_scanner_frame)).addView(scannerView);
    }

    /**
     * Whether the camera focuses by itself.
     */
    protected boolean isAutoFocusEnabled() {
        return true;
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        scannerView.setResultHandler(this);
        scannerView.startCamera();
    }

    @Override
    protected void onPause() {
        scannerView.stopCamera();
        super.onPause();
    }

    @Override
    public void handleResult(Result result) {
        onScanResult(result.getText());
    }

    /**
     * Stops the camera.
     */
    public void stopScanning() {
        scannerView.stopCamera();
    }
}
