/*
 * A press-and-hold button that records a voice clip. Pressing starts `AudioRecorder` with a
 * timestamp-named .amr file and shows a hint dialog, and sliding above the view switches the hint
 * to cancel. Lifting either posts the file name as a `MessageText` on `EventBus` or deletes the
 * file. Clips shorter than 800 ms are discarded and presses within 1300 ms of the last start are
 * ignored. A delayed handler message stops a recording that reaches five minutes and asks whether
 * to send it. The touch listener, the timeout handler and `finishRecording` share the recording
 * flag and the start time.
 */
package com.misavan.android.lib.chat.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.annotation.Nullable;

import shared.chat.common.lib.module.R;
import app.chat.batch.MessageText;
import shared.core.base.kit.app.dialog.CustomDialog;
import ui.dialog.DialogBuilder;
import com.obrorio.android.core.app.toast.ToastUtil;
import app.media.AudioRecorder;
import ui.text.DensityUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class LongPressAudioRecordView extends AppCompatTextView {

    public TextView noticeText;
    public RelativeLayout dialogLayout;
    public String audioFileName;
    public CustomDialog recordDialog;
    /**
     * Start time of the current or last recording, used both to debounce presses and to measure
     * the clip's duration.
     */
    public long recordStartTime;
    /**
     * True from `startRecording` until `finishRecording` or the timeout runs; it gates stopping,
     * sending and the short-clip path.
     */
    public boolean recording;

    public LongPressAudioRecordView(Context context) {
        super(context);
        setupTouchListener();
    }

    public LongPressAudioRecordView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupTouchListener();
    }

    public LongPressAudioRecordView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupTouchListener();
    }

    private void setupTouchListener() {
        setClickable(true);
        setOnTouchListener(new OnTouchListener() {
            // Last touch y relative to this view; a negative value means the finger is above its
            // top edge.
            public float startY = 0.0f;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startY = event.getY();
                        long currentTimeMillis = System.currentTimeMillis();
                        // For example, a press 900 ms after the previous start is swallowed:
                        // nothing starts, and the following UP only dismisses the dialog because
                        // `recording` is then false.
                        if (currentTimeMillis - recordStartTime < 1300) {
                            //防止频繁点击出现异常
                            return true;
                        }
                        recordStartTime = currentTimeMillis;
                        //开始录音
                        startRecording();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        startY = event.getY();
                        //更新显示
                        updateHint(startY < -5);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        //完成录音
                        finishRecording(startY > -5);
                        break;
                }
                // Returning false leaves the event to the view's own click handling; only a
                // debounced DOWN returns true and consumes it.
                return false;
            }
        });
    }

    /////////////////// 录音核心方法 /////////////////

    /**
     * 最大录音时间5分钟
     */
    @SuppressLint("HandlerLeak")
    public Handler timeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs only if `finishRecording` did not remove the message first. It stops the
            // recorder, closes the hint and lets the user choose to send or delete the clip.
            if (recording) {
                AudioRecorder.getInstance().stopRecording();
            }
            recording = false;
            if (recordDialog != null && recordDialog.isShowing()) {
                recordDialog.dismiss();
            }
            setBackgroundResource(R.drawable.shape_bg_voice);
            DialogBuilder.showTitledTwoButtonDialog(getContext(), "提示", "确定发送", new OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new MessageText(audioFileName));
                }
            }, "取消发送", new OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteRecordFile();
                }
            }, "最大语音时长为5分钟，您可发送后，再次发送语音");
        }
    };

    /**
     * 开始录音
     */
    private void startRecording() {
        recording = true;
        audioFileName = System.currentTimeMillis() + ".amr";
        AudioRecorder.getInstance().startRecording(audioFileName);
        // Sends message what 0 after 1000*60*5 = 300000 ms; `finishRecording` removes it, so it
        // fires only if the press lasts five minutes.
        timeoutHandler.sendEmptyMessageDelayed(0, 1000 * 60 * 5);

        this.setBackgroundResource(R.drawable.shape_bg_voice_pressed);
        showRecordDialog();
    }

    /**
     * 显示录音的弹框
     */
    private void showRecordDialog() {
        // The dialog and its views are built once and reused for later recordings.
        if (recordDialog == null) {
            CustomDialog dialog = new CustomDialog.Builder()
                    .setContext(getContext())
                    .setWidth(DensityUtils.dipToPx(getContext(), 170f))
                    .setHeight(DensityUtils.dipToPx(getContext(), 170f))
                    .setDimAmount(0f)
                    .setCancelable(false)
                    .setLayout(R.layout.dialog_record_notice)
                    .build();
            recordDialog = dialog;
            dialogLayout = dialog.findViewById(R.id.rl_image);
            noticeText = dialog.findViewById(R.id.tv_notice);
        }
        updateHint(false);
        recordDialog.show();
    }

    private void deleteRecordFile() {
        // Looks for the clip under cacheDir/SOUNDS_DIR/audioFileName, where this view expects
        // `AudioRecorder` to have written it; a missing file is ignored.
        File cacheFile = new File(getContext().getCacheDir(), AudioRecorder.SOUNDS_DIR);
        File wavFile = new File(cacheFile, audioFileName);
        if (wavFile.exists()) {
            wavFile.delete();
        }
    }

    /**
     * 更新提示弹框的显示
     *
     * @param cancelRecording
     */
    private void updateHint(boolean cancelRecording) {
        // Requires `showRecordDialog` to have run, since it sets `dialogLayout` and `noticeText`.
        // Child 0 of the layout is shown in the normal state and child 1 in the cancel state.
        if (cancelRecording) {
            dialogLayout.getChildAt(0).setVisibility(View.GONE);
            dialogLayout.getChildAt(1).setVisibility(View.VISIBLE);

            noticeText.setText("松开手指,取消发送");
            noticeText.setSelected(true);
        } else {
            dialogLayout.getChildAt(0).setVisibility(View.VISIBLE);
            dialogLayout.getChildAt(1).setVisibility(View.GONE);

            noticeText.setText("手指上滑,取消发送");
            noticeText.setSelected(false);
        }
    }

    /**
     * 完成录音，发送语音或者直接丢弃
     *
     * @param sendAudio
     */
    private void finishRecording(boolean sendAudio) {
        if ((recordDialog != null) && recordDialog.isShowing()) {
            recordDialog.dismiss();
        }
        this.setBackgroundResource(R.drawable.shape_bg_voice);
        // Cancels the pending five-minute message, so a finished recording does not also open the
        // timeout dialog.
        timeoutHandler.removeMessages(0);
        if (recording) {
            long recordDuration = System.currentTimeMillis() - recordStartTime;
            //录音时长小于800毫秒，丢弃录音，提示
            if (recordDuration < 800) {
                ToastUtil.show("说话时间太短");
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        AudioRecorder.getInstance().stopRecording();
                        deleteRecordFile();
                    }
                }, 800 - recordDuration);
            } else {
                AudioRecorder.getInstance().stopRecording();
                if (sendAudio) {
                    //发送语音
                    if (recording) {
                        EventBus.getDefault().post(new MessageText(audioFileName));
                    }
                } else {
                    //取消发送,删除录音文件
                    deleteRecordFile();
                }
            }
        }
        // Cleared on every path, so a later call or the timeout handler sees no active recording.
        recording = false;
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends an ongoing recording without sending it.
        if (recording) {
            finishRecording(false);
        }
        // Drops every pending message, so the timeout dialog cannot appear for a detached view.
        timeoutHandler.removeCallbacksAndMessages(null);
    }
}
