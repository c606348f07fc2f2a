package com.ralrelix.hello.android.ui.fragments;

import android.hardware.Camera;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import b.n.c.m;

import me.dm7.barcodescanner.core.BarcodeScannerView;
import me.dm7.barcodescanner.core.CameraPreview;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class SimpleScannerFragment extends m {

    public ZXingScannerView scannerView;

    public ZXingScannerView.ResultHandler resultHandler;

    @Override
    public View P(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The scanner view is created only here; Y and c0 dereference scannerView without a null
        // check, so they rely on this method having run first.
        scannerView = new ZXingScannerView(g());
        return scannerView;
    }

    @Override
    public void Y() {
        N = true;
        scannerView.a();
    }

    @Override
    public void c0() {
        N = true;

        // With no handler set, setResultHandler is not called at all.
        if (resultHandler != null) {
            scannerView.setResultHandler(resultHandler);
        }

        // Open the camera and start showing its preview
        BarcodeScannerView view = scannerView;
        Camera camera = null;
        try {
            // Camera.open() returns null when the device has no back-facing camera and throws when
            // it cannot be opened; both cases leave camera null.
            camera = Camera.open();
        } catch (Exception e) {
            // camera unavailable, no preview is shown
        }
        view.j = camera;
        // A null camera is still stored in view.j, but all preview setup is skipped.
        if (camera != null) {
            view.l.setupViewFinder();
            view.k.setCamera(view.j, view);
            CameraPreview preview = view.k;
            if (preview.k != null) {
                preview.getHolder().addCallback(preview);
                preview.getHolder().setType(3);
                if (preview.m) {
                    preview.requestLayout();
                } else {
                    preview.d();
                }
            }
        }
    }
}
