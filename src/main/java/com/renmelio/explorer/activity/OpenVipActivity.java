/*
 * Lets the user open or renew a VIP membership paid for in gold coins. initData reads the flag,
 * gold balance and VIP date from the launching intent, fetches the balance from the server only
 * when the intent gave none, builds a one-page pager around the gold payment view, and then
 * requests the monthly price. The callback, listener and task objects are all built with this
 * activity, and its package-visible fields and final methods are left open to them.
 * updatePriceViews turns promoPrice and goldBalance into canBuy and the button state, and openVip
 * runs the purchase through TaskExecutor.
 */
package com.renmelio.explorer.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renmelio.GuiMeiXinNiang.R;
import com.renmelio.explorer.adapter.ViewPagerAdapter;
import com.renmelio.explorer.parser.GoldParser;
import com.renmelio.explorer.utils.AppManager;
import com.renmelio.explorer.utils.TaskExecutor;
import com.renmelio.explorer.vo.RequestVo;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OpenVipActivity extends BaseActivity {

    private Button backButton;
    private LinearLayout goldInputLayout;
    /**
     * The gold-page views are looked up on the inflated vipitem_gold view in bindGoldView, so they
     * stay null until initPageViews has run.
     */
    TextView goldFeeText, goldPromoText, goldShortageText, titleText, vipNameText, vipChargeText;

    private RadioGroup radioGroup;
    /**
     * 1 means renewal and sets the renewal title; any other value means opening, including the
     * default 0 when the intent has no "flag".
     */
    private int vipFlag;
    ViewPager viewPager;

    ImageView cursorView;
    /**
     * Set by initCursor: cursorOffset is the left shift that centres the cursor bitmap within one
     * tab, and cursorWidth is the bitmap's width.
     */
    int cursorOffset;
    int cursorWidth;
    int selectedTab = 0;// 当前页卡号

    TextView goldText;
    private Button goldChargeButton;
    EditText goldNumInput;
    /**
     * Only updatePriceViews changes this, so it stays false until a price has been applied.
     */
    boolean canBuy = false;
    /**
     * Starts at -1 and keeps that value until something assigns the loaded monthly price.
     */
    int promoPrice = -1;
    /**
     * -1 means the balance is unknown: it is the intent default and the signal for initData to
     * fetch it.
     */
    int goldBalance = -1;

    /**
     * The charge text opens ChargeActivity on top of this screen without finishing it, so Back
     * returns here after a top-up.
     */
    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.charge_title_back:
                finish();
                break;
            case R.id.vip_charge:
                Intent i=new Intent(this,ChargeActivity.class);
                startActivity(i);
                break;
            default:
        }

    }

    /**
     * Only views in activity_openvip are found here; the payment controls live in a separately
     * inflated page and are bound in bindGoldView.
     */
    @Override
    protected void initViews() {
        titleText = (TextView) findViewById(R.id.charge_title_name);
        backButton = (Button) findViewById(R.id.charge_title_back);

        vipNameText = (TextView) findViewById(R.id.vip_name);
        goldText = (TextView) findViewById(R.id.vip_gold);
        vipChargeText =(TextView) findViewById(R.id.vip_charge);
        radioGroup = (RadioGroup) findViewById(R.id.vip_group);
        backButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_openvip);
    }
    String vipDate;

    @Override
    protected void initData() {
        Intent intent = getIntent();
        vipFlag = intent.getIntExtra("flag", 0);
        if (vipFlag == 1) {
            titleText.setText("续费VIP");
        } else {
            titleText.setText("开通VIP");
        }
        // 设置用户名
        vipNameText.setText(AppManager.getInstance().getUserName());
        goldBalance = intent.getIntExtra("gold", -1);
        vipDate = intent.getStringExtra("vipdate");
        // A caller that passes no "gold" extra gets the balance fetched from the server; a passed
        // value is shown at once.
        if (goldBalance == -1) {
            loadGoldBalance();
        }else {
            goldText.setText(String.valueOf(goldBalance));
        }

        // Order matters: initViewPager hands pageViews to the adapter, so initPageViews must run
        // first.
        initPageViews();
        initCursor();
        initViewPager();
        loadMonthPrice();
    }

    @Override
    protected void bindListeners() {
        vipChargeText.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    private List pageViews;

    /**
     * Only the gold view goes into pageViews, so the pager has exactly one page.
     */
    private void initPageViews() {
        pageViews = new ArrayList();
        LayoutInflater.from(this).inflate(R.layout.vipitem_month, null);
        View lineGold = LayoutInflater.from(this).inflate(R.layout.vipitem_gold, null);
        bindGoldView(lineGold);
        View lineAlipay = LayoutInflater.from(this).inflate(R.layout.vipitem_alipay, null);
        pageViews.add(lineGold);
    }

    /**
     * findViewById is called on the page view, not the activity, because these ids exist only in
     * vipitem_gold.
     */
    private void bindGoldView(View view) {
        goldFeeText = (TextView) view.findViewById(R.id.gold_zifei);
        goldPromoText = (TextView) view.findViewById(R.id.gold_cuxiao);
        goldShortageText = (TextView) view.findViewById(R.id.gold_shortage);
        goldNumInput = (EditText) view.findViewById(R.id.gold_et_num);
        goldChargeButton = (Button) view.findViewById(R.id.gold_btncharge);
        goldInputLayout = (LinearLayout) view.findViewById(R.id.gold_linear_input);
        goldChargeButton.setOnClickListener(new OpenVipClickListener(this));
    }

    private void loadGoldBalance() {
        RequestVo requestVo = new RequestVo();
        String userId = AppManager.getInstance().getUid();
        // The uid is concatenated straight into the query; if getUid returns null, Java string
        // concatenation appends the text "null".
        requestVo.requestUrl = "http://open.bookportal.example/user/getUidAccount?uid=" + userId;
        requestVo.jsonParser = new GoldParser();
        requestVo.context = this;
        sendRequest(requestVo, new OpenVipGoldCallback(this));
    }

    private void loadMonthPrice() {
        showLoading();
        RequestVo requestVo = new RequestVo();
        // A non-empty "getusertoken" preference replaces the price URL; a missing or empty value
        // falls back to the built-in address.
        String url = prefs.getString("getusertoken",null);
        requestVo.requestUrl = TextUtils.isEmpty(url)?"http://waptest.bookportal.example/inface/monthmoney":url;
        requestVo.context = this;
        sendRequest(requestVo, new OpenVipMonthCallback(this));
    }

    /**
     * The list price shown is twice the promo price; for example, promoPrice 15 gives
     * "资费：30金币/30天" struck through and "促销：15金币/30天". A balance equal to the price counts as
     * enough: a balance of 15 against a price of 15 makes canBuy true. A balance of 14 makes
     * canBuy false, shows the shortage notice, hides the input row and turns the button into a
     * top-up button.
     */
    final void updatePriceViews() {
        goldFeeText.setText("资费：" + (promoPrice*2) + "金币/30天");
        goldFeeText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        goldPromoText.setText("促销：" + promoPrice + "金币/30天");
        if (goldBalance < promoPrice) {
            canBuy = false;
            goldShortageText.setVisibility(View.VISIBLE);
            goldShortageText.setText("您的余额不足，请充值");
            goldChargeButton.setText("充值");
            goldInputLayout.setVisibility(View.GONE);
        } else {
            if (vipFlag == 1) {
                goldChargeButton.setText("续费");
            } else {
                goldChargeButton.setText("确定开通");
            }
            goldChargeButton.setText("确定开通");
            canBuy = true;
            goldInputLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A static entry point, so code outside the class can start a purchase without access to the
     * private startPurchase.
     */
    static void openVip(OpenVipActivity activity, int num) {
        activity.startPurchase(num);
    }

    /**
     * The purchase work is handed to TaskExecutor as an OpenVipPurchaseTask instead of running
     * inside the click handler.
     */
    private void startPurchase(int num) {
        TaskExecutor.getInstance().execute(
              new OpenVipPurchaseTask(this,num));
    }

     /**
      * Splits the site's cookie string on ';' and each part on '='. A part that does not give
      * exactly two pieces, such as "a=b=c" or "flag", is dropped. A missing uname or uid key makes
      * map.get return null, so that field is cleared, and an empty cookie clears both.
      */
     final void syncUserInfoFromCookie() {
        AppManager am = AppManager.getInstance();
        CookieManager manager = CookieManager.getInstance();
        String cookie = manager.getCookie("http://wap.novelsite.example");
        if (!TextUtils.isEmpty(cookie)) {
            Map<String, String> map = new HashMap<String, String>();
            String[] datas = cookie.split(";");
            for (String data : datas) {
                String[] cookies = data.split("=");
                if (cookies.length == 2) {
                    map.put(cookies[0].trim(), cookies[1].trim());
                }
            }
            am.setUserName(map.get("uname"));
            am.setUid(map.get("uid"));
        } else {
            am.setUserName(null);
            am.setUid(null);
        }
    }

     /**
      * When Wi-Fi is enabled, the address comes from WifiInfo; otherwise it falls back to scanning
      * the network interfaces.
      */
     final String getLocalIpAddress() {
        WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        if (wifiManager.isWifiEnabled()) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            int i = wifiInfo.getIpAddress();
            return formatIpAddress(i);
        } else {
            return getIpAddressFromInterfaces();
        }
    }

    private String formatIpAddress(int ipaddress) {

        StringBuilder sb = new StringBuilder();
        sb.append(ipaddress & 0xFF).append(".");
        sb.append((ipaddress >> 8) & 0xFF).append(".");
        sb.append((ipaddress >> 16) & 0xFF).append(".");
        sb.append((ipaddress >> 24) & 0xFF);
        return sb.toString();
    }

    //通过NetworkInterface获取IP地址
    public String getIpAddressFromInterfaces(){
        // Returns the first non-loopback address in enumeration order, IPv4 or IPv6, or null when
        // there is none or a SocketException is thrown.
        try {
            //获取本地设备的所有网络接口
            Enumeration<NetworkInterface> enumInterfaces= NetworkInterface.getNetworkInterfaces();
            while (enumInterfaces.hasMoreElements()){
                //得到每一个网络接口绑定的所有ip
                NetworkInterface nif=enumInterfaces.nextElement();
                Enumeration<InetAddress> addresses=nif.getInetAddresses();
                //遍历每一个接口绑定的所有ip
                while (addresses.hasMoreElements()){
                    InetAddress address= addresses.nextElement();
                    if (!address.isLoopbackAddress()){
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            Log.e("WifiPreference IpAddress", ex.toString());
        }
        return null;
    }



    /**
     * The pager and radio-group listeners both receive this activity; radioGroup must already be
     * bound by initViews.
     */
    private void initViewPager() {
        viewPager = (ViewPager) findViewById(R.id.vip_pager);
        viewPager.setAdapter(new ViewPagerAdapter(pageViews));
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new OpenVipPageChangeListener(this));
        radioGroup.setOnCheckedChangeListener(new OpenVipRadioListener(this));
    }

    /**
     * With one tab the offset centres the bar on the screen: a 1080 px screen and a 200 px bitmap
     * give (1080 / 1 - 200) / 2 = 440, and the image matrix shifts it by that much.
     */
    private void initCursor() {

        cursorView = (ImageView) findViewById(R.id.vip_cursor);
        cursorView.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                R.drawable.bar2));
        cursorWidth = BitmapFactory.decodeResource(getResources(), R.drawable.bar2).getWidth();// 获取图片宽度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int ScreenW = dm.widthPixels;// 获取分辨率宽度
        final int numBar = 1;
        //设置初始偏移量
        cursorOffset = (ScreenW / numBar - cursorWidth) / 2;

        Matrix matrix = new Matrix();
        matrix.postTranslate(cursorOffset, 0);
        cursorView.setImageMatrix(matrix);// 设置动画初始位置
    }

    @Override
    protected void onReady() {
    }

}
