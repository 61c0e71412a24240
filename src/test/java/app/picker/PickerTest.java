/*
 * Robolectric tests of the picker widgets: the time and city picker services taken from
 * ServiceRegistry, the CityPicker, the ChooseCityView letter index, the WheelRecyclerView and the
 * OptionsPickerPopup. Each test shows a picker on a test activity, moves its wheels, presses
 * submit and checks the text that each listener collects in a list. The helpers at the end reach
 * into the option picker's layout: child 0 of its container is the button row with submit at index
 * 1, and child 1 is the row of three NumberPicker wheels. scroll calls NumberPicker's private
 * setValueInternal so that value-change listeners fire the way they do at the end of a real
 * scroll. City data loads asynchronously, so those tests wait on the ready flags before they show
 * a picker.
 */
package app.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.commonui.weidget.picker.ChooseCityView;
import com.android.commonui.weidget.picker.CitySelectServiceImpl;
import com.android.commonui.weidget.picker.time_picker.TimePickerServiceImpl;
import com.android.commonui.weidget.picker.time_picker.WheelRecyclerView;
import com.obrorio.android.common.service.area_time.CitySelectService;
import com.obrorio.android.common.service.area_time.TimePickerService;
import com.zaltefen.jalratec.R;
import com.zaltefen.jalratec.ui.main.MainTabActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.citypicker.CityPicker;
import app.framework.ServiceRegistry;
import app.net.Backend;
import app.picker.view.OptionsPickerView;
import app.ui.popup.OptionsPickerPopup;

/** The time and city picker services. */
@RunWith(RobolectricTestRunner.class)
public class PickerTest {

    /**
     * Called once before the tests run; the city service and CityPicker tests wait on data through
     * Backend.await.
     */
    @BeforeClass
    public static void backend() {
        Backend.server();
    }

    /** LIB-05: the date picker opens on the given day; submit hands back the day the wheels show, to each caller its own. */
    @Test
    public void lib05_timePickerReturnsPickedDay() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The registry hands back the interface; it is cast to the implementation to reach
        // pickerView.
        TimePickerServiceImpl service = (TimePickerServiceImpl) ServiceRegistry.getInstance()
                .getService(TimePickerService.class.getName());
        List<String> picked = new ArrayList<>();
        service.showTimePicker(host, picked::add, "1990-05-20");
        assertTrue(service.pickerView.isShowing());

        // Setting the day wheel to 20 yields day 21 in the result, so the day is value + 1 here.
        service.pickerView.wheels[2].setValue(20);
        // Child 0 of the content container is the button bar, and its child 1 is submit.
        LinearLayout bar = (LinearLayout) service.pickerView.getContentContainer().getChildAt(0);
        ((Button) bar.getChildAt(1)).performClick();
        assertEquals("[1990-05-21]", picked.toString());

