/*
 * Opens InfoActivity for a tapped notice, passing that notice's content, title and add time, plus
 * a fixed page title, as intent extras.
 */
package com.draroren.ccflowing.ui.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.draroren.ccflowing.bean.InfoBean;

final class NoticeItemClickListener implements AdapterView.OnItemClickListener {

	final NoticeActivity activity;

	NoticeItemClickListener(NoticeActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		Intent intent = new Intent(activity, InfoActivity.class);
		// Notices are indexed by row id, not position, so adapter ids must equal list indexes.
		intent.putExtra("content", ((InfoBean) activity.notices.get((int) id)).getContent());
		// The "title" extra is a fixed heading; the notice's own title travels as "infoTitle".
		intent.putExtra("title", "公告详情");
		intent.putExtra("infoTitle", ((InfoBean) activity.notices.get((int) id)).getTitle());
		intent.putExtra("time", ((InfoBean) activity.notices.get((int) id)).getAddTime());
		activity.startActivity(intent);
	}

}
