package com.uc.uwt.widget;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.uc.uwt.R;

/**
 * The configuration screen for the {@link ClockTimerAppWidget ClockTimerAppWidget} AppWidget.
 */
public class ClockTimerAppWidgetConfigureActivity extends Activity {

    /**
     * Each widget's text is stored under the prefix plus its id, e.g. "appwidget_7", in one
     * preferences file.
     */
    private static final String PREFS_NAME = "com.uc.uwt.widget.ClockTimerAppWidget";
    private static final String PREF_PREFIX_KEY = "appwidget_";
    int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    EditText inputView;

    // Write the text to the SharedPreferences object for this widget
    static void saveText(Context context, int appWidgetId, String text) {
        SharedPreferences.Editor prefs = context.getSharedPreferences(PREFS_NAME, 0).edit();
        prefs.putString(PREF_PREFIX_KEY + appWidgetId, text);
        // apply() writes to disk asynchronously, but the new value is readable immediately in this
        // process.
        prefs.apply();
    }

    // Read the text from the SharedPreferences object for this widget.
    // If there is no preference saved, get the default from a resource
    static String loadText(Context context, int appWidgetId) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, 0);
        String prefix = prefs.getString(PREF_PREFIX_KEY + appWidgetId, null);
        // The fallback is used only when no value was saved; a saved empty string is returned as
        // is.
        if (prefix != null) {
            return prefix;
        } else {
            return context.getString(R.string.app_name);
        }
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        // Set the result to CANCELED.  This will cause the widget host to cancel
        // out of the widget placement if the user presses the back button.
        setResult(RESULT_CANCELED);

        setContentView(R.layout.layout_clock_widget_config);
        inputView = (EditText) findViewById(R.id.appwidget_config_input);
        findViewById(R.id.add_button).setOnClickListener(confirmListener);

        // Find the widget id from the intent.
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            appWidgetId = extras.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        // If this activity was started with an intent without an app widget ID, just finish.
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
            return;
        }

        inputView.setText(loadText(this,appWidgetId));
    }

    View.OnClickListener confirmListener = new View.OnClickListener() {
        public void onClick(View v) {
            final Context context = ClockTimerAppWidgetConfigureActivity.this;

            // When the button is clicked, store the string locally
            String widgetText = inputView.getText().toString();
            saveText(context, appWidgetId, widgetText);

            // It is the responsibility of the configuration activity to update the app widget
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            ClockTimerAppWidget.refreshWidget(context, appWidgetManager, appWidgetId);

            // Make sure we pass back the original appWidgetId
            Intent resultValue = new Intent();
            // The widget host places the widget only on RESULT_OK carrying this same id.
            resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            setResult(RESULT_OK, resultValue);
            finish();
        }
    };

    // Delete the text from the SharedPreferences object for this widget
    static void removeText(Context context, int appWidgetId) {
        SharedPreferences.Editor prefs = context.getSharedPreferences(PREFS_NAME, 0).edit();
        prefs.remove(PREF_PREFIX_KEY + appWidgetId);
        prefs.apply();
    }
}
