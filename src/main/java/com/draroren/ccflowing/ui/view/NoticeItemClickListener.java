package com.draroren.ccflowing.ui.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.draroren.ccflowing.bean.InfoBean;

final class NoticeItemClickListener implements AdapterView.OnItemClickListener {

	final NoticeActivity activity;

	NoticeItemClickListener(NoticeActivity noticeactivity) {
		super();
		this.activity = noticeactivity;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i,
			long l) {
		Intent intent = new Intent(activity, InfoActivity.class);
		// Notices are indexed by row id l, not position i, so adapter ids must equal list indexes.
		intent.putExtra("content", ((InfoBean) activity.notices.get((int) l)).getContent());
		// Fixed page heading; the notice's own title travels as "infoTitle".
		intent.putExtra("title", "\u516c\u544a\u8BE6\u60C5");
		intent.putExtra("infoTitle", ((InfoBean) activity.notices.get((int) l)).getTitle());
		intent.putExtra("time", ((InfoBean) activity.notices.get((int) l)).getAddTime());
		activity.startActivity(intent);
	}

}
