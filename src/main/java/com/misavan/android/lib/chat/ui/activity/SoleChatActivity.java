/*
 * Wires the chat fragment, the input bar and the system pickers together. onCreate adds the
 * fragment made by createFragment with the peer's id, sets up the emoji keyboard and menu, and
 * registers with EventBus. EventBus delivers the voice-button and finished-recording events to the
 * @Subscribe methods. Every outgoing message, whatever its source, ends in show, which adds it to
 * the fragment's list and scrolls to the bottom. The operation presenter is built once, in the
 * first onStart, and onDestroy undoes the EventBus registration and releases the keyboard and the
 * presenter's state.
 */
package com.misavan.android.lib.chat.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.misavan.android.lib.chat.view.ImLayout;
import com.misavan.android.lib.chat.view.widget.LongPressAudioRecordView;
import com.misavan.android.lib.mim.model.message.MimMessage;
import com.obrorio.android.core.view.emoji.bean.EmojiBean;
import com.zaltefen.jalratec.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import app.cache.disk.InternalCacheManager;
import app.chat.batch.EmptyMarker;
import app.chat.batch.MessageText;
import app.chat.input.menu.ChatMenuItem;
import app.chat.input.menu.PickSource;
import app.chat.input.menu.mapping.BaseChatFragment;
import app.chat.input.menu.mapping.ChatOperationPresenter;
import app.chat.ui.ChatMessageUiOperator;
import app.chat.ui.sole.SoleChatFragment;
import app.core.base.framework.ui.page.BaseActivity;
import app.ui.emoji.gif.EmojiClickListener;

/**
 * The one-to-one chat (route /chat_lib/sole_chat, extras "peer" and "peerName"): the messages of
 * the chat with the peer (SoleChatFragment) above the input bar (ImLayout). "发送" sends the typed
 * text (with its emoji); a tapped GIF goes as a face message; the bar's menu takes a photo, picks
 * a picture or picks a file, which go as image and file messages; the voice button gives the
 * hold-to-talk row, whose recording goes as a voice message.
 */
public class SoleChatActivity extends BaseActivity {

    /**
     * These are request codes for startActivityForResult; RECORD_AUDIO serves as the permission
     * request code instead.
     */
    public static final int PICK_PHOTO = 1;
    public static final int PICK_PICTURE = 2;
    public static final int PICK_FILE = 3;
    public static final int RECORD_AUDIO = 4;

