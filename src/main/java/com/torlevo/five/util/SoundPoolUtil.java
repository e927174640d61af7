/*
 * Lazily created singleton that owns one SoundPool and a map from app-level sound keys such as
 * FACE_SCAN to the sound IDs SoundPool returns. initSounds must run before playSound, because both
 * the pool and the map are created there.
 */
package com.torlevo.five.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.torlevo.five.R;

import java.util.HashMap;

public class SoundPoolUtil {

    private static SoundPoolUtil instance;
    private SoundPool soundPool;

    public static final int FACE_SCAN = 1;
    private HashMap<Integer, Integer> soundPoolMap;

    private SoundPoolUtil() {

    }

    /**
     * synchronized so that two threads racing on first use cannot create two instances.
     */
    public static synchronized SoundPoolUtil getInstance() {
        if (instance == null) {
            instance = new SoundPoolUtil();
        }

        return instance;
    }

    public void initSounds(Context context) {
        // Up to four streams can play at once; calling initSounds again replaces the pool and the
        // map.
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
        soundPoolMap = new HashMap<Integer, Integer>();

        //扫脸成功的声音
        soundPoolMap.put(FACE_SCAN, soundPool.load(context, R.raw.facesuncess, 1));

    }

    public void playSound(Context context, int sound) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Reads the current music-stream volume and passes that number as both the left and right
        // volume.
        float audioMaxVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);

        // sound must be a key put in initSounds; otherwise get returns null and unboxing it
        // throws. The stream ID returned by play is discarded.
        soundPool.play(soundPoolMap.get(sound), audioMaxVolume, audioMaxVolume, 1, 0, 1f);
    }

    public void pauseSound(int streamId) {
        soundPool.pause(streamId);
    }

}
