/*
 * Shows a comment's replies as a vertical stack of TextViews, one per list entry, each in the form
 * "replier 回复 author : content" with both names clickable. setData must come first: it binds the
 * parent CommentInfo, whose reply count and reply map the add, append and trim methods update, and
 * the reply list, whose positions match the child view positions once views exist. Replies posted
 * locally through addReply or appendReply are stored in the parent's reply map, keyed by list
 * index. When a fetched page arrives through addComments or appendComments, a local reply with the
 * same id as a fetched one is dropped and the map is re-keyed. Name taps reach the
 * OnItemClickListener with the owning item's position and the reply's index.
 */
package com.sydenex.video.common;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sydenex.base.util.Log;
import com.sydenex.video.bean.CommentInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表控件，类似ListView但又不是
 */
public class CommentListView extends LinearLayout implements View.OnClickListener {

    /**
     * Read at tap time by each name span, so a listener set after the views are built still
     * receives taps.
     */
    private OnItemClickListener itemClickListener;
    /**
     * Parent comment whose reply count and reply map are changed here; it stays null until
     * setData, and the add, append and trim methods all read it.
     */
    private CommentInfo commentData;
    /**
     * Replies in display order; index i matches child view i. It holds whatever list setData or
     * setList passes in and is changed in place.
     */
    private List<CommentInfo> comments;
    /**
     * Passed unchanged to every click callback, but each span captures it when the row is built,
     * so set it before building or appending rows.
     */
    private int itemPosition;
    private final Context context;

