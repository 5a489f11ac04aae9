/*
 * Abstract fragment base that adds nothing to BaseFragment; DayScheduleFragment extends it.
 */
package com.sydenex.schedule.fragment;

import com.sydenex.base.BaseFragment;

public abstract class AbsFragment extends BaseFragment {


	}
