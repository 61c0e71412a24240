/*
 * Lists cities from a string-array resource in a RecyclerView, sorted by the first letter
 * PinyinHelper gives each name, beside a SlideBar of those letters that scrolls the list when
 * touched. refreshCities rebuilds the models, the letter bar and the adapter data from cityNames,
 * so init and removeCities both end in it. setHotCities adds, once, a header holding the
 * located-city label and a grid of hot-city buttons, and marks the SlideBar's hot item. Row,
 * header and hot-city clicks all store the chosen name in localCity and pass it to
 * onItemSelectListener when one is set.
 */
package com.android.commonui.weidget.picker;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.android.commonui.weidget.picker.index.SlideBar;
import com.obrorio.android.core.view.widget.FlowLayout;

import app.ui.common.AppResources;
import app.ui.common.widget.picker.model.CityModel;
import app.core.base.common.util.PinyinHelper;
import com.obrorio.android.core.util.ScreenUtils;
import ui.text.DensityUtils;
import app.ui.recycler.EmptyQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

public class ChooseCityView extends FrameLayout {

    public Context context;

    public RecyclerView recyclerView;
    public TextView dialogText;
    public SlideBar slideBar;
    public List<CityModel> cities = new ArrayList<>();
    /**
     * Names the list is built from; filled from the resource in init and shrunk by removeCities,
     * while cities holds the derived, sorted models.
     */
    public ArrayList<String> cityNames;
    /**
     * Matches only runs of uppercase A to Z; together with the length check in convertItem, only a
     * one-letter name like "B" counts.
     */
    public Pattern cityPattern = Pattern.compile("[A-Z]*");
    /**
     * 定位地区
     */
    public View headerView;
    /**
     * Last chosen or located name; written by setLocalCity and every click handler, and sent when
     * the located-city label is tapped.
     */
    public String localCity;

    public interface OnItemSelectListener {
        void onItemSelect(String district);
    }

    public OnItemSelectListener onItemSelectListener;

