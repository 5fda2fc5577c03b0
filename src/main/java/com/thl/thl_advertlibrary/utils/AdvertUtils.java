package com.thl.thl_advertlibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.thl.thl_advertlibrary.activity.Fhad_WebPageActivity;
import com.thl.thl_advertlibrary.network.bean.AdvertModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the advert list loaded at the splash, grouped by advert_location, and handles the display
 * and click of an advert.
 */
public class AdvertUtils {
    private static final String TAG = "AdvertUtils";
    /**
     * Replaced as a whole by setAdverts and never changed in place, so a map already read stays
     * consistent.
     */
    private static Map<String, List<AdvertModel>> adverts = new HashMap<>();

    public static void setAdverts(List<AdvertModel> list) {
        Map<String, List<AdvertModel>> map = new HashMap<>();
        if (list != null) {
            for (AdvertModel model : list) {
                // Adverts without a location are grouped under the null key, which HashMap allows.
                List<AdvertModel> l = map.get(model.getAdvert_location());
                if (l == null) {
                    l = new ArrayList<>();
                    map.put(model.getAdvert_location(), l);
                }
                // The server's order is kept within a location, and searchFirstAdvertByLocation
                // returns the first one.
                l.add(model);
            }
        }
        // A null list clears all adverts.
        adverts = map;
    }

    /** The adverts of a location in list order; an empty list when there are none. */
    public static List<AdvertModel> searchAdvertByLocation(String location) {
        List<AdvertModel> list = adverts.get(location);
        // A copy is returned, so callers cannot change the stored list.
        return list == null ? new ArrayList<AdvertModel>() : new ArrayList<>(list);
    }

    public static AdvertModel searchFirstAdvertByLocation(String location) {
        List<AdvertModel> list = adverts.get(location);
        // Returns null when the location has no adverts.
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    /** Called when an advert is shown in the given view. */
    public static void showAdvert(Context context, AdvertModel model, View view) {
        Log.d(TAG, "showAdvert: " + model);
    }

    /** A tap on an advert: a plain advert opens its link (param_3) in the web page. */
    public static void clickAdvert(Activity activity, AdvertModel model) {
        Log.d(TAG, "clickAdvert: " + model);
        // Clicks on SDK adverts (type 9) are left to the SDK. A plain advert with an empty link
        // opens nothing.
        if (model.getAdvert_type() != 9 && !TextUtils.isEmpty(model.getAdvert_param_3())) {
            Fhad_WebPageActivity.openActivity(activity, model.getAdvert_param_3(), model.getAdvert_title());
        }
    }
}
