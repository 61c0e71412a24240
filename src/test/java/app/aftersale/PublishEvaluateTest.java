/*
 * Drives the review flow end to end in Robolectric against the Backend test server, with one login
 * for the whole class. fromMyOrders opens the evaluation screen from the orders list, and pick
 * answers the system image picker. uploaded, polled with Backend.await, waits until every photo
 * holds a server id, and rate taps a star in a rating bar. The tests then publish and follow the
 * result screen to the review detail, or inspect upload requests and the evaluate service
 * directly. Every test that creates an order also publishes it, because fromMyOrders taps the
 * first evaluate button it finds on this one account.
 */
package app.aftersale;

import static app.net.Backend.take;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltefen.jalratec.R;
import com.zaltefen.jalratec.service.api.evaluate.interf.IEvaluateService;
import com.zaltefen.jalratec.service.api.evaluate.interf.request.CommentImageUploadRequestModel;
import com.zaltefen.jalratec.service.api.order.impl.OrderServiceImpl;
import com.zaltefen.jalratec.service.api.order.interf.IOrderService;
import com.zaltefen.jalratec.ui.evaluate.EvaluateDetailActivity;
import com.zaltefen.jalratec.ui.evaluate.EvaluateMultiPhotoView;
import com.zaltefen.jalratec.ui.evaluate.EvaluateResultActivity;
import com.zaltefen.jalratec.ui.evaluate.PublishEvaluateActivity;
import com.zaltefen.jalratec.ui.order.MyProductListActivity;
import com.zaltefen.jalratec.widget.selectimg.SelectImgBean;
import com.zaltefen.jalratec.widget.selectimg.SelectorPhotoView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import okhttp3.MultipartBody;
import okio.Buffer;

import app.evaluate.EvaluateDetailFragment;
import app.http.core.OkHttpProcessor;
import app.framework.ServiceRegistry;
import app.net.Backend;
import app.order.api.model.OrderDetail;
import app.request.api.ApiCallback;
import app.request.api.ApiResponseFalseModel;
import app.request.api.ApiValidateErrorModel;

/** EV-01 from my orders: stars, text and photos picked through the system picker and uploaded; a refused photo leaves the grid. */
@RunWith(RobolectricTestRunner.class)
public class PublishEvaluateTest {
    /**
     * Callback that ignores every outcome; the tests read results from the services' live data
     * through take instead, and WriteExpressTest reuses it.
     */
    static final ApiCallback callback = new ApiCallback() {
        public void onApiRequestFinish(int stateCode) { }
        public void onApiResponseFalse(ApiResponseFalseModel model) { }
        public void onValidateError(ApiValidateErrorModel model) { }
    };

    @BeforeClass
    public static void backend() {
        // Runs once before any test of the class, so all its orders, uploads and reviews belong to
        // this one account.
        Backend.login("wx-photo");
    }

    /** An image file of the device, as a camera or download would leave it; empty when size is 0. */
    static File photo(int size) throws IOException {
        File file = File.createTempFile("photo", ".png");
        byte[] bytes = new byte[size];
        // Byte i holds i*31 truncated to a byte, so the content is not all zeros: i=1 gives 31,
        // and i=9 gives 279, stored as 23. photo(0) writes nothing, which the tests use as a photo
        // whose upload fails.
        for (int i = 0; i < size; i++) bytes[i] = (byte) (i * 31);
        Files.write(file.toPath(), bytes);
        return file;
    }

