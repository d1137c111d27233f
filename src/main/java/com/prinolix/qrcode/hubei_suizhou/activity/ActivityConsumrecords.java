/*
 * Shows the user's consume history, merging QR bus rides and recharges into one list sorted newest
 * first. A detail query is keyed by login phone and the city's QR pay type. On success, each ride
 * becomes a negative amount and each recharge a positive one, both converted from fen by dividing
 * by 100. The rows are bound to a SimpleAdapter with a no-more footer, or an empty-state text is
 * shown when there are no rows.
 */
package com.prinolix.qrcode.hubei_suizhou.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.prinolix.qrcode.hubei_suizhou.R;
import com.prinolix.qrcode.hubei_suizhou.utils.MoneyUtils;
import com.prinolix.qrcode.hubei_suizhou.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.hubei_suizhou.network.ConsumeDetailQuery;
import com.prinolix.qrcode.hubei_suizhou.network.JsonParser;
import com.prinolix.qrcode.hubei_suizhou.parent.ParentActivity;
import com.valteren.whpe.qrcode.bean.ack.ConsumeDetailAckBody;
import com.valteren.whpe.qrcode.bean.ack.ConsumeItem;
import com.valteren.whpe.qrcode.bean.ack.TradeItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消费记录：二维码乘车与充值记录，按时间倒序
 */
public class ActivityConsumrecords extends ParentActivity implements ConsumeDetailQuery.ConsumeDetailCallback {
    /**
     * Map keys bound in order to the title, time and amount views; the extra "sort" key is used
     * for ordering only.
     */
    private static final String[] FROM = {"title", "time", "amount"};
    private ListView lvRecords;
    private TextView emptyText;

    @Override
    protected void setActivityLayout() {
        setContentView(R.layout.activity_consumrecords);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.myself_tab_deposit);
    }

    @Override
    protected void onCreatebindView() {
        lvRecords = findViewById(R.id.lv_consumrecords);
        emptyText = findViewById(R.id.tv_empty);
    }

    @Override
    protected void onCreateInitView() {
        // Parsed only to get the QR pay type for the query; the stored parameter JSON must contain
        // a city config, or getQrPayType fails.
        LoadQrcodeParamBean paramBean = (LoadQrcodeParamBean) JsonParser.jsonToBean(sharePreferenceParam.getParamInfos(), new LoadQrcodeParamBean());
        showProgress();
        new ConsumeDetailQuery(this, this).queryConsumeDetail(sharePreferenceLogin.getLoginPhone(), "", "",
                paramBean.getCityQrParamConfig().getQrPayType());
    }

    @Override
    public void onConsumeDetailList(ArrayList<String> list) {
        dissmissProgress();
        if (!"01".equals(list.get(0))) {
            checkAllUpadate(list.get(0), list);
            return;
        }
        ConsumeDetailAckBody body = (ConsumeDetailAckBody) JsonParser.jsonToBean(list.get(2), new ConsumeDetailAckBody());
        List<Map<String, String>> records = new ArrayList<>();
        for (ConsumeItem ride : body.getBusData()) {
            // Example: a ride amount of 150 divided by 100.0 gives 1.5, shown with a leading minus
            // as a charge.
            records.add(record(getString(R.string.aty_consumrecords_ride) + ride.getRouteNo(), ride.getConsumeTime(), "-" + MoneyUtils.divide(ride.getAmount(), 100.0)));
        }
        for (TradeItem trade : body.getTradeData()) {
            records.add(record(getString(R.string.aty_consumrecords_recharge), trade.getTradeTime(), "+" + MoneyUtils.divide(trade.getTradeAmount(), 100.0)));
        }
        // Sorting on the raw time strings, in descending order, puts the latest first; this
        // matches time order only while all strings have the same fixed-width digit layout.
        records.sort((a, b) -> b.get("sort").compareTo(a.get("sort")));
        // When empty, no adapter or footer is attached and only the empty-state text shows.
        if (records.isEmpty()) {
            emptyText.setVisibility(View.VISIBLE);
            return;
        }
        // The footer is added before setAdapter and is not selectable; the null data argument
        // gives it no item data.
        lvRecords.addFooterView(LayoutInflater.from(this).inflate(R.layout.item_consumrecords_lvnomore, lvRecords, false), null, false);
        lvRecords.setAdapter(new SimpleAdapter(this, records, R.layout.item_consumrecords, FROM,
                new int[]{R.id.tv_record_title, R.id.tv_record_time, R.id.tv_record_amount}));
    }

    /**
     * time: yyyyMMddHHmmss，显示为 yyyy-MM-dd HH:mm
     */
    private static Map<String, String> record(String title, String time, String amount) {
        Map<String, String> record = new HashMap<>();
        record.put("title", title);
        record.put("sort", time);
        // Strings shorter than 12 characters are shown unchanged; longer ones are cut at offsets
        // 4, 6, 8, 10 and 12, so seconds are dropped.
        record.put("time", time.length() < 12 ? time : time.substring(0, 4) + "-" + time.substring(4, 6) + "-"
                + time.substring(6, 8) + " " + time.substring(8, 10) + ":" + time.substring(10, 12));
        record.put("amount", amount);
        return record;
    }


    @Override
    public void onConsumeDetailFailed(String msg) {
        dissmissProgress();
        showExceptionAlertDialog(msg);
    }
}
