/*
 * Stand-in for Google Play services' app set id client (Play services are not had here): the id
 * is made once per app and kept in its preferences, scoped to the app.
 */
package com.google.android.gms.appset;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class AppSetIdClient {
    private final Context context;

    AppSetIdClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public Task<AppSetIdInfo> getAppSetIdInfo() {
        SharedPreferences preferences = context.getSharedPreferences("play_services_app_set", Context.MODE_PRIVATE);
        String id = preferences.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("id", id).apply();
        }
        return new Task<>(new AppSetIdInfo(id, AppSetIdInfo.SCOPE_APP), null);
    }
}
