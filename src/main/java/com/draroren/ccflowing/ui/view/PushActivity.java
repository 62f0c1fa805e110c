package com.draroren.ccflowing.ui.view;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;

import com.draroren.ccflowing.R;

import org.json.JSONException;
import org.json.JSONObject;

public class PushActivity extends Activity {
	private TextView  messageView;   
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_push);
		messageView = (TextView)findViewById(R.id.message);
		if(getIntent()!=null)
		{
			Bundle bundle = getIntent().getExtras();
			// id stays empty when there is no payload, when it is not valid JSON or when it has no
			// "push_id" key, since each throws JSONException before the assignment.
			String id="";
			try {
				JSONObject payload = new JSONObject(bundle == null ? "" : bundle.getString(JPushInterface.EXTRA_EXTRA, ""));
				id=payload.getString("push_id");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			messageView.setText(id);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Umeng session tracking needs onPause and onResume called in pairs.
		MobclickAgent.onPause(this);
	}
	

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	

}
