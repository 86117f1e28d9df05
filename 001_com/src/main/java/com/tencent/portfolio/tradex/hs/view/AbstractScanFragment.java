/*
 * Base fragment for camera scan pages. onCreateView inflates a shared layout and builds a camera
 * that asks for a 1920x1080 preview. It then lets the subclass configure the camera through
 * setupCamera, inflates the subclass's content layout into the content container and calls
 * initViews. Each onResume starts the preview and registers the fragment as the camera's frame
 * callback, and each onPause stops and releases the preview, so a subclass receives frames only
 * between those two calls. Progress dialog requests are posted to the main looper, so the dialog
 * work itself always runs on the UI thread.
 */
package com.tencent.portfolio.tradex.hs.view;

import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.tencent.portfolio.tradex.hs.R;
import com.tencent.portfolio.tradex.view.TradeBaseSenseCamera;
import com.tencent.portfolio.tradex.view.TradeBaseSenseCameraPreview;

public abstract class AbstractScanFragment extends Fragment implements Camera.PreviewCallback, TradeBaseSenseCameraPreview.StartListener {
    public TradeBaseSenseCamera camera;
    public ViewGroup contentContainer;
    public View rootView;
    public SenseCameraPreview cameraPreview;
    private ProgressDialogFragment progressDialog;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_base_camera, container, false);
        // setupCamera runs right after the camera is built but before cameraPreview and
        // contentContainer are assigned from this layout, so a subclass may configure the camera
        // there but must not rely on those two views.
        camera = new TradeBaseSenseCamera.Builder(getContext())
                .setRequestedPreviewSize(1920, 1080)
                .build();
        setupCamera();
        cameraPreview = (SenseCameraPreview) rootView.findViewById(R.id.camera_preview);
        contentContainer = (ViewGroup) rootView.findViewById(R.id.fl_content);
        // The content is inflated with a null parent, so its root's XML layout params are not
        // applied and addView gives it the container's default params.
        contentContainer.addView(getLayoutInflater().inflate(getContentLayoutId(), null));
        initViews();
        // The listener is registered only after initViews, so subclass views exist before any
        // start callback can arrive.
        cameraPreview.setStartListener(this);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    protected abstract void setupCamera();

    protected abstract void initViews();


    protected abstract int getContentLayoutId();

    @Override
    public void onPause() {
        super.onPause();
        // The preview is stopped before it is released; the next onResume starts it again with the
        // same camera object.
        cameraPreview.stop();
        cameraPreview.release();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A failed start is logged and reported through onFail. In that case the preview callback
        // is never set, so onPreviewFrame receives no frames.
        try {
            cameraPreview.start(camera);
            camera.setPreviewCallback(this);
        } catch (Exception e) {
            e.printStackTrace();
            onFail();
        }
    }

    @Override
    public void onFail() {
        // Told only while this page is shown: a hidden page may find the camera held by another
        // tab, and showing the page starts the preview again.
        if (getUserVisibleHint() && getActivity() != null) {
            Toast.makeText(getActivity(), "扫描初始化异常，请退出页面重新试试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posting to the main looper orders this after any show request posted earlier; the field is
     * not cleared, so it still refers to the last dialog shown.
     */
    protected void dismissProgressDialog() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

            }
        });
    }

    /**
     * A dialog that is still added is dismissed first, so a repeat call replaces the earlier
     * dialog instead of stacking another one; the message is always the same fixed text.
     */
    protected void showProgressDialog() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && progressDialog.isAdded()) {
                    progressDialog.dismiss();
                }
                progressDialog = ProgressDialogFragment.newInstance("加载中");
                progressDialog.show(getChildFragmentManager(), "ProgressDialog");
            }
        });
    }

}
