/*
 * Lists the current user's annual-review submissions in a ListView. The adapter is built once over
 * the records list, then a query runs with a progress indicator. Its callback either passes a
 * non-"01" status to checkAllUpadate or parses the JSON body and refills the list in place.
 */
package com.prinolix.qrcode.hubei_suizhou.activity;

import android.text.TextUtils;
import android.widget.ListView;

import com.prinolix.qrcode.hubei_suizhou.R;
import com.prinolix.qrcode.hubei_suizhou.bigtools.ToastUtils;
import com.prinolix.qrcode.hubei_suizhou.net.getbean.QueryCardCarefulBean;
import com.prinolix.qrcode.hubei_suizhou.network.CardCarefulQuery;
import com.prinolix.qrcode.hubei_suizhou.network.JsonParser;
import com.prinolix.qrcode.hubei_suizhou.parent.NormalTitleActivity;
import com.prinolix.qrcode.hubei_suizhou.view.adapter.CardcarefulrecordsLvAdapter;

import java.util.ArrayList;

/**
 * 年审记录：列出当前用户提交过的年审
 */
public class ActivityCardCarefulrecords extends NormalTitleActivity implements CardCarefulQuery.CardCarefulCallback {
    /**
     * The adapter holds this same list instance, so results are loaded by clearing and refilling
     * it rather than replacing it.
     */
    private ArrayList<QueryCardCarefulBean.ReviewListBean> records = new ArrayList<>();
    private CardcarefulrecordsLvAdapter adapter;

    @Override
    protected void setActivityLayout() {
        setContentView(R.layout.activity_cardcarefulrecords);
        setTitle(getString(R.string.myself_careful_record));
    }

    @Override
    protected void onCreatebindView() {
        // The adapter is built before onCreateInitView starts the query, so the callback always
        // has an adapter to notify.
        adapter = new CardcarefulrecordsLvAdapter(this, records);
        ((ListView) findViewById(R.id.lv_cardcarefulrecords)).setAdapter(adapter);
    }

    @Override
    protected void onCreateInitView() {
        showProgress();
        new CardCarefulQuery(this, this).queryCardCareful();
    }

    @Override
    public void onCardCarefulList(ArrayList<String> list) {
        dissmissProgress();
        // Element 0 of the callback list is the status code; any value other than "01" goes to the
        // shared handler with the whole list.
        if (!"01".equals(list.get(0))) {
            checkAllUpadate(list.get(0), list);
            return;
        }
        // Element 2 holds the JSON body on success.
        QueryCardCarefulBean bean = (QueryCardCarefulBean) JsonParser.jsonToBean(list.get(2), new QueryCardCarefulBean());
        records.clear();
        // A missing review list leaves the screen empty instead of failing.
        if (bean.getReviewList() != null) records.addAll(bean.getReviewList());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCardCarefulFailed(String msg) {
        dissmissProgress();
        // An empty or null message falls back to the generic request-error text.
        ToastUtils.showToast(this, TextUtils.isEmpty(msg) ? getString(R.string.app_request_exception_msg) : msg);
    }
}
