package com.bramevia.tea.utils;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

/**
 * Records voice messages from the microphone into AMR files (AMR narrow band, the format that the
 * chat's voice files use) in the app's voice folder on the SD card.
 */
public class VoiceRecorder {

    private static VoiceRecorder instance;

    private MediaRecorder recorder;
    private String filePath;

    public static VoiceRecorder getInstance() {
        if (instance == null) {
            instance = new VoiceRecorder();
        }
        return instance;
    }

    /**
     * Starts a new recording into <SD card>/ymj/voice/<current milliseconds>.amr. Without an SD
     * card, or when the microphone cannot be opened, nothing is recorded.
     */
    public void startRecordAndFile() {
        String sdPath = FileUtils.getSDPath();
        if (sdPath == null) {
            return;
        }
        String voiceDir = sdPath + "/ymj/voice";
        FileUtils.createDir(voiceDir);
        filePath = voiceDir + "/" + System.currentTimeMillis() + ".amr";

        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(filePath);
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            releaseRecorder();
        }
    }

    /**
     * Ends the recording and returns the file's path. Returns null when nothing was being
     * recorded, or when the recording holds no sound (e.g. released at once), in which case the
     * file is deleted.
     */
    public String stopRecordAndFile() {
        if (recorder == null) {
            return null;
        }
        String path = filePath;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            e.printStackTrace();
            new File(path).delete();
            path = null;
        }
        releaseRecorder();
        return path;
    }

    private void releaseRecorder() {
        recorder.release();
        recorder = null;
        filePath = null;
    }
}
