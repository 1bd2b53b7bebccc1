package com.chat.base.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.chat.uikit.R;

import locale.LanguageManager;

/**
 * The base of the app's screens: a title bar (back, title, right text or icon) above the screen's view binding.
 * Subclasses give the binding, set the title and fill their views; the rest of the hooks are optional.
 */
public abstract class WKBaseActivity<VB extends ViewBinding> extends AppCompatActivity {
    public VB wkVBinding;
    /** The spinner shown while the screen waits for the server. */
    protected ProgressDialog loadingPopup;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LanguageManager.getInstance().wrapContext(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_wk_base);
        loadingPopup = new ProgressDialog(this);
        wkVBinding = getViewBinding();
        ((FrameLayout) findViewById(R.id.baseContentLayout)).addView(wkVBinding.getRoot());
        findViewById(R.id.backIv).setOnClickListener(v -> finish());
        initPresenter(); // the title and the right text may read what it takes from the intent
        setTitle((TextView) findViewById(R.id.titleCenterTv));
        TextView rightTv = findViewById(R.id.titleRightTv);
        String rightText = getRightTvText(rightTv);
        if (!TextUtils.isEmpty(rightText)) {
            rightTv.setText(rightText);
            rightTv.setVisibility(View.VISIBLE);
        }
        ImageView rightIv = findViewById(R.id.titleRightIv);
        int rightIcon = getRightIvResourceId(rightIv);
        if (rightIcon != 0) {
            rightIv.setImageResource(rightIcon);
            rightIv.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.titleRightLayout).setOnClickListener(v -> rightLayoutClick());
        initView();
        initListener();
        initData();
    }

    protected abstract VB getViewBinding();

    protected void setTitle(TextView titleTv) {
    }

    protected String getRightTvText(TextView textView) {
        return "";
    }

    protected int getRightIvResourceId(ImageView imageView) {
        return 0;
    }

    protected void rightLayoutClick() {
    }

    protected void initPresenter() {
    }

    protected void initView() {
    }

    protected void initListener() {
    }

    protected void initData() {
    }

    /** Whether a swipe from the edge closes the screen; a screen that must not be left says no. */
    public boolean supportSlideBack() {
        return true;
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    /** Lays the list out vertically and hands it the adapter. */
    protected void initAdapter(RecyclerView recyclerView, RecyclerView.Adapter<?> adapter) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    /** The title's right action is off while its work runs. */
    protected void showTitleRightLoading() {
        findViewById(R.id.titleRightLayout).setEnabled(false);
    }

    protected void hideTitleRightLoading() {
        findViewById(R.id.titleRightLayout).setEnabled(true);
    }
}
