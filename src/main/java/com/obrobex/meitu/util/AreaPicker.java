/*
 * Reads a province, city and county tree from the app's assets and shows it as three linked
 * dropdowns in a dialog, then reports the chosen names to a listener. Each call to show() parses
 * the asset again into the provinces field, builds the spinners and fills them from the top down.
 * fillCities refills the city list for one province and then calls fillCounties for that
 * province's first city. The selection listeners repeat this chain when the user changes the
 * province or the city. If the asset cannot be read or parsed, onInitFailed is called and no
 * dialog appears.
 */
package com.obrobex.meitu.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

/**
 * Province / city / county picker over assets/area.json:
 * [{"name": province, "cities": [{"name": city, "counties": [county, ...]}, ...]}, ...].
 */
public class AreaPicker {

    public interface AreaPickListener {
        void onPicked(Province province, City city, County county);

        void onInitFailed();
    }

    private final Activity activity;
    private final AreaPickListener listener;
    /**
     * The parsed tree. cities() and both fill methods index into it, so they can only run after
     * show() has parsed the asset.
     */
    private JSONArray provinces;
    private Spinner provinceView, cityView, countyView;

    public AreaPicker(Activity activity, AreaPickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void show() {
        try {
            provinces = new JSONArray(readAsset("area.json"));
        } catch (IOException | JSONException e) {
            listener.onInitFailed();
            return;
        }
        provinceView = new Spinner(activity);
        cityView = new Spinner(activity);
        countyView = new Spinner(activity);
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.addView(provinceView);
        box.addView(cityView);
        box.addView(countyView);

        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < provinces.length(); i++) {
            // optString gives an empty string when a province has no "name", so the spinner shows
            // a blank row instead of failing.
            names.add(provinces.optJSONObject(i).optString("name"));
        }
        provinceView.setAdapter(adapter(names));
        // Fills the cities and counties of the first province before any listener is attached, so
        // the dialog opens with all three lists filled.
        fillCities(0);
        provinceView.setOnItemSelectedListener(new Selected() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A new province rebuilds the city list, and through fillCities the counties fall
                // back to those of that province's first city.
                fillCities(position);
            }
        });
        cityView.setOnItemSelectedListener(new Selected() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The province index comes from the province spinner, so the city position is
                // looked up inside the province that is currently selected.
                fillCounties(provinceView.getSelectedItemPosition(), position);
            }
        });

        new AlertDialog.Builder(activity)
                .setTitle("选择地区")
                .setView(box)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the three displayed names go into the entities.
                        listener.onPicked(new Province((String) provinceView.getSelectedItem()),
                                new City((String) cityView.getSelectedItem()),
                                new County((String) countyView.getSelectedItem()));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private JSONArray cities(int province) {
        return provinces.optJSONObject(province).optJSONArray("cities");
    }

    private void fillCities(int province) {
        JSONArray cities = cities(province);
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < cities.length(); i++) {
            names.add(cities.optJSONObject(i).optString("name"));
        }
        cityView.setAdapter(adapter(names));
        // Counties follow the first city of the new list. For example, choosing province 2 shows
        // its cities and the counties of its city 0.
        fillCounties(province, 0);
    }

    private void fillCounties(int province, int city) {
        JSONObject cityObject = cities(province).optJSONObject(city);
        JSONArray counties = cityObject.optJSONArray("counties");
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < counties.length(); i++) {
            // Counties are plain strings in the JSON, not objects with a "name" as provinces and
            // cities are, so they are read by index with optString.
            names.add(counties.optString(i));
        }
        countyView.setAdapter(adapter(names));
    }

    private ArrayAdapter<String> adapter(ArrayList<String> names) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    /**
     * Reads the whole asset into memory in 4096-byte chunks and decodes it as UTF-8 only at the
     * end, so a multi-byte character split across two chunks is still decoded correctly.
     */
    private String readAsset(String name) throws IOException {
        try (InputStream in = activity.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }

    /**
     * Gives an empty onNothingSelected, so the anonymous listeners above only need to override
     * onItemSelected.
     */
    private abstract static class Selected implements AdapterView.OnItemSelectedListener {
        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }
}
