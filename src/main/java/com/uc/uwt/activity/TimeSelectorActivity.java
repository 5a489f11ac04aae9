/*
 * Lets the user pick either a start and end day or a single month, then returns the choice to the
 * caller. onCreate reads "dateMode", "startDate" and "endDate" extras, fills the two date texts
 * and calls refreshViews(). refreshViews() leads to selectTab() and then updateDateTexts(), which
 * loads the selected tab's stored date into the DatePicker and registers this activity as its
 * change listener. onDateChanged() then writes each picked date back into the tab's text and into
 * startDate or endDate. The commit button returns dateMode and both texts with result code 1.
 */
package com.uc.uwt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydenex.base.BaseSwipeBackActivity;
import com.uc.uwt.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeSelectorActivity extends BaseSwipeBackActivity implements DatePicker.OnDateChangedListener {
  @BindView(R.id.dp) DatePicker datePicker;
  @BindView(R.id.tv_1) TextView tv_mode;
  @BindView(R.id.tv_date_1) TextView tv_date_1;
  @BindView(R.id.tv_date_2) TextView tv_date_2;
  @BindView(R.id.tv_2) TextView tv_2;
  @BindView(R.id.rl_left) RelativeLayout rl_left;
  @BindView(R.id.rl_right) RelativeLayout rl_right;
  @BindView(R.id.line_1) View line_1;
  @BindView(R.id.line_2) View line_2;
  @BindView(R.id.tv_commit) TextView tv_commit;
  private int dateMode = 0; //0:日期 1:月;
  /**
   * Index of the active tab: 0 is the start date (tv_date_1), 1 is the end date (tv_date_2).
   */
  private int selectedTab;
  /**
   * Used to parse stored dates and to format today's date. Parsing also accepts the unpadded
   * "%d-%d-%d" strings this class writes.
   */
  private final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
  private String startDate, endDate;

  private void refreshViews() {
    if (datePicker != null) {
      // Reaches into the picker's nested child layouts and hides the third child of the inner
      // layout in month mode. This depends on the picker's internal view structure.
      ViewGroup viewGroup = (ViewGroup) datePicker.getChildAt(0);
      ViewGroup linearLayout = (ViewGroup) viewGroup.getChildAt(0);
      linearLayout.getChildAt(2).setVisibility(dateMode == 0 ? View.VISIBLE : View.GONE);
    }
    rl_right.setVisibility(dateMode == 0 ? View.VISIBLE : View.GONE);
    tv_2.setVisibility(dateMode == 0 ? View.VISIBLE : View.GONE);
    tv_mode.setText(dateMode == 0 ? "按日期选择" : "按月选择");
    // Month mode has only one value, so it always forces the start tab; day mode keeps whichever
    // tab was active.
    selectTab(dateMode == 1 ? 0 : selectedTab);
  }

  private void updateDateTexts() {
    String oldDate;
    if (selectedTab == 0) {
      oldDate = startDate;
    } else {
      oldDate = endDate;
    }
    if (!TextUtils.isEmpty(oldDate)) {
      try {
        if (dateMode == 1) {
          // Month-mode strings are "year-month", so "-1" is appended to make them parse with the
          // yyyy-MM-dd pattern as the first day of that month.
          oldDate += "-1";
        }
        Date sourceDate = dateFormat.parse(oldDate);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(sourceDate);
        // init sets the picker to the parsed date and installs this activity as the listener again
        // each time a tab is selected.
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), this);
      } catch (ParseException e) {
        // On a parse failure the picker keeps its previous date, and the text below is still
        // rebuilt from it.
        e.printStackTrace();
      }
    } else {
      Calendar calendar = Calendar.getInstance();
      // With no stored date for the tab, the picker starts at today.
      datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), this);
    }

    // The selected tab's text is rebuilt from the picker, adding 1 because picker months are
    // zero-based. In month mode the end text is set to "", since only the start holds the month.
    if (selectedTab == 0) {
      tv_date_1.setText(dateMode == 0 ? String.format(Locale.getDefault(), "%d-%d-%d", datePicker.getYear(), (datePicker.getMonth() + 1), datePicker.getDayOfMonth())
          : String.format(Locale.getDefault(), "%d-%d", datePicker.getYear(), (datePicker.getMonth() + 1)));
    } else {
      tv_date_2.setText(dateMode == 0 ? String.format(Locale.getDefault(), "%d-%d-%d", datePicker.getYear(), (datePicker.getMonth() + 1), datePicker.getDayOfMonth())
          : "");
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_time_selector);
    adjustStatusBarPadding(R.id.status_height);
    findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    ButterKnife.bind(this);
    // dateMode defaults to 0, day mode; the date extras may be absent, and that case is handled
    // below.
    dateMode = getIntent().getIntExtra("dateMode", 0);
    startDate = getIntent().getStringExtra("startDate");
    endDate = getIntent().getStringExtra("endDate");
    bindClick(tv_mode, v -> {
      dateMode = dateMode == 0 ? 1 : 0;
      refreshViews();
    });
    bindClick(rl_left, v -> selectTab(0));
    bindClick(rl_right, v -> selectTab(1));
    bindClick(tv_commit, v -> {
      Intent data = new Intent();
      // The texts are passed as CharSequence extras, in whatever format they were last written.
      data.putExtra("dateMode", dateMode)
          .putExtra("tv_date_1", tv_date_1.getText())
          .putExtra("tv_date_2", tv_date_2.getText());
      // The result code is 1, not RESULT_OK, so callers must check for 1.
      setResult(1, data);
      finish();
    });
    Calendar calendar = Calendar.getInstance();
    if (!TextUtils.isEmpty(startDate)) {
      tv_date_1.setText(startDate);
    } else {
      // Missing dates fall back to today, zero-padded by dateFormat. refreshViews() then rewrites
      // the selected tab's text from the picker.
      tv_date_1.setText(dateFormat.format(calendar.getTime()));
    }
    if (!TextUtils.isEmpty(endDate)) {
      tv_date_2.setText(endDate);
    } else {
      tv_date_2.setText(dateFormat.format(calendar.getTime()));
    }
    refreshViews();
  }

  @Override
  public void onDateChanged(DatePicker datePicker, int year, int month, int dayOfMonth) {
    // Day mode writes the picked day to whichever tab is active. Month mode always writes
    // "year-month" to the start text and startDate.
    if (dateMode == 0 && selectedTab == 1) {
      tv_date_2.setText(String.format(Locale.getDefault(), "%d-%d-%d", year, month + 1, dayOfMonth));
      endDate = tv_date_2.getText().toString();
    } else if (dateMode == 0 && selectedTab == 0) {
      tv_date_1.setText(String.format(Locale.getDefault(), "%d-%d-%d", year, month + 1, dayOfMonth));
      startDate = tv_date_1.getText().toString();
    } else {
      tv_date_1.setText(String.format(Locale.getDefault(), "%d-%d", year, month + 1));
      startDate = tv_date_1.getText().toString();
    }
  }

  /**
   * Colours the chosen tab's line and text as selected and the other as normal, then moves the
   * picker to that tab's stored date.
   */
  private void selectTab(int selectedTab) {
    this.selectedTab = selectedTab;
    line_1.setBackgroundColor(getResources().getColor(selectedTab == 0 ? R.color.tab_selected : R.color.tab_normal));
    line_2.setBackgroundColor(getResources().getColor(selectedTab == 1 ? R.color.tab_selected : R.color.tab_normal));
    tv_date_1.setTextColor(getResources().getColor(selectedTab == 0 ? R.color.tab_selected : R.color.tab_normal));
    tv_date_2.setTextColor(getResources().getColor(selectedTab == 1 ? R.color.tab_selected : R.color.tab_normal));
    updateDateTexts();
  }
}
