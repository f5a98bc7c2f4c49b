/*
 * Guide screen with enable and cancel buttons: enable calls PermissionHelper.requestPermission
 * with request code 10 and shows the access_notification layout as an OverlayToast for 5000 ms.
 * Cancel, any other click, or any return through onActivityResult closes it.
 */
package com.peltetia.newproject.cleaner.boost;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.peltetia.newproject.cleaner.R;
import com.peltetia.newproject.cleaner.common.BaseActivity;
import com.news.boost.clean.ass.OverlayToast;
import com.news.boost.clean.ass.PermissionHelper;

public class AccesGuideDialog extends BaseActivity implements View.OnClickListener {

	@Override
	public void finish() {
		// Every exit, cancel included, reports RESULT_OK, so the caller cannot tell the buttons
		// apart by the result code.
		setResult(RESULT_OK);
		super.finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Closes for any request code and result code.
		finish();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch(id){
		case R.id.btn_enable:
			PermissionHelper.requestPermission(this, 10);
			OverlayToast.create(AccesGuideDialog.this, R.layout.access_notification, 5000L).show();
			break;
		case R.id.btn_cancel:
			finish();
			break;
		default:
			finish();
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_acces_guide_dialog);
		findViewById(R.id.btn_enable).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
	}

}
