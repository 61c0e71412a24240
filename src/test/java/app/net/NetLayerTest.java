/*
 * Tests the app's network layer against the stub backend in three cases. The first is an error
 * answer that reaches a presenter's failure observer. The second is a chained batch that reports
 * its finish only once its result is acknowledged. The third is an image upload whose bytes arrive
 * on the server. The backend starts once for the class, and each test first logs in the same
 * WeChat account, so its requests carry that session.
 */
package app.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zaltefen.jalratec.service.api.order.interf.IOrderService;
import com.zaltefen.jalratec.service.api.order.interf.request.OrderDetailQueryRequestModel;
import com.zaltefen.jalratec.service.api.order.interf.request.OrderListQueryByStatusRequestModel;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.framework.ServiceRegistry;
import app.framework.service.ActivityRequestTask;
import app.order.api.model.OrderListResult;
import app.order.viewmodel.OrderPresenter;
import app.request.api.ApiCallback;
import app.request.api.ApiResponseFalseModel;
import app.request.api.ApiValidateErrorModel;
import app.request.model.FailedRequest;
import app.upload.image.EmptyUploadListener;
import app.upload.image.ImageUploader;

@RunWith(RobolectricTestRunner.class)
public class NetLayerTest {

    @BeforeClass
    public static void backend() {
        Backend.server();
    }

    @Before
    public void logIn() {
        Backend.login("wx-buyer");
    }

    @Test
    public void errorAnswer_reachesTheScreensFailureObserver() {
        OrderPresenter presenter = new OrderPresenter();
        List<FailedRequest> failures = new ArrayList<>();
        // observeForever needs no lifecycle owner, which a plain test lacks, so every failure the
        // presenter posts lands in the list.
        presenter.failures.observeForever(failures::add);
        OrderDetailQueryRequestModel query = new OrderDetailQueryRequestModel();
        query.orderId = "no-such-order";
        presenter.getOrderService().orderDetailQuery(query).execute(presenter);
        Backend.await(() -> !failures.isEmpty());
        assertEquals("ORDER_NOT_FOUND", failures.get(0).response.optJSONObject("error").optString("name"));
        assertFalse(failures.get(0).silent);
    }

    @Test
    public void chainedBatch_finishesOnceAfterEveryRequestIsTakenOrFailed() {
        List<Integer> finished = new ArrayList<>();
        List<ApiResponseFalseModel> failed = new ArrayList<>();
        ApiCallback callback = new ApiCallback() {
            public void onApiRequestFinish(int stateCode) { finished.add(stateCode); }
            public void onApiResponseFalse(ApiResponseFalseModel model) { failed.add(model); }
            public void onValidateError(ApiValidateErrorModel model) { }
        };
        IOrderService orders = ((IOrderService) ServiceRegistry.getInstance().getService(IOrderService.class.getName())).newOrder();
        OrderDetailQueryRequestModel missing = new OrderDetailQueryRequestModel();
        missing.orderId = "no-such-order";
        // A list query chained with a detail query for an order that doesn't exist, so one request
        // of the batch answers and the other fails.
        orders.orderListQueryByStatus(new OrderListQueryByStatusRequestModel()).request(missing).execute(callback);
        Backend.await(() -> failed.size() == 1 && orders.getLiveData().orderListResult.getValue() != null);
        // The batch has not finished yet: the list result still waits in its holder,
        // unacknowledged.
        assertTrue(finished.isEmpty());

        ActivityRequestTask<OrderListResult> list = orders.getLiveData().orderListResult.getValue();
        // Handling the same token twice must still report the finish once, so a repeated
        // acknowledgement is absorbed.
        list.callback.handle(list.token);
        list.callback.handle(list.token);
        assertEquals(1, finished.size());
    }

    @Test
    public void imageUpload_reachesTheServer() throws IOException {
        File photo = File.createTempFile("photo", ".png");
        // Only the bytes themselves matter: they are written to a temporary file and must come
        // back unchanged from the server.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 0, 13, 10, 26};
        Files.write(photo.toPath(), bytes);
        String[] imageId = new String[1];
        ImageUploader.upload(photo.getPath(), ImageUploader.UploadTypes.COMMON, new EmptyUploadListener() {
            @Override
            public void onImageUploaded(int position, String id, String url) {
                imageId[0] = id;
            }
        });
        Backend.await(() -> imageId[0] != null);
        // The server keeps the upload under the id the listener received, so reading it back by
        // that id proves the whole body arrived.
        assertArrayEquals(bytes, Backend.server().shop.image(imageId[0]));
    }
}
