/*
 * Loads a province, city and district hierarchy from the city.json asset in the background and
 * shows it in a three-wheel options picker. loadCityData parses the asset into provinces and
 * flattens it into the parallel cities and districts lists, then raises dataLoaded. showPicker
 * refuses to open until that flag is set, and caches the built picker per context. When a choice
 * is confirmed, optionsListener joins the chosen names with hyphens and hands the text to
 * onCitySelectedListener.
 */
package app.citypicker;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

import bolts.Continuation;
import bolts.Task;

import app.citypicker.model.Province;
import app.picker.builder.CityPickerBuilder;
import app.picker.listener.OnOptionsSelectListener;
import app.picker.view.OptionsPickerView;

import com.android.commonui.weidget.picker.base.wheelview.view.WheelView;
import com.obrorio.android.common.service.area_time.CitySelectService;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;

/**
 * 城市选择
 */
public class CityPicker {
    /**
     * Receives the joined selection text; while it is null, confirmed selections are dropped.
     */
    public CitySelectService.OnCitySelectListener onCitySelectedListener;
    /**
     * Cached picker, paired with pickerContext, the context it was built with; showPicker rebuilds
     * both when called with a different context.
     */
    public OptionsPickerView pickerView;
    private Context pickerContext;
    public OnOptionsSelectListener optionsListener;
    public Context context;

    // 数据
    public List<Province> provinces = new ArrayList<>();
    /**
     * cities.get(p) holds the city names of provinces.get(p), in the same order.
     */
    public ArrayList<ArrayList<String>> cities = new ArrayList<>();
    /**
     * districts.get(p).get(c) holds the district names of city c in province p; the three lists
     * must stay index-aligned because the selection indices address all of them at once.
     */
    public ArrayList<ArrayList<ArrayList<String>>> districts = new ArrayList<>();

    /**
     * Written by the background continuation in loadCityData and read by showPicker before it
     * opens anything.
     */
    public boolean dataLoaded = false;
    public String
            selectedProvince,
            selectedCity,
            selectedDistrict;