    /** Taps the grid's add cell and answers the system's picker with the files, as the system would. */
    static void pick(Activity activity, SelectorPhotoView grid, File... files) {
        // The add cell may not exist until the grid has been built, so wait for it before tapping.
        Backend.await(() -> grid.findViewById(R.id.add_img_iv) != null);
        grid.findViewById(R.id.add_img_iv).performClick();
        // The tap must have started a GET_CONTENT picker; its intent is the request that the
        // answer below is matched to.
        Intent asked = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, asked.getAction());
        // The data carries the first file, and a ClipData holding every file is set only when
        // several are picked. Two files give data plus a clip of two items; one file gives data
        // alone.
        Intent answer = new Intent().setData(Uri.fromFile(files[0]));
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        if (files.length > 1) answer.setClipData(clip);
        // Delivers RESULT_OK to the activity's onActivityResult, which is what starts the grid's
        // uploads.
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, answer);
    }

    /**
     * True only when the grid holds exactly count photos and each has its extra set; extra is the
     * server's id, which the detail screens' image URLs end with.
     */
    static boolean uploaded(SelectorPhotoView grid, int count) {
        if (grid.getImageBean().size() != count) return false;
        for (SelectImgBean bean : grid.getImageBean()) if (bean.extra == null) return false;
        return true;
    }

    /**
     * Taps the child at index stars-1 of the rating bar, so stars must lie from 1 to the bar's
     * child count; 5 taps index 4.
     */
    static void rate(Activity activity, int id, int stars) {
        ((ViewGroup) activity.findViewById(id)).getChildAt(stars - 1).performClick();
    }

    /** The evaluation screen of the waiting order, opened from my orders' evaluate tab. */
    static PublishEvaluateActivity fromMyOrders() {
        // Tab index 4 opens the list on the orders waiting for a review.
        Intent tab = new Intent(RuntimeEnvironment.getApplication(), MyProductListActivity.class).putExtra("tabIndex", 4);
        MyProductListActivity orders = Robolectric.buildActivity(MyProductListActivity.class, tab).setup().get();
        View root = orders.getWindow().getDecorView();
        // The list loads from the server, so the evaluate button appears only after the response
        // arrives; await it before clicking.
        Backend.await(() -> root.findViewById(R.id.evaluateTv) != null && root.findViewById(R.id.evaluateTv).isShown());
        root.findViewById(R.id.evaluateTv).performClick();
        // The list starts the screen through the application, so the intent is read from the
        // application's shadow rather than the activity's.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PublishEvaluateActivity.class.getName(), started.getComponent().getClassName());
        PublishEvaluateActivity activity = Robolectric.buildActivity(PublishEvaluateActivity.class, started).setup().get();
        Backend.await(() -> activity.findViewById(R.id.select_photo_view) != null && activity.findViewById(R.id.publish_tv) != null);
        return activity;
    }

    @Test
    public void ev01_publishFromMyOrders_withStarsTextAndTwoPhotos_detailShowsThem() throws IOException {
        IOrderService orders = new OrderServiceImpl().newOrder();
        // The order is created as completed so it shows under the evaluate tab; its detail is kept
        // for the query at the end.
        OrderDetail order = AftersaleEvaluateTest.order(orders, callback, "TRADING_SUCCESS");
        PublishEvaluateActivity activity = fromMyOrders();
        ((EditText) activity.findViewById(R.id.evaluate_content_et)).setText("又甜又脆");
        SelectorPhotoView grid = activity.findViewById(R.id.select_photo_view);
        // Two files in one pick exercise the multi-select path; the await lasts until both carry
        // server ids.
        pick(activity, grid, photo(2000), photo(3000));
        Backend.await(() -> uploaded(grid, 2));
        // The empty file joins the grid at once, making three cells, and is taken out again when
        // its upload fails. The checks then require the two good photos to remain with their ids.
        pick(activity, grid, photo(0));
        assertEquals(3, grid.getImageBean().size());
        Backend.await(() -> grid.getImageBean().size() == 2);
        assertTrue("a refused photo removes only itself", uploaded(grid, 2));
        // All three shop ratings are set because publishing stays disabled without them, as the
        // last test shows.
        rate(activity, R.id.shop_desc_rb, 5);
        rate(activity, R.id.shop_logistic_rb, 4);
        rate(activity, R.id.shop_server_rb, 5);
        activity.findViewById(R.id.publish_tv).performClick();
        // Publishing calls the server first, and the result screen starts only after it answers,
        // so wait for a started activity.
        Backend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(EvaluateResultActivity.class.getName(), result.getComponent().getClassName());
        EvaluateResultActivity done = Robolectric.buildActivity(EvaluateResultActivity.class, result).setup().get();
        // The result screen's right option opens the review detail, whose first fragment lists the
        // reviews.
        done.findViewById(R.id.right_option_tv).performClick();
        EvaluateDetailActivity detail = Robolectric.buildActivity(EvaluateDetailActivity.class, shadowOf(done).getNextStartedActivity()).setup().get();
        EvaluateDetailFragment fragment = (EvaluateDetailFragment) detail.getSupportFragmentManager().getFragments().get(0);
        Backend.await(() -> fragment.mAdapter.getData().size() == 1);
        // The first row holds this review; its view exists once the adapter has one item and
        // layout has run.
        View row = fragment.mRecyclerView.getRecyclerView().getLayoutManager().findViewByPosition(0);
        assertEquals("又甜又脆", ((TextView) row.findViewById(R.id.evaluate_content_tv)).getText().toString());
        EvaluateMultiPhotoView photos = row.findViewById(R.id.multi_photo_view);
        assertEquals(2, photos.imageUrls.size());
        // Each shown URL must end in images/ followed by the id the grid received, in the order
        // the photos were picked.
        for (int i = 0; i < 2; i++) assertTrue(photos.imageUrls.get(i).endsWith("images/" + grid.getImageBean().get(i).extra));

        com.zaltefen.jalratec.service.api.order.interf.request.OrderDetailQueryRequestModel query =
                new com.zaltefen.jalratec.service.api.order.interf.request.OrderDetailQueryRequestModel();
        query.orderId = order.orderId;
        // Queries the order again after publishing; it must report evaluateStatus NONE and carry
        // the evaluateId the detail screen was opened with.
        orders.orderDetailQuery(query).execute(callback);
        OrderDetail evaluated = take(orders.getLiveData().orderDetailResult).orderDetailClient;
        assertEquals("NONE", evaluated.evaluateStatus.name);
        assertEquals(fragment.getArguments().getString("evaluateId"), evaluated.evaluateId);
    }

    /** EV-01: the review's photos go up as comment images, not as an after-sale's. */
    @Test
    public void ev01_photosUploadAsCommentImages() throws IOException {
        // A thread-safe list, because the interceptor runs on OkHttp's threads while the test
        // reads the list on its own thread.
        List<String> types = new java.util.concurrent.CopyOnWriteArrayList<>();
        // Replaces the shared client with one that records the value of each multipart part named
        // imageUploadType, then sends the request unchanged.
        OkHttpProcessor.client = OkHttpProcessor.client.newBuilder().addInterceptor(chain -> {
            if (chain.request().body() instanceof MultipartBody)
                for (MultipartBody.Part part : ((MultipartBody) chain.request().body()).parts())
                    if (part.headers().toString().contains("name=\"imageUploadType\"")) {
                        // The part body is copied into a buffer to read its text, while the
                        // request itself proceeds as built.
                        Buffer value = new Buffer();
                        part.body().writeTo(value);
                        types.add(value.readUtf8());
                    }
            return chain.proceed(chain.request());
        }).build();
        AftersaleEvaluateTest.order(new OrderServiceImpl().newOrder(), callback, "TRADING_SUCCESS");
        PublishEvaluateActivity activity = fromMyOrders();
        SelectorPhotoView grid = activity.findViewById(R.id.select_photo_view);
        pick(activity, grid, photo(2000));
        Backend.await(() -> uploaded(grid, 1));
        // One photo means exactly one upload, and its type must be COMMENT.
        assertEquals(java.util.Collections.singletonList("COMMENT"), types);
        // published, so the next case's evaluate tab starts with its own order
        for (int id : new int[]{R.id.shop_desc_rb, R.id.shop_logistic_rb, R.id.shop_server_rb}) rate(activity, id, 5);
        activity.findViewById(R.id.publish_tv).performClick();
        // Waiting for the result screen ensures the publish reached the server before the next
        // test runs.
        Backend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
    }

    /** API-07: a picture sent as data through the evaluate service is kept under the id it answers; bad data is refused. */
    @Test
    public void api07_commentImageUploadKeepsThePicture() {
        // The registry hands out the service by interface name; newService gives an instance whose
        // live data this test reads.
        IEvaluateService evaluate = ((IEvaluateService) ServiceRegistry.getInstance().getService(IEvaluateService.class.getName())).newService();
        CommentImageUploadRequestModel upload = new CommentImageUploadRequestModel();
        // A few fixed bytes, sent Base64-encoded as the upload's image data.
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 13, 10};
        upload.imageData = Base64.getEncoder().encodeToString(png);
        evaluate.uploadCommentImage(upload).execute(callback);
        // The server must hold exactly the sent bytes under the imageId returned in the upload's
        // live data.
        assertArrayEquals(png, Backend.server().shop.image(take(evaluate.getLiveData().commentImageUpload).imageId));

        List<String> errors = new ArrayList<>();
        // Empty image data must be refused; the error body arrives through onApiResponseFalse, and
        // its error name is collected.
        upload.imageData = "";
        evaluate.uploadCommentImage(upload).execute(new ApiCallback() {
            public void onApiRequestFinish(int stateCode) { }
            public void onApiResponseFalse(ApiResponseFalseModel model) { errors.add(model.response.optJSONObject("error").optString("name")); }
            public void onValidateError(ApiValidateErrorModel model) { }
        });
        // The callback may arrive later, so wait for it before reading the list.
        Backend.await(() -> !errors.isEmpty());
        assertEquals("PARAM_INVALID", errors.get(0));
    }

    /** Publishing stays off until all three shop ratings are given; a row without photos sends none. */
    @Test
    public void ev01_publishNeedsAllThreeRatings() {
        IOrderService orders = new OrderServiceImpl().newOrder();
        AftersaleEvaluateTest.order(orders, callback, "TRADING_SUCCESS");
        PublishEvaluateActivity activity = fromMyOrders();
        View publish = activity.findViewById(R.id.publish_tv);
        // Disabled before any rating; two of the three still leave it disabled, and the third
        // enables it.
        assertFalse(publish.isEnabled());
        rate(activity, R.id.shop_desc_rb, 3);
        rate(activity, R.id.shop_server_rb, 2);
        assertFalse(publish.isEnabled());
        rate(activity, R.id.shop_logistic_rb, 1);
        assertTrue(publish.isEnabled());
        publish.performClick();
        Backend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(EvaluateResultActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // No photos were picked, so the first create request the screen built must carry an empty
        // imageIds list.
        assertTrue(activity.getCommentInfoCreateRequests().get(0).imageIds.isEmpty());
    }
}
