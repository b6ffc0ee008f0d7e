/*
 * Records from the microphone in segments. While a segment runs, mRecorder holds its MediaRecorder
 * writing to voicesales/recoder_part.amr. stopRecord releases it and appendPart adds the segment's
 * frames to voicesales/recoder.amr. mHasRecord stays true from the first successful start until
 * saveFile or deletefile, and while it is true startRecord keeps the temp file so new segments
 * extend it. Calls run startRecord, then stopRecord, repeated as often as needed, then saveFile or
 * deletefile; both of those stop any running segment first.
 */
package com.teldeto.enterprisep.module.luyin;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Environment;

import com.teldeto.enterprisep.common.utils.L;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * 录音：用 MediaRecorder 录 AMR 到 外部存储/voicesales/。
 * stopRecord 暂停：录好的一段接到临时文件 recoder.amr 后面（AMR 只在文件开头有一个文件头，
 * 每段的帧依次接上），再 startRecord 时接着录；saveFile(name) 把录好的内容存为 name.amr。
 * 每个实例第一次 startRecord（或保存、删除之后）从空的录音开始。
 */
public class AudioRecorder {
    /**
     * The six-byte "#!AMR\n" magic that starts an AMR-NB file; it is written once at the start of
     * the temp file and cut from each segment.
     */
    private static final byte[] AMR_HEADER = "#!AMR\n".getBytes(StandardCharsets.US_ASCII);
    private static final String TEMP = "recoder";
    private static final String PART = "recoder_part";
    /**
     * volatile, so a thread polling getRecorder for the volume sees the latest value set by start
     * or stop.
     */
    private volatile MediaRecorder mRecorder;
    /**
     * 手上是否有一段还没保存或删除的录音。
     */
    private boolean mHasRecord = false;

    public AudioRecorder(Context context) {
    }

    /**
     * 正在录音时的 MediaRecorder（用于取音量），没在录时为 null。
     */
    public MediaRecorder getRecorder() {
        return mRecorder;
    }

    public void startRecord() {
        // A second start while a segment is running is ignored, so there is never more than one
        // MediaRecorder.
        if (mRecorder != null) {
            return;
        }
        File dir = new File(Environment.getExternalStorageDirectory() + "/voicesales/");
        dir.mkdirs();
        // On a fresh recording, a temp file left behind earlier is deleted so the new segments are
        // not appended after old audio.
        if (!mHasRecord) {
            file(TEMP).delete();
        }
        MediaRecorder recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(file(PART).getPath());
            recorder.prepare();
            recorder.start();
            // Set only after start succeeds, so after a failure mRecorder stays null and a later
            // stopRecord returns at once.
            mRecorder = recorder;
            mHasRecord = true;
        } catch (IOException | RuntimeException e) {
            L.e("录音失败：" + e);
            recorder.release();
        }
    }

    public void stopRecord() {
        MediaRecorder recorder = mRecorder;
        if (recorder == null) {
            return;
        }
        // Cleared before stopping, so getRecorder already returns null while the stop is in
        // progress.
        mRecorder = null;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // 刚开始就停止时这一段没有数据
            L.e("停止录音：" + e);
        }
        recorder.release();
        // Runs even when stop threw; in that case the part file may be missing or hold only a
        // header.
        appendPart();
    }

    /**
     * 把这一段的帧接到临时文件后面。
     */
    private void appendPart() {
        File temp = file(TEMP);
        File part = file(PART);
        try (FileOutputStream out = new FileOutputStream(temp, true)) {
            // The length is read after the file is opened for append, so a temp file that did not
            // exist yet reads 0 and gets the header.
            if (temp.length() == 0) {
                out.write(AMR_HEADER);
            }
            if (part.exists()) {
                byte[] bytes = Files.readAllBytes(part.toPath());
                // skip is 6 when the segment starts with the header, otherwise 0. For example, a
                // 506-byte part starting with "#!AMR\n" adds 500 bytes of frames from offset 6.
                int skip = bytes.length >= AMR_HEADER.length
                        && Arrays.equals(Arrays.copyOf(bytes, AMR_HEADER.length), AMR_HEADER) ? AMR_HEADER.length : 0;
                out.write(bytes, skip, bytes.length - skip);
            }
        } catch (IOException e) {
            L.e("保存录音失败：" + e);
        }
        // Deleted even after a write error, so the next segment always starts in a new part file.
        part.delete();
    }

    /**
     * 停止录音，把录好的内容存为 voicesales/name.amr。
     */
    public void saveFile(String name) {
        stopRecord();
        File target = file(name);
        // An existing file with the target name is removed first, because File.renameTo may fail
        // when the target already exists.
        target.delete();
        if (!file(TEMP).renameTo(target)) {
            L.e("保存录音失败：" + target);
        }
        // Cleared even when the rename fails, so the next startRecord deletes the leftover temp
        // file.
        mHasRecord = false;
    }

    /**
     * 删除 voicesales/name(.amr)，还没保存的录音也一并丢弃。
     */
    public void deletefile(String name) {
        stopRecord();
        file(name).delete();
        file(TEMP).delete();
        mHasRecord = false;
    }

    private static File file(String name) {
        // Appends ".amr" unless the name already ends with it, so "a" and "a.amr" both map to
        // voicesales/a.amr.
        return new File(Environment.getExternalStorageDirectory() + "/voicesales/",
                name.endsWith(".amr") ? name : name + ".amr");
    }
}
