/*
 * Opens InfoActivity for a tapped row, passing that row's TextBean content, name and start and end
 * time, plus a fixed title, as intent extras.
 */
package com.draroren.ccflowing.ui.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class ActiveItemClickListener implements AdapterView.OnItemClickListener {
    
    
    final ActiveActivity activity;
    
    
    ActiveItemClickListener(ActiveActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View convertView,
            int position, long id) {
        Intent intent = new Intent(activity, InfoActivity.class);
        // The row id cast to int, not the position, indexes activity.activities, so the adapter's
        // ids must equal indices into that list.
        intent.putExtra("content", (activity.activities.get((int) id))
                .getContent());
        intent.putExtra("title", "活动详情");
        intent.putExtra("infoTitle", (activity.activities.get((int) id))
                .getName());
        // The time extra joins start and end with a double dash, so "9:00" and "18:00" become
        // "9:00——18:00".
        intent.putExtra("time", (activity.activities.get((int) id))
                .getStartTime()
                + "——" + (activity.activities.get((int) id)).getEndTime());
        activity.startActivity(intent);
        
    }
}
