/*
 * Drives the home screen: a grid of function shortcuts, a top advertising banner that falls back
 * to a static card, and a pull-to-refresh news list. init finds the views and builds the grid. It
 * then wires the banner, the news adapter and the refresh header, and only after that does
 * loadData start two network loads. That order matters because the loader callbacks write into
 * topBanner, topCardImage and newsAdapter. Both loaders report back on the main thread through the
 * NewsListCallback and TopNewsCallback methods implemented here. newsList is shared by reference
 * with the adapter and the item click handler, and an AdConfigBean subscription can later switch a
 * hidden shortcut back on.
 */
package com.prinolix.qrcode.hubei_suizhou.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.squareup.picasso.Picasso;
import com.stx.xhb.xbanner.XBanner;
import com.valteren.whpe.qrcode.bean.ack.QueryNewsListAckBody;
import com.valteren.whpe.qrcode.bean.ack.QueryNewsListItem;
import com.prinolix.qrcode.hubei_suizhou.R;
import com.prinolix.qrcode.hubei_suizhou.activity.ActivityCareful;
import com.prinolix.qrcode.hubei_suizhou.activity.ActivityCloudRechargeCard;
import com.prinolix.qrcode.hubei_suizhou.activity.ActivityLogin;
import com.prinolix.qrcode.hubei_suizhou.activity.ActivityMypurse;
import com.prinolix.qrcode.hubei_suizhou.activity.ActivityNewsAndAdvertiseWeb;
import com.prinolix.qrcode.hubei_suizhou.activity.ActivityTitleWeb;
import com.prinolix.qrcode.hubei_suizhou.activity.ActivityUsehelpNet;
import com.prinolix.qrcode.hubei_suizhou.bigtools.ToastUtils;
import com.prinolix.qrcode.hubei_suizhou.event.RxBus;
import com.prinolix.qrcode.hubei_suizhou.network.NewsListLoader;
import com.prinolix.qrcode.hubei_suizhou.network.TopNewsLoader;
import com.prinolix.qrcode.hubei_suizhou.net.getbean.AdConfigBean;
import com.prinolix.qrcode.hubei_suizhou.net.getbean.IndexBean;
import com.prinolix.qrcode.hubei_suizhou.parent.BaseFragment;
import com.prinolix.qrcode.hubei_suizhou.parent.BaseRecyclerAdapter;
import com.prinolix.qrcode.hubei_suizhou.parent.ParentActivity;
import com.prinolix.qrcode.hubei_suizhou.toolbean.TrueNewsBean;
import com.prinolix.qrcode.hubei_suizhou.view.CustomRoundAngleImageView;
import com.prinolix.qrcode.hubei_suizhou.view.MyClassicsHeader;
import com.prinolix.qrcode.hubei_suizhou.view.adapter.TrueNewsRlAdapter;
import com.prinolix.qrcode.hubei_suizhou.view.adapter.holder.TrueNewsRlHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 首页
 */
public class FrgHome extends BaseFragment implements NewsListLoader.NewsListCallback, TopNewsLoader.TopNewsCallback {
    /**
     * Bound by FrgHome_ViewBinding and holds the function shortcut grid; newsRecycler, by
     * contrast, is looked up by hand in initViews.
     */
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private View rootView;
    private Context context;
    /**
     * The host activity cast to ParentActivity; the cast fails in any other activity, and the
     * login preferences, network check and navigation below all go through it.
     */
    private ParentActivity activity;

    // 与顶部UI相关的控件
    private LinearLayout contentLayout;// 包含标题外的所有内容
    private XBanner topBanner;
    /**
     * Static card shown instead of topBanner when the top-news response has no items.
     */
    private ImageView topCardImage;

    private RecyclerView newsRecycler;
    private TrueNewsRlAdapter newsAdapter;//新闻列表的列表适配器实例
    /**
     * Handed to newsAdapter by reference; onNewsLoaded refills it in place, so item clicks index
     * the same data the adapter shows.
     */
    private ArrayList<TrueNewsBean> newsList = new ArrayList<>();//新闻信息列表
    /**
     * Grid adapter; setFunctionVisibility replaces its data with a freshly filtered list.
     */
    private BaseRecyclerAdapter<IndexBean> functionAdapter;

    @Override
    public int getLayoutResId() {
        return R.layout.frg_home;
    }

