package app.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;
import android.widget.LinearLayout;

import com.android.commonui.weidget.picker.time_picker.TimePickerServiceImpl;
import com.obrorio.android.common.service.area_time.TimePickerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.framework.ServiceRegistry;

/** The time and city picker services. */
@RunWith(RobolectricTestRunner.class)
public class PickerTest {

    /** LIB-05: the date picker opens on the given day; submit hands back the day the wheels show. */
    @Test
    public void lib05_timePickerReturnsPickedDay() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TimePickerServiceImpl service = (TimePickerServiceImpl) ServiceRegistry.getInstance()
                .getService(TimePickerService.class.getName());
        List<String> picked = new ArrayList<>();
        service.showTimePicker(host, picked::add, "1990-05-20");
        assertTrue(service.pickerView.isShowing());

        service.pickerView.wheels[2].setValue(20);
        LinearLayout bar = (LinearLayout) service.pickerView.getContentContainer().getChildAt(0);
        ((Button) bar.getChildAt(1)).performClick();
        assertEquals("[1990-05-21]", picked.toString());
    }
}
