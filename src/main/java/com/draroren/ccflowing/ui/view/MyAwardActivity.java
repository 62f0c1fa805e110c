/*
 * Shows the user's awards. onCreate builds the screen with an empty awards list, a
 * ScoreViewAdapter and the award container, sets the title and a back button that uses
 * FinishClickListener, and then starts an AwardLoadTask on the award endpoint. showAwards passes
 * the list to the adapter and adds one view per entry to the container, so onCreate must already
 * have set all three fields.
 */
package com.draroren.ccflowing.ui.view;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draroren.ccflowing.R;
import com.draroren.ccflowing.ui.adapter.ScoreViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyAwardActivity extends BaseActivity {

	/**
	 * Raw list created empty in onCreate; showAwards loops over its size, so it must be non-null
	 * by then.
	 */
	List awards;
	LinearLayout awardContainer;
	ScoreViewAdapter adapter;
	private ImageView backButton;
	private TextView titleView;

	// Adds one view per loaded award to the container
	static void showAwards(MyAwardActivity activity) {
		activity.adapter.setItems(activity.awards);
		for (int i = 0; i < activity.awards.size(); i++) {
			// Passing a null convertView makes the adapter inflate a new view for every index;
			// addView appends each view after any views the container already holds.
			activity.awardContainer.addView(activity.adapter.getView(i, null, null));
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		awards = new ArrayList();
		setContentView(R.layout.act_my_award);
		awardContainer = (LinearLayout)findViewById(R.id.award_container);
		adapter = new ScoreViewAdapter(this);
		
		titleView = (TextView) findViewById(R.id.title_view);
		titleView.setText("我的奖品");
		
		backButton = (ImageView) findViewById(R.id.back_button);
		backButton.setOnClickListener(new FinishClickListener(this));
		

		String url = "https://www.game-server.example/index.php?s=/Jmobile/UserPrise/userPrise"; 	
		new AwardLoadTask(this, this, "请求中...").execute(new String[]{url});
	}

}
