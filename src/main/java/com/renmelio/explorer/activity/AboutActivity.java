/*
 * Shows a static about screen: BaseActivity's startup hooks set the layout, find the shared
 * title-bar back button and title, set the title text and reveal the back button, which closes the
 * screen when tapped.
 */
package com.renmelio.explorer.activity;

import android.view.View;
import android.widget.TextView;

import com.renmelio.GuiMeiXinNiang.R;

public class AboutActivity extends BaseActivity {
    private TextView backButton;
    private TextView titleView;

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_about);
    }

    @Override
    protected void initViews() {
        backButton = (TextView) findViewById(R.id.userCenter_back);
        titleView = (TextView) findViewById(R.id.userCenter_title);
    }


    @Override
    protected void initData() {
        titleView.setText("关于");
        backButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void bindListeners() {
        backButton.setOnClickListener(this);
    }


    @Override
    protected void onViewClick(View view) {
        // Only the back button is registered with this listener, so any other id passes through
        // without effect.
        switch (view.getId()) {
            case R.id.userCenter_back:
                finish();
                break;
        }
    }

    @Override
    protected void onReady() {
    }


}
