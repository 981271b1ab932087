/*
 * Plays one bundled sound through a shared SoundPool: callers get the instance, call loadSound
 * before play, and call release when done.
 */
package org.welleno;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;

public class SoundPlayer {

	public static SoundPlayer instance;
    public Context context;
    public SoundPool soundPool = null;
	public int soundId = -1;
	public SoundPlayer(Context context) {
		this.context = context;
	}

	/**
	 * Keeps the application context rather than the caller's, and the first context passed creates
	 * the single instance.
	 */
	public static SoundPlayer getInstance(Context context) {
		if (instance == null) {
			instance = new SoundPlayer(context.getApplicationContext());
		}
		return instance;
	}

	public void release(){
		if (soundPool != null) {
			soundPool.release();
		}
	}

	public void loadSound(){
		AudioAttributes attrs =
				new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
						.setFlags(AudioAttributes.FLAG_AUDIBILITY_ENFORCED).setLegacyStreamType(AudioManager.STREAM_ALARM).setUsage(AudioAttributes.USAGE_MEDIA).build();
		soundPool = new SoundPool.Builder().setMaxStreams(1)
				.setAudioAttributes(attrs).build();

		// SoundPool loads asynchronously, so a play call right after this may be silent until
		// loading completes.
		soundId = soundPool.load(context,R.raw.one_h5_cash_collect, 1);
	}

	public  void play(){
		// Without loadSound, soundId stays -1 and nothing plays; playback is at full volume on
		// both channels, with no loop, at normal rate.
		if(soundPool!=null&&soundId!=-1){
			soundPool.play(soundId, 1,1, 0, 0, 1);
		}
	}

}
