/*
 * Builds a bottom-anchored action sheet as a full-screen dialog: a semi-transparent mask fills the
 * window and a vertical container of buttons sits along its bottom edge. Styling comes from the
 * theme's actionSheetStyle, with hard-coded fallbacks held in the inner Attributes object. The
 * constructor builds the views. setButtonTitles then adds one button per title followed by a
 * cancel button. showSheet and dismissSheet toggle the shared dismissed flag around show and an
 * animated dismiss. Taps are routed through onClick by view id, and only item buttons reach the
 * MenuItemClickListener, as a zero-based index.
 */
package com.sydenex.base.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.sydenex.base.R;

import java.util.Arrays;
import java.util.List;

/**
 * iOS style action sheet dialog.
 */
public class ActionSheet extends Dialog implements OnClickListener {
    private final Context context;
    private String cancelTitle = "";
    private List<String> buttonTitles;
    private LinearLayout buttonContainer;
    private View contentView;
    private View maskView;
    private Attributes attributes;
    private MenuItemClickListener menuItemClickListener;
    /**
     * Starts true so the first showSheet call passes its guard; each of showSheet and dismissSheet
     * returns early unless the flag is in the state it expects.
     */
    private boolean dismissed = true;
    /**
     * Defaults to false, so taps on the dimmed mask are ignored until setCancelableOnOutside(true)
     * is called.
     */
    private boolean cancelableOnOutside;

    public ActionSheet(Context context) {
        // The light no-title theme gives a full-screen window, so the mask can cover the whole
        // screen behind the buttons.
        super(context, android.R.style.Theme_Light_NoTitleBar);
        this.context = context;
        initViews();

        getWindow().setGravity(Gravity.BOTTOM);//显示在底部
        // A fully transparent window background leaves the mask view as the only dimming behind
        // the sheet.
        Drawable dim = new ColorDrawable();
        dim.setAlpha(0);
        getWindow().setBackgroundDrawable(dim);
    }

    private Animation createFadeInAnimation() {
        AlphaAnimation animation = new AlphaAnimation(0, 1);
        animation.setDuration(300);
        return animation;
    }

    private Animation createFadeOutAnimation() {
        AlphaAnimation animation = new AlphaAnimation(1, 0);
        animation.setDuration(300);
        // Fill-after keeps the mask at zero alpha after the animation ends, so it does not flash
        // back before the delayed dismiss in dismissSheet runs.
        animation.setFillAfter(true);
        return animation;
    }

