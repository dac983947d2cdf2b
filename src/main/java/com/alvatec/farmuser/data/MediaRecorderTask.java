/*
 * Records microphone audio to a file as mono AAC in an MPEG-4 container, wrapping an Android
 * MediaRecorder with pause, resume, elapsed-time tracking and an optional length limit. A file,
 * and optionally maxTime and listeners, must be set before start(). stop() or clear() end the
 * recording and release the recorder, and only clear() does so without calling onFinish. While
 * recording, a self-reposting task sent through MainThreadUtils reports elapsed time and amplitude
 * each second, and a second delayed task calls stop() once maxTime is used up. startTime marks
 * where the current segment began, and allTime sums the finished segments.
 */
package com.alvatec.farmuser.data;

import android.media.MediaRecorder;

import androidx.annotation.RequiresApi;

import com.alvatec.farmuser.toolkit.MainThreadUtils;

import java.io.File;
import java.io.IOException;

import kotlin.random.Random;

public final class MediaRecorderTask {
    /**
     * Milliseconds recorded in finished segments. start() resets it to 0, and pause(), stop() and
     * clear() add to it.
     */
    private long allTime;
    private File file;

    private OnVolumeChangeListener listener;
    /**
     * Defaults to -1, and only a positive value arms the auto-stop, so 0 or any negative value
     * disables it.
     */
    private long maxTime = -1;
    /**
     * Created lazily in start() and set to null after every release, so null means no recorder is
     * held.
     */
    private MediaRecorder recorder;

    // Fires once the maximum recording time is reached and stops the recording.
    private final Runnable runnable = new Runnable() {
        @Override
        public final void run() {
            // Firing while paused does nothing, because this check fails until resume() sets
            // isRecording again.
            if (MediaRecorderTask.this.isRecording()) {
                OnStatusListener statusListener = MediaRecorderTask.this.getStatusListener();
                if (statusListener != null) {
                    // Measured from startTime, so after a resume this covers only the current
                    // segment, not allTime.
                    statusListener.onRecording(System.currentTimeMillis() - MediaRecorderTask.this.startTime);
                }
                MediaRecorderTask.this.stop();
            }
        }
    };
    private boolean isRecording;
    private long startTime;

    // Reports elapsed time and volume every second while recording.
    private final Runnable updateRunnable = new Runnable() {
        @Override
        public final void run() {
            // When paused or stopped, this check fails and the task does not repost itself, which
            // ends the one-second chain until resume() starts a new one.
            if (MediaRecorderTask.this.isRecording()) {
                OnStatusListener statusListener = MediaRecorderTask.this.getStatusListener();
                if (statusListener != null) {
                    statusListener.onRecording(System.currentTimeMillis() - MediaRecorderTask.this.startTime);
                }
                OnVolumeChangeListener listener = MediaRecorderTask.this.getListener();
                if (listener != null) {
                    int i;
                    try {
                        MediaRecorder recorder = MediaRecorderTask.this.recorder;
                        // If no recorder is held or getMaxAmplitude throws,
                        // Random.Default.nextInt() supplies the value instead, and that value can
                        // be any int, negatives included.
                        i = recorder != null ? recorder.getMaxAmplitude() : Random.Default.nextInt();
                    } catch (Exception e) {
                        i = Random.Default.nextInt();
                    }
                    listener.onChanged(i);
                }
                MediaRecorderTask.this.next();
            }
        }
    };
    private OnStatusListener statusListener;

    /**
     * Posts the shared updateRunnable instance so that the same object can later be passed to
     * cancelCallback.
     */
    private void next() {
        MainThreadUtils.postDelayed(1000L, updateRunnable);
    }

    /**
     * This is scheduled on start() and rescheduled on resume(). pause() does not cancel it.
     */
    private void updateAutoStop() {
        long maxTime = this.maxTime;
        if (maxTime > 0) {
            MainThreadUtils.postDelayed(maxTime, runnable);
        }
    }

    private void updateVolume() {
        next();
    }

    /**
     * Performs the same teardown as stop() but never calls onFinish, so a recording can be ended
     * silently. On failure, the output file is also deleted.
     */
    public void clear() {
        MainThreadUtils.cancelCallback(runnable);
        MainThreadUtils.cancelCallback(updateRunnable);
        try {
            allTime += System.currentTimeMillis() - startTime;
            MediaRecorder mediaRecorder = recorder;
            if (mediaRecorder != null) {
                // MediaRecorder.stop() throws a RuntimeException when no valid data was captured,
                // for example right after start(). The catch below then resets and releases the
                // recorder and deletes the file.
                mediaRecorder.stop();
            }
            isRecording = false;
            MediaRecorder mediaRecorder2 = recorder;
            if (mediaRecorder2 != null) {
                mediaRecorder2.release();
            }
            recorder = null;
        } catch (Exception e) {
            MediaRecorder mediaRecorder3 = recorder;
            if (mediaRecorder3 != null) {
                mediaRecorder3.reset();
            }
            MediaRecorder mediaRecorder4 = recorder;
            if (mediaRecorder4 != null) {
                mediaRecorder4.release();
            }
            recorder = null;
            isRecording = false;
            File file = this.file;
            if (file != null && file.exists()) {
                File file2 = this.file;
                if (file2 != null) {
                    file2.delete();
                }
            }
        }
    }

    public long getAllTime() {
        return allTime;
    }

    public File getFile() {
        return file;
    }

    public OnVolumeChangeListener getListener() {
        return listener;
    }

    public long getMaxTime() {
        return maxTime;
    }

