/*
 * Keeps two views in step with a text field: while the text is empty the submit button gets the
 * not-input background and the delete icon is hidden, and once it has any character the button
 * gets the theme background and the icon shows. Only onTextChanged acts.
 */
package com.prinolix.qrcode.hubei_suizhou.view.listener;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.prinolix.qrcode.hubei_suizhou.R;
import com.prinolix.qrcode.hubei_suizhou.bigtools.DrawableLoader;

public class LoginPhoneEditextChangeListner implements TextWatcher {
	Button btn_submit;
	Context context;
	ImageView iv_delete_phone;
	
	
	public LoginPhoneEditextChangeListner(Context context, Button btn_submit, ImageView iv_delete_phone) {
		this.btn_submit = btn_submit;
		this.context = context;
		this.iv_delete_phone = iv_delete_phone;
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Any character counts, spaces included, because only the length of the whole text is
		// tested.
		if (s.toString().length() == 0) {
			btn_submit.setBackground(DrawableLoader.getDrawable(context, R.drawable.shape_aty_login_notinputphonebutton));
			iv_delete_phone.setVisibility(View.GONE);
		} else {
			btn_submit.setBackground(DrawableLoader.getDrawable(context, R.drawable.shape_common_appthmebutton));
			iv_delete_phone.setVisibility(View.VISIBLE);
		}
		
	}
	
	@Override
	public void afterTextChanged(Editable s) {
	
	}
}
