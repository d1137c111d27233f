/*
 * Shows the user's real-name verification records in a pull-to-refresh list. A RealNameRecordQuery
 * is built with this activity as both context and callback, and it is asked for records. Each
 * reply either fills the adapter or shows a toast. Swiping down sends the same query again through
 * the same presenter. Both callbacks stop the refresh spinner before doing anything else.
 */
package com.prinolix.qrcode.hubei_suizhou.activity;

import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.prinolix.qrcode.hubei_suizhou.R;
import com.prinolix.qrcode.hubei_suizhou.bigtools.ToastUtils;
import com.prinolix.qrcode.hubei_suizhou.network.RealNameRecordQuery;
import com.prinolix.qrcode.hubei_suizhou.net.getbean.RealNameRecordRepBody;
import com.prinolix.qrcode.hubei_suizhou.parent.NormalTitleActivity;
import com.prinolix.qrcode.hubei_suizhou.view.adapter.RealNameRecordAdapter;

public class ActivityRealNameRecord extends NormalTitleActivity implements RealNameRecordQuery.RealNameRecordCallback{
    private RealNameRecordQuery presenter;
    private RecyclerView recordList;
    private SwipeRefreshLayout refreshLayout;
    private RealNameRecordAdapter adapter;

    @Override
    public void onRealNameRecordLoaded(JsonObject result) {
        // The spinner is cleared first, so it stops whether the parsing below succeeds or throws.
        refreshLayout.setRefreshing(false);
        if(result != null){
            try {
                // Gson maps the raw JSON onto RealNameRecordRepBody. Any exception here or in the
                // adapter calls ends in the service-error toast rather than a crash.
                RealNameRecordRepBody body = new Gson().fromJson(result, RealNameRecordRepBody.class);
                if(adapter == null)
                    adapter = new RealNameRecordAdapter(this);
                adapter.setListData(body.getData());
                adapter.notifyDataSetChanged();
            }catch (Exception e){
                e.printStackTrace();
                ToastUtils.showToast(this,"服务异常");
            }
        }else {
            // A null result is treated as the user having no verification records, not as a
            // failure. Failures arrive through onRealNameRecordFailed instead.
            ToastUtils.showToast(this,"无认证记录");
        }
    }

    @Override
    protected void onCreateInitView() {
        super.onCreateInitView();

        presenter = new RealNameRecordQuery(this, this);
        presenter.queryRealNameRecord();
    }

    @Override
    protected void onCreatebindView() {
        super.onCreatebindView();

        recordList = (RecyclerView)findViewById(R.id.tv_real_name_record);
        refreshLayout = (SwipeRefreshLayout)findViewById(R.id.sl_record);

        recordList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new RealNameRecordAdapter(this);
        recordList.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The presenter is rebuilt if it is missing, so a swipe always issues a query.
                if(presenter == null)
                    presenter = new RealNameRecordQuery(ActivityRealNameRecord.this, ActivityRealNameRecord.this);
                presenter.queryRealNameRecord();
            }
        });
    }

    @Override
    protected void setActivityLayout() {
        super.setActivityLayout();
        setContentView(R.layout.activity_real_name_record);

        setTitle("实名认证进度");
    }

    @Override
    public void onRealNameRecordFailed(String msg) {
        refreshLayout.setRefreshing(false);
        // An empty or null failure message falls back to the generic service-error text.
        ToastUtils.showToast(this,TextUtils.isEmpty(msg)?"服务异常":msg);
    }
}
