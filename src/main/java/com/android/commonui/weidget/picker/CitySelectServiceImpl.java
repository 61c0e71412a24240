/*
 * Provides a province-and-city picker as an ARouter service. init reads and parses city.json from
 * assets on a Bolts background thread into provinces plus index-aligned lists of city names and
 * district names per province, then sets dataReady. showCityPicker does nothing until that flag is
 * set, and otherwise shows a cached OptionsPickerView or builds one from the provinces and city
 * names. The picker's selection becomes a "province-city" string for the listener passed to the
 * latest showCityPicker call.
 */
package com.android.commonui.weidget.picker;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

import bolts.Continuation;
import bolts.Task;

import com.alibaba.android.arouter.facade.annotation.ServiceImpl;
import com.android.commonui.weidget.picker.base.wheelview.view.WheelView;
import com.obrorio.android.common.service.area_time.CitySelectService;

import app.picker.listener.OnOptionsSelectListener;
import app.picker.view.OptionsPickerView;
import app.picker.builder.CityPickerBuilder;
import app.citypicker.model.Province;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;

@ServiceImpl
public class CitySelectServiceImpl implements CitySelectService {

    public Context context;

    public List<Province> provinces = new ArrayList<>();
    /**
     * cityNames.get(i) lists the cities of provinces.get(i); districtNames.get(i).get(j) lists the
     * districts of that province's j-th city.
     */
    public ArrayList<ArrayList<String>> cityNames = new ArrayList<>();
    public ArrayList<ArrayList<ArrayList<String>>> districtNames = new ArrayList<>();

    public String selectedProvince;
    public String selectedCity;
    public String selectedDistrict;

    public OptionsPickerView optionsPicker;

    private Context pickerContext;

    /**
     * Set from the continuation of init's task once parsing returns without throwing.
     */
    public boolean dataReady = false;

    public OnCitySelectListener citySelectCallback;

    @Override
    public void onUserLoginSuccess() {

    }

    @Override
    public void onUserLogoutSuccess() {

    }

    @Override
    public void onAppInForeground() {

    }

    @Override
    public void onAppInBackground() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onInit() {

    }

    @Override
    public void getName() {

    }

    @Override
    public void onActivityCreate(Activity activity) {

    }

    @Override
    public void onActivityResume(Activity activity) {

    }

    @Override
    public void onActivityStop(Activity activity) {

    }

    @Override
    public void onActivityDestroy(Activity activity) {
        // Drops the cached picker when any activity is destroyed, so the next showCityPicker
        // builds a new one.
        optionsPicker = null;
        pickerContext = null;
    }

    @Override
    public void init(Context context) {
        this.context = context;
        // Parsing runs off the caller's thread; onSuccess skips its continuation when
        // parseCityData throws, so dataReady then stays false.
        Task.call(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                parseCityData();
                return true;
            }
        }, Task.BACKGROUND_EXECUTOR).onSuccess(new Continuation<Boolean, Boolean>() {
            @Override
            public Boolean then(Task<Boolean> task) throws Exception {
                dataReady = true;
                return null;
            }
        });
    }

    /**
     * Walks provinces in order and appends one entry per province to cityNames and districtNames,
     * so index i in each matches provinces.get(i).
     */
    private void parseCityData() {
        String json = readAsset(context, "city.json");
        provinces = parseProvinces(json);
        for (int i = 0; i < provinces.size(); i++) {
            ArrayList<String> cityList = new ArrayList<>();
            ArrayList<ArrayList<String>> district = new ArrayList<>();
            for (int j = 0; j < provinces.get(i).getCities().size(); j++) {
                cityList.add(provinces.get(i).getCities().get(j).getName());
                ArrayList<String> districtNameList = new ArrayList<>();
                districtNameList.addAll(provinces.get(i).getCities().get(j).getDistricts());
                district.add(districtNameList);
            }
            cityNames.add(cityList);
            districtNames.add(district);
        }

    }

    /**
     * Read or parse errors are caught and printed; the provinces parsed before the error are
     * returned, so empty or unreadable input yields an empty list.
     */
    private ArrayList<Province> parseProvinces(String json) {
        ArrayList<Province> provinces = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            Gson gson = new Gson();

            for (int i = 0; i < array.length(); i++) {
                // Each element is turned back into JSON text so Gson can map it onto Province.
                Province province = gson.fromJson(array.optJSONObject(i).toString(), Province.class);
                provinces.add(province);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return provinces;
    }

    @Override
    public void showCityPicker(Context context, OnCitySelectListener listener) {
        // Stored before the readiness check, so even a call that returns early replaces the
        // previous listener.
        this.citySelectCallback = listener;

        if (!dataReady) {
            Log.e("SelectCityUtil", "-------data parse error--------");
            return;
        }
        // A cached picker is reused only for the context that built it, and keeps that call's styling.
        if (null != optionsPicker && pickerContext == context) {
            optionsPicker.show();
        } else {
            pickerContext = context;
            optionsPicker = new CityPickerBuilder(context, pickerListener)
                    .setTitleText("")
                    .setWheelStyle(WheelView.WheelStyle.BG)
                    .setBgColor(Color.parseColor("#F5F6F9"))
                    .setDividerColor(0xFFcccccc)
                    .setCenterTextColor(0xFF444444)
                    .setTextColorOut(0xFFcccccc)
                    .setTextColorCenterOut(0xFFFF0000)
                    .build();
            // Passes null for the third level, so districtNames is not given to the picker and
            // only province and city are chosen.
            optionsPicker.setPicker(provinces, cityNames, null);
            optionsPicker.show();

        }


    }

    public OnOptionsSelectListener pickerListener = new OnOptionsSelectListener() {

        @Override
        public void onOptionsSelect(int options1, int option2, int options3, View v) {
            // options1 indexes provinces and cityNames alike; for province "P" with city "C" at
            // option2 the result is "P-C", and a province with no cities yields just "P".
            StringBuilder builder = new StringBuilder(provinces.get(options1).getName());
            if (cityNames.size() > 0 && cityNames.get(options1).size() > 0) {
                builder.append("-" + cityNames.get(options1).get(option2));
            }

            if (citySelectCallback != null)
                citySelectCallback.onCitySelected(builder.toString());
        }

    };

    private String readAsset(Context context, String assetName) {
        StringBuilder sb = new StringBuilder();
        BufferedReader bf = null;
        try {
            AssetManager manager = context.getAssets();
            // InputStreamReader uses the default charset, which is UTF-8 on Android.
            bf = new BufferedReader(new InputStreamReader(manager.open(assetName)));
            String line;
            // readLine strips line breaks, so lines are joined without separators; JSON parsing is
            // unaffected since those breaks were only whitespace.
            while ((line = bf.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the asset stream whether or not reading failed; a failed
            // open leaves bf null and returns an empty string.
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }
}
