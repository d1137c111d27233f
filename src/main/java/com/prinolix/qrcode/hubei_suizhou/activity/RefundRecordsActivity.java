/*
 * Shows the refund history for the logged-in phone number in a pull-to-refresh list. Each refresh,
 * whether from a swipe or the single automatic one in onCreateInitView, creates a
 * RefundRecordQuery with this activity as its callback. Returned records go to the adapter,
 * onRefundResponse stops the spinner, and a failure shows only a toast.
 */
package com.prinolix.qrcode.hubei_suizhou.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.prinolix.qrcode.hubei_suizhou.R;
import com.prinolix.qrcode.hubei_suizhou.bigtools.ToastUtils;
import com.prinolix.qrcode.hubei_suizhou.adapter.RefundRecordsListAdapter;
import com.prinolix.qrcode.hubei_suizhou.network.RefundRecordQuery;
import com.prinolix.qrcode.hubei_suizhou.net.getbean.RefundRecordBean;
import com.prinolix.qrcode.hubei_suizhou.parent.NormalTitleActivity;

import java.util.List;

public class RefundRecordsActivity extends NormalTitleActivity implements SwipeRefreshLayout.OnRefreshListener,
        RefundRecordQuery.RefundRecordCallback {

    private RefundRecordsListAdapter recordsAdapter;

    /**
     * 顶部标题文字
     */
    TextView titleText;
    /**
     * 退款记录显示列表
     */
    RecyclerView recordList;
    /**
     * 下拉刷新组件
     */
    SwipeRefreshLayout refreshLayout;
    /**
     * 内容
     */
    LinearLayout contentLayout;

    /**
     * 结束刷新框
     */
    private void hideRefreshing() {
        // Called only from onRefundResponse in this class.
        refreshLayout.setRefreshing(false);
    }

    /**
     * 初始化显示列表呈现控件
     */
    private void initRecyclerView() {
        LinearLayoutManager layout = new LinearLayoutManager(this);
        recordList.setLayoutManager(layout);
        // Starts with null data. Each result list from onRefundRecordList is handed to setNewData.
        this.recordsAdapter = new RefundRecordsListAdapter(R.layout.item_refund_record, null);
        recordsAdapter.openLoadAnimation(1);
        recordList.setAdapter(recordsAdapter);
    }

    /**
     * 初始化下拉刷新控件
     */
    private void initRefreshLayout() {
        refreshLayout.setColorSchemeResources(R.color.app_theme);
        // Swipes call onRefresh on this activity.
        refreshLayout.setOnRefreshListener(this);
    }

    /**
     * 显示Toast消息
     */
    private void showToast(String msg) {
        ToastUtils.showToast(this, msg);
    }

    /**
     * 初始化标题
     */
    private void initTitle() {
        titleText.setText("退款记录");
    }

    @Override
    public void onRefundRecordList(List<RefundRecordBean.ListBean> refundRecordBean) {
        recordsAdapter.setNewData(refundRecordBean);
    }

    @Override
    public void onRefundResponse() {
        hideRefreshing();
    }

    @Override
    public void onRefundRecordFailed(String message) {
        showToast(message);
    }

    @Override
    protected void onCreateInitView() {
        initTitle();
        initRefreshLayout();
        initRecyclerView();
        // 自动请求数据
        refreshLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    protected void setActivityLayout() {
        setContentView(R.layout.activity_refund_records);
    }

    @Override
    protected void onCreatebindView() {
        titleText = (TextView) findViewById(R.id.tv_title);
        recordList = (RecyclerView) findViewById(R.id.rv_content);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
    }

    @Override
    public void onRefresh() {
        // A new query object is made for each refresh, and the phone number read from
        // sharePreferenceLogin selects whose records come back.
        RefundRecordQuery queryRecord = new RefundRecordQuery(this, this);
        queryRecord.queryRefundRecord(this.sharePreferenceLogin.getLoginPhone());
    }

}
