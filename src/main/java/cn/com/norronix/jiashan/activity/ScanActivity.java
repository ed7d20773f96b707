/*
 * Scans QR codes with a ScannerView once camera permission is granted. Text that is an http or
 * https URL is opened with an ACTION_VIEW intent, and any other scanned text is shown as a long
 * toast. The scanner view follows the activity's onResume and onPause.
 */
package cn.com.norronix.jiashan.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.norronix.jiashan.R;
import cn.dalnedex.android.library.ToolbarActivity;
import cn.dalnedex.android.library.tool.ToastUtils;
import cn.dalnedex.android.library.tool.ValidateUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.mylhyl.zxing.scanner.OnScannerCompletionListener;
import com.mylhyl.zxing.scanner.ScannerView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Desc：二维码扫描
 */
@Route(path = "/public/scan")
public class ScanActivity extends ToolbarActivity {

    @BindView(R.id.scannerView)
    ScannerView mScannerView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.act_scan);
        ButterKnife.bind(this);

        RxPermissions rxPermissions = new RxPermissions(this);
        // The last observeOn sets the thread for subscribe, so both callbacks run on the main
        // thread. A grant resumes the scanner, while a denial or an error shows a toast and backs
        // out of the screen.
        rxPermissions
                .request(Manifest.permission.CAMERA)
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        granted -> {
                            if (granted) {
                                mScannerView.onResume();
                            } else {
                                ToastUtils.showShort("您拒绝了相机权限，请手动去开启");
                                onBackPressed();
                            }
                        },
                        throwable -> {
                            ToastUtils.showShort(throwable.getMessage());
                            onBackPressed();
                        }
                );

        mScannerView.setOnScannerCompletionListener(new OnScannerCompletionListener() {
            @Override
            public void OnScannerCompletion(Result rawResult, ParsedResult parsedResult,
                                            Bitmap barcode) {
                // Null results and empty text are ignored; ValidateUtils decides whether the text
                // counts as an http or https address.
                if (rawResult != null && !TextUtils.isEmpty(rawResult.getText())) {
                    if (ValidateUtils.isHttpsUrl(rawResult.getText()) || ValidateUtils.isHttpUrl(rawResult.getText())) {
                        // The scanned URL goes straight to ACTION_VIEW, so whichever app handles
                        // the link opens it, and this activity is not finished.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(rawResult.getText())));
                    } else {
                        ToastUtils.showLong(rawResult.getText());
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        // The scanner view is resumed here and paused in onPause, each before the super call, in
        // addition to the resume in the permission callback.
        mScannerView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mScannerView.onPause();
        super.onPause();
    }
}
