/*
 * Keeps audio state in static fields: a MediaPlayer for background music governed by playMusic,
 * and a SoundPool for effects. playInMap maps resource ids to SoundPool ids, loading each resource
 * the first time it is asked for and reusing the cached id afterwards.
 */
package hgm;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.Map;

/** Manager is responsible for music and sound effects of the game
 * 
 *
 */
public class MusicManager {
	private static MediaPlayer music;
	private static boolean playMusic=true;
	public static Map<Integer, Integer> soundsMap=new HashMap<Integer, Integer>();
	
	public static int mBite;
	public static int mBreath;
	public static int mClaw;
	public static int mDoomCurse;
	public static int mDrink;
	public static int mFire;
	public static int mFlaskBreak;
	public static int mGrowl;
	public static int mGrowl2;
	public static int mHexCurse;
	public static int mHexCurseImp;
	public static int mholy;
	public static int mholy2;
	public static int mhypnos;
	public static int mkick;
	public static int mknife;
	public static int mlaugh1;
	public static int mmagic;
	public static int mmonkeytaunt;
	public static int mpunch;
	public static int mregen;
	public static int mshieldbash;
	public static int mskeldefense;
	public static int msmoke;
	public static int mspit;
	public static int msqueaklittle;
	public static int msqueak;
	public static int mstab;
	public static int mstealmana;
	public static int msword;
	public static int mthunder;
	public static int mundeadhowl;
	public static int mwarlockshield;
	public static int mwave;
	public static int mwhip;
	public static int mwolfhowl;
	
	
	/**
	 * Up to four effects can sound at once, routed to the music stream.
	 */
	static SoundPool pool=new SoundPool(4, AudioManager.STREAM_MUSIC,0);
	public static void init(Context baseContext) {
	}

	public static void start() {		
		music.setVolume(0.5f, 0.5f);
		if(isPlayMusic()){
			music.start();
		}
	}

	public static void pause() {
		music.pause();		
	}
	
	/**
	 * The flag affects an existing player at once and also governs later start() calls.
	 */
	public static void setPlayMusic(boolean playMusic) {
		MusicManager.playMusic = playMusic;
		if(!playMusic){
			if(music!=null){
				music.pause();
			}
		}
		if(playMusic){
			if(music!=null){
				music.start();
			}
		}
		
	}
	public static boolean isPlayMusic() {
		return playMusic;
	}
	
	/**
	 * 
	 * @param sound to play at the moment
	 */
	public static void play(int sound){
		// Expects a SoundPool id returned by load, not a resource id; it plays at full volume,
		// priority 1, without looping, at normal rate.
		pool.play(sound,1f,1f,1,0,1f);
	}
	
	/** Loads the sound resource on first use, caches its pool id and plays it */
	public static void playInMap(int sound){
		Integer soundPoolId = soundsMap.get(sound);
		if(soundPoolId ==null){
			// SoundPool.load returns at once while decoding continues, so a play right after it
			// may find the sample not ready yet.
			soundPoolId= pool.load(HGMApplication.getI().getBaseContext(), sound, 1);
			try {
				// Waits 300 ms on the calling thread before the first play of a newly loaded
				// sound.
				Thread.sleep(300);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// Cached so later calls for the same resource skip loading and the wait.
			soundsMap.put(sound, soundPoolId);
		}
		pool.play(soundPoolId, 1f, 1f, 1, 0, 1f);			
	}
	
	private static MediaPlayer randomSound(MediaPlayer[] music) {
		return music[Utils.randint(0, music.length)];
	}
	
	private static void randomPlay(int[] music) {
		if(!playMusic)
			return;
		// Skipped while music is off; it plays a random entry of the array as a SoundPool id, at
		// priority 0.
		pool.play(music[Utils.randint(0, music.length)], 1, 1,0,0, 1);		
	}

}
