/*
 * Lists announcements. onCreate attaches a RankAdapter to the ListView, sets the title, hands back
 * clicks to NoticeBackListener and item clicks to NoticeItemClickListener, and then starts a
 * NoticeLoadTask on the announcement endpoint. The package-private notices and lastError fields
 * are never read or written in this class.
 */
package com.draroren.ccflowing.ui.view;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.draroren.ccflowing.R;
import com.draroren.ccflowing.data.ApiException;
import com.draroren.ccflowing.ui.adapter.RankAdapter;

import java.util.List;

public class NoticeActivity extends BaseActivity {

	List notices;
	ApiException lastError;
	private ListView noticeList;
	RankAdapter adapter;
	private ImageView backButton;
	private TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_notice_list);
		noticeList = (ListView) findViewById(R.id.list_notice);
		adapter = new RankAdapter(this);
		// The adapter is attached before the load task starts.
		noticeList.setAdapter(adapter);
		
		titleView = (TextView) findViewById(R.id.title_view);
		titleView.setText("公告");
		
		backButton = (ImageView) findViewById(R.id.back_button);
		backButton.setOnClickListener(new NoticeBackListener(this));
		noticeList.setOnItemClickListener(new NoticeItemClickListener(this));
		String url = "https://www.game-server.example/index.php?s=/Jmobile/Announcement/announceList"; // 公告接口
		// The endpoint is passed as the only element of the task's argument array.
		new NoticeLoadTask(this, this, "请求中...").execute(new String[]{url});
	}
}
