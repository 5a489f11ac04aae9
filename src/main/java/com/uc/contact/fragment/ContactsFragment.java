/*
 * Hosts the department directory: a fixed top-level list and one replaceable sub-level list inside
 * fl_container, switched by EventBus messages. A level-1 message returns to the top list and
 * discards the sub-level fragment, so the next drill-down starts with an empty breadcrumb. Any
 * other level loads in the sub-level fragment. Registration with EventBus starts when the view is
 * created and ends in onDestroy.
 */
package com.uc.contact.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.uc.contact.R;
import com.uc.contact.R2;
import com.uc.contact.activity.GeneralContactActivity;
import com.uc.contact.activity.SearchContactActivity;
import com.uc.contact.common.DeptLevelInfo;
import com.uc.contact.common.MessageEvent;
import com.sydenex.base.BaseFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContactsFragment extends BaseFragment {
    @BindView(R2.id.rl_general_contact)
    View rl_general_contact;

    /**
     * Fragments already added to the child manager; switchChildFragment shows these instead of
     * adding them again.
     */
    private final ArrayList<ClassAContactFragment> fragmentList = new ArrayList<>();
    private ClassAContactFragment currentFragment;

    /**
     * Kept for the life of this fragment, so its loaded list survives trips into sub-levels.
     */
    private final ClassAContactFragment classAFragment = new ClassAContactFragment();
    private ClassBContactFragment classBFragment = new ClassBContactFragment();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contracts, null);
        ButterKnife.bind(this, view);
        // Guarded because onCreateView can run again for the same instance, while unregistering
        // only happens in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        adjustViewHeight(view, R.id.status_height);
        // The top list gets level 1 with no DeptInfo, which makes its requests use a null
        // department id.
        DeptLevelInfo deptLevelInfo = new DeptLevelInfo();
        deptLevelInfo.setLevel(1);
        Bundle args = new Bundle();
        args.putSerializable("data", deptLevelInfo);
        classAFragment.setArguments(args);
        switchChildFragment(classAFragment);
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallBack(MessageEvent.ChangeDeptMessage changeDeptMessage) {
        // Example: a level-2 message from the top list adds and shows the sub-level fragment,
        // whose onCreateView sends the request. A level-3 message while it is visible only reloads
        // it, which is why setLevelInfo is needed: onCreateView does not run again.
        if (changeDeptMessage.levelInfo.getLevel() != 1) {
            Bundle args = new Bundle();
            args.putSerializable("data", changeDeptMessage.levelInfo);
            classBFragment.setArguments(args);
            classBFragment.setLevelInfo(changeDeptMessage.levelInfo);

            if (currentFragment != classBFragment) {
                switchChildFragment(classBFragment);
            } else {
                classBFragment.loadDepts(changeDeptMessage.levelInfo.getDeptInfo().getOrgId());
            }
        } else {
            switchChildFragment(classAFragment);
            // The sub-level fragment is removed only if it was added, then replaced with a fresh
            // instance that has an empty deptStack.
            if (fragmentList.remove(classBFragment)) {
                getChildFragmentManager().beginTransaction().remove(classBFragment).commit();
            }
            classBFragment = new ClassBContactFragment();
        }
    }

    @OnClick(R2.id.rl_general_contact)
    public void gotoGeneralContact(View view) {
        Intent intent = new Intent(getContext(), GeneralContactActivity.class);
        startActivity(intent);
    }

    /**
     * Does the same reset as a level-1 message, but is skipped when the top list is already
     * current.
     */
    public void resetClassB() {
        if (currentFragment != classAFragment) {
            switchChildFragment(classAFragment);
            if (fragmentList.remove(classBFragment)) {
                getChildFragmentManager().beginTransaction().remove(classBFragment).commit();
            }
            classBFragment = new ClassBContactFragment();
        }
    }

    private void switchChildFragment(ClassAContactFragment fragment) {

        // Hides the current fragment, then shows the target if it was added before, or adds and
        // records it otherwise. currentFragment is updated right after commit is called.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }

        if (fragmentList.contains(fragment)) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fl_container, fragment);
            fragmentList.add(fragment);
        }

        transaction.commit();

        currentFragment = fragment;
    }

    @OnClick(R2.id.tv_search)
    public void onSearch(View view) {
        Intent intent = new Intent(getContext(), SearchContactActivity.class);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
