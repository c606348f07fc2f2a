package com.ralrelix.hello.android.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class SimpleScannerFragment extends Fragment {

    public ZXingScannerView scannerView;

    public ZXingScannerView.ResultHandler resultHandler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The scanner view is created only here; onPause and onResume dereference scannerView
        // without a null check, so they rely on this method having run first.
        scannerView = new ZXingScannerView(getActivity());
        return scannerView;
    }

    @Override
    public void onPause() {
        super.onPause();
        scannerView.stopCamera();
    }

    @Override
    public void onResume() {
        super.onResume();

        // With no handler set, setResultHandler is not called at all.
        if (resultHandler != null) {
            scannerView.setResultHandler(resultHandler);
        }

        // Open the camera and start showing its preview; without a camera no preview is shown.
        scannerView.startCamera();
    }
}
