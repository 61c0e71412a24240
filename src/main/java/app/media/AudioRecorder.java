/*
 * Records microphone audio to a file in internal cache storage through one shared instance. The
 * storage comes from the service registry's file provider. startRecording first tears down any
 * running recorder and then builds a new one. stopRecording releases it and clears the field, so
 * calling it twice does nothing more.
 */
package app.media;

import android.media.MediaRecorder;

import app.cache.disk.InternalCacheManager;
import app.cache.disk.ServiceRegistry;

import java.io.File;
import java.io.IOException;

public class AudioRecorder {

    public static AudioRecorder instance;
    public static String SOUNDS_DIR = "sounds";
    public MediaRecorder recorder = null;

    public InternalCacheManager fileStorage;

    public AudioRecorder() {

        // Use the internal file storage
        fileStorage = (InternalCacheManager) ServiceRegistry.resolve(ServiceRegistry.TYPE_FILE);
    }

    public static AudioRecorder getInstance() {
        if(instance == null) {
            instance = new AudioRecorder();
        }

        return instance;
    }

    /**
     * MediaRecorder requires the source, then the output format, then the encoder, in that order,
     * before an output file and prepare.
     */
    private void configure() {
        // Releases any earlier recorder so that two recorders never hold the microphone together.
        stopRecording();
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
    }

    public void startRecording(String fileName) {

        configure();

        // Get the file
        File file = fileStorage.getFile(fileName);
        // If creating the file fails, the error is only printed and recording is still attempted
        // on that path.
        if(!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        recorder.setOutputFile(file.getAbsolutePath());
        try {
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            // Releasing here and setting the field to null makes a later stopRecording skip this
            // failed recorder.
            recorder.release();
            recorder = null;
        }
    }

    public void stopRecording() {
        if(recorder != null) {
            try {
                // stop throws when nothing was captured or start never succeeded; the finally
                // block still releases the recorder.
                recorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                recorder.release();
                recorder = null;
            }
        }
    }
}
