package com.sylerel.medical.app.ui.mainscreen.widgets;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;

import com.sylerel.medical.app.application.MedicalApplication;

public final class WidgetRefresher {

    /**
     * Asks the app's home-screen widgets to update from the new database.
     */
    public static void refreshWidgets() {
        Context context = MedicalApplication.getContext();
        context.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(context.getPackageName()));
    }
}
