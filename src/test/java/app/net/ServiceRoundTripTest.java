package app.net;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.zaltefen.jalratec.service.api.home.impl.HomeServiceImpl;
import com.zaltefen.jalratec.service.api.home.interf.IHomeService;
import com.zaltefen.jalratec.service.api.home.interf.request.IndexQueryRequestModel;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.home.model.HomeData;
import app.request.api.ApiCallback;
import app.request.api.ApiResponseFalseModel;
import app.request.api.ApiValidateErrorModel;
import app.setup.NetInit;

/** One round trip per service part: a request method, HTTP to the stub backend, the holder, the callback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServiceRoundTripTest {
    final List<Integer> finished = new ArrayList<>();
    final List<ApiResponseFalseModel> failed = new ArrayList<>();
    final ApiCallback callback = new ApiCallback() {
        public void onApiRequestFinish(int stateCode) { finished.add(stateCode); }
        public void onApiResponseFalse(ApiResponseFalseModel model) { failed.add(model); }
        public void onValidateError(ApiValidateErrorModel model) { }
    };

    @BeforeClass
    public static void backend() {
        Backend.server();
    }

    @Before
    public void start() {
        NetInit.start(RuntimeEnvironment.getApplication());
    }

    @Test
    public void home_indexQuery() {
        IHomeService home = new HomeServiceImpl().createService();
        home.queryIndex(new IndexQueryRequestModel()).execute(callback);
        Backend.await(() -> home.getRequestHandlers().indexQuery.getValue() != null);
        HomeData data = (HomeData) home.getRequestHandlers().indexQuery.getValue().data;
        assertEquals("c1", data.channelList.get(0).id);
        home.getRequestHandlers().indexQuery.getValue().callback.handle(home.getRequestHandlers().indexQuery.getValue().token);
        assertEquals(1, finished.size());
    }
}