    public OnStatusListener getStatusListener() {
        return statusListener;
    }

    public boolean isRecording() {
        return isRecording;
    }

    /**
     * MediaRecorder.pause() exists only from API 24, hence the annotation. The current segment's
     * elapsed time is added to allTime before pausing.
     */
    @RequiresApi(24)
    public void pause() {
        allTime += System.currentTimeMillis() - startTime;
        MediaRecorder mediaRecorder = recorder;
        if (mediaRecorder != null) {
            mediaRecorder.pause();
        }
        isRecording = false;
        startTime = System.currentTimeMillis();
    }

    @RequiresApi(24)
    public void resume() {
        MediaRecorder mediaRecorder = recorder;
        if (mediaRecorder != null) {
            mediaRecorder.resume();
        }
        isRecording = true;
        startTime = System.currentTimeMillis();
        // Cancelling before posting again keeps only one update chain alive even if an old tick is
        // still queued.
        MainThreadUtils.cancelCallback(updateRunnable);
        next();
        // The auto-stop is posted again with the remaining budget. For example, with maxTime 60000
        // and allTime 20000 it fires after 40000 ms; Math.max keeps the delay at 0 once allTime
        // reaches maxTime.
        MainThreadUtils.cancelCallback(runnable);
        if (maxTime > 0) {
            MainThreadUtils.postDelayed(Math.max(0L, maxTime - allTime), runnable);
        }
    }

    public void setAllTime(long allTime) {
        this.allTime = allTime;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setListener(OnVolumeChangeListener onVolumeChangeListener) {
        listener = onVolumeChangeListener;
    }

    public void setMaxTime(long maxTime) {
        this.maxTime = maxTime;
    }

    public void setRecording(boolean isRecording) {
        this.isRecording = isRecording;
    }

    public void setStatusListener(OnStatusListener onStatusListener) {
        statusListener = onStatusListener;
    }

    /**
     * Does nothing and reports nothing when no file is set. Otherwise it reuses the held recorder
     * or creates one, and clears allTime before configuring it.
     */
    public void start() {
        File file = this.file;
        if (file != null) {
            MediaRecorder mediaRecorder = recorder;
            if (mediaRecorder == null) {
                mediaRecorder = new MediaRecorder();
                recorder = mediaRecorder;
            }
            allTime = 0L;
            // MediaRecorder needs the audio source before the output format, the encoder after the
            // format, and the output file before prepare(). Reordering these calls raises
            // IllegalStateException.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioSamplingRate(44100);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setAudioChannels(1);
            mediaRecorder.setAudioEncodingBitRate(192000);
            mediaRecorder.setOutputFile(file.getAbsolutePath());
            try {
                // If prepare fails with IOException, the recorder is reset, released and dropped,
                // onFinish(false, e) is sent, and isRecording stays false.
                mediaRecorder.prepare();
            } catch (IOException e) {
                e.printStackTrace();
                mediaRecorder.reset();
                mediaRecorder.release();
                recorder = null;
                if (statusListener != null) {
                    statusListener.onFinish(false, e);
                }
                return;
            }
            // startTime is taken just before the recorder starts, so reports count from 0.
            // onRecording(0) gives an immediate first report, and the next one comes one second
            // later via updateVolume.
            startTime = System.currentTimeMillis();
            mediaRecorder.start();
            isRecording = true;
            OnStatusListener onStatusListener = statusListener;
            if (onStatusListener != null) {
                onStatusListener.onRecording(0);
            }
            updateVolume();
            updateAutoStop();
        }
    }

    /**
     * Cancels both posted tasks first so neither runs after the recorder is released. On success
     * it reports onFinish(true, null); if the recorder's stop throws, it deletes the partial file
     * and reports onFinish(false, e).
     */
    public void stop() {
        MainThreadUtils.cancelCallback(runnable);
        MainThreadUtils.cancelCallback(updateRunnable);
        try {
            allTime += System.currentTimeMillis() - startTime;
            MediaRecorder mediaRecorder = recorder;
            if (mediaRecorder != null) {
                mediaRecorder.stop();
            }
            isRecording = false;
            MediaRecorder mediaRecorder2 = recorder;
            if (mediaRecorder2 != null) {
                mediaRecorder2.release();
            }
            recorder = null;
            OnStatusListener onStatusListener = statusListener;
            if (onStatusListener != null) {
                onStatusListener.onFinish(true, null);
            }
        } catch (Exception e) {
            MediaRecorder mediaRecorder3 = recorder;
            if (mediaRecorder3 != null) {
                mediaRecorder3.reset();
            }
            MediaRecorder mediaRecorder4 = recorder;
            if (mediaRecorder4 != null) {
                mediaRecorder4.release();
            }
            recorder = null;
            isRecording = false;
            File file = this.file;
            if (file != null && file.exists()) {
                File file2 = this.file;
                if (file2 != null) {
                    file2.delete();
                }
            }
            OnStatusListener onStatusListener = statusListener;
            if (onStatusListener != null) {
                onStatusListener.onFinish(false, e);
            }
        }
    }

    /**
     * onRecording receives milliseconds since the current segment began. onFinish receives true
     * with a null error, or false with the exception raised by prepare or stop.
     */
    public interface OnStatusListener {
        void onFinish(boolean success, Exception error);

        void onRecording(long duration);
    }

    /**
     * Called about once per second while recording, with the recorder's maximum amplitude since
     * the previous call or the random fallback value.
     */
    public interface OnVolumeChangeListener {
        void onChanged(int volume);
    }
}
