/*
 * Parses the server's app-list reply into the shared AppDataStore lists and then shows
 * MainActivity's more-apps grid. The top-level ac_link and privacy_link fields go into AppConfig.
 * Each element of the data array adds one entry to each of iconUrls, appNames and appLinks. Server
 * errors reach onError, which does nothing.
 */
package galaxy.photomixercollage.Activities;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import galaxy.photomixercollage.network.AppDataStore;
import galaxy.photomixercollage.network.ResponseCallback;
import galaxy.photomixercollage.utils.AppConfig;

class AppListCallback implements ResponseCallback {
    final AppListLoader loader;

    AppListCallback(AppListLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onResponse(int code, String response) {
        System.out.println("Response-" + response);
        System.out.println("Code-" + code);

        try {
            // The lists are cleared before parsing, so a JSONException part way through leaves
            // them partly filled and skips showMoreAppsGrid.
            AppDataStore.appLinks.clear();
            AppDataStore.iconUrls.clear();
            AppDataStore.appNames.clear();
            JSONObject responseObject = new JSONObject(response);
            // privacyLink is the address that WebActivity later loads.
            AppConfig.moreAppsUrl = responseObject.getString("ac_link");
            AppConfig.privacyLink = responseObject.getString("privacy_link");
            JSONArray dataArray = responseObject.getJSONArray("data");
            System.out.println("jArray APP--" + dataArray);

            for (int index = 0; index < dataArray.length(); ++index) {
                JSONObject appObject = dataArray.getJSONObject(index);
                String name = appObject.getString("application_name");
                String link = appObject.getString("application_link");
                // The icon field is only a suffix; the full address is AppConfig.iconUrl followed
                // by that value.
                String iconUrl = AppConfig.iconUrl + appObject.getString("icon");
                System.out.println("photo_url -" + name);
                System.out.println("photo_url -" + link);
                System.out.println("photo_url -" + iconUrl);
                // All three lists get an entry in the same pass, so they stay the same length.
                // MoreAppsItemClickListener relies on this when it uses a grid position to read
                // appLinks.
                AppDataStore.iconUrls.add(iconUrl);
                AppDataStore.appNames.add(name);
                AppDataStore.appLinks.add(link);
            }

            // Reached only after every element has been parsed, so the grid never shows a list
            // that is still being filled.
            this.loader.activity.showMoreAppsGrid();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onError(int code, String response) {
    }
}
