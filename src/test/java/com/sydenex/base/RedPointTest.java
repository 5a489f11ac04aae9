/*
 * Checks how red-point badges combine. A parent handler bound to one view runs its registered
 * child handlers and shows that view when any child reports true, while each child sets its own
 * attached view from its own result. The test changes the stored summary value and a captured flag
 * between process calls.
 */
package com.sydenex.base;

import android.view.View;

import com.sydenex.base.manager.redpoint.PersonalRedPointHandler;
import com.sydenex.base.manager.redpoint.RedPointHandler;
import com.sydenex.base.manager.redpoint.RedPointManager;
import com.sydenex.base.manager.redpoint.SummaryRedPointHandler;
import com.sydenex.base.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RedPointTest {
    @Test
    public void parentShowsWhenAnyChildShowsAndChildViewsFollowTheirFlag() {
        View parentView = new View(RuntimeEnvironment.getApplication());
        View summaryView = new View(RuntimeEnvironment.getApplication());
        // A one-element array, so the anonymous handler can read a value the test changes later.
        boolean[] newVersion = {false};
        PersonalRedPointHandler personal = new PersonalRedPointHandler(parentView);
        personal.register("key_new_version", new RedPointHandler() {
            @Override
            public boolean process() {
                processTargetView(newVersion[0]);
                return newVersion[0];
            }
        });
        personal.register("key_summary_2019", new SummaryRedPointHandler());
        RedPointManager.getInstance().register("personal", personal);
        // Attaching by parent and child key binds summaryView to the summary child registered
        // above.
        RedPointManager.getInstance().attach("personal", "key_summary_2019", summaryView);

        personal.process();
        assertEquals(View.GONE, parentView.getVisibility());
        assertEquals(View.GONE, summaryView.getVisibility());

        // With nothing stored, and later with "1", the summary child reports false; with "0" it
        // reports true.
        SPUtil.getInstance().putString("key_summary_2019", "0");
        RedPointManager.getInstance().getHandler("personal").process();
        assertEquals(View.VISIBLE, parentView.getVisibility());
        assertEquals(View.VISIBLE, summaryView.getVisibility());

        SPUtil.getInstance().putString("key_summary_2019", "1");
        newVersion[0] = true;
        personal.process();
        assertEquals(View.VISIBLE, parentView.getVisibility());
        assertEquals(View.GONE, summaryView.getVisibility());
    }
}