    /**
     * Only stores the context and prepares the selection listener; nothing is read until
     * loadCityData runs.
     */
    public CityPicker(Context context) {
        this.context = context;

        optionsListener = new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The province name always starts the text, so options1 must be a valid province
                // index.
                StringBuilder selectedTitleBuilder = new StringBuilder(provinces.get(options1).getName());
                String text;
                // A province with no cities yields just its own name. With provinces[0] named "A",
                // cities[0] = ["B", "C"], districts[0][1] = ["D", "E", "F"] and indices (0, 1, 2),
                // the text becomes "A-C-F".
                if (cities.size() > 0 && cities.get(options1).size() > 0) {
                    text = "-" + cities.get(options1).get(option2);
                    selectedTitleBuilder.append(text);
                }
                // The district part needs both a non-empty district row for the province and a
                // non-empty list for the chosen city; the cities.size() check only rules out
                // having no data at all.
                if (cities.size() > 0 && districts.get(options1).size() > 0 && districts.get(options1).get(option2).size() > 0) {
                    text = "-" + districts.get(options1).get(option2).get(options3);
                    selectedTitleBuilder.append(text);
                }

                if (onCitySelectedListener != null) {
                    onCitySelectedListener.onCitySelected(selectedTitleBuilder.toString());
                }
            }
        };
    }

    /**
     * The parse runs on the Bolts background executor, so asset reading and JSON parsing stay off
     * the calling thread.
     */
    public void loadCityData() {
        //后台解析数据，完成后将dataLoaded置为true
        Task.call(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                buildData(CityPicker.this);
                return true;
            }
        }, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<Boolean, Boolean>() {

            // continueWith runs whether the callable returned or threw, so dataLoaded becomes true
            // even when building the lists failed, and whatever was built by then reaches the
            // picker.
            @Override
            public Boolean then(Task<Boolean> task) throws Exception {
                setDataLoaded(CityPicker.this, true);
                return null;
            }
        });
    }

    /**
     * Static entry used by the background callable; it only forwards to the private buildLists.
     */
    public static void buildData(CityPicker util) {

        util.buildLists();
    }

    /**
     * Returns the value it stored so the call can be used inside an expression.
     */
    public static boolean setDataLoaded(CityPicker util, boolean loaded) {
        util.dataLoaded = loaded;
        return loaded;
    }

    /**
     * These getters hand back the live lists rather than copies, so callers see, and can change,
     * the picker's data.
     */
    public static List getProvinces(CityPicker util) {
        return util.provinces;
    }

    public static ArrayList getCities(CityPicker util) {
        return util.cities;
    }


    public static ArrayList getDistricts(CityPicker util) {
        return util.districts;
    }

    /**
     * provinces is replaced by the parse result, while cities and districts are appended to. The
     * three lists therefore line up only when this runs once per instance.
     */
    private void buildLists() {
        // If the asset cannot be read, the text is empty or partial. parseJson then returns an
        // empty or partial list, and the loops below follow its size.
        String citiesJson = readAsset(context, "city.json");
        provinces = parseJson(citiesJson);

        ArrayList<String> cityList;
        ArrayList<ArrayList<String>> districtsList;
        for (int i = 0; i < provinces.size(); i++) {
            cityList = new ArrayList<>();
            districtsList = new ArrayList<>();

            // Each city adds one name to cityList and one district list to districtsList at the
            // same position, which keeps the two aligned.
            for (int c = 0; c < provinces.get(i).getCities().size(); c++) {
                String cityName = provinces.get(i).getCities().get(c).getName();
                cityList.add(cityName);

                // Districts are copied into a new list, so the picker's rows are separate list
                // objects from the Province model's list.
                ArrayList<String> districtList = new ArrayList<>();
                districtList.addAll(provinces.get(i).getCities().get(c).getDistricts());
                districtsList.add(districtList);
            }

            cities.add(cityList);
            districts.add(districtsList);
        }
    }

    /**
     * Any exception stops the loop and returns the provinces parsed so far. That includes an
     * element that is not an object, where optJSONObject gives null and toString throws. An empty
     * or malformed string yields an empty list.
     */
    private ArrayList<Province> parseJson(String json) {
        ArrayList<Province> provinces = new ArrayList<>();
        try {
            JSONArray provinceArray = new JSONArray(json);
            Gson gson = new Gson();

            for (int i = 0; i < provinceArray.length(); i++) {
                // Each element is turned back into text so Gson can map it onto Province.
                String provinceJson = provinceArray.optJSONObject(i).toString();
                provinces.add(gson.fromJson(provinceJson, Province.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return provinces;
    }

    /**
     * Lines are concatenated without separators, which JSON tolerates. On an IOException the text
     * read so far is returned, possibly empty, and the reader is still closed by
     * try-with-resources.
     */
    private String readAsset(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    public void showPicker(Context context) {

        // This branch is also taken when loadCityData has simply not finished yet, not only after
        // a parse failure.
        if (!dataLoaded) {
            Log.e("SelectCityUtil", "-------data parse error--------");
            return;
        }

        // The picker is reused only for the context that built it.
        if (pickerView != null && pickerContext == context) {
            pickerView.show();
            return;
        }

        // A new context gets a freshly built picker, and the previous one is replaced.
        pickerContext = context;
        // setTextColorOut and setTextColorCenterOut write the same config field, so the later
        // Color.RED replaces Color.DKGRAY.
        pickerView = new CityPickerBuilder(context, optionsListener)
                .setSubmitText("")
                .setWheelStyle(WheelView.WheelStyle.BG)
                .setCenterTextColor(Color.parseColor("#F5F6F9"))
                .setDividerVisible(Color.LTGRAY)
                .setTextColorOut(Color.DKGRAY)
                .setDividerHeight(Color.LTGRAY)
                .setTextColorCenterOut(Color.RED)// 选中
                .setBgColor(20)
                .build();

        // The lists are passed by reference, so they must be complete by now; the dataLoaded check
        // above is what guards this.
        pickerView.setPicker(provinces, cities, districts);
        pickerView.show();
    }

    /**
     * Can be set before or after loading, because the listener field is read only when a selection
     * is confirmed.
     */
    public void setOnCitySelectedListener(CitySelectService.OnCitySelectListener onCitySelectedListener) {
        this.onCitySelectedListener = onCitySelectedListener;
    }
}
