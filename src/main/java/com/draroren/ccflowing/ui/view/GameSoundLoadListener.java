/*
 * SoundPool load callback that only writes a debug entry under the activity's TAG, the same for
 * every sample id and status value it receives.
 */
package com.draroren.ccflowing.ui.view;

import android.media.SoundPool;
import android.util.Log;

/**
 * {@link SoundPool.OnLoadCompleteListener} for game activity.
 * 
 */
final class GameSoundLoadListener implements
        SoundPool.OnLoadCompleteListener {

    final GameActivity activity;
    
    GameSoundLoadListener(GameActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onLoadComplete(SoundPool soundPool, int sampleId,
            int status) {
        Log.d(activity.TAG, "setOnLoadCompleteListener");
    }
}