    /**
     * Buttons are appended to buttonContainer in title order, with the cancel button always last
     * so it sits at the bottom. The cancel text is read here, so setCancelTitle must be called
     * before setButtonTitles for it to show. If titles are null or empty, only the cancel button
     * is added.
     */
    private void buildButtons() {
        if (buttonTitles != null && buttonTitles.size() > 0) {
            for (int i = 0; i < buttonTitles.size(); i++) {
                Button button = new Button(context);
                // Item ids start at 101 so they never clash with the cancel button (100) or the
                // mask (10); onClick maps them back, e.g. the third title gets id 103 and is
                // reported as index 2.
                button.setId(100 + i + 1);
                button.setOnClickListener(this);

                String[] strings = new String[buttonTitles.size()];
                for (int j = 0; j < strings.length; j++) {
                    strings[j] = buttonTitles.get(j);
                }
                // The background depends on the button's position and the total count; see
                // getButtonBackground for the top, middle, bottom and single cases.
                Drawable background = getButtonBackground(strings, i);
                button.setBackgroundDrawable(background);
                button.setText(buttonTitles.get(i));
                // The first title is drawn in gray, whatever otherButtonTextColor is set to.
                if (i == 0) {
                    button.setTextColor(Color.GRAY);
                } else {
                    button.setTextColor(attributes.otherButtonTextColor);
                }
                button.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        attributes.actionSheetTextSize);
                // The first button gets no top margin so it sits flush with the container padding,
                // and each later one is separated by otherButtonSpacing.
                if (i > 0) {
                    LayoutParams params = createButtonLayoutParams();
                    params.topMargin = attributes.otherButtonSpacing;
                    buttonContainer.addView(button, params);
                } else {
                    buttonContainer.addView(button);
                }
            }
        }
        Button cancelButton = new Button(context);
        // bold text
        //借助getPaint()返回的TextPaint的setFakeBoldText()方法就可以将Button中的文字加粗显示了
        cancelButton.getPaint().setFakeBoldText(true);

        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                attributes.actionSheetTextSize);

        // Id 100 marks the cancel button: onClick dismisses on it but never calls the item
        // listener.
        cancelButton.setId(100);
        cancelButton.setBackgroundDrawable(attributes.cancelButtonBackground);
        cancelButton.setText(cancelTitle);
        cancelButton.setTextColor(attributes.cancelButtonTextColor);
        cancelButton.setOnClickListener(this);
        LayoutParams params = createButtonLayoutParams();
        params.topMargin = attributes.cancelButtonMarginTop;
        buttonContainer.addView(cancelButton, params);
        buttonContainer.setBackgroundDrawable(attributes.actionSheetBackground);
        buttonContainer.setPadding(attributes.actionSheetPadding,
                attributes.actionSheetPadding, attributes.actionSheetPadding,
                attributes.actionSheetPadding);
    }

    private Animation createSlideInAnimation() {
        int duration = 300;
        // The Y value runs from 1 to 0 relative to the container's own height, so the container
        // starts exactly one full height below its resting place and slides up.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF,
                0);
        animation.setDuration(duration);
        return animation;
    }

    private Animation createSlideOutAnimation() {
        int duration = 300;
        // This is the reverse of the slide-in: Y goes from 0 to one full container height.
        // Fill-after then holds it offscreen until dismissSheet clears the animation.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                1);
        animation.setDuration(duration);
        animation.setFillAfter(true);
        return animation;
    }

    /**
     * The mask is added before the button container, so the container draws on top of it. The mask
     * matches the parent on both axes (-1, -1), while the container fills the width and wraps its
     * height (-1, -2), anchored to the bottom.
     */
    private View createContentView() {
        FrameLayout parent = new FrameLayout(context);
        FrameLayout.LayoutParams parentParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        parentParams.gravity = Gravity.BOTTOM;
        parent.setLayoutParams(parentParams);

        // mask view
        maskView = new View(context);
        maskView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        // Alpha 136 out of 255 gives roughly 53% opaque black as the dim layer.
        maskView.setBackgroundColor(Color.argb(136, 0, 0, 0));
        // Id 10 tells onClick that a tap came from the mask rather than from a button.
        maskView.setId(10);
        maskView.setOnClickListener(this);

        // button container
        buttonContainer = new LinearLayout(context);
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(
                -1, -2);
        containerParams.gravity = Gravity.BOTTOM;
        buttonContainer.setLayoutParams(containerParams);
        buttonContainer.setOrientation(LinearLayout.VERTICAL);

        parent.addView(maskView);
        parent.addView(buttonContainer);
        return parent;
    }

    private void playDismissAnimation() {
        buttonContainer.startAnimation(createSlideOutAnimation());
        maskView.startAnimation(createFadeOutAnimation());
    }

    /**
     * Starts from the defaults set in the Attributes constructor and replaces each value only when
     * the theme supplies it. A missing drawable comes back null and is skipped, and the colour and
     * dimension getters fall back to the current value.
     */
    private Attributes loadAttributes() {

        Attributes attributes = new Attributes(context);
        // A null AttributeSet means only the theme's actionSheetStyle attribute and its style are
        // consulted.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                null, R.styleable.ActionSheet,
                R.attr.actionSheetStyle, 0);

        Drawable d;
        d = typedArray.getDrawable(R.styleable.ActionSheet_actionSheetBackground);
        if (d != null) {
            attributes.actionSheetBackground = d;
        }
        d = typedArray.getDrawable(R.styleable.ActionSheet_cancelButtonBackground);
        if (d != null) {
            attributes.cancelButtonBackground = d;
        }
        d = typedArray.getDrawable(R.styleable.ActionSheet_otherButtonTopBackground);
        if (d != null) {
            attributes.otherButtonTopBackground = d;
        }
        d = typedArray.getDrawable(R.styleable.ActionSheet_otherButtonMiddleBackground);
        if (d != null) {
            attributes.otherButtonMiddleBackground = d;
        }
        d = typedArray.getDrawable(R.styleable.ActionSheet_otherButtonBottomBackground);
        if (d != null) {
            attributes.otherButtonBottomBackground = d;
        }
        d = typedArray.getDrawable(R.styleable.ActionSheet_otherButtonSingleBackground);
        if (d != null) {
            attributes.otherButtonSingleBackground = d;
        }

        attributes.cancelButtonTextColor = typedArray.getColor(
                R.styleable.ActionSheet_cancelButtonTextColor,
                attributes.cancelButtonTextColor);

        attributes.otherButtonTextColor = typedArray.getColor(
                R.styleable.ActionSheet_otherButtonTextColor,
                attributes.otherButtonTextColor);

        // getDimension returns a float, and the cast truncates it; e.g. 20.7px becomes 20px of
        // padding.
        attributes.actionSheetPadding = (int) typedArray.getDimension(
                R.styleable.ActionSheet_actionSheetPadding,
                attributes.actionSheetPadding);

        attributes.otherButtonSpacing = (int) typedArray.getDimension(
                R.styleable.ActionSheet_otherButtonSpacing,
                attributes.otherButtonSpacing);

        attributes.cancelButtonMarginTop = (int) typedArray
                .getDimension(R.styleable.ActionSheet_cancelButtonMarginTop,
                        attributes.cancelButtonMarginTop);

        // getDimensionPixelSize rounds to whole pixels. Button text size is then applied in pixels
        // (COMPLEX_UNIT_PX) in buildButtons.
        attributes.actionSheetTextSize = typedArray.getDimensionPixelSize(
                R.styleable.ActionSheet_actionSheetTextSize,
                (int) attributes.actionSheetTextSize);

        // The TypedArray must be recycled after the last read, so every value is copied into
        // attributes first.
        typedArray.recycle();

        return attributes;
    }


    /**
     * Width fills the container and height wraps the text (-1, -2). It is called once per spaced
     * button, since each needs its own topMargin.
     */
    public LayoutParams createButtonLayoutParams() {
        return new LayoutParams(-1, -2);
    }

    /**
     * 消失
     */
    public void dismissSheet() {
        // Repeated calls while the slide-out is running return here, because dismissed is set to
        // true right away rather than when the window closes.
        if (dismissed)
            return;

        playDismissAnimation();
        // The window closes once the 300 ms slide-out has played; the cleared fill-after state
        // lets a later showSheet draw the buttons again.
        buttonContainer.postDelayed(() -> {
            buttonContainer.clearAnimation();
            maskView.clearAnimation();
            dismiss();
        }, 300);
        dismissed = true;
    }

    /**
     * Runs once from the constructor. The keyboard is hidden first so it does not cover the sheet.
     * The context must be an Activity whenever the input method manager reports active input,
     * because of the cast below.
     */
    public void initViews() {

        // hide keyboard first
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            View v = ((Activity) context).getCurrentFocus();
            if (v != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }

        attributes = loadAttributes();
        contentView = createContentView();

        // show animations
        maskView.startAnimation(createFadeInAnimation());
        buttonContainer.startAnimation(createSlideInAnimation());
    }

    /**
     * 显示
     */
    public void showSheet() {
        if (!dismissed)
            return;

        // show() comes before setContentView, so the window exists when the prebuilt contentView
        // is attached to it.
        show();
        getWindow().setContentView(contentView);
        dismissed = false;
    }

    @Override
    public void onClick(View v) {
        // A mask tap does nothing unless outside cancelling is enabled. Any other tap, cancel
        // included, first starts the dismiss.
        if (v.getId() == 10 && !cancelableOnOutside)
            return;
        dismissSheet();
        // Only item buttons reach the listener: id 100 (cancel) and id 10 (mask) are filtered out,
        // and item ids are shifted back by 101.
        if (v.getId() != 100 && v.getId() != 10 && menuItemClickListener != null) {
            menuItemClickListener.onItemClick(v.getId() - 100 - 1);
        }
    }

    /**
     * Holds the styling used by buildButtons and getButtonBackground. The constructor sets the
     * defaults, and loadAttributes overwrites those that the theme provides.
     */
    private class Attributes {
        private final Context context;
        private Drawable actionSheetBackground;
        private Drawable cancelButtonBackground;
        private Drawable otherButtonTopBackground;
        private Drawable otherButtonMiddleBackground;
        private Drawable otherButtonBottomBackground;
        private Drawable otherButtonSingleBackground;
        private int cancelButtonTextColor;
        private int otherButtonTextColor;
        private int actionSheetPadding;
        private int otherButtonSpacing;
        private int cancelButtonMarginTop;
        private float actionSheetTextSize;

        public Attributes(Context context) {
            this.context = context;
            actionSheetBackground = new ColorDrawable(0);
            cancelButtonBackground = new ColorDrawable(Color.BLACK);
            // All four item backgrounds start as one shared gray ColorDrawable instance until the
            // theme replaces them.
            otherButtonTopBackground = otherButtonMiddleBackground = otherButtonBottomBackground = otherButtonSingleBackground = new ColorDrawable(
                    Color.GRAY);
            cancelButtonTextColor = Color.WHITE;
            otherButtonTextColor = Color.BLACK;
            // Defaults are converted from dp with the current display density; e.g. at density
            // 2.0, 20dp padding is 40px and the 16dp text size is 32px.
            actionSheetPadding = toPixels(20);
            otherButtonSpacing = toPixels(2);
            cancelButtonMarginTop = toPixels(10);
            actionSheetTextSize = toPixels(16);
        }

        private int toPixels(int dp) {
            return (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources()
                            .getDisplayMetrics());
        }

        /**
         * When the middle background is a StateListDrawable, it is read from the theme again on
         * each call. Each middle button therefore gets the object freshly returned by getDrawable,
         * not the same one the previous middle button used.
         */
        public Drawable getOtherButtonMiddleBackground() {
            if (otherButtonMiddleBackground instanceof StateListDrawable) {
                TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                        null,
                        R.styleable.ActionSheet,
                        R.attr.actionSheetStyle,
                        0);
                otherButtonMiddleBackground = typedArray
                        .getDrawable(R.styleable.ActionSheet_otherButtonMiddleBackground);
                typedArray.recycle();
            }
            return otherButtonMiddleBackground;
        }
    }

    /**
     * The choice depends on the count: one title uses the single background, and two use top then
     * bottom. With more, the first is top, the last is bottom and the rest are middle; e.g. with
     * four titles, indexes 1 and 2 are middle. It returns null for an empty array, which
     * buildButtons never passes.
     */
    private Drawable getButtonBackground(String[] buttonTitles, int i) {
        Drawable result = null;
        if (buttonTitles.length == 1) {
            result = attributes.otherButtonSingleBackground;
        } else if (buttonTitles.length == 2) {
            if (i == 0) {
                result = attributes.otherButtonTopBackground;
            } else if (i == 1) {
                result = attributes.otherButtonBottomBackground;
            }
        } else if (buttonTitles.length > 2) {
            if (i == 0) {
                result = attributes.otherButtonTopBackground;
            } else if (i == buttonTitles.length - 1) {
                result = attributes.otherButtonBottomBackground;
            } else {
                result = attributes.getOtherButtonMiddleBackground();
            }
        }
        return result;
    }

    public interface MenuItemClickListener {
        void onItemClick(int index);
    }

    /**
     * Returns this for chaining; the title only takes effect on a later setButtonTitles call.
     */
    public ActionSheet setCancelTitle(String title) {
        cancelTitle = title;
        return this;
    }

    public ActionSheet setCancelableOnOutside(boolean cancelable) {
        this.cancelableOnOutside = cancelable;
        return this;
    }

    /**
     * Null or empty input leaves the sheet unchanged. Otherwise the buttons are built at once and
     * added to the container.
     */
    public ActionSheet setButtonTitles(String... buttonTitle) {
        if (buttonTitle != null && buttonTitle.length != 0) {
            this.buttonTitles = Arrays.asList(buttonTitle);
            buildButtons();
        }
        return this;
    }

    public ActionSheet setMenuItemClickListener(MenuItemClickListener listener) {
        this.menuItemClickListener = listener;
        return this;
    }

}
