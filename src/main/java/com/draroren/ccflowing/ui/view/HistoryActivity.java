/*
 * Shows the user's own history in a list. onCreate attaches an empty HistoryAdapter, sets the
 * title and starts a HistoryLoadTask on the user rank endpoint. The static refreshList puts the
 * records field into the adapter and redraws. The back image gets a HistoryCloseListener.
 */
package com.draroren.ccflowing.ui.view;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.draroren.ccflowing.R;
import com.draroren.ccflowing.ui.adapter.HistoryAdapter;

import java.util.List;

public class HistoryActivity extends BaseActivity {

	List records;
	private ListView listView;
	HistoryAdapter adapter;
	private TextView titleView;
	private ImageView backButton;

	// 用新的记录刷新列表
	static void refreshList(HistoryActivity activity) {
		// Replaces the adapter's contents with activity.records: clear empties the list held
		// before, setItems stores the new one, and an explicit notifyDataSetChanged follows
		// because setItems does not notify.
		if (activity.adapter != null) {
			activity.adapter.clear();
		}
		activity.adapter.setItems(activity.records);
		activity.adapter.notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history);

		listView = (ListView) findViewById(R.id.history_list);
		adapter = new HistoryAdapter(this);
		// Attached empty; rows appear only after refreshList runs with loaded records.
		listView.setAdapter(adapter);

		titleView = (TextView) findViewById(R.id.info_tv_title);
		titleView.setText("历史记录");

		new HistoryLoadTask(this, this, "").execute("https://www.service.example/index.php?s=/Jmobile/Ranklist/userOwnRank");
		backButton = (ImageView) findViewById(R.id.back_image);
		backButton.setOnClickListener(new HistoryCloseListener(this));
	}

}
