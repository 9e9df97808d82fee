/*
 * Confirmation screen after a VIP purchase. It works out the expiry date from the start date and
 * month count in the intent, fills the string-resource template with it, and both the back and OK
 * buttons simply close the screen.
 */
package com.renmelio.explorer.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renmelio.GuiMeiXinNiang.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class OpenVipSuccActivity extends BaseActivity {

    private TextView msgText, titleText;
    private Button backButton, okButton;

    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.charge_title_back:
            case R.id.vipsucc_btnok:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initViews() {
        msgText = (TextView) findViewById(R.id.vipsucc_tv_msg);
        titleText = (TextView) findViewById(R.id.charge_title_name);
        okButton = (Button) findViewById(R.id.vipsucc_btnok);
        backButton = (Button) findViewById(R.id.charge_title_back);

        titleText.setText("开通VIP");
        backButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_vipsucc);
    }

    @Override
    protected void initData() {
        fillSuccessMessage();
    }

    /**
     * "vipdate" may use '-' or '/' as its separator, and the matching pattern is picked; the
     * pattern defaults to yyyy-MM-dd. With no start date, or when parsing fails, the count starts
     * from today. "num" defaults to 1 month.
     */
    private void fillSuccessMessage() {
        String startDate = getIntent().getStringExtra("vipdate");
        int num = getIntent().getIntExtra("num", 1);
        String source = getString(R.string.openvip_succmsg);

        Date currValue = null;
        SimpleDateFormat format = null;

        Locale locale = new Locale("cn");
        format = new SimpleDateFormat("yyyy-MM-dd", locale);
        if (TextUtils.isEmpty(startDate)) {
            currValue = Calendar.getInstance().getTime();
        } else {
            if (startDate.contains("-")) {
                format = new SimpleDateFormat("yyyy-MM-dd", locale);
            } else if (startDate.contains("/")) {
                format = new SimpleDateFormat("yyyy/MM/dd", locale);
            }
        }
        try {
            if (startDate != null)
                currValue = format.parse(startDate);
        } catch (ParseException e) {
            e.printStackTrace();
            currValue = Calendar.getInstance().getTime();
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currValue);
        // Calendar.add moves by calendar months and clamps a month-end day to the last day of a
        // shorter target month.
        calendar.add(Calendar.MONTH, num);

        currValue = calendar.getTime();
        // The end date is formatted with the same pattern used to parse the start date, so the
        // output keeps the input's separator.
        String endDate = format.format(currValue);
        // The template gets 1, num * 30 days and the end date, so num 3 shows 90 days and the date
        // three calendar months on.
        String msg = String.format(source, 1, num * 30, endDate);
        msgText.setText(msg);
    }

    @Override
    protected void bindListeners() {
        backButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }

    @Override
    protected void onReady() {
    }
}
