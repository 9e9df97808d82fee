/*
 * Builds the top-up screen. initData registers the activity with AppManager, loads the payment
 * plugin and asks it for channels, and requests the user's coin balance. onChannelsLoaded creates
 * one pager page per supported channel and keeps two-way maps between radio button ids and page
 * indexes. initUi then sets up the user name, the tab cursor, the pager and the radio group.
 * onPaySuccess and onPayFailure open the result screen with the outcome, and showError reports
 * failures as a toast.
 */
package com.renmelio.explorer.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renmelio.GuiMeiXinNiang.R;
import com.renmelio.explorer.parser.GoldParser;
import com.renmelio.explorer.payment.PayChannelListener;
import com.renmelio.explorer.plugin.PluginLoader;
import com.renmelio.explorer.ui.CardSelector;
import com.renmelio.explorer.utils.AppManager;
import com.renmelio.explorer.utils.AssetCopier;
import com.renmelio.explorer.utils.ToastUtils;
import com.renmelio.explorer.vo.RequestVo;
import com.renmelio.pay.ChannelData;
import com.renmelio.pay.KsPay;
import com.lidroid.xutils.BitmapUtils;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ChargeActivity extends BaseActivity {

    private LinearLayout containerLayout;
    private Button backButton;
    ViewPager viewPager;
    private ImageView vipLevelIcon;
    private TextView nameText;
    TextView goldText;
    ImageView cursorImage;
    int cursorWidth;
    int cursorOffset;
    EditText alipayNumInput;
    EditText smsPhoneInput;
    private View alipayPage, cardPage, smsPage;
    private List pageViews = new ArrayList<>();
    /**
     * nextPageIndex counts the pages added so far, so it is also the index the next channel page
     * will get.
     */
    int currentPageIndex = 0, nextPageIndex = 0;
    /**
     * pageByRadioId maps a radio button id to its page index, and radioIdByPage maps the other
     * way; both are filled together in onChannelsLoaded.
     */
    SparseIntArray pageByRadioId = new SparseIntArray();
    SparseIntArray radioIdByPage = new SparseIntArray();
    RadioGroup paymentGroup;
    private List channels;
    AppManager userManager;
    private BitmapUtils bitmapUtils;
    KsPay payClient;
    private PayChannelListener payCallback;
    /**
     * Defaults to channel "1", the SMS channel in onChannelsLoaded's id scheme.
     */
    String selectedChannelId = "1";


    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_charge);
    }

    @Override
    protected void initViews() {
        paymentGroup = (RadioGroup) findViewById(R.id.group);
        nameText = (TextView) findViewById(R.id.charge_tv_name);
        goldText = (TextView) findViewById(R.id.charge_tv_gold);
        backButton = (Button) findViewById(R.id.charge_title_back);
        vipLevelIcon = (ImageView) findViewById(R.id.charge_iv_viplevel);
        containerLayout = (LinearLayout) findViewById(R.id.charge_linear_container);
    }

    @Override
    protected void initData() {
        AppManager.getInstance().addActivity(this);
        bitmapUtils = new BitmapUtils(this);
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
        loadPayChannels();
        loadUserAccount();
        userManager = AppManager.getInstance();
        containerLayout.setOnTouchListener(new ChargeScreenTouchListener(this));
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.charge_title_back:
                finish();
                break;

        }
    }

    @Override
    protected void bindListeners() {
        backButton.setOnClickListener(this);
    }

    @Override
    protected void onReady() {

    }

    private void loadPayChannels() {
        // The loading dialog stays up until initUi, showError or a payment result hides it.
        showLoading();

        File directory = Environment.getExternalStorageDirectory();
        File jarFile = new File(directory, "kanshuext.jar");
        // The plugin jar is copied out of the assets only when it is missing from external
        // storage, so later launches reuse the existing file.
        if (!(jarFile.exists())) {
            new AssetCopier(this).copyJarToExternal();
        }

        // The callback has to exist before loadPay, which receives it.
        payCallback = new PayChannelListener(this);

        payClient = new PluginLoader(this).loadPay(payCallback);
        // 加载充值渠道
        payClient.getChannel("10001", null, "2222");
    }

    public void showError(String error) {
        hideLoading();
        // Appending "" turns a null error into the text "null" instead of passing null to the
        // toast.
        ToastUtils.showToast(this, error + "");
    }

    public void onChannelsLoaded(List data) {
        // A fresh client is loaded with the same callback and replaces the one made in
        // loadPayChannels.
        payClient = new PluginLoader(this).loadPay(payCallback);

        this.channels = data;
        // 初始化各channel的paypage
        LayoutInflater inflater = getLayoutInflater();
        // 1:短信充值 2:支付宝充值 3:卡充值
        Iterator iterator = data.iterator();
        // The three passes give a fixed page order of "1", "2", "3" whatever order the list has,
        // and each break adds at most one page per id. For a list ordered [3, 1], SMS gets page 0
        // and card gets page 1, and the "2" radio is left as it was.
        while (iterator.hasNext()) {
            ChannelData channel = (ChannelData) iterator.next();
            if (channel.getChannelid().equals("1")) {
                findViewById(R.id.radio_sms).setVisibility(View.VISIBLE);
                smsPage = inflater.inflate(R.layout.pageitem_mm, null);
                pageViews.add(smsPage);
                initSmsPage();

                pageByRadioId.put(R.id.radio_sms, nextPageIndex);
                radioIdByPage.put(nextPageIndex, R.id.radio_sms);
                nextPageIndex++;
                break;
            }
        }
        iterator = data.iterator();
        while (iterator.hasNext()) {
            ChannelData channel = (ChannelData) iterator.next();
            if (channel.getChannelid().equals("2")) {
                findViewById(R.id.radio_alipay).setVisibility(View.VISIBLE);
                alipayPage = inflater.inflate(R.layout.pageitem_alipay, null);
                pageViews.add(alipayPage);
                initAlipayPage();

                pageByRadioId.put(R.id.radio_alipay, nextPageIndex);
                radioIdByPage.put(nextPageIndex, R.id.radio_alipay);
                nextPageIndex++;
                break;
            }
        }
        iterator = data.iterator();
        while (iterator.hasNext()) {
            ChannelData channel = (ChannelData) iterator.next();
            if (channel.getChannelid().equals("3")) {
                findViewById(R.id.radio_card).setVisibility(View.VISIBLE);
                cardPage = inflater.inflate(R.layout.pageitem_card, null);
                pageViews.add(cardPage);
                initCardPage();

                pageByRadioId.put(R.id.radio_card, nextPageIndex);
                radioIdByPage.put(nextPageIndex, R.id.radio_card);
                nextPageIndex++;
                break;
            }
        }
        // This call must follow the loops, because the cursor offset depends on the page count and
        // the first checked radio depends on which radio maps to page 0.
        initUi();
    }

    private void initUi() {
        nameText.setText(URLDecoder.decode(userManager.getUserName() + ""));

        initCursor();
        initViewPager();


        paymentGroup.setOnCheckedChangeListener(new TabCheckedListener(this));
        // Checking the radio mapped to page 0 selects the first page that was created.
        paymentGroup.check(radioIdByPage.get(0));

        hideLoading();
    }


    private void initViewPager() {
        viewPager = (ViewPager) findViewById(R.id.vPager);
        viewPager.setAdapter(new ChargePagerAdapter(this, pageViews));
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
    }

    private void initSmsPage() {
        Button submit = (Button) smsPage.findViewById(R.id.sms_btn_next);
        smsPhoneInput = (EditText) smsPage.findViewById(R.id.sms_phone);
        smsPage.setOnTouchListener(new ChargeTouchDismissListener(this));

        submit.setOnClickListener(new PhoneSubmitListener(this));
    }

    private void initAlipayPage() {
        Button submit = (Button) alipayPage.findViewById(R.id.charge_alipay_ok);
        alipayNumInput = (EditText) alipayPage.findViewById(R.id.charge_alipay_num);
        alipayPage.setOnTouchListener(new ChargeTouchHideListener(this));

        submit.setOnClickListener(new AmountSubmitListener(this));
    }

    private void initCardPage() {
        EditText cardNumInput = (EditText) cardPage.findViewById(R.id.card_et_cardname);
        EditText cardPwdInput = (EditText) cardPage.findViewById(R.id.card_et_password);
        LinearLayout cardGroup = (LinearLayout) cardPage.findViewById(R.id.card_group_operator);
        Button submit = (Button) cardPage.findViewById(R.id.card_btn_ok);
        cardPage.setOnTouchListener(new ChargeTouchResetListener(this));

        CardSelector cardSelector = new CardSelector(cardGroup);
        // The card inputs and operator selector are handed to the submit listener instead of being
        // stored in fields.
        submit.setOnClickListener(new CardSubmitListener(this, cardNumInput, cardPwdInput, cardSelector));
    }

    final void hideKeyboard() {
        // When no view has focus, getCurrentFocus returns null and the resulting exception is
        // swallowed, so the call does nothing.
        try {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
    }

    public void onPaySuccess(String resp) {
        launchResult(ChargeResultActivity.RESULT_SUCCESS, resp);
    }

    public void onPayFailure(String resp) {
        launchResult(ChargeResultActivity.RESULT_FAIL, resp);
    }

    /**
     * Hides the loading dialog before opening the result screen; msg + "" sends the text "null"
     * when msg is null.
     */
    private void launchResult(int result, String msg) {
        hideLoading();
        Intent intent = new Intent(this, ChargeResultActivity.class);
        intent.putExtra("result", result);
        intent.putExtra("msg", msg + "");
        startActivity(intent);
    }

    private void loadUserAccount() {
        RequestVo reqVo = new RequestVo();
        // 用户当前信息
        reqVo.requestUrl = "http://open.example/user/getUidAccount?uid=" + AppManager.getInstance().getUid();
        // GoldParser parses the response, and sendRequest runs it on the shared executor before
        // handing the result to CoinBalanceListener.
        reqVo.jsonParser = new GoldParser();
        reqVo.context = this;
        sendRequest(reqVo, new CoinBalanceListener(this));
    }

    private void initCursor() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        cursorImage = (ImageView) findViewById(R.id.charge_cursor);
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.bar2);
        // The bar drawable is decoded only to read its width.
        cursorWidth = bm.getWidth();
        // Centres the cursor within one tab slot using integer division. For a 1080-pixel screen,
        // three pages and a 100-pixel bar, (1080 / 3 - 100) / 2 = 130 pixels from the left.
        cursorOffset = (screenWidth / pageByRadioId.size() - cursorWidth) / 2;
        Matrix matrix = new Matrix();
        matrix.postTranslate(cursorOffset, 0);
        cursorImage.setImageMatrix(matrix);
    }

}