    /**
     * 控件初始化
     */
    @Override
    public void init(View view) {
        rootView = view;
        context = getContext();
        activity = (ParentActivity) getActivity();
        // initViews must run before initUi, because initUi reads contentLayout, topBanner and
        // newsRecycler, which initViews assigns. loadData comes last so that newsAdapter exists
        // before any callback arrives.
        initViews();
        initUi();

        loadData();
    }

    private void loadData() {
        // With no network, neither request is sent and only a toast appears, so the banner and
        // news list keep their current content.
        if (activity.isNetworkAvailable(activity)) {
            loadTopNews();
            loadHomeNews();
        } else {
            ToastUtils.showToast(activity, getString(R.string.app_notnet));
        }
    }

    /**
     * 功能项点击事件
     *
     * @param name 功能名称
     */
    private void onFunctionClicked(String name) {
        // Functions are matched by their displayed string, the same text each IndexBean was built
        // with in initViews, so a click whose name matches no branch does nothing.
        if (getString(R.string.home_function0).equals(name)) {//充值
            // When logged in, the jump is passed as a callback to refreshParamsBeforeJump rather
            // than made directly; when logged out, the login screen opens instead of the target.
            if (activity.sharePreferenceLogin.getLoginStatus()) {
                activity.refreshParamsBeforeJump(() -> activity.transAty(ActivityMypurse.class));
            } else {
                activity.transAty(ActivityLogin.class);
            }
        } else if (getString(R.string.home_function1).equals(name)) {//公交地图
            Bundle bundle = new Bundle();
            // The page address and title reach ActivityTitleWeb under the weburl and webtitle
            // keys.
            bundle.putString("weburl", "http://busmap.example:8081/h5/index.html");
            bundle.putString("webtitle", getString(R.string.aty_busmap_title));
            mActivity.transAty(ActivityTitleWeb.class, bundle);
        } else if (getString(R.string.home_function2).equals(name)) {//呼叫我们
            // ACTION_DIAL only opens the dialer with the number filled in; the user still places
            // the call.
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.calls_phone))));
        } else if (getString(R.string.home_function3).equals(name)) {//使用帮助
            mActivity.transAty(ActivityUsehelpNet.class);
        } else if (getString(R.string.home_function4).equals(name)) {//云充值卡
            if (activity.sharePreferenceLogin.getLoginStatus()) {
                activity.refreshParamsBeforeJump(() -> activity.transAty(ActivityCloudRechargeCard.class));
            } else {
                activity.transAty(ActivityLogin.class);
            }

        } else if (getString(R.string.home_function5).equals(name)) {//提醒事宜
            activity.transAty(ActivityCareful.class);
        }
    }

    /**
     * 控件实例化
     */
    private void initViews() {
        topCardImage = rootView.findViewById(R.id.iv_topcard);
        topBanner = rootView.findViewById(R.id.vp_top);
        newsRecycler = rootView.findViewById(R.id.rl_news);
        contentLayout = rootView.findViewById(R.id.frg_ll_content);
        //首页功能项
        IndexBean function0 = new IndexBean(getString(R.string.home_function0), R.drawable.frg_home_tabrecharge);
        // function1, function3 and function5 pass false as a third argument; filterShownFunctions
        // keeps only entries whose isShow() is true.
        IndexBean function1 = new IndexBean(getString(R.string.home_function1), R.drawable.frg_home_tabbusmap,false);
        IndexBean function2 = new IndexBean(getString(R.string.home_function2), R.drawable.frg_home_tabcallsus);
        IndexBean function3 = new IndexBean(getString(R.string.home_function3), R.drawable.frg_home_tabusehelp,false);
        IndexBean function4 = new IndexBean(getString(R.string.home_function4), R.drawable.frg_home_tabcloudrechargecard);
        // 提醒事宜功能入口不显示
        IndexBean function5 = new IndexBean(getString(R.string.home_function5), R.drawable.frg_home_tabcareful,false);
        // Keeps all six entries, hidden ones included, because the AdConfigBean handler below
        // flips flags on this full list and filters it again.
        List<IndexBean> indexBeanList = new ArrayList<>();
        indexBeanList.add(function0);
        indexBeanList.add(function1);
        indexBeanList.add(function2);
        indexBeanList.add(function3);
        indexBeanList.add(function4);
        indexBeanList.add(function5);
        // 过滤掉不显示的功能项
        List<IndexBean> list = filterShownFunctions(indexBeanList);

        functionAdapter = new BaseRecyclerAdapter<IndexBean>(R.layout.index_item, list) {
            @Override
            public void convert(BindingViewHolder helper, IndexBean item, int position) {
                // The click carries the item's name, which onFunctionClicked compares against the
                // string resources.
                helper.itemView.setOnClickListener((view) -> onFunctionClicked(item.getName()));
                helper.setImageResource(R.id.iv_indexItem, item.getIcon());
            }
        };
        mRecyclerView.setAdapter(functionAdapter);
        // Nested scrolling is off so the grid moves with its scrolling parent instead of on its
        // own.
        mRecyclerView.setNestedScrollingEnabled(false);
        //接收广告配置信息，按配置显示使用帮助入口
        addDisposable(RxBus.getInstance().observeWithSticky(AdConfigBean.class).observeOn(AndroidSchedulers.mainThread()).subscribe((resultBean) -> {
            if (resultBean != null) {
                AdConfigBean.AllFunction allFunction = resultBean.getAllFunction();
                // Only a showFlag of exactly "1" acts, and it only turns the use-help entry on;
                // any other value, a null config or a null allFunction leaves the grid as it is.
                if (allFunction != null && "1".equals(allFunction.getShowFlag())) {
                    setFunctionVisibility(true, indexBeanList, getString(R.string.home_function3));
                }
            }
        }));
    }

    /**
     * 过滤掉不显示的功能项
     */
    @NotNull
    private List<IndexBean> filterShownFunctions(List<IndexBean> indexBeanList) {
        // Builds a new list in the original order and leaves the input untouched; if no entry is
        // shown, the result is empty.
        List<IndexBean> list = new ArrayList<>();
        for (IndexBean indexBean : indexBeanList) {
            if (indexBean.isShow()) {
                list.add(indexBean);
            }
        }
        return list;
    }

    private void initNewsList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        newsRecycler.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        newsRecycler.setNestedScrollingEnabled(false);
        newsAdapter = new TrueNewsRlAdapter(activity);
        newsAdapter.setHasStableIds(true);
        newsAdapter.setNewsList(newsList);
        newsRecycler.setAdapter(newsAdapter);
        newsAdapter.setItemClickListener(new TrueNewsRlHolder.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                // position indexes newsList directly, so it relies on the adapter showing that
                // list in the same order. The target screen gets the content id and a fixed title.
                bundle.putString("contentid", newsList.get(position).getContentid());
                bundle.putString("title", "新闻");
                activity.transAty(ActivityNewsAndAdvertiseWeb.class, bundle);
            }
        });
    }

    private void initRefreshLayout() {
        SmartRefreshLayout refreshLayout = rootView.findViewById(R.id.mRefreshLayout);
        MyClassicsHeader header = new MyClassicsHeader(context);
        refreshLayout.setRefreshHeader(header);
        // The header is 50 high, a drag moves it 0.85 of the finger's travel, and it can be pulled
        // to 5 times the header height.
        refreshLayout.setHeaderHeight(50.0f);
        refreshLayout.setDragRate(0.85f);
        refreshLayout.setHeaderMaxDragRate(5f);
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            // finishRefresh(200) closes the header after 200 ms, whatever state the requests are
            // in; their results arrive later through the callbacks.
            loadData();
            refreshLayout.finishRefresh(200);
        });
        refreshLayout.setReboundDuration(250);
    }

    private void applyStatusBarPadding(){
        // 获取状态栏高度资源 ID
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // A missing resource leaves the id at 0, so the top padding stays 0 pixels; the bottom
        // padding is a fixed 30 pixels either way.
        int statusBarHeight = 0;
        if (resourceId > 0) {
            // 获取状态栏高度的具体数值（像素）
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        // 设置 contentLayout 的顶部内边距，使其内容向下偏移状态栏高度，避免被状态栏遮挡
        contentLayout.setPadding(0,statusBarHeight,0,30);
    }

    private void initTopBanner() {
        topBanner.q(new XBanner.d_2() {
            // 该方法中会传入广告列表中当前正在处理的那一项对应的view，【再定义该item视图中的各控件如何显示】
            @Override
            public void a(XBanner banner, Object model, View view, int position) {
                // Each banner page view holds an iv_top image. model is cast to QueryNewsListItem,
                // matching the item list that onTopNewsLoaded passes to the banner.
                CustomRoundAngleImageView imageView = view.findViewById(R.id.iv_top);
                String imgUrl = ((QueryNewsListItem) model).getContentImage();
                if(TextUtils.isEmpty(imgUrl)){//链接为空时设置一张默认的广告图
                    imageView.setImageResource(R.drawable.frg_home_topcard);
                }else{
                    // Picasso shows the default card while loading and on failure, and decodes in
                    // RGB_565, two bytes per pixel with no alpha, to use less memory.
                    Picasso.with(getActivity()).load(imgUrl)
                            .placeholder(R.drawable.frg_home_topcard)
                            .error(R.drawable.frg_home_topcard)
                            .config(Bitmap.Config.RGB_565).into(imageView);
                }
            }
        });

    }

    private void initUi() {
        View.OnClickListener listener = view -> ToastUtils.showResToast(R.string.app_function_notopen);
        applyStatusBarPadding();
        initTopBanner();
        initNewsList();
        initRefreshLayout();
    }

    /**
     * 网络请求获取新闻内容列表
     */
    public void loadHomeNews() {
        // Sends the home page name and the stored phone number when logged in, or an empty phone
        // when not. The space id "2" is all that separates this request from loadTopNews, which
        // sends "1".
        new NewsListLoader(activity, this).loadNews("homePage",
                activity.sharePreferenceLogin.getLoginStatus() ? activity.sharePreferenceLogin.getLoginPhone() : "",
                "2");
    }

    /**
     * 加载广告
     */
    public void loadTopNews() {
        // Same request as loadHomeNews except for space id "1"; its result fills the banner rather
        // than the news list.
        new TopNewsLoader(activity, this).loadTopNews("homePage",
                activity.sharePreferenceLogin.getLoginStatus() ? activity.sharePreferenceLogin.getLoginPhone() : "",
                "1");
    }

    /**
     * 设置首页功能按钮是否隐藏
     *
     * @param visible 是否显示
     * @param list    功能列表
     * @param names   功能名称
     **/
    public void setFunctionVisibility(boolean visible, List<IndexBean> list, String... names) {
        // A null names array returns before anything changes; an empty one changes no flags but
        // still filters again and resets the grid data.
        if (names == null) {
            return;
        }
        // Every item whose name equals any given name gets the flag, so entries sharing a name are
        // switched together.
        for (IndexBean item : list) {
            for (String name : names) {
                if (TextUtils.equals(name, item.getName())) {
                    item.setShow(visible);
                }
            }
        }

        // Filtering walks the full list in order, so an entry switched back on returns to its
        // original slot in the grid.
        List<IndexBean> menuList = filterShownFunctions(list);

        functionAdapter.setNewData(menuList);
    }

    @Override
    public void onTopNewsLoaded(QueryNewsListAckBody rspData) {
        ArrayList<QueryNewsListItem> list = rspData.getContentList();
        // 置顶广告无数据时只显示默认广告图
        if (list == null || list.size() == 0) {
            topCardImage.setVisibility(View.VISIBLE);
            topBanner.setVisibility(View.GONE);
            return;
        }
        // 置顶广告有数据时，显示广告图
        topCardImage.setVisibility(View.GONE);
        topBanner.setVisibility(View.VISIBLE);
        // The list passed here holds the QueryNewsListItem models that the initTopBanner callback
        // casts for each page.
        topBanner.u(R.layout.item_home_vptop, list);

    }

    @Override
    public void onTopNewsError(String error) {
    }

    @Override
    public void onNewsLoaded(QueryNewsListAckBody rspData) {
        ArrayList<QueryNewsListItem> list = rspData.getContentList();
        // Cleared before the null check, so a response with a null content list empties the
        // displayed news.
        newsList.clear();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                TrueNewsBean newData = new TrueNewsBean();
                // Each item's id, name, description and image map to contentid, title, info and
                // img. A response of three items leaves newsList with three entries in the same
                // order.
                newData.setContentid(list.get(i).getContentId());
                newData.setTitle(list.get(i).getContentName());
                newData.setInfo(list.get(i).getContentDesc());
                newData.setImg(list.get(i).getContentImage());
                newsList.add(newData);
            }
        }
        newsAdapter.setNewsList(newsList);
        // Rebinds every row, since the whole list is replaced rather than edited item by item.
        newsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onNewsError(String error) {

    }


}
