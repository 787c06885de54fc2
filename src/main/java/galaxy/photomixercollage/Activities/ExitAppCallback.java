/*
 * Parses the exit-screen app-list reply into AppDataStore's exitIconUrls, exitNames and exitLinks,
 * then asks ExitActivity to show its grid. Unlike AppListCallback, it does not clear these lists
 * first, so entries from an earlier reply stay ahead of the new ones. Malformed JSON only prints a
 * stack trace, and the grid is then not shown.
 */
package galaxy.photomixercollage.Activities;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import galaxy.photomixercollage.network.AppDataStore;
import galaxy.photomixercollage.network.ResponseCallback;
import galaxy.photomixercollage.utils.AppConfig;

class ExitAppCallback implements ResponseCallback {
    final ExitAppLoader loader;

    ExitAppCallback(ExitAppLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onResponse(int code, String response) {
        System.out.println("Response-" + response);
        System.out.println("Code-" + code);

        try {
            JSONObject jObj = new JSONObject(response);
            JSONArray jArray = jObj.getJSONArray("data");

            for (int i = 0; i < jArray.length(); ++i) {
                JSONObject jObject = jArray.getJSONObject(i);
                String name = jObject.getString("application_name");
                String link = jObject.getString("application_link");
                String iconUrl = AppConfig.iconUrl + jObject.getString("icon");
                System.out.println("photo_url -" + name);
                System.out.println("photo_url -" + link);
                System.out.println("photo_url -" + iconUrl);
                // Adding to all three lists in one iteration keeps each app's icon, name and link
                // at the same index, which ExitItemClickListener reads by grid position.
                AppDataStore.exitIconUrls.add(iconUrl);
                AppDataStore.exitNames.add(name);
                AppDataStore.exitLinks.add(link);
            }

            this.loader.activity.showGrid();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onError(int code, String response) {

    }
}
