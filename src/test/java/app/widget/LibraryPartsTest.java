package app.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.collection.LongSparseArray;
import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieComposition;
import com.zaltefen.jalratec.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import animation.keyframe.FloatValue;
import animation.keyframe.Keyframe;
import animation.keyframe.PointInterpolatedValue;
import app.http.core.JsonResponseHandler;
import app.net.Backend;
import app.pipeline.PipelineManager;
import app.prefs.PrefBinder;
import app.prefs.PrefIgnore;
import app.prefs.SharedPrefUtil;
import app.treeselect.InputDialog;
import app.treeselect.OptionItem;
import app.treeselect.TreeSelectDialog;
import app.ui.dialog.DialogViewHolder;
import app.util.date.DateGrouper;
import app.util.date.DateItem;
import graphics.blur.BitmapBlur;

/** The library parts that no screen opens yet, each through its own public calls. */
@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {

    /** LIB-01: a keyframe's progress range in its composition, and values computed for a frame. */
    @Test
    public void lib01_keyframeRangeAndValues() {
        LottieComposition composition = new LottieComposition();
        composition.init(new Rect(), 0f, 100f, 30f, new ArrayList<>(), new LongSparseArray<>(), new HashMap<>(),
                new HashMap<>(), new SparseArrayCompat<>(), new HashMap<>(), new ArrayList<>());
        Keyframe<Float> keyframe = new Keyframe<>(composition, 1f, 3f, null, 20f, 50f);
        assertEquals(0.2f, keyframe.getStartProgress(), 1e-6);
        assertEquals(0.5f, keyframe.getEndProgress(), 1e-6);
        assertTrue(keyframe.containsProgress(0.3f));
        assertFalse(keyframe.containsProgress(0.6f));

        assertEquals(4f, new FloatValue(2f).computeValue(20f, 50f, 1f, 3f, 0.5f, 0.5f, 0.35f), 1e-6);
        PointF point = new PointInterpolatedValue(new PointF(0, 10), new PointF(10, 30))
                .computeValue(0f, 0f, null, null, 0f, 0f, 0.25f);
        assertEquals(new PointF(2.5f, 15f), point);
    }

    /** LIB-02: a blurred black and white edge turns grey at the edge and keeps its far sides. */
    @Test
    public void lib02_blurSoftensAnEdge() {
        Bitmap source = Bitmap.createBitmap(240, 60, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 60; y++) {
                source.setPixel(x, y, x < 120 ? Color.BLACK : Color.WHITE);
            }
        }
        Bitmap blurred = BitmapBlur.blur(RuntimeEnvironment.getApplication(), source, 10);
        assertEquals(40, blurred.getWidth());
        int edge = Color.red(blurred.getPixel(20, 5));
        assertTrue("edge " + edge, edge > 40 && edge < 215);
        assertTrue(Color.red(blurred.getPixel(0, 5)) < Color.red(blurred.getPixel(39, 5)));
    }

    /** LIB-06: the tree dialog fills one level after another from the picks; the input dialog hands back its text. */
    @Test
    public void lib06_treeAndInputDialogs() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TreeSelectDialog tree = TreeSelectDialog.create(host);
        List<Object> picks = new ArrayList<>();
        tree.setTabCount(2);
        tree.setData(options("广东省", "浙江省"), Arrays.asList("44", "33"));
        tree.setListener(extra -> {
            picks.add(extra);
            if ("33".equals(extra)) tree.fillNextTab(options("杭州市", "宁波市"), Arrays.asList("3301", "3302"));
        });
        tree.show();
        tap(tree.tabs.get(0).recycler, 1);
        assertEquals(View.VISIBLE, tree.tabs.get(1).label.getVisibility());
        assertEquals("浙江省", tree.tabs.get(0).label.getText().toString());
        tap(tree.tabs.get(1).recycler, 0);
        assertEquals(Arrays.asList("33", "3301"), picks);
        assertEquals("杭州市", tree.tabs.get(1).label.getText().toString());

        List<String> typed = new ArrayList<>();
        InputDialog input = new InputDialog(host).setTitle("备注").setMaxLength(4).setListener((text, dialog) -> typed.add(text));
        input.show();
        ((EditText) input.findViewById(R.id.messageEdit)).setText("送货上门请先电话");
        input.findViewById(R.id.yesBtn).performClick();
        assertEquals(Arrays.asList("送货上门"), typed);
        assertFalse(input.isShowing());
        InputDialog preset = new InputDialog(host).setText("放门口").setListener((text, dialog) -> typed.add(text));
        preset.show();
        preset.findViewById(R.id.yesBtn).performClick();
        assertEquals(Arrays.asList("送货上门", "放门口"), typed);

        TextView message = new TextView(host);
        message.setId(R.id.messageTv);
        DialogViewHolder.create(message).setVisible(R.id.messageTv, false);
        assertEquals(View.GONE, message.getVisibility());
    }

    /** LIB-14: a typed JSON handler hands onData the answer parsed into its type. */
    @Test
    public void lib14_jsonHandlerParsesIntoItsType() throws Exception {
        List<Integer> counts = new ArrayList<>();
        new JsonResponseHandler<Draft>() {
            @Override public void onData(Draft data) { counts.add(data.count); }
            @Override public void onRawData(JSONObject jo) { }
        }.onSuccess(new JSONObject("{\"count\":3}"));
        assertEquals(Arrays.asList(3), counts);
    }

    /** LIB-15: tasks enqueued straight on a pipeline that has no registered description run once it starts, highest priority first. */
    @Test
    public void lib15_pipelineRunsDirectlyEnqueuedTasks() {
        List<String> ran = new CopyOnWriteArrayList<>();
        PipelineManager.getInstance().enqueue("lib15", () -> ran.add("low"), 1);
        PipelineManager.getInstance().enqueue("lib15", () -> ran.add("high"), 5);
        PipelineManager.getInstance().startPipeline("lib15");
        Backend.await(() -> ran.size() == 2);
        assertEquals(Arrays.asList("high", "low"), ran);
    }

    /** LIB-15: a task enqueued once the started pipeline has run all its tasks still runs. */
    @Test
    public void lib15_pipelineRunsTaskEnqueuedAfterItRanDry() {
        List<String> ran = new CopyOnWriteArrayList<>();
        PipelineManager.getInstance().enqueue("lib15b", () -> ran.add("first"), 1);
        PipelineManager.getInstance().startPipeline("lib15b");
        Backend.await(() -> PipelineManager.getInstance().executors.get("lib15b").getCompletedTaskCount() == 1);
        PipelineManager.getInstance().enqueue("lib15b", () -> ran.add("later"), 1);
        Backend.await(() -> ran.size() == 2);
    }

    public static class Draft {
        public int count;
        @PrefIgnore
        public String token;
    }

    /** LIB-16: PrefBinder saves and loads a class's fields, but a field marked @PrefIgnore is neither saved nor loaded. */
    @Test
    public void lib16_prefBinderSkipsIgnoredField() {
        Draft draft = new Draft();
        draft.count = 3;
        draft.token = "t1";
        PrefBinder.save(draft);
        String tokenKey = Draft.class.getName() + "_token";
        assertFalse(SharedPrefUtil.getInstance().contains(tokenKey));
        SharedPrefUtil.getInstance().putString(tokenKey, "t2");
        Draft loaded = PrefBinder.load(null, Draft.class);
        assertEquals(3, loaded.count);
        assertNull(loaded.token);
    }

    /**
     * LIB-17: two times of one day are one day (one marker after them); a time of the next day gets its own.
     * A second page continues the last day's run where it starts on that day, and starts a new run where the day changes.
     */
    @Test
    public void lib17_dateGrouperGroupsByDay() {
        Calendar time = Calendar.getInstance();
        time.set(2026, Calendar.DECEMBER, 1, 9, 0, 0);
        long nine = time.getTimeInMillis();
        time.set(Calendar.HOUR_OF_DAY, 12);
        long noon = time.getTimeInMillis();
        time.add(Calendar.DAY_OF_MONTH, 1);
        long nextDay = time.getTimeInMillis();
        List<DateItem> grouped = new ArrayList<>();
        new DateGrouper().groupByDay(grouped, Arrays.asList(new DateItem(nine), new DateItem(noon), new DateItem(nextDay)));
        assertEquals(Arrays.asList(0L, 0L, noon, 0L, nextDay),
                grouped.stream().map(DateItem::getTimestamp).collect(Collectors.toList()));
        long later = nextDay + 3600_000L;
        time.add(Calendar.DAY_OF_MONTH, 1);
        long dayAfter = time.getTimeInMillis();
        new DateGrouper().groupByDay(grouped, Arrays.asList(new DateItem(later), new DateItem(dayAfter)));
        assertEquals(Arrays.asList(0L, 0L, noon, 0L, 0L, later, 0L, dayAfter),
                grouped.stream().map(DateItem::getTimestamp).collect(Collectors.toList()));
    }

    private static List<OptionItem> options(String... texts) {
        List<OptionItem> items = new ArrayList<>();
        for (String text : texts) {
            OptionItem item = new OptionItem();
            item.setText(text);
            items.add(item);
        }
        return items;
    }

    private static void tap(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        ShadowLooper.idleMainLooper();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}
