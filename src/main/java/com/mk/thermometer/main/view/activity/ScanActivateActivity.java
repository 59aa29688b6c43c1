/*
 * Stops at the first scanned code, posts its raw text on the RxBus as an ImeiEvent for any
 * subscriber, then finishes.
 */
package com.mk.thermometer.main.view.activity;

import com.drameria.common.barcodescanner.AbstractZXingScannerActivity;
import com.drameria.common.rx.RxBus;
import com.mk.thermometer.main.model.event.ImeiEvent;

public class ScanActivateActivity extends AbstractZXingScannerActivity {

    @Override
    public void onScanResult(String result) {
        stopScanning();
        RxBus.post(new ImeiEvent(result));
        finish();
    }

}