    public CommentListView(Context context) {
        this(context, null);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, String empName, String empCode,int replyPosition);
    }

    /**
     * Fades a newly added child from transparent to opaque; LayoutTransition sets the null target
     * to the view being added.
     */
    private Animator getAppearingAnimation() {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(null,"Alpha",0.0f,1.0f)
        );
        return set;
    }

    /**
     * Discards all children and creates one row per list entry in order, so view index equals list
     * index; a null or empty list leaves the view empty.
     */
    public void rebuildViews() {
        removeAllViews();
        if (comments != null && comments.size() > 0) {
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, 0);

            for (int i = 0; i < comments.size(); i++) {
                View view = createItemView(i);

                if (view == null) {
                    throw new NullPointerException("listview item layout is null, please check getView()...");
                }
                addView(view, i, layoutParams);
            }
        }
    }

    /**
     * Keeps the first two replies, removing from the end so each removeViewAt and remove still
     * hits the same entry; with five replies, indexes 4, 3 and 2 go. This relies on the child
     * views lining up with the list. The reply map is emptied because its keys no longer match
     * list positions.
     */
    public void removeExtraReplies(){
        if (comments!=null&&comments.size()>2){
            for (int i = comments.size() - 1; i >= 2; i--) {
                removeViewAt(i);
                comments.remove(i);
            }
            commentData.getReplyMap().clear();
            invalidate();
        }
    }

    /**
     * Same trimming as removeExtraReplies, without the invalidate call.
     */
    public void removeExtraRepliesQuietly(){
        if (comments!=null&&comments.size()>2){
            for (int i = comments.size() - 1; i >= 2; i--) {
                removeViewAt(i);
                comments.remove(i);
            }
            commentData.getReplyMap().clear();
        }
    }



    public void setData(CommentInfo data){
        this.comments = data.getList();
        this.commentData =data;
    }

    public void setItemPosition(int itemPosition) {
        this.itemPosition = itemPosition;
    }

    /**
     * Replaces only the list; the parent comment and its reply map stay as they were.
     */
    public void setList(List<CommentInfo> list){
        this.comments = list;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener){
        this.itemClickListener=itemClickListener;
    }

    public CommentListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only children being added are animated, with a 300 ms fade and no delay; the other
     * transition types keep LayoutTransition's defaults.
     */
    public void setupLayoutTransition(){
        LayoutTransition layoutTransition = new LayoutTransition();
        layoutTransition.setAnimator(LayoutTransition.APPEARING,getAppearingAnimation());
        layoutTransition.setDuration(LayoutTransition.APPEARING,300L);
        layoutTransition.setStartDelay(LayoutTransition.APPEARING,0L);
        this.setLayoutTransition(layoutTransition);
    }

    /**
     * Both other constructors end here, so every instance is vertical and has the fade transition
     * installed.
     */
    public CommentListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setOrientation(LinearLayout.VERTICAL);
        this.context = context;
        setupLayoutTransition();
    }

    /**
     * Adds a fetched page to the list without creating any views, so rebuildViews must follow for
     * the page to appear. Example: a local reply with id 7 sits at index 3 and the page contains
     * id 7; the copy at index 3 is removed, leaving only the fetched one.
     */
    public void addComments(List<CommentInfo> commentInfoList){
        if (comments==null) comments = new ArrayList<>();
        comments.addAll(commentInfoList);
        // A reply added through addReply is dropped again when a fetched item with the same id
        // arrives, so it is not listed twice. It is found by where it stands now, since earlier
        // removals shift it.
        try{
            for (int i=0;i<commentInfoList.size();i++){
                // From the map's end, so a removal never shifts an entry not yet visited.
                for (int j=commentData.getReplyMap().size()-1;j>=0;j--){
                    int key = commentData.getReplyMap().keyAt(j);
                    CommentInfo commentInfo = commentData.getReplyMap().get(key);
                    int replyIndex = comments.indexOf(commentInfo);
                    if (commentInfoList.get(i).getId()==commentInfo.getId()){
                        comments.remove(replyIndex);
                        commentData.getReplyMap().remove(key);
                        Log.logError("CommentListView","remove index:"+replyIndex);
                    }
                }
            }

            // Surviving replies are keyed again by their index now, so a later reply's key
            // cannot meet an old one.
            SparseArray<CommentInfo> survivors = new SparseArray<>();
            for (int j=0;j<commentData.getReplyMap().size();j++){
                CommentInfo commentInfo = commentData.getReplyMap().valueAt(j);
                commentInfo.setIndexForCommentList(comments.indexOf(commentInfo));
                survivors.put(commentInfo.getIndexForCommentList(), commentInfo);
            }
            commentData.setReplyMap(survivors);
        }catch (Exception e){
            // An exception is only logged; the list and map keep whatever changes were made before
            // it.
            Log.logError("CommentListView","e="+e.getMessage());
        }
    }

    /**
     * Like addComments, but it also creates a view for each new entry at its list index; with 4
     * entries and a page of 3, views 4 to 6 are added. When a local duplicate is dropped, its view
     * is removed as well, so the views stay aligned with the list.
     */
    public void appendComments(List<CommentInfo> commentInfoList){
        if (comments==null) comments = new ArrayList<>();
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, 0);
        int oldSize = comments.size();
        comments.addAll(commentInfoList);
        for (int i=oldSize;i<comments.size();i++){
            View view = createItemView(i);
            addView(view, i, layoutParams);
        }
        try{
            for (int i=0;i<commentInfoList.size();i++){
                // From the map's end, so a removal never shifts an entry not yet visited.
                for (int j=commentData.getReplyMap().size()-1;j>=0;j--){
                    int key = commentData.getReplyMap().keyAt(j);
                    CommentInfo commentInfo = commentData.getReplyMap().get(key);
                    int replyIndex = comments.indexOf(commentInfo);
                    if (commentInfoList.get(i).getId()==commentInfo.getId()){
                        comments.remove(replyIndex);
                        // Same index as the list removal, so the dropped reply's view goes and the
                        // later views shift along with their entries.
                        removeViewAt(replyIndex);
                        commentData.getReplyMap().remove(key);
                        Log.logError("CommentListView","remove index:"+replyIndex);
                    }
                }
            }

            SparseArray<CommentInfo> survivors = new SparseArray<>();
            for (int j=0;j<commentData.getReplyMap().size();j++){
                CommentInfo commentInfo = commentData.getReplyMap().valueAt(j);
                commentInfo.setIndexForCommentList(comments.indexOf(commentInfo));
                survivors.put(commentInfo.getIndexForCommentList(), commentInfo);
            }
            commentData.setReplyMap(survivors);
        }catch (Exception e){
            Log.logError("CommentListView","e="+e.getMessage());
        }
    }

    /**
     * Records a locally posted reply: it raises the parent's count, appends the reply and keys it
     * by its list index, so a later fetched copy can replace it. With 3 replies already listed,
     * the new one gets index and key 3. No view is created; appendReply does the same and also
     * adds the row.
     */
    public void addReply(CommentInfo commentInfo){
        if (comments==null) comments = new ArrayList<>();
        commentData.setReplyCount(commentData.getReplyCount()+1);
        comments.add(commentInfo);
        commentInfo.setIndexForCommentList(comments.size()-1);
        commentData.getReplyMap().put(comments.size()-1,commentInfo);
    }

    /**
     * Builds one row from the entry at position. An empty replier or author name makes
     * createClickableName return null and is skipped, but the " 回复 " and " : " separators are
     * always added. The transparent highlight keeps a tapped span from being shaded.
     */
    private View createItemView(final int position){
        CommentInfo commentInfo = comments.get(position);
        TextView textView = new TextView(context);
        textView.setTextSize(13);
        textView.setTextColor(0xFF686868);
        textView.setPadding(0, 3, 0, 3);

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        SpannableString replyName = createClickableName(commentInfo.getReplyEmpName(),commentInfo.getReplyEmpName(),commentInfo.getReplyEmpCode(),itemPosition,position);
        if (!TextUtils.isEmpty(replyName)){
            spannableStringBuilder.append(replyName);
        }
        spannableStringBuilder.append(" 回复 ");
        SpannableString empName = createClickableName(commentInfo.getEmpName(), commentInfo.getEmpName(), commentInfo.getEmpCode(),itemPosition,position);
        if (!TextUtils.isEmpty(empName)){
            spannableStringBuilder.append(empName);
        }
        spannableStringBuilder.append(" : ");
        SpannableString content = createPlainSpan(commentInfo.getEncryptionContent());
        if (!TextUtils.isEmpty(content)) spannableStringBuilder.append(content);
        textView.setText(spannableStringBuilder);
        textView.setHighlightColor(getResources().getColor(android.R.color.transparent));
        textView.setMovementMethod(new CircleMovementMethod(Color.LTGRAY, Color.LTGRAY));
        return textView;
    }

    public void appendReply(CommentInfo commentInfo){
        if (comments==null) comments = new ArrayList<>();
        commentData.setReplyCount(commentData.getReplyCount()+1);
        comments.add(commentInfo);
        commentInfo.setIndexForCommentList(comments.size()-1);
        commentData.getReplyMap().put(comments.size()-1,commentInfo);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, 0);
        View view = createItemView(comments.size()-1);
        addView(view, comments.size()-1, layoutParams);
    }

    /**
     * Wraps the whole text in a ClickableSpan whose onClick does nothing, drawn in the row's gray
     * without an underline, so tapping the content has no effect.
     */
    public SpannableString createPlainSpan(String content){
        SpannableString spannableString = new SpannableString(content);
        spannableString.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(0xFF686868);
                ds.setUnderlineText(false);
            }
        }, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Returns null for a null or empty name, which createItemView then skips. Otherwise the whole
     * name becomes a blue, non-underlined link; a tap passes itemPosition, empName, empCode and
     * the reply index to the listener. s is only the text shown, and createItemView passes the
     * same value for s and empName.
     */
    public SpannableString createClickableName(String s,String empName,String empCode,int itemPosition,int replyPosition){
        if (TextUtils.isEmpty(s)) return null;
        SpannableString spannableString = new SpannableString(s);
        spannableString.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                if (itemClickListener!=null) itemClickListener.onItemClick(itemPosition,empName,empCode,replyPosition);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(0xFF387DCC);
                ds.setUnderlineText(false);
            }
        }, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }


    /**
     * Does nothing; no view in this class registers this object as its click listener.
     */
    @Override
    public void onClick(View v) {

    }
}