        // A second screen with its own listener: the picker must move to that screen's content
        // view, open on that screen's date, and leave the first list untouched.
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> secondPicked = new ArrayList<>();
        service.showTimePicker(second, secondPicked::add, "2001-03-04");
        assertEquals(second.findViewById(android.R.id.content), service.pickerView.getContentContainer().getParent());
        bar = (LinearLayout) service.pickerView.getContentContainer().getChildAt(0);
        ((Button) bar.getChildAt(1)).performClick();
        assertEquals("[2001-03-04]", secondPicked.toString());
        assertEquals("[1990-05-21]", picked.toString());
    }

    /** LIB-05: the wheel list shows the item set as picked in its middle row, framed by lines as wide as the wheel. */
    @Test
    public void lib05_wheelShowsPickedItemInMiddleRow() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WheelRecyclerView wheel = new WheelRecyclerView(host, null);
        // A fixed width of 300 makes itemWidth checkable and puts the horizontal middle at x =
        // 150.
        host.setContentView(wheel, new ViewGroup.LayoutParams(300, ViewGroup.LayoutParams.WRAP_CONTENT));
        wheel.setData(Arrays.asList("0", "1", "2", "3", "4", "5", "6", "7", "8", "9"));
        // Lets the posted layout and the scroll to the selection run before the rows are read.
        ShadowLooper.idleMainLooper();
        wheel.setSelect(7);
        ShadowLooper.idleMainLooper();
        // y = itemHeight * 2.5 lands in the middle of the third row, the centre of five visible
        // rows.
        TextView middle = wheel.findChildViewUnder(150, wheel.itemHeight * 2.5f).findViewById(R.id.tv_name);
        assertEquals("7", middle.getText().toString());
        assertEquals(300f, wheel.itemWidth, 0f);
    }

    /** LIB-04: the city service's picker shows the provinces of city.json; submit hands back province-city. */
    @Test
    public void lib04_citySelectServiceHandsBackProvinceAndCity() throws Exception {
        Activity host = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        CitySelectServiceImpl service = (CitySelectServiceImpl) ServiceRegistry.getInstance()
                .getService(CitySelectService.class.getName());
        // Loads the city data in the background; pickers can only be shown once dataReady is set.
        service.init(RuntimeEnvironment.getApplication());
        Backend.await(() -> service.dataReady);
        List<String> picked = new ArrayList<>();
        service.showCityPicker(host, picked::add);
        assertTrue(service.optionsPicker.isShowing());

        NumberPicker[] wheels = wheels(service.optionsPicker);
        // Provinces from the test city.json; index 1 is 广东省.
        assertEquals("[北京市, 广东省, 浙江省]", Arrays.toString(wheels[0].getDisplayedValues()));
        // Turning the province wheel must refill the city wheel with that province's cities; index
        // 1 there is 深圳市.
        scroll(wheels[0], 1);
        assertEquals("[广州市, 深圳市]", Arrays.toString(wheels[1].getDisplayedValues()));
        scroll(wheels[1], 1);
        submit(service.optionsPicker);
        // The service joins the province and city with "-".
        assertEquals("[广东省-深圳市]", picked.toString());
        assertFalse(service.optionsPicker.isShowing());
    }

    /** LIB-04: after a pick on one screen, the city service's picker opens on the next screen that asks for it. */
    @Test
    public void lib04_cityPickerOpensOnTheScreenThatAsks() {
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        CitySelectServiceImpl service = (CitySelectServiceImpl) ServiceRegistry.getInstance()
                .getService(CitySelectService.class.getName());
        service.init(RuntimeEnvironment.getApplication());
        Backend.await(() -> service.dataReady);
        service.showCityPicker(first, city -> { });
        // Submit dismisses this picker, so the next show must build or move the picker onto the
        // second screen.
        submit(service.optionsPicker);

        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        service.showCityPicker(second, city -> { });
        assertEquals(second.findViewById(android.R.id.content), service.optionsPicker.getDialogContainerLayout().getParent());
    }

    /** LIB-04: CityPicker's third wheel holds the districts of the city picked, and the pick names all three. */
    @Test
    public void lib04_cityPickerHandsBackProvinceCityAndDistrict() throws Exception {
        Activity host = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        CityPicker cityPicker = new CityPicker(host);
        List<String> picked = new ArrayList<>();
        cityPicker.setOnCitySelectedListener(picked::add);
        // Shown before the data loads, no picker is created, so pickerView stays null.
        cityPicker.showPicker(host);
        assertEquals(null, cityPicker.pickerView);
        cityPicker.loadCityData();
        Backend.await(() -> cityPicker.dataLoaded);
        cityPicker.showPicker(host);

        NumberPicker[] wheels = wheels(cityPicker.pickerView);
        // Province index 2 is 浙江省; the third wheel then holds the districts of its first city.
        scroll(wheels[0], 2);
        assertEquals("[上城区, 西湖区, 滨江区]", Arrays.toString(wheels[2].getDisplayedValues()));
        // Changing the city alone must refill the district wheel.
        scroll(wheels[1], 1);
        assertEquals("[海曙区, 鄞州区]", Arrays.toString(wheels[2].getDisplayedValues()));
        scroll(wheels[2], 1);
        submit(cityPicker.pickerView);
        // All three picks are joined with "-".
        assertEquals("[浙江省-宁波市-鄞州区]", picked.toString());
    }

    /** LIB-04: a letter on ChooseCityView's bar brings its row to the top (past the hot-city header); rows and hot cities report their city. */
    @Test
    public void lib04_chooseCityViewLetterJumpsToItsCities() {
        Activity host = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        ChooseCityView view = new ChooseCityView(host);
        List<String> picked = new ArrayList<>();
        view.setOnItemSelectListener(picked::add);
        view.setHotCities(Arrays.asList("北京", "上海"));
        host.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ShadowLooper.idleMainLooper();
        // The bar lists 热门 first for the hot-city header, then the initial letters that the city
        // data holds.
        assertEquals(Arrays.asList("热门", "A", "B", "C", "G", "H", "N", "S", "W", "X"), view.slideBar.letterList);

        // Index 7 in the list above is "S" (0 热门, 1 A, 2 B, 3 C, 4 G, 5 H, 6 N, 7 S).
        touch(view.slideBar, 7);
        ShadowLooper.idleMainLooper();
        LinearLayoutManager rows = (LinearLayoutManager) view.recyclerView.getLayoutManager();
        int first = rows.findFirstVisibleItemPosition();
        // The first visible row is the letter title row for S, not the header.
        assertEquals("S", ((TextView) rows.findViewByPosition(first).findViewById(R.id.title)).getText().toString());
        // The row after the S title is a city row; the expected result shows it reports 上海, and
        // the first hot city reports 北京.
        rows.findViewByPosition(first + 1).performClick();
        ViewGroup hot = view.headerView.findViewById(R.id.flowLayout_city);
        hot.getChildAt(0).performClick();
        assertEquals("[上海, 北京]", picked.toString());
    }

    /** LIB-06: the options popup shows its wheels at the bottom; submit hands back the option picked on each. */
    @Test
    public void lib06_optionsPopupHandsBackPickedOptions() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> picked = new ArrayList<>();
        // The decor view is the anchor the popup is shown against; the listener gets one value per
        // wheel.
        OptionsPickerPopup<String> popup = new OptionsPickerPopup<>(host, host.getWindow().getDecorView(),
                (p, first, second, third) -> picked.add(first + "-" + second + "-" + third));
        popup.setOptions(Arrays.asList("广东省", "浙江省"),
                Arrays.asList(Arrays.asList("广州市", "深圳市"), Arrays.asList("杭州市", "宁波市")));
        popup.show();
        assertTrue(popup.isShowing());

        // Child 1 is the wheel row; province index 1 is 浙江省, which must swap the second wheel to
        // its cities.
        ViewGroup row = (ViewGroup) popup.pickerView.getDialogContainerLayout().getChildAt(1);
        scroll((NumberPicker) row.getChildAt(0), 1);
        assertEquals("[杭州市, 宁波市]", Arrays.toString(((NumberPicker) row.getChildAt(1)).getDisplayedValues()));
        scroll((NumberPicker) row.getChildAt(1), 1);
        ((ViewGroup) popup.pickerView.getDialogContainerLayout().getChildAt(0)).getChildAt(1).performClick();
        // Only two levels of options are given, so the third value handed back is null.
        assertEquals("[浙江省-宁波市-null]", picked.toString());
        assertFalse(popup.isShowing());
    }

    /** A wheel the user turned to the value: what the end of a scroll does (value set, listener told). */
    static void scroll(NumberPicker wheel, int value) throws Exception {
        // setValueInternal is private; its true flag tells the change listeners, which the public
        // setValue does not do.
        Method set = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        set.setAccessible(true);
        set.invoke(wheel, value, true);
    }

    /**
     * Always reads three wheels from the wheel row, whether or not the picker uses all three
     * levels.
     */
    static NumberPicker[] wheels(OptionsPickerView<?> picker) {
        ViewGroup row = (ViewGroup) picker.getDialogContainerLayout().getChildAt(1);
        return new NumberPicker[]{(NumberPicker) row.getChildAt(0), (NumberPicker) row.getChildAt(1), (NumberPicker) row.getChildAt(2)};
    }

    /**
     * Clicks the submit button, which is child 1 of the button bar at child 0.
     */
    static void submit(OptionsPickerView<?> picker) {
        ((ViewGroup) picker.getDialogContainerLayout().getChildAt(0)).getChildAt(1).performClick();
    }

    /** A finger down on the bar's entry at that index. */
    static void touch(android.view.View bar, int index) {
        // The bar's entries share its height equally, so the count sets the height of each slot.
        int count = ((com.android.commonui.weidget.picker.index.SlideBar) bar).letterList.size();
        // Aims at the centre of slot index: on a 1000-pixel bar with 10 entries, index 7 gives (7
        // + 0.5) × 1000 / 10 = 750.
        float y = (index + 0.5f) * bar.getHeight() / count;
        long now = SystemClock.uptimeMillis();
        // Sends only ACTION_DOWN, with no UP, at the bar's horizontal middle; the down alone has
        // to select the letter.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
    }
}
