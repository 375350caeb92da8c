/*
 * Shows a payment-method picker for one goods order: onCreate checks the JSON passed in the
 * launching intent, then builds one list row per quotation record returned by GoodsListParser.
 * Each row keeps its record's parameters. A tap goes through PaymentItemClickListener back to
 * startPayment, which hands those parameters to PayManager along with the weak handler. Messages
 * arriving in handleMessage either close the screen or show a failure toast. Closing by the header
 * button or back key, or failing the intent checks, reports a result code to PayManager.
 */
package cn.jj.jjgamesdk.pay;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.valtenex.client.GoodsListParser;
import cn.jj.cache.ValueHolder;
import cn.jj.callback.MessageHandler;
import cn.jj.jjgamesdk.PayManager;
import cn.jj.jjgamesdk.res.SdkHelper;
import cn.jj.util.CommonUtils;
import cn.jj.util.JsonParams;
import cn.jj.lib.util.ResourceUtils;
import cn.jj.lib.util.ToastUtils;
import cn.jj.lib.util.WeakHandler;
import cn.jj.lib.util.WindowUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class JJGamePaymentActivity extends Activity implements MessageHandler {

    /**
     * Wraps this activity; it is created first in onCreate and passed to PayManager with every
     * payment start.
     */
    private WeakHandler<JJGamePaymentActivity> handler;
    private String goodsParam;
    private String appPayConfig;
    /**
     * Parsed from the intent's userGold text, compared with each gold-pay record's MoneyAmount and
     * shown in the low-balance description.
     */
    private int userGold;

    /**
     * Package-private so PaymentItemClickListener can look up the tapped PaymentMethod by
     * position.
     */
    PaymentMethodAdapter adapter;

    /**
     * Rescales the window for the current orientation and is called at creation and on each
     * configuration change; any other orientation leaves the scale as it was.
     */
    private void adjustLayoutForOrientation() {
        Configuration config = getResources().getConfiguration();
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            WindowUtils.setLayoutScale(this, 1.1f, 0.86f);

        } else if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            WindowUtils.setLayoutScale(this, 0.9f, 0.97f);
        }
    }

    // true when the user's gold is below the required amount
    private boolean isAffordable(String params) {
        Map<String, String> map = JsonParams.parseToMap(params);
        String amountText = map.get("MoneyAmount");
        // MoneyAmount is compared as a plain integer, e.g. userGold 50 against MoneyAmount 80
        // gives true, and the gold row is then disabled.
        int needGold = CommonUtils.toInt(amountText);
        return userGold < needGold;
    }

    private void showErrorMessage(Message msg) {
        // arg1 selects the text: 5 gives the not-logged-in message, 6 its own string, and any
        // other value keeps the generic place-order failure text.
        int paramFlags = msg.arg1;
        String errorMessage = SdkHelper.getString(this, "jjgmsdk_placeorder_fail");
        if (paramFlags == 6) {
            errorMessage = SdkHelper.getString(this, "");
        } else if (paramFlags == 5) {
            errorMessage = SdkHelper.getString(this, "jjgmsdk_user_notlogin");
        }
        showToast(errorMessage);
    }

    void startPayment(String payParams) {
        // A WeChat record (PayMethodID 1318) only goes on to PayManager when the WeChat app is
        // installed; otherwise a toast is shown and no order starts.
        if (SdkHelper.isWeChatPay(payParams) &&
                !SdkHelper.isWeChatInstalled(this, payParams)) {
            String ts = SdkHelper.getString(this, "jjgmsdk_wechat_notinstall");
            showToast(ts);
        } else {
            PayManager.getInstance(this).startPayment(this, handler, payParams);
        }
    }

    /**
     * Returns false when the param extra is empty, when goodsParam or appPayConfig is empty, or
     * when goodsParam lacks a non-empty GoodsID or GoodsAmount; userGold is set only once every
     * check passes.
     */
    private boolean parseIntentParams() {
        Intent intent = this.getIntent();
        String jsonParams = intent.getStringExtra("param");
        if (CommonUtils.isEmpty(jsonParams)) {
            return false;
        }
        goodsParam = JsonParams.getString(jsonParams, "goodsParam", "");
        appPayConfig = JsonParams.getString(jsonParams, "appPayConfig", "");
        String goldText = JsonParams.getString(jsonParams, "userGold", "");
        if (CommonUtils.isEmpty(goodsParam) ||
                CommonUtils.isEmpty(appPayConfig)) {
            return false;
        }
        ValueHolder<String> tempHolder = new ValueHolder<String>();
        if (!PayParamParser.parseGoodsParams(goodsParam, tempHolder)) {
            return false;
        }
        userGold = CommonUtils.toInt(goldText);
        return true;
    }

    private void initContentView() {
        int layoutId = ResourceUtils.getLayoutId(this, "jjgamesdk_panel_selpaymeth");
        setContentView(layoutId);
        adjustLayoutForOrientation();
    }

    private void showToast(String msg) {
        ToastUtils.show(this, msg, ToastUtils.DURATION, ToastUtils.POSITION);
    }

    /**
     * Fills the header and the list: the subtitle names the goods from the first record, and each
     * record becomes one PaymentMethod whose params are that record's own JSON. When the parser
     * returns null or an empty list, the list stays empty and no click listener is attached.
     */
    private void initPaymentList() {
        TextView title = (TextView) findViewById(ResourceUtils.getIdByName(this, "jjgm_header_info"));
        ImageView logo = (ImageView) findViewById(ResourceUtils.getIdByName(this, "jjgm_header_jjicon"));
        TextView subTitle = (TextView) findViewById(ResourceUtils.getIdByName(this, "jjgm_selpaymeth_subtitle"));

        title.setText("");
        logo.setVisibility(View.VISIBLE);
        subTitle.setText("");

        adapter = new PaymentMethodAdapter(this);
        ListView listView = (ListView) findViewById(ResourceUtils.getIdByName(this, "jjgm_selpaymeth_listview"));
        listView.setAdapter(adapter);

        List<String> records = GoodsListParser.buildQuotationParams(appPayConfig, goodsParam);
        if (records == null || records.isEmpty())
            return;
        String goodsTitle = PayParamParser.buildGoodsTitle(this, records.get(0));
        int titlePatternId = ResourceUtils.getStringId(this, "");
        subTitle.setText(getString(titlePatternId, goodsTitle));

        List<PaymentMethod> items = new ArrayList<PaymentMethod>();
        for (int i = 0; i < records.size(); i++) {
            String eachParams = records.get(i);
            Map<String, String> map = JsonParams.parseToMap(eachParams);
            int payId = CommonUtils.toInt(map.get("PayMethodID"));
            String name = map.get("PayMethodName");
            int moneyType = CommonUtils.toInt(map.get("MoneyType"));
            String moneyName = map.get("MoneyName");
            String amountText = map.get("MoneyAmount");
            String scheme = map.get("ECASchemeContent");
            String appScheme = map.get("AppSchemeContent");
            // App scheme text goes before the ECA scheme text when both exist, and the result
            // becomes the row's description.
            scheme = PayParamParser.mergeScheme(scheme, appScheme);

            PaymentMethod item = new PaymentMethod();
            item.name = name;
            item.description = scheme;

            boolean isGoldPay = false;
            // The icon is picked by pay method ID; any other ID leaves iconResId at 0.
            if (payId == 1301) {
                item.iconResId = ResourceUtils.getDrawableId(this, "");
            } else if (payId == 1318) { // 微信
                item.iconResId = ResourceUtils.getDrawableId(this, "");
            } else if (payId == 1505) { // 金币
                item.iconResId = ResourceUtils.getDrawableId(this, "");
                isGoldPay = true;
            }

            // MoneyType 100 divides MoneyAmount by 100 with integer division before formatting,
            // e.g. 1999 becomes 19. Type 2 shows the number as given, and any other type appends
            // MoneyName to it.
            if (moneyType == 100) {
                int amount = CommonUtils.toInt(amountText) / 100;
                String amountUnit = "";
                item.amount = CommonUtils.formatAmount(amountUnit, amount);
            } else if (moneyType == 2) {
                item.amount = amountText;
            } else {
                item.amount = amountText + moneyName;
            }

            // Only gold-pay rows are checked. When the balance falls short, the scheme description
            // is replaced by the remaining-gold text, the icon is swapped and the row is marked
            // disabled so the click listener ignores it.
            boolean shouldCheckAffordability = isGoldPay && isAffordable(eachParams);
            if (shouldCheckAffordability) {
                int descId = ResourceUtils.getStringId(this, "jjgmsdk_rest_gold_info");
                item.description = getString(descId, userGold);
                item.iconResId = ResourceUtils.getDrawableId(this, "");
                item.disabled = true;
            }
            item.params = eachParams;
            items.add(item);
        }

        adapter.addItems(items);
        // The listener is attached only after the items have been added.
        listView.setOnItemClickListener(new PaymentItemClickListener(this));
    }

    /**
     * Finishes and reports result code 1 to PayManager; both the close button and the back key
     * come through here.
     */
    private void closePayment() {
        finish();
        PayManager.getInstance(this).reportResult(1, "");
    }

    @Override
    public void handleMessage(Message msg) {
        // what 1 only finishes the screen, with no result reported here; what 2 shows the failure
        // text chosen by arg1.
        switch (msg.what) {
            case 1:
                finish();
                break;
            case 2:
                // 失败原因
                showErrorMessage(msg);
                break;
            default:
                break;
        }
    }

    /**
     * Acts only when the passed view is the header close button; a click from any other view is
     * ignored.
     */
    public void clickAction(View view) {
        int closeButtonId = ResourceUtils.getIdByName(this, "jjgm_header_close");
        View closeButton = findViewById(closeButtonId);
        if (closeButton.equals(view)) {
            closePayment();
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then the close result is reported.
        super.onBackPressed();
        closePayment();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        adjustLayoutForOrientation();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView, which is only called later in initContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        handler = new WeakHandler<JJGamePaymentActivity>(this);
        // Bad intent data shows a toast, reports result code 4 and finishes without building any
        // layout.
        if (!parseIntentParams()) {
            String text = "";
            showToast(text);
            PayManager.getInstance(this).reportResult(4, "");
            finish();
        } else {
            initContentView();
            initPaymentList();
        }
    }

}
