/*
 * Lists annual-check card types by display name and, on a tap, opens ActivityCardCheck with the
 * matching type value under the extra key "cardType".
 */
package com.prinolix.qrcode.hubei_suizhou.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.prinolix.qrcode.hubei_suizhou.R;
import com.prinolix.qrcode.hubei_suizhou.parent.NormalTitleActivity;

/**
 * 年审入口：选择卡类型后进入卡片年审
 */
public class ActivityCareful extends NormalTitleActivity {

    @Override
    protected void setActivityLayout() {
        setContentView(R.layout.activity_careful);
        setTitle(getString(R.string.cardcheck_title));
    }

    @Override
    protected void onCreateInitView() {
        // Names and values are paired by list position, so both arrays must keep the same order
        // and length; a shorter values array throws when a later row is tapped.
        String[] types = getResources().getStringArray(R.array.cardcheck_type_values);
        ListView typeList = findViewById(R.id.lv_cardtype);
        typeList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.cardcheck_type_names)));
        typeList.setOnItemClickListener((parent, view, position, id) -> {
            Bundle bundle = new Bundle();
            bundle.putString("cardType", types[position]);
            transAty(ActivityCardCheck.class, bundle);
        });
    }
}
