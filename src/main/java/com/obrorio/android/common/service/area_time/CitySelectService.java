package com.obrorio.android.common.service.area_time;

import android.content.Context;

import com.obrorio.android.core.framework.ExternalService;

/**
 * Reads the provinces and cities of the asset city.json (init) and shows them in a wheel picker;
 * the pick is handed back as "province-city".
 */
public interface CitySelectService extends ExternalService {

    void init(Context context);

    void showCityPicker(Context context, OnCitySelectListener listener);

    interface OnCitySelectListener {
        void onCitySelected(String city);
    }
}