    public BaseChatFragment<?, ?> chatFragment;
    public ImLayout imLayout;
    public ChatOperationPresenter operation;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sole_chat);
        chatFragment = createFragment();
        Bundle arguments = new Bundle();
        // Only the peer's id is passed to the fragment; peerName is read just for the title.
        arguments.putString("peer", getIntent().getStringExtra("peer"));
        chatFragment.setArguments(arguments);
        getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();

        imLayout = findViewById(R.id.im_layout);
        imLayout.initEmojiKeyboard((RelativeLayout) findViewById(R.id.rl_chat_root), this);
        imLayout.setOnGifClickListener(new EmojiClickListener() {
            @Override
            public void onEmojiSelected(int code, EmojiBean emoji) {
                show(chatFragment.getPresenter().createFaceMessage(code, emoji.getText()));
            }

            @Override
            public void onDeleteClick() {
                imLayout.emojiEditText.deleteBackward();
            }
        });
        List<ChatMenuItem> items = new ArrayList<>();
        new ChatMessageUiOperator().appendItems(items);
        for (ChatMenuItem item : items) {
            // Each menu item's action is replaced so that a tap opens the system picker for that
            // item's PickSource; the lambda captures the loop's item.
            item.action = () -> pick(item.getListener());
        }
        imLayout.moreMenu.setMenuItems(items);
        findViewById(R.id.tv_send).setOnClickListener(v -> sendText());
        // Registered here and unregistered in onDestroy, so the subscribe methods run only while
        // the activity exists.
        EventBus.getDefault().register(this);
    }

    /** The bar's voice button: with the microphone allowed, the hold-to-talk row shows. */
    @Subscribe
    public void onVoice(EmptyMarker marker) {
        // Without the permission nothing shows yet; onRequestPermissionsResult shows the row once
        // the user grants it.
        if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            imLayout.showVoiceInput();
        } else {
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, RECORD_AUDIO);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial, or an empty result from an interrupted request, leaves the row hidden.
        if (requestCode == RECORD_AUDIO && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            imLayout.showVoiceInput();
        }
    }

    /** A held recording that is to be sent goes as a voice message, its length in seconds. */
    @Subscribe
    public void onVoiceRecorded(MessageText recorded) {
        LongPressAudioRecordView recorder = findViewById(R.id.tv_audio_record);
        // The length runs from the recorder's start time to now, in whole seconds and at least 1:
        // 2,500 ms gives 2, and 400 ms gives 0, which is raised to 1.
        long seconds = Math.max(1, (System.currentTimeMillis() - recorder.recordStartTime) / 1000);
        // The event's text names the recording's file, which the internal cache manager resolves.
        File file = InternalCacheManager.getInstance().getFile(recorded.text);
        show(chatFragment.getPresenter().createVoiceMessage(file.getPath(), seconds));
    }

    /** The list of the chat's messages. */
    protected BaseChatFragment<?, ?> createFragment() {
        // Subclasses override this; onCreate calls it before anything else touches chatFragment.
        return new SoleChatFragment();
    }

    /** Once the chat's list is there, a tap or long press on a message's bubble goes to the operation presenter. */
    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the screen comes back to the front; the null check keeps the
        // listeners from being registered twice.
        if (operation == null) {
            operation = new ChatOperationPresenter(chatFragment);
            chatFragment.setOperationPresenter(operation);
            chatFragment.adapter.registerViewClickListener(R.id.bubble, operation::handleItemClick);
            chatFragment.adapter.registerViewLongClickListener(R.id.bubble, operation::handleItemLongClick);
        }
    }

    @Override
    public String getToolbarTitle() {
        String name = getIntent().getStringExtra("peerName");
        // Without a peer name the title falls back to the peer's id.
        return TextUtils.isEmpty(name) ? getIntent().getStringExtra("peer") : name;
    }

    /** Sends the typed text; an empty text is not sent. */
    private void sendText() {
        String text = imLayout.emojiEditText.getText().toString();
        // Only whitespace counts as empty, but text with any content is sent untrimmed,
        // surrounding spaces included.
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        send(text);
        // The field is cleared only after the message has been handed to show.
        imLayout.emojiEditText.setText("");
    }

    /**
     * Overridden to turn mentions into @ messages; here the presenter's findMessage builds the
     * message from the text.
     */
    protected void send(String text) {
        show(chatFragment.getPresenter().findMessage(text));
    }

    protected void show(MimMessage message) {
        chatFragment.addMessage(message);
        chatFragment.scrollToBottom();
    }

    private void pick(PickSource source) {
        switch (source) {
            case TAKE_PHOTO:
                // No output location is given, so the camera returns its picture as a small bitmap
                // in the result's data extra, which is read below.
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), PICK_PHOTO);
                break;
            case PICTURE_SELECTOR:
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PICTURE);
                break;
            // Any other source picks a file of any type that can be opened as a stream.
            default:
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*")
                        .addCategory(Intent.CATEGORY_OPENABLE), PICK_FILE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one with no result intent, ends here without a message.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        try {
            if (requestCode == PICK_PHOTO) {
                Bitmap photo = (Bitmap) data.getExtras().get("data");
                // The timestamp in the name keeps photos from overwriting one another in the cache
                // directory.
                File file = new File(getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
                try (OutputStream out = new FileOutputStream(file)) {
                    photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                show(chatFragment.getPresenter().createTextMessage(file.getPath()));
            } else if (requestCode == PICK_PICTURE) {
                File file = copy(data.getData(), "picture_" + System.currentTimeMillis() + ".jpg");
                show(chatFragment.getPresenter().createTextMessage(file.getPath()));
            } else if (requestCode == PICK_FILE) {
                // Picked files keep the name the provider reports, so the message carries that
                // name with the copied file's size.
                File file = copy(data.getData(), displayName(data.getData()));
                show(chatFragment.getPresenter().createFileMessage(file.getPath(), file.getName(), file.length()));
            }
        } catch (IOException e) {
            // A failed write or copy shows a toast and sends nothing.
            showToast("文件读取失败");
        }
    }

    /** The picked content as a file of the chat's own. */
    private File copy(Uri uri, String name) throws IOException {
        // Each copy gets a directory named by the current time, so two files with the same display
        // name do not replace each other.
        File dir = new File(getCacheDir(), "chat_send" + File.separator + System.currentTimeMillis());
        dir.mkdirs();
        File file = new File(dir, name);
        // Both streams are closed when the copy ends, even when it fails.
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            in.transferTo(out);
        }
        return file;
    }

    private String displayName(Uri uri) {
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                // getName drops any path parts a provider puts in the name: a/b.pdf becomes b.pdf.
                return new File(cursor.getString(0)).getName();
            }
        } catch (RuntimeException e) {
            // no name from the provider
        }
        // With no usable name from the provider, the URI's last segment is used, and the name file
        // when that is empty too.
        String last = uri.getLastPathSegment();
        return TextUtils.isEmpty(last) ? "file" : new File(last).getName();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        imLayout.releaseEmojiKeyboard();
        // The presenter exists only if onStart ran, hence the null check.
        if (operation != null) operation.clearState();
        super.onDestroy();
    }
}