    /**
     * Row binding shared by every item: both text views get the same name and only one of them is
     * visible.
     */
    public EmptyQuickAdapter<CityModel> cityAdapter = new EmptyQuickAdapter<CityModel>(AppResources.layout.listitem_area) {
        @Override
        public void convertItem(BaseViewHolder helper, final CityModel city) {
            TextView title = (TextView) helper.getView(AppResources.id.title);

            TextView cityTv = (TextView) helper.getView(AppResources.id.city);

            // A one-letter uppercase name such as "C" is shown in the title view; any longer or
            // non-matching name is shown in the city view.
            if (city.getName().length() == 1 && matchesPattern(city.getName())) {
                title.setVisibility(View.VISIBLE);
                cityTv.setVisibility(View.GONE);
            } else {
                title.setVisibility(View.GONE);
                cityTv.setVisibility(View.VISIBLE);
            }

            helper.setText(AppResources.id.title, city.getName());
            helper.setText(AppResources.id.city, city.getName());

            helper.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Also overwrites the field that the header label's click sends, so after a
                    // row tap that label reports this row's name until setLocalCity runs again.
                    localCity = city.getName();
                    if (null != onItemSelectListener) {
                        onItemSelectListener.onItemSelect(localCity);
                    }
                }
            });

        }

        private boolean matchesPattern(String s) {
            return cityPattern.matcher(s).matches();
        }
    };


    public ChooseCityView(@NonNull Context context) {
        super(context);
        this.context = context;
        init();
    }

    public ChooseCityView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public ChooseCityView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ChooseCityView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        this.context = context;
        init();
    }

    /**
     * Only changes the label text; localCity keeps its previous value, and nothing happens before
     * setHotCities has created the header.
     */
    public void getLocationFaild() {
        if (headerView != null) {
            ((TextView) headerView.findViewById(AppResources.id.tv_city_local)).setText("定位失败");
        }


    }

    /**
     * The parameter shadows the localCity field, hence ChooseCityView.this.localCity in the click
     * handlers. The header is inflated and added only on the first call; later calls just refill
     * the hot-city grid.
     */
    public void setHotCities(final List<String> localCity) {
        if (headerView == null) {
            headerView = LayoutInflater.from(context).inflate(AppResources.layout.view_city_header, recyclerView, false);
            cityAdapter.addHeaderView(headerView);

            ((TextView) headerView.findViewById(AppResources.id.tv_city_local)).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends nothing until a name has been stored by setLocalCity or by a click.
                    if (ChooseCityView.this.localCity != null) {
                        if (null != onItemSelectListener) {
                            onItemSelectListener.onItemSelect(ChooseCityView.this.localCity);
                        }
                    }
                }
            });
            // Makes isHotItemAdded true, which shifts the scroll target by one row in the letter
            // listener set in refreshCities.
            slideBar.addHotItem();
        }


        FlowLayout flowLayout = (FlowLayout) headerView.findViewById(AppResources.id.flowLayout_city);
        // Clears the previous buttons so repeated calls replace rather than append them.
        flowLayout.removeAllViews();
        // Three buttons per row after 60dp of margins: on a 1080px screen at density 3 that is
        // (1080 - 180) / 3 = 300px wide and 300 * 0.4 = 120px tall.
        int width = (ScreenUtils.getScreenWidth(context) - DensityUtils.dpToPx(context, 60)) / 3;
        int height = (int) (width * 0.4);
        // A null or empty list leaves the grid empty.
        if (localCity != null && localCity.size() > 0) {
            for (final String city : localCity) {
                TextView cityTv = new TextView(context);
                cityTv.setText(city);
                cityTv.setTextColor(ContextCompat.getColor(context, AppResources.color.colorTextG4));
                cityTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                cityTv.setBackgroundResource(AppResources.drawable.shape_unselected);
                cityTv.setGravity(Gravity.CENTER);
                cityTv.setLayoutParams(new FlowLayout.LayoutParams(width, height));
                cityTv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChooseCityView.this.localCity = city;
                        if (null != onItemSelectListener) {
                            onItemSelectListener.onItemSelect(ChooseCityView.this.localCity);
                        }
                    }
                });
                flowLayout.addView(cityTv);
            }
        }

    }

    /**
     * Ignored entirely, field included, until setHotCities has created the header.
     */
    public void setLocalCity(String district) {
        if (headerView != null) {
            ((TextView) headerView.findViewById(AppResources.id.tv_city_local)).setText(district);
            localCity = district;
        }


    }

    public void removeCities(List<String> cities) {
        // Removes every occurrence of each given name, then rebuilds the list, the letters and the
        // adapter data.
        this.cityNames.removeAll(cities);
        refreshCities();
    }

    /**
     * cityNames must be filled and initViews must find the recycler and slide bar before
     * refreshCities uses them; cityAdapter already exists because field initializers run before
     * the constructor body.
     */
    private void init() {
        cityNames = new ArrayList<>();
        List<String> hotCities = Arrays.asList(getResources().getStringArray(AppResources.array.city));
        cityNames.addAll(hotCities);
        initViews();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(cityAdapter);
        refreshCities();

    }

    /**
     * Rebuilds cities in place, so the adapter receives the same list object on each refresh.
     */
    private void refreshCities() {
        cities.clear();
        for (String item : cityNames) {
            CityModel city = new CityModel();
            city.setName(item);
            city.setLetter(PinyinHelper.getInstance().getFirstLetter(item));

            cities.add(city);
        }
        // Collections.sort is stable, so names sharing a letter keep their resource order.
        Collections.sort(cities, new CityComparator());
        // LinkedHashSet drops repeated letters while keeping the sorted order, e.g. letters A, A,
        // B, C give A, B, C.
        Set<String> letters = new LinkedHashSet<>();
        for (CityModel city : cities) {
            letters.add(city.getLetter());
        }

        slideBar.setLetterList(new ArrayList<String>(letters));
        // Replaced on every refresh; the handler reads the current cities list when touched.
        slideBar.setOnTouchingLetterChangedListener(new SlideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String letter) {
                if (TextUtils.equals("热门", letter)) {
                    //要定位到最上
                    ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                    return;
                }
                // Scrolls only to a row whose name equals the letter, i.e. a one-letter title row;
                // if none matches, the list stays where it is.
                for (int i = 0; i < cities.size(); i++) {
                    if (TextUtils.equals(cities.get(i).getName(), letter)) {
                        // Once the header is added it is adapter position 0, so the data row at i
                        // sits at position i + 1.
                        if (slideBar.isHotItemAdded()) {
                            //要跳过头，所以要定位到i+1
                            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(i + 1, 0);
                        } else {
                            //没有头部，直接定位到i
                            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                        }
                        break;
                    }
                }
            }

        });

        cityAdapter.setNewData(cities);
    }

    private void initViews() {
        // Attaches the inflated layout to this view, so the findViewById calls below search it.
        LayoutInflater.from(context).inflate(AppResources.layout.view_choose_city, this, true);
        recyclerView = (RecyclerView) findViewById(AppResources.id.recyclerView_area);
        slideBar = (SlideBar) findViewById(AppResources.id.slide_area);
        dialogText = (TextView) findViewById(AppResources.id.tv_dialog);
        // dialogText is handed to the slide bar; this class does not touch it again.
        slideBar.setTextView(dialogText);
    }

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    /**
     * 城市按照首字母排序
     */
    public class CityComparator implements Comparator<CityModel>, Serializable {
        @Override
        public int compare(CityModel lhs, CityModel rhs) {
            return lhs.getLetter().compareTo(rhs.getLetter());
        }
    }
}
